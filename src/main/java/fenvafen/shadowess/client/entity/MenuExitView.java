/*
 * Renders a level-exit button: a cube, the number of the level it leads to, and a row of three
 * stars showing the user's saved score for that level. The button and number colors follow the
 * exit's open state on every render tick, while the star colors are fixed when the view is built.
 * Once the exit reports a press, the view remembers it and sinks.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.shadowess.client.GameMeshes;
import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.ui.Fonts;
import fenvafen.shadowess.data.LevelScoreData;
import fenvafen.shadowess.entity.wall.MenuExit;
import fenvafen.shadowess.player.User;

public class MenuExitView extends EntityView
{
  private final MenuExit _exit;
  private final MeshView _button;
  private final TextView _number;
  private boolean _pressed = false;
    
  public MenuExitView(MenuExit exit, User user)
  {
    super(exit);
    _exit = exit;
    setPos(_exit.getPos());
    
    _button = new MeshView(Meshes.obj.Cube, _exit.isOpen() ? 0x151550FF : 0x050525FF);
    _button.setPos(0, 1, 0);
    _button.setScale(5, 2, 5);
    addChild(_button);
    
    _number = new TextView(Fonts.obj.ButtonNumbers, Integer.toString(_exit.getNextLevelNo()), _exit.isOpen() ? 0xFFFFFFFF : 0x909090FF);
    _number.setCenterPos();
    _number.useParentTransforms(true);
    _number.setPos(0d, 2.1d, -.7d);
    addChild(_number);
    
    // One star per possible score star, highlighted if earned
    for(int i = 0; i < 3; i++)
    {
      LevelScoreData levelScore = user.getLevelScore(exit.getNextLevelNo());
      // Star i is yellow when the saved score holds more than i stars, so two earned stars light i
      // = 0 and 1; with no saved score all three stay dark.
      int color = levelScore != null && i < levelScore.stars.size() ? 0xFFFF00FF : 0x000040FF;
      
      MeshView star = new MeshView(GameMeshes.obj.Star, color);
      // Gives x = -1.45, 0 and 1.45 for i = 0, 1, 2, which centres the row over the button.
      star.setPos(-1.45 + 1.45 * i, 2.1, 1.2);
      star.setScale(1.25);
      addChild(star);
    }
  }

  @Override
  public void onRenderTick(int tick)
  {
    // Recomputed each tick because the exit can open after this view is created.
    _button.setColor(_exit.isOpen() ? 0x151550FF : 0x050525FF);
    _number.setColor(_exit.isOpen() ? 0xFFFFFFFF : 0x909090FF);
        
    if(_exit.isPressed()) 
      _pressed = true;
    
    // Once latched, the view drops 0.1 per tick until y reaches -1, even if the exit stops
    // reporting a press.
    if(_pressed)
      setY(Math.max(-1d, y() - .1));
  }  
}
