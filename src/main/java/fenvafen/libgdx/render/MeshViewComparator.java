package fenvafen.libgdx.render;

import java.util.Comparator;

import fenvafen.libgdx.view.MeshView;

public final class MeshViewComparator implements Comparator<MeshView> {
    @Override
    public final int compare(MeshView a, MeshView b) {
        MeshView aMesh = (MeshView)a;
        MeshView bMesh = (MeshView)b;

        boolean aBlend = aMesh.isBlend();
        boolean bBlend = bMesh.isBlend();
        // Blended meshes sort before opaque ones, then by texture id, then by mesh id.
        if (aBlend != bBlend) {
            return aBlend ? -1 : 1;
        }

        int aTextureId = aMesh.getTextureId();
        int bTextureId = bMesh.getTextureId();

        if (aTextureId != bTextureId) {
            // Subtraction assumes ids are small enough that the difference does not overflow int.
            return aTextureId - bTextureId;
        }

        int aMeshId = aMesh.getMeshId();
        int bMeshId = bMesh.getMeshId();
        return aMeshId - bMeshId;
    }
}
