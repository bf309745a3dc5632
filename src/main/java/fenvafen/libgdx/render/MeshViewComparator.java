/*
 * Orders mesh views so blended ones come first, then by ascending texture id, then by ascending
 * mesh id.
 */
package fenvafen.libgdx.render;

import java.util.Comparator;

import fenvafen.libgdx.view.MeshView;

public final class MeshViewComparator implements Comparator<MeshView> {
    @Override
    public final int compare(MeshView a, MeshView b) {
        boolean aBlend = a.isBlend();
        boolean bBlend = b.isBlend();
        if (aBlend != bBlend) {
            // A blended a against an opaque b gives -1, so a sorts first.
            return aBlend ? -1 : 1;
        }

        int aTextureId = a.getTextureId();
        int bTextureId = b.getTextureId();

        if (aTextureId != bTextureId) {
            return aTextureId - bTextureId;
        }

        int aMeshId = a.getMeshId();
        int bMeshId = b.getMeshId();
        return aMeshId - bMeshId;
    }
}
