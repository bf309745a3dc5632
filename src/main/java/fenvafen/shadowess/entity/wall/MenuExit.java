/*
 * A square menu exit that completes the level when clicked rather than touched. Each tick, if it
 * is open and the mouse is pressed inside an enlarged copy of its box, it calls setComplete with
 * its next level number and records the press.
 */
package fenvafen.shadowess.entity.wall;

import fenvafen.shadowess.level.Level;
import fenvafen.shared.graph.IPathEntity;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;

public class MenuExit extends Exit implements IPathEntity
{
	private final MouseInput _mouse;
	private final Aabb2 _expanded;
	private boolean _pressed;
	
	public MenuExit(Level level, Vec2Const pos, int nextLevelNo){
		super(level, new Aabb2(pos, 5, 5), nextLevelNo);		
		_mouse = level.getMouseInput();
		// The clone keeps the click area separate from the physics body, so the 5-unit box can be
		// widened to 7.3 without changing collisions.
		_expanded = (Aabb2)getBody().clone();
		_expanded.setSize(7.3, 7.3);
	}
	@Override
	public int getPathType() { return 0; }
	@Override
	public void tick(int tick){
		if(isOpen() && _mouse.isPressed() && _expanded.isInside(_mouse.getPos())){
			getLevel().setComplete(tick, getNextLevelNo());
			_pressed = true;
		}
	}
	public boolean isPressed() { return _pressed; }
}
