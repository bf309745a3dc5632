/*
 * Builds the level-select menu: a grid of 40 numbered exits placed in the level, plus the logo, a
 * version label and round buttons for sound, music and credits, with a buy button in the demo. The
 * constructor builds the menu first, then applies the user's sound and music flags, then either
 * shows one dialog (buy or rate) or unlocks the exits at once. When a dialog is shown,
 * onRenderTick waits until the dialog reports removable and only then unlocks the exits. Button
 * listeners reach the view's user, level and services through the static accessors.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.libgdx.mesh.Meshes;
import fenvafen.libgdx.view.MeshView;
import fenvafen.libgdx.view.View;
import fenvafen.shadowess.GameConstants;
import fenvafen.shadowess.client.TextView;
import fenvafen.shadowess.client.entity.GlowView;
import fenvafen.shadowess.client.light.Textures;
import fenvafen.shadowess.client.sound.Sounds;
import fenvafen.shadowess.data.DataSerializer;
import fenvafen.shadowess.entity.wall.Exit;
import fenvafen.shadowess.entity.wall.MenuExit;
import fenvafen.shadowess.level.Level;
import fenvafen.shadowess.player.User;
import fenvafen.shadowess.service.Services;
import fenvafen.shared.input.MouseInput;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class MenuUiView extends View
{
	private final TextView _version = new TextView(Fonts.obj.Version, GameConstants.Version, 0xa1a1a1ff);
	private ButtonView _soundButton;
	private ButtonView _musicButton;
	private ButtonView _creditsButton;
	@SuppressWarnings("unused")
	private TextView statusText;
	/**
	 * Filled by _generateMenu with 40 exits in level-number order, and walked by _openExits to
	 * decide which exits are open.
	 */
	private GcArray<MenuExit> _exits = new DynamicArray<>(40);
	private final User _user;
	private final Level _level;
	private final Services _services;
	private final boolean _isFull;
	/**
	 * Set only while a buy or rate dialog is pending, and cleared by onRenderTick once that dialog
	 * is removable.
	 */
	private DialogView _activeDialog;
	
	// Accessors used by the button listeners
	public static User getUser(MenuUiView view)
	{
		return view._user;
	}
	
	public static void setSoundOn(MenuUiView view, boolean soundOn)
	{
		view.setSound(soundOn);
	}
	
	public static Level getLevel(MenuUiView view)
	{
		return view._level;
	}
	
	public static void setMusicOn(MenuUiView view, boolean musicOn)
	{
		view.setMusic(musicOn);
	}
	
	public static Services getServices(MenuUiView view)
	{
		return view._services;
	}
	
	public MenuUiView(User user, Level level, MouseInput mi, Services services, boolean full)
	{
		_user = user;
		_level = level;
		_services = services;
		_isFull = full;
		
		TextView logo = new TextView(Fonts.obj.LogoFont, "SHADOWESS", -1);
		logo.setCenterPos();
		logo.setPos(0, 0, -360);
		addChild(logo);
		
		MeshView logo2 = new MeshView(Meshes.obj.QuadTex, -1);
		logo2.setTexture(Textures.obj.Logo);
		logo2.setBlend(true);
		logo2.setPos(-175, 0, 360);
		// The width keeps the texture's aspect ratio at a height of 64, so a 256x128 texture gives
		// a scale of 128 by 64.
		logo2.setScale(logo2.getTexture().getWidth() / (double)logo2.getTexture().getHeight() * 64, 1, 64);
		
		addChild(logo2);
		
		if (!full)
			_version.setText("DEMO " + GameConstants.Version);
		
		// The demo label carries the extra "DEMO " prefix and sits further left, at 0.26 of the
		// virtual width instead of 0.33.
		_version.setPos((full ? 0.33 : 0.26) * GameConstants.VirtualWidth, 0, -336);
		addChild(_version);
		
		// This must run before setMusic and setSound below, because they recolor the buttons
		// created here.
		_generateMenu(mi);
		
		setMusic(_user.musicOn);
		setSound(_user.soundOn);
		
		// The buy prompt appears only in the demo, once the next level would be the last demo
		// level or beyond, and only when askedBuy is a multiple of ten (0, 10, 20 and so on).
		if (!_isFull && _user.topLevel + 1 >= GameConstants.LevelsInDemo && _user.askedBuy % 10 == 0)
		{
			_activeDialog = new BuyDialog(mi, _user, _services.billingService);
			addChild(_activeDialog);
		}
		else if (_user.askForRate())
		{
			DataSerializer.saveUser(_user);
			_activeDialog = new RateDialog(mi, _user, _services.rateService);
			addChild(_activeDialog);
		}
		else
			_openExits();
	}
	
	@Override
	public void onRenderTick(int tick)
	{
		// Exits unlock only after the dialog finishes, which is the same step the constructor
		// takes directly when no dialog is shown.
		if (_activeDialog != null && _activeDialog.isRemovable())
		{
			_activeDialog = null;
			_openExits();
		}
	}
	
	private void _openExits()
	{
		int topLevel;
		
		// The highest playable level is one past the best level reached, and the demo caps it at
		// LevelsInDemo. For example, a topLevel of 7 in the full game opens exits 1 to 8.
		if (_isFull)
			topLevel = _user.topLevel + 1;
		else
			topLevel = Math.min(_user.topLevel + 1, GameConstants.LevelsInDemo);
		
		for (Exit e : _exits)
		{
			int levelNo = e.getNextLevelNo();
			
			// Level 1 is opened on every pass, whatever topLevel is.
			if (levelNo == 1)
			{
				e.open();
				continue;
			}
			
			e.setOpen(levelNo <= topLevel);
		}
	}
	
	private void _generateMenu(MouseInput mi)
	{
		double w = _level.getSize().x;
		double h = _level.getSize().y;
		double margin = 5;
		
		double exitWidth = (w - margin * 2) / 4.0;
		double exitHeight = (h - 12) / 7.0;
		
		double xOffset = 0.5 * (w - exitWidth * 4);
		double yOffset = 0.5 * (h - exitHeight * 7);
		
		int levelNo = 1;
		
		// Exits are laid out in eight rows of five and numbered row by row. The exit at row i,
		// column j gets level i*5+j+1, so row 1, column 2 is level 8.
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				Vec2 pos = new Vec2(j * exitWidth + xOffset, i * exitHeight + yOffset);
				MenuExit exit = new MenuExit(_level, pos, levelNo++);
				_exits.add(exit);
				// Each exit is both kept in _exits and added to the level as an entity.
				_level.addEntity(exit);
			}
		}
		
		// Sound button
		_soundButton = new ButtonView(Meshes.obj.Cylinder, mi, 45, 45, -1);
		_soundButton.setPos(0, _soundButton.y(), 360);
		_soundButton.addChild(new MeshView(Meshes.obj.QuadTex, -1).setBlend(true).setTexture(Textures.obj.SoundOn).setScale(0.7).setY(0.1));
		_soundButton.setBlend(true);
		// The listener receives this view and reaches it through the static accessors such as
		// setSoundOn.
		_soundButton.addListener(new SoundToggleListener(this));
		addChild(_soundButton);
		
		// Music button
		_musicButton = new ButtonView(Meshes.obj.Cylinder, mi, 45, 45, -1);
		_musicButton.setPos(90, _musicButton.y(), 360);
		_musicButton.setBlend(true);
		_musicButton.addChild(new MeshView(Meshes.obj.QuadTex, -1).setBlend(true).setTexture(Textures.obj.MusicOn).setScale(0.7).setY(0.1));
		_musicButton.addListener(new MusicToggleListener(this));
		addChild(_musicButton);
		
		_creditsButton  = new ButtonView(Meshes.obj.Cylinder, mi, 45, 45, -1);
		_creditsButton.setPos(175, _creditsButton.y(), 360);
		_creditsButton.setBlend(true);
		_creditsButton.addListener(new CreditsListener(this));
		_creditsButton.addChild(new TextView(Fonts.obj.Story, "?", 255).setCenterPos().setY(0.1).useParentTransforms(true));
		addChild(_creditsButton);
		
		if (!_isFull)
		{
			ButtonView buyButton  = new ButtonView(Meshes.obj.Cylinder, mi, 45, 45, -1);
			buyButton.setPos(-90, _creditsButton.y(), 360);
			buyButton.setBlend(true);
			buyButton.addListener(new BillingPurchaseListener(this));
			buyButton.addChild(new TextView(Fonts.obj.Story, "$", 255).setCenterPos().setY(0.1).useParentTransforms(true));
			addChild(buyButton);
			
			// A glow highlights the buy button once topLevel reaches LevelsInDemo.
			if (_user.topLevel >= GameConstants.LevelsInDemo)
			{
				GlowView glow = new GlowView(0xff8c00ff);
				glow.setTexture(Textures.obj.RadialTexture);
				glow.setScale(4);
				glow.setY(0);
				buyButton.addChild(glow);
			}
		}
	}
	
	/**
	 * Stores the flag on the user and dims the button to dark grey when sound is off. It is called
	 * from the constructor and through setSoundOn.
	 */
	private void setSound(boolean val)
	{
		_user.soundOn = val;
		_soundButton.setColor(_user.soundOn ? 0xffffffff : 0x404040ff);
		Sounds.obj.sounds.setEnabled(val, 0);
	}
	
	/**
	 * Besides the music channel, this also switches the ambient music on or off.
	 */
	private void setMusic(boolean musicOn)
	{
		_user.musicOn = musicOn;
		_musicButton.setColor(_user.musicOn ? 0xffffffff : 0x404040ff);
		Sounds.obj.music.setEnabled(musicOn, 1000);
		Sounds.obj.AmbientMusic.setEnabled(musicOn);
	}
}
