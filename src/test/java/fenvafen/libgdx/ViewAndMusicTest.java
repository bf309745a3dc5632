/*
 * Checks that a child view can stop following its parent's transform, and that GdxMusic.loop sets
 * the volume of the music it wraps.
 */
package fenvafen.libgdx;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import fenvafen.libgdx.sound.GdxMusic;
import fenvafen.libgdx.view.View;

public class ViewAndMusicTest
{
	@Test
	public void aChildThatStopsFollowingItsParentDropsTheParentsMove()
	{
		View parent = new View().addPos(10, 0, 0);
		View child = new View().addPos(1, 0, 0);
		parent.addChild(child);
		child.useParentTransforms(true);
		Vector3 at = new Vector3();
		// With the parent at x 10 and the child at x 1, the child is at 11 while following and at
		// 1 after.
		assertEquals(11, child.calcGlobalTransform(new Matrix4()).getTranslation(at).x, 1e-6);
		child.useParentTransforms(false);
		assertEquals(1, child.calcGlobalTransform(new Matrix4()).getTranslation(at).x, 1e-6);
	}

	@Test
	public void loopedMusicPlaysAtTheGivenVolume()
	{
		float[] volume = { 1 };
		Music music = (Music)Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] { Music.class }, (proxy, method, args) ->
		{
			if (method.getName().equals("setVolume"))
				volume[0] = (Float)args[0];
			// Boolean methods return false because a null returned for a primitive result makes
			// the proxy call throw; getVolume returns the recorded volume.
			return method.getName().equals("getVolume") ? (Object)volume[0] : method.getReturnType() == boolean.class ? (Object)false : null;
		});
		new GdxMusic(music).loop(0.25);
		assertEquals(0.25, volume[0], 1e-6);
	}
}
