/*
 * Answers a bot's perception queries about visible players, visible pickups and audible sounds.
 * Visibility takes two tests: the entity's body must overlap the sensor's seeing body, then a ray
 * cast from the seeing body to the entity, filtered to walls and blocks, must hit nothing. Hearing
 * only tests overlap with the hearing body. Every query rescans its list, so each has* call
 * repeats the work of its get* counterpart.
 */
package fenvafen.shadowess.entity.bot.sense;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shadowess.entity.sound.Sound;
import fenvafen.shadowess.entity.wall.Block;
import fenvafen.shadowess.entity.wall.Wall;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.IDynamicBot;
import fenvafen.shared.math.body2.IBody2;
import fenvafen.shared.physics.PhysicsQuery;
import fenvafen.shared.physics.collision.query.TypeFilter;
import fenvafen.shared.physics.entity.IPhysicsEntity;

public class Sensing
{
    private final TypeFilter _obstacleFilter;
    private final ISensor _sensor;
    private final Iterable<IEntity> _players;
    private final Iterable<IEntity> _sounds;
    private final Iterable<IEntity> _pickups;
    private final PhysicsQuery _physicsQuery;

    public Sensing(ISensor sensor, Iterable<IEntity> players, Iterable<IEntity> sounds, Iterable<IEntity> pickups, PhysicsQuery physicsQuery, IDynamicBot bot)
    {
        _obstacleFilter = TypeFilter.create(Wall.class);
        _sensor = sensor;
        _players = players;
        _sounds = sounds;
        _pickups = pickups;
        _physicsQuery = physicsQuery;
        _obstacleFilter.addType(Block.class);
    }

    public boolean hasSeen()
    {
        return getClosestSeen() != null;
    }

    public IEntity getClosestSeen()
    {
        return _getClosestSeen(_sensor.getSeeingBody(), _players);
    }

    public boolean hasPickup()
    {
        return getClosestPickup() != null;
    }

    public IEntity getClosestPickup()
    {
        return _getClosestSeen(_sensor.getSeeingBody(), _pickups);
    }

    public boolean hasSound()
    {
        return getClosestSound() != null;
    }

    public Sound getClosestSound()
    {
        // Returns the first overlapping sound in iteration order, not the nearest; null when the
        // list is empty or nothing overlaps.
        for (IEntity ent : _sounds)
        {
            Sound snd = (Sound) ent;
            if (_physicsQuery.collidesBodyVsBody(snd.getBody(), _sensor.getHearingBody()))
            {
                return snd;
            }
        }
        return null;
    }

    private IEntity _getClosestSeen(IBody2 seeingBody, Iterable<IEntity> entities)
    {
        for (IEntity entity : entities)
        {
            IPhysicsEntity pe = (IPhysicsEntity) entity;
            // Profiling sections; every start is paired with a stop on both branches.
            Dbg.pt.start("collides");
            if (!_physicsQuery.collidesBodyVsBody(pe.getBody(), seeingBody))
            {
                Dbg.pt.stop();
                continue;
            }
            Dbg.pt.stop();

            Dbg.pt.start("rayCast");
            // A null hit means no wall or block lies between, so this first visible entity is
            // returned.
            if (_physicsQuery.rayCastBetween(seeingBody.getPos(), pe.getPos(), _obstacleFilter) == null)
            {
                Dbg.pt.stop();
                return pe;
            }
            Dbg.pt.stop();
        }
        return null;
    }
}
