/*
 * Draws one wall entity as a cube sized to the wall's width, height and depth and standing on the
 * floor. Two helpers lay out rows of cubes along the longer side of a box. One places evenly
 * spaced translucent light strips, the other randomly sized blocks at random gaps.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Aabb2;

public class WallView extends EntityView
{
  public WallView(Wall wall)
  {
    super(wall);
    int color = 0x161C5CD0;
    MeshView view = new MeshView(Meshes.obj.Cube, color);
    view.setScale((float)wall.getWidth(), (float)wall.getHeight(), (float) wall.getDepth());
    // Lifts the cube by half its height, the same placement WallsView uses.
    view.setPos(0, wall.getHeight() * .5d, 0);
    addChild(view);
  }

  private void _generateLights(Wall wall)
  {
    int lightLineHeight = 12;
    double lightWallOffset = .7;
    Aabb2 body = (Aabb2)wall.getBody();
    Vec2 pos = body.getCenter().clone();
    Vec2 a = new Vec2();
    Vec2 b = new Vec2();
    int lightDistance = 10;
    int count;
    // The row runs along the longer side, and a tie picks the y axis.
    if(body.getWidth() > body.getHeight())
    {
      a.set(1, 0);
      // Both coordinates are overwritten, so the row starts at minus half the length along its
      // axis rather than at the centre.
      pos.x = -body.getWidth() * .5d;
      pos.y = 0;
      // Each strip is 0.7 thick along the row and extends 0.7 past the wall's cross size.
      b.set(lightWallOffset, body.getHeight() + lightWallOffset);
      count = (int)(body.getWidth() / lightDistance);
    }
    else
    {
      a.set(0, 1);
      pos.x = 0;
      pos.y = -body.getHeight() * .5d;
      b.set(body.getWidth() + lightWallOffset, lightWallOffset);
      count = (int)(body.getHeight() / lightDistance);
    }
    
    // count-- >= 0 runs count + 1 times: a width of 35 gives count 3 and four strips at -17.5,
    // -7.5, 2.5 and 12.5.
    while(count-- >= 0)
    {
      MeshView lw = new MeshView(Meshes.obj.Cube, 0xFFFFFFA0);
      lw.setBlend(true);
      lw.setPos(pos, 0);
      lw.setScale((float)b.x, lightLineHeight, (float)b.y);
      addChild(lw);
      pos.addSelf(a.scale(lightDistance));
    }
  }

  private void _generateRandomWall(Aabb2 aabb)
  {
    Vec2 pos = aabb.getCenter().clone();
    Vec2 a = new Vec2();
    Vec2 b = new Vec2();
    double lightDistance = 1.5;
    int count;
    if(aabb.getWidth() > aabb.getHeight())
    {
      a.set(1, 0);
      pos.x = -aabb.getWidth() * .5d;
      pos.y = 0;
      b.set(.7, aabb.getHeight() + .7);
      // The count comes from the fixed 1.5 step, while the actual steps below are longer.
      count = (int)(aabb.getWidth() / lightDistance);
    }
    else
    {
      a.set(0, 1);
      pos.x = 0;
      pos.y = -aabb.getHeight() * .5d;
      b.set(aabb.getWidth() + .7, .7);
      count = (int)(aabb.getHeight() / lightDistance);
    }
    
    while(count-- >= 0)
    {
      // Each component of n lies in [1, 3) and sets both the block footprint and the step
      // multiplier, so each step is between 1.5 and 4.5.
      Vec2 n = new Vec2(1 + 2 * Math.random(), 1 + 2 * Math.random());
      MeshView vertLine = new MeshView(Meshes.obj.Cube, 0x161C5CA0);
      vertLine.setPos(pos, 0).setScale((float)n.x, 5, (float)n.y);
      addChild(vertLine);
      pos.addSelf(n.mul(a.scale(lightDistance)));
    }
  }

}
