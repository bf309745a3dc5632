/*
 * Loads every sound effect and ambient music track from internal assets and registers each with
 * one of two SoundEngine instances, one for effects and one for music. Single effects are exposed
 * as SoundWrapper fields and sets of variants as SoundGroup fields. The effect groups get a
 * minimum time between plays of 300, and AmbientMusic is limited to one channel. The shared
 * instance lives in the static obj field, which AmbientMixer reads.
 */
package fenvafen.shadowess.client.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import fenvafen.libgdx.sound.GdxMusic;
import fenvafen.libgdx.sound.GdxSound;
import fenvafen.shared.sound.SoundEngine;
import fenvafen.shared.sound.SoundGroup;
import fenvafen.shared.sound.SoundWrapper;

public class Sounds
{
	public static Sounds obj;
	
	public final SoundEngine sounds = new SoundEngine(1);
	public final SoundEngine music = new SoundEngine(0.5);
	
	public final SoundWrapper PebblePickup;
	public final SoundWrapper PebbleHit;
	public final SoundWrapper OpenExit;
	public final SoundWrapper KeyPickup;
	public final SoundWrapper Died;
	public final SoundWrapper StarPickup;
	public final SoundWrapper Exit;
	public final SoundWrapper Block;

	public final SoundGroup Collide;
	public final SoundGroup Investigate;
	public final SoundGroup Spotted;
	public final SoundGroup AmbientMusic;
	
	public Sounds()
	{
		PebblePickup = _createSound("pebble_pickup_9908.mp3");
		PebbleHit = _createSound("pebble_hit_52144.mp3");

		OpenExit = _createSound("open_exit_118712.mp3");
		KeyPickup = _createSound("key_pickup.mp3");
		Died = _createSound("died.mp3");
		StarPickup = _createSound("star_pickup_35631.mp3");
		Exit = _createSound("exit.mp3");
		// A separate Sound is loaded from the same file as the third Collide variant, so Block has
		// its own time limit between plays, apart from the Collide group.
		Block = _createSound("collide_3_13888.mp3").setMinTimeBetween(300);

		Collide = new SoundGroup(_createSound("collide_1_13857.mp3"), _createSound("collide_2_13880.mp3"), _createSound("collide_3_13888.mp3"), _createSound("collide_4_13890.mp3"), _createSound("collide_5_13900.mp3")).setMinTimeBetween(300);
		Investigate = new SoundGroup(_createSound("investigate_1_21623.mp3"), _createSound("investigate_2_22339.mp3"), _createSound("investigate_3_34719.mp3"), _createSound("investigate_4_38503.mp3")).setMinTimeBetween(300);
		Spotted = new SoundGroup(_createSound("spotted_1_9081.mp3"), _createSound("spotted_2_38500.mp3"), _createSound("spotted_3_2345.mp3")).setMinTimeBetween(300);
		// These tracks come from _createMusic, so they are registered with the music engine rather
		// than the effects engine.
		AmbientMusic = new SoundGroup(_createMusic("16503_ambient.mp3"), _createMusic("22688_ambient.mp3"), _createMusic("31904_ambient.mp3"), _createMusic("33413_ambient.mp3"), _createMusic("33703_ambient.mp3"), _createMusic("36744_ambient.mp3"), _createMusic("38969_ambient.mp3")).setMaxSimultaneousChannels(1);
	}

	/**
	 * Only the two engines are released here; the class keeps no other reference to the underlying
	 * libGDX objects.
	 */
	public void dispose()
	{
		sounds.dispose();
		music.dispose();
	}

	/**
	 * Each call creates a new libGDX Sound from the sound/ folder, even when the same file has
	 * been loaded before, and registers the wrapper with the effects engine.
	 */
	private SoundWrapper _createSound(String name)
	{
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + name));
		GdxSound gdxSound = new GdxSound(sound);
		SoundWrapper sw = new SoundWrapper(gdxSound);
		sounds.addSound(sw);
		return sw;
	}
	
	/**
	 * Same steps as _createSound, but for streamed Music from the music/ folder. The local
	 * variable named music hides the field, which is why the field is reached through this.music.
	 */
	private SoundWrapper _createMusic(String name)
	{
		Music music = Gdx.audio.newMusic(Gdx.files.internal("music/" + name));
		GdxMusic gdxMusic = new GdxMusic(music);
		SoundWrapper sw = new SoundWrapper(gdxMusic);
		this.music.addSound(sw);
		return sw;
	}
}
