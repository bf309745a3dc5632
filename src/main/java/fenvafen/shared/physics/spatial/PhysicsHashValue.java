/*
 * Keeps a spatial-hash bounding box in step with a physics entity. The box is centered on the
 * entity's position and sized by its body's bounding extents. For dynamic entities the box is
 * swept to cover one velocity step of motion.
 */
package fenvafen.shared.physics.spatial;

import fenvafen.shared.algorithm.spatial.SpatialHashValue;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class PhysicsHashValue extends SpatialHashValue
{
    public final IPhysicsEntity entity;

    public PhysicsHashValue(IPhysicsEntity entity)
    {
        // Starts as an empty box at the origin, which updateSwept replaces at once.
        super(0.0, 0.0, 0.0, 0.0);
        this.entity = entity;
        updateSwept();
    }

    public boolean updateSwept()
    {
        final Vec2Const pos = entity.getPos();
        final IBody2 body = entity.getBody();

        double x = pos.x;
        double y = pos.y;
        double w = body.getBoundingWidth();
        double h = body.getBoundingHeight();

        if( entity.isDynamic() )
        {
            final Vec2Const vel = entity.getVel();
            // Shifting the center by half the velocity and growing the size by its absolute value
            // covers both the start and the end of a move. For example, pos x 0, width 2 and vel x
            // 4 give a box from -1 to 5.
            x += vel.x * 0.5;
            y += vel.y * 0.5;
            w += Math.abs(vel.x);
            h += Math.abs(vel.y);
        }

        // Halving turns the full sizes into half-extents around the center.
        w *= 0.5;
        h *= 0.5;

        return super.update(x-w, y-h, x+w, y+h);
    }
}
