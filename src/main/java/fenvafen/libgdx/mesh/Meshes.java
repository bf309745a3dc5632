/*
 * Builds six unit-sized primitive meshes when an instance is constructed and releases them
 * together in dispose. The sphere, cylinder, box and cone come from MeshBuilder with position and
 * normal attributes; the two flat quads are filled by hand. Every mesh has auto-bind turned off,
 * so whoever draws it must bind it to a shader program explicitly. The static create merges many
 * transformed copies of one base mesh into a single indexed mesh.
 */
package fenvafen.libgdx.mesh;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class Meshes
{
    /**
     * Public static slot for a shared instance; nothing in this class assigns it.
     */
    public static Meshes obj;
    
    /**
     * Field initializers run in declaration order during construction, so each new instance
     * creates six GPU meshes and must be built where GL calls are allowed.
     */
    public final Mesh Sphere = _createSphere();
    public final Mesh Cylinder = _createCylinder();
    public final Mesh Cube = _createCube();
    public final Mesh Cone = _createCone();

    public final Mesh Quad = _createQuad();
    public final Mesh QuadTex = _createQuadTex();

    /**
     * Frees every mesh; the fields are final, so a disposed instance cannot be refilled and must
     * be dropped.
     */
    public void dispose()
    {
        Sphere.dispose();
        Cylinder.dispose();
        Cube.dispose();
        Cone.dispose();

        Quad.dispose();
        QuadTex.dispose();
    }

    /**
     * Merges copies of base, each with its positions moved by one transform, into one indexed mesh
     * with the base's attributes.
     */
    public static Mesh create(boolean isStatic, Mesh base, Matrix4[] transforms)
    {
        VertexAttributes attributes = base.getVertexAttributes();
        int numVertices = base.getNumVertices();
        int numIndices = base.getNumIndices();
        // vertexSize in VertexAttributes is in bytes; dividing by 4 gives floats per vertex, e.g.
        // position plus normal is 24 bytes, so 6.
        int vertexSize = attributes.vertexSize / 4;
        // Requires base to have a position attribute and indices; with no position attribute this
        // is null and the transform call below fails once transforms is non-empty.
        VertexAttribute position = attributes.findByUsage(Usage.Position);

        float[] vertices = new float[numVertices * vertexSize * transforms.length];
        short[] indices = new short[numIndices * transforms.length];
        short[] baseIndices = new short[numIndices];
        base.getIndices(baseIndices);

        for (int i = 0; i < transforms.length; i++)
        {
            // Copies the whole base vertex array into slot i; with 4 vertices of 3 floats, copy 1
            // fills floats 12 to 23.
            base.getVertices(0, numVertices * vertexSize, vertices, i * numVertices * vertexSize);
            // Only the position components of copy i, starting at vertex i * numVertices, are
            // multiplied by the matrix; normals keep their base values.
            Mesh.transform(transforms[i], vertices, vertexSize, position.offset / 4, position.numComponents, i * numVertices, numVertices);
            // Rebases copy i's indices onto its own vertex block, e.g. base index 2 in copy 1 of a
            // 4-vertex mesh becomes 6; the short cast keeps the low 16 bits, which unsigned-short
            // draws read back as 0 to 65535.
            for (int j = 0; j < numIndices; j++)
                indices[i * numIndices + j] = (short)(baseIndices[j] + i * numVertices);
        }

        // vertices.length / vertexSize equals numVertices * transforms.length; an empty transforms
        // array yields a mesh with no vertices and no indices.
        Mesh result = new Mesh(isStatic, vertices.length / vertexSize, indices.length, attributes);
        result.setVertices(vertices);
        result.setIndices(indices);
        return result;
    }

    private static Mesh _createSphere()
    {
        MeshBuilder meshBuilder = new MeshBuilder();
        meshBuilder.begin(Usage.Position | Usage.Normal, GL20.GL_TRIANGLES);

        // Width, height and depth 1 give radius 0.5 around the origin, with 20 divisions in each
        // direction.
        meshBuilder.sphere(1, 1, 1, 20, 20);

        Mesh mesh = meshBuilder.end();
        // With auto-bind off, the mesh is bound explicitly and its indices are drawn with
        // glDrawElements.
        mesh.setAutoBind(false);

        return mesh;
    }

    private static Mesh _createCylinder()
    {
        MeshBuilder meshBuilder = new MeshBuilder();
        meshBuilder.begin(Usage.Position | Usage.Normal, GL20.GL_TRIANGLES);

        meshBuilder.cylinder(1, 1, 1, 20);

        Mesh mesh = meshBuilder.end();
        mesh.setAutoBind(false);

        return mesh;
    }

    private static Mesh _createCube()
    {
        MeshBuilder meshBuilder = new MeshBuilder();
        meshBuilder.begin(Usage.Position | Usage.Normal, GL20.GL_TRIANGLES);

        meshBuilder.box(1, 1, 1);

        Mesh mesh = meshBuilder.end();
        mesh.setAutoBind(false);

        return mesh;
    }

    private static Mesh _createCone()
    {
        MeshBuilder meshBuilder = new MeshBuilder();
        meshBuilder.begin(Usage.Position | Usage.Normal, GL20.GL_TRIANGLES);

        meshBuilder.cone(1, 1, 1, 10);

        Mesh mesh = meshBuilder.end();
        // The rotation changes positions only: Z by 180 sends +Y to -Y, then X by 90 sends -Y to
        // -Z, so the cone's Y axis ends along -Z.
        mesh.transform(new Matrix4().rotate(Vector3.X, 90).rotate(Vector3.Z, 180));

        mesh.setAutoBind(false);

        return mesh;
    }

    private static Mesh _createQuad()
    {
        // A unit square in the XZ plane at y = 0, centred on the origin, made of two triangles.
        final Mesh mesh = new Mesh(true, 4 * 3, 6, VertexAttribute.Position());
        mesh.setVertices(new float[] {
                // v0
                -0.5f, 0, -0.5f,
                // v1
                0.5f, 0, -0.5f,
                // v2
                0.5f, 0, 0.5f,
                // v3
                -0.5f, 0, 0.5f });
        // Both triangles share the diagonal from v0 to v2.
        mesh.setIndices(new short[] { 0, 1, 2, 0, 2, 3 });
        mesh.setAutoBind(false);
        return mesh;
    }

    private static Mesh _createQuadTex()
    {
        // Eight floats per vertex: position (3), texture coordinates (2), and a normal (3) fixed
        // at +Y.
        final Mesh mesh = new Mesh(true, 4 * 8, 6, VertexAttribute.Position(), VertexAttribute.TexCoords(0),
                VertexAttribute.Normal());
        mesh.setVertices(new float[] {
                // s,t v0
                -0.5f, 0, -0.5f, 0, 0, 0, 1, 0,
                // s,t v1
                0.5f, 0, -0.5f, 1, 0, 0, 1, 0,
                // s,t v2
                0.5f, 0, 0.5f, 1, 1, 0, 1, 0,
                // s,t v3
                -0.5f, 0, 0.5f, 0, 1, 0, 1, 0 });
        mesh.setIndices(new short[] { 0, 1, 2, 0, 2, 3 });
        mesh.setAutoBind(false);
        return mesh;
    }
}
