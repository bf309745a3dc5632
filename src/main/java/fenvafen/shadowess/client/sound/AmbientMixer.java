/*
 * Keeps ambient music going: whenever no track exists or the current one ends, update starts a
 * random enabled track.
 */
package fenvafen.shadowess.client.sound;

import fenvafen.shared.sound.SoundChannelWrapper;

public class AmbientMixer
{
	private SoundChannelWrapper current;
	
	public AmbientMixer()
	{
	}
	
	public void update()
	{
		if (current == null || !current.isPlaying())
		{
			if (current != null)
				current.stop(0);
			
			if (Sounds.obj.AmbientMusic.isEnabled())
				current = Sounds.obj.AmbientMusic.getRandom().play();
		}
	}
}
