/*
 * Builds two shared meshes once: a floor made of 48 thin strips and a flat six-point star. Both
 * are created in the constructor, so it needs a GL context. dispose releases both, and Floor and
 * Star cannot be used afterwards.
 */
package fenvafen.shadowess.client;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class GameMeshes
{
    public static GameMeshes obj;

    public final Mesh Floor;
    public final Mesh Star;

    public GameMeshes()
    {
        // 16 * 5 gives a strip length of 80 along z.
        Floor = _createFloor(new Vec2(48, 16 * 5));
        Star = _createStar();
    }

    //region Private

    private static Mesh _createFloor(Vec2Const size)
    {
        float width = (float)size.x;
        float height = (float)size.y;

        List<Matrix4> tiles = new ArrayList<Matrix4>();
        // One strip per unit of width, so i runs from 0 to 47.
        for(int i = 0; i < width; i++)
        {
            Matrix4 m = new Matrix4();
            float d = 0.2f;
            // Each strip sits at x = i, y = -1, centred at z = 40, and is scaled 0.2 wide, 0.1
            // tall and 80 long.
            m.setToTranslationAndScaling(i, -1, height * 0.5f, d, 0.1f, height);

            tiles.add(m);
        }

        Matrix4[] tilesArray = tiles.toArray(new Matrix4[tiles.size()]);
        return Meshes.create(true, Meshes.obj.QuadTex, tilesArray);
    }

    private static Mesh _createStar()
    {
        // Capacity for 18 vertices and 9 indices; only six positions and nine indices are set
        // below.
        Mesh mesh = new Mesh(true, 18, 9, VertexAttribute.Position());

        mesh.setVertices(new float[]
        {
            0.17f, 0.0f, 1.0f,       //0
            0.5f, 0.0f, 0.0f,        //1
            0.62f, 0.0f, 0.37f,      //2

            1.0f, 0.0f, 0.37f,       //3

            0.0f, 0.0f, 0.37f,       //4
            0.83f, 0.0f, 1.0f        //5
        });

        // Three triangles: (0,1,2), (2,3,0) and (4,2,5).
        mesh.setIndices(new short[] { 0, 1, 2, 2, 3, 0, 4, 2, 5 });

        // With auto-bind off, the caller must bind the mesh itself before rendering it.
        mesh.setAutoBind(false);
        // Shifts the points from the 0..1 square in x and z so they are centred on the origin.
        mesh.transform(new Matrix4().translate(-0.5f, 0.0f, -0.5f));
        return mesh;
    }

    //endregion Private

    public void dispose()
    {
        Floor.dispose();
        Star.dispose();
    }
}
