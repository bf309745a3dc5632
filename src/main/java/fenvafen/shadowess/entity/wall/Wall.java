/*
 * An axis-aligned wall box that takes part in collisions and is added to the path graph as an
 * obstacle. It also keeps a view offset and height for drawing. When a PlayerBot hits it, it drops
 * a Sound into the level at the player's position.
 */
package fenvafen.shadowess.entity.wall;

import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.sound.Sound;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.graph.IPathEntity;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class Wall extends PhysicsEntity implements IPathEntity
{
	private final Level _level;
	private final Aabb2 _body;
	private final double _viewY;
	private final double _viewHeight;
	private final int _color;
	public Wall(Level level, Aabb2 body, double viewY, double viewHeight){
		super(body, 1.0, 0.0, true, "wall");
		_level = level;
		// The box is kept typed as Aabb2 so width and depth can be read from it directly.
		_body = body;
		_viewY = viewY;
		_viewHeight = viewHeight;
		_color = 0xffa030ff;
	}
	@Override
	public int getPathType(){ return 0; }
	@Override
	public void tick(int tick){
	}
	public double getWidth() { return _body.getWidth(); }
	/**
	 * Height comes from the view height, not the box; depth is the box's y extent. For example,
	 * Level passes 5 for every wall it builds.
	 */
	public double getHeight(){ return _viewHeight; }
	public double getDepth(){ return _body.getHeight(); }
	public double getViewY() { return _viewY; }
	public int getColor(){ return _color; }
	@Override
	public void onCollide(IPhysicsEntity ent){
		if(ent instanceof PlayerBot)
			_level.addSound(new Sound(ent.getPos()));
	}
}
