/*
 * Merges every wall into a single cube-based mesh drawn in the level's wall color, instead of one
 * view per wall.
 */
package fenvafen.shadowess.client.entity;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.client.Colors;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.Vec2Const;

public class WallsView extends MeshView
{
  public WallsView(Iterable<IEntity> walls, int levelNo)
  {
    super(_buildMesh(walls), Colors.getWallColor(levelNo));
    // This view built the mesh itself, so it is set to dispose of it.
    setDisposeMesh(true);
  }
  
  public static Mesh _buildMesh(Iterable<IEntity> walls)
  {
    List<Matrix4> ms = new ArrayList<Matrix4>();
    for(IEntity e : walls)
    {
      // Every entity must be a Wall, and anything else throws ClassCastException.
      Wall wall = (Wall)e;
      Matrix4 m = new Matrix4();
      Vec2Const pos = wall.getPos();
      // Places each cube at (pos.x, height/2, pos.y), scaled to (width, height, depth), so the
      // wall's 2D position maps onto the x–z floor plane.
      m.setToTranslationAndScaling((float)pos.x, (float)wall.getHeight() * .5f, (float)pos.y, (float) wall.getWidth(), (float)wall.getHeight(), (float)wall.getDepth());
      ms.add(m);
    }
    return Meshes.create(true, Meshes.obj.Cube, ms.toArray(new Matrix4[ms.size()]));
  }
}
