/*
 * A debug overlay that outlines every physics body each frame, static bodies in one color and
 * dynamic bodies in another. Circle2 bodies are drawn as circles and Aabb2 bodies as boxes
 * spanning corners p1 to p4.
 */
package fenvafen.shadowess.client.debug;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.PhysicsEngine;

public class PhysicsView extends DebugView
{
  private final PhysicsEngine _physicsEngine;

  public PhysicsView(PhysicsEngine engine)
  {
    _physicsEngine = engine;
  }

  @Override
  public void onRender(int tick, double alpha)
  {
    for (var value : _physicsEngine.getStatic())
    {
      var body = value.entity.getBody();
      if (body instanceof Circle2)
      {
        var circle = (Circle2)body;
        Dbg.worldGdx.drawCircle(circle.getPos(), circle.getRadius(), 0x00FF00FF, 0.5);
      }
      else // Box
      {
        // Any static body that is not a Circle2 is cast to Aabb2 without a check, so another
        // static shape throws ClassCastException here.
        var box = (Aabb2)body;
        Dbg.worldGdx.drawBox(box.p1(), box.p4(), 0x00FF00FF, 0.5f);
      }
    }

    for (var value : _physicsEngine.getDynamic())
    {
      var body = value.entity.getBody();
      if (body instanceof Circle2)
      {
        var circle = (Circle2)body;
        Dbg.worldGdx.drawCircle(circle.getPos(), circle.getRadius(), 0xFFFF00FF, 0.5);
      }
      else if (body instanceof Aabb2)
      {
        var box = (Aabb2)body;
        Dbg.worldGdx.drawBox(box.p1(), box.p4(), 0xFFFF00FF, 0.5f);
      }
    }
  }
}
