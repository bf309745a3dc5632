/*
 * Draws the player bot as a body sphere with eyes and two feet, faces it along its smoothed
 * direction, animates the feet from its forward speed, and spawns chat bubbles from events the bot
 * queues. onRenderTick advances the foot phase and pops at most one chat event per tick. onRender
 * then sets the rotation and places the feet from the stored offsets. On a completed level that
 * has a next level, it also shrinks the view. The chat counters and the last-say tick carry over
 * from tick to tick.
 */
package fenvafen.shadowess.client.entity;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.TickVars;
import fenvafen.shadowess.client.ui.Texts;
import fenvafen.shadowess.entity.bot.PlayerBot;
import fenvafen.shadowess.entity.bot.PlayerBot.ChatEvent;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.math.Vec3;
import fenvafen.shared.math.Vec3Const;
import fenvafen.shared.render.SmoothDir;

public class PlayerView extends EntityView
{
  private final PlayerBot _bot;
  private final Level _level;
  private final View _leftFoot;
  private final View _rightFoot;
  private final Vec3Const _footPos = new Vec3Const(.275, -.5, 0);
  private final Vec3 _leftDelta = new Vec3();
  private final Vec3 _rightDelta = new Vec3();
  private final Vec3 _tmpVec = new Vec3();
  private final SmoothDir _smoothDir = new SmoothDir();
  private double _footAnimForward;
  /**
   * Starts at -100, so a gap of at least 100 ticks already lies behind the first Bump or Touch.
   */
  private int _lastSayTick = -100;
  private int _coinTextId = 0;
  private int _touchTextId = 0;

  public PlayerView(PlayerBot bot)
	{
    super(bot);
    _bot = bot;
    _level = bot.getLevel();
        
    // Sized from the bot radius: a radius of 0.5 gives a scale of 1.1.
    setScale(2.2f * (float)bot.getRadius());
    addChild(new GlowView(0xFFFFFF80).setScale(4));
    View center = new MeshView(Meshes.obj.Sphere, 0x309090FF).setPos(0, .7f, 0);
    addChild(center);
        
    Vec3 eyePos = new Vec3(.3, .2, -.4);    
    View leftEye = new MeshView(Meshes.obj.Sphere, -1).setScale(.4f).setPos(eyePos);
    View rightEye = new MeshView(Meshes.obj.Sphere, -1).setScale(.4f).setPos(-eyePos.x, eyePos.y, eyePos.z);
    center.addChild(leftEye);
    center.addChild(rightEye);
    
    leftEye.addChild(new MeshView(Meshes.obj.Sphere, 0).setScale(.3f).setPos(0, 0, -.5f));
    rightEye.addChild(new MeshView(Meshes.obj.Sphere, 0).setScale(.3f).setPos(0, 0, -.5f));
    
    _leftFoot = new MeshView(Meshes.obj.Cube, 0x106060FF).setScale(.4f, .2f, .5f).setPos(_footPos);
    _rightFoot = new MeshView(Meshes.obj.Cube, 0x106060FF).setScale(.4f, .2f, .5f).setPos(-_footPos.x, _footPos.y, _footPos.z);
    center.addChild(_leftFoot);
    center.addChild(_rightFoot);
	}
    
	@Override
  public void onRenderTick(int tick)
	{
    super.onRenderTick(tick);
   
    // The phase moves only with forward speed, that is velocity dotted with facing. Sideways
    // motion leaves the feet still, and walking backwards runs them in reverse.
    _footAnimForward += 1.2 * _bot.getVel().dot(_bot.getDir());
    _leftDelta.y = Math.sin(_footAnimForward) * .15;
    _leftDelta.z = Math.cos(_footAnimForward) * .15;
    
    // With phase p, cos(p+π/2) = -sin p and -sin(p+π/2) = -cos p, so the right foot's offset is
    // always the negative of the left's and the feet swing in opposite phase.
    _rightDelta.y = Math.cos(_footAnimForward + Math.PI / 2) * .15;
    _rightDelta.z = -.15 * Math.sin(_footAnimForward + Math.PI / 2);
    
    _handleChatEvents(tick);
  }
  
	@Override
  public void onRender(int tick, double delta)
	{
    setRotateY(-_smoothDir.getDir(_bot.getDir(), tick, delta).getDegrees() - 90);
    super.onRender(tick, delta);
    
    // _tmpVec serves both feet, so the left foot's position is set before the vector is
    // overwritten for the right.
    Vec3 lt = _tmpVec.set(_footPos).addSelf(_leftDelta);
    _leftFoot.setPos(lt);
    
    Vec3 rt = _tmpVec.set(_footPos).addSelf(_rightDelta);
    // Mirrors x for the right foot, as the constructor does for the eyes and feet.
    rt.x = -rt.x;
    _rightFoot.setPos(rt);
    
    // Shrink away when leaving a completed level
    if(_bot.getLevel().isComplete() && _bot.getLevel().getNextLevelNo() > 0)
    {
      // Each axis loses 0.05 per frame and stops at 0, so a scale of 1.1 is gone after 22 frames.
      setScale(Math.max(0, sx() - .05), Math.max(0, sy() - .05), Math.max(0, sz() - .05));
    }
  }
  
  private void _handleChatEvents(int tick)
  {
    // Only one event is handled per tick, and any others wait for later ticks.
    PlayerBot.ChatEvent e = _bot.popChatEvent();
    if(e == null) return;
    if(e == ChatEvent.Bump)
    {
      // Bump and Touch lines are dropped, not delayed, when the last line was said under a second
      // ago; Coin and Hint have no such gap.
      if(TickVars.tick2Sec(tick - _lastSayTick) < 1) return;
      _say(tick, _getRandom(Texts.Bumps));
    }
    else if (e == ChatEvent.Coin)
    {
      String[] coinTexts = Texts.getCoinTexts(_level.getLevelNo());
      if(coinTexts == null) return;
      _say(tick, coinTexts[_coinTextId]);
      // Increments and then wraps, so the lines cycle in order: with 3 texts, index 2 goes to 0.
      _coinTextId = ++_coinTextId % coinTexts.length;
    }
    else if (e == ChatEvent.Touch)
    {
      if(TickVars.tick2Sec(tick - _lastSayTick) < 1) return;
      String[] touchTexts = Texts.getTouchTexts(_level.getLevelNo());
      if(touchTexts == null) return;
      _say(tick, touchTexts[_touchTextId]);
      _touchTextId = ++_touchTextId % touchTexts.length;
    }
    else if (e == ChatEvent.Hint)
    {
      // A null hint is ignored by _say.
      _say(tick, _level.getLevelData().getHint());
    }
  }
  
  private String _getRandom(String[] texts)
  {
    // Math.random is below 1, so the index stays below the length; an empty array throws.
    return texts[(int)(Math.random() * texts.length)];
  }    
  
  private void _say(int tick, String text)
  {
    if(text != null)
    {
      // Only a line that is actually shown resets the throttle time.
      _lastSayTick = tick;
      // Estimates the bubble width at 1.3 units per character.
      double w = text.length() * 1.3;
      // Centres the bubble on the player but clamps it to the level: a 10-character text (w = 13)
      // at x = 3 gives max(0, -3.5) = 0.
      double x = Math.max(0, x() - w * .5f);
      x = Math.min(_level.getSize().x - w, x);
      ChatView chat = new ChatView(text);
      chat.setPos(x, y(), z() - 2.5);
      addChild(chat);
    }
  }  
}
