/*
 * Tests bot steering, random targets without a graph, camera culling under zoom, and AimPredictor.
 * The steering and navigation tests share one bot, placed at (100, 100).
 */
package fenvafen.shared.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fenvafen.shared.algorithm.aim.AimPredictor;
import fenvafen.shared.game.bot.control.MoveControl;
import fenvafen.shared.game.bot.control.TurnMoveControl;
import fenvafen.shared.game.bot.navigation.NoNavigation;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.physics.entity.PhysicsEntity;

public class BotAndCameraTest
{
	private final PhysicsEntity _bot = new PhysicsEntity(new Circle2(new Vec2(100, 100), 1), 1, 0, false, "bot");

	@Test
	public void aWantedPositionAtTheBotStopsIt()
	{
		TurnMoveControl control = new TurnMoveControl(_bot, 1, 1, 10);
		control.setWantedPosition(new Vec2(110, 100));
		// Moving the target back onto the bot must replace the earlier target and count as reached
		// at once.
		control.setWantedPosition(new Vec2(100, 100));
		assertTrue(control.getWantedPosition().equals(100, 100));
		assertTrue(control.hasReached());
	}

	@Test
	public void withoutAGraphARandomTargetLiesAroundTheBot()
	{
		NoNavigation navigation = new NoNavigation(new MoveControl(_bot, 1, 1));
		// The argument 5 becomes the exact distance of the random point from the bot.
		assertEquals(5, navigation.findRandomPos(5).distance(_bot.getPos()), 1e-9);
	}

	@Test
	public void aZoomedCameraSeesWhatItShows()
	{
		Camera camera = new Camera(new Vec2(500, 500), new Vec2(0, 0), new Vec2(100, 100), 1, new Vec2(0, 0), new Vec2(1000, 1000));
		Circle2 near = new Circle2(new Vec2(540, 500), 1);
		Circle2 far = new Circle2(new Vec2(580, 500), 1);
		// near lies 40 and far lies 80 to the right of (500, 500). A scale of 0.5 brings far into
		// view and a scale of 2 puts near out of it, so a larger scale shows less.
		camera.setScale(0.5);
		assertTrue(camera.isVisible(far));
		camera.setScale(2);
		assertFalse(camera.isVisible(near));
	}

	@Test
	public void aimingFindsAFutureInterceptOrNone()
	{
		AimPredictor aim = new AimPredictor();
		// A still target at (10,0) is aimed at straight on.
		assertTrue(aim.getAimDir(new Vec2(0, 0), new Vec2(10, 0), new Vec2(0, 0), 5).equals(1, 0));
		// A target moving away at 10, chased by shots of speed 5, is never caught, so both the
		// direction and the position come back null.
		assertNull("faster and moving away", aim.getAimDir(new Vec2(0, 0), new Vec2(10, 0), new Vec2(10, 0), 5));
		assertNull(aim.getAimPos(new Vec2(0, 0), new Vec2(10, 0), new Vec2(10, 0), 5));
	}
}
