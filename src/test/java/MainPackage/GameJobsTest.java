/*
 * Tries the game's jobs in MicroEmulator with record stores in memory and no proxy, so no ad ever
 * arrives. One MIDlet and screen serve every test, and the game's state lives in GameScreen
 * statics, so newGame resets before each test and tests set the statics they read. Host.touch
 * replaces the level with one item under the player and sets gameState 1 so play reaches it.
 */
package MainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.Hero;
import unnamed.ItemManager;

/**
 * The game's jobs, tried in the emulator with no ad server to be had, and the rules they rest on.
 */
public class GameJobsTest {
	private static ApplicationMidlet midlet;
	private static GameScreen screen;
	private static DisplayAccess display;

	@BeforeClass
	public static void startGame() throws Exception {
		midlet = (ApplicationMidlet) Host.start("MainPackage.ApplicationMidlet", "memory");
		display = Host.display(midlet);
		screen = (GameScreen) display.getCurrent();
	}

	@Before
	public void newGame() {
		// Without this release, a walk still held from an earlier test would carry on into the new
		// game.
		screen.keyReleased(Canvas.KEY_NUM6);
		// Focus 1 is the game; 0 and 2 are the top and bottom ad bands.
		screen.focusIndex = 1;
		screen.resetGame();
	}

	@Test
	public void startShowsTheReadyImageScoreLivesAndIcons() {
		assertEquals(2, GameScreen.gameState);
		assertEquals(0, (int) GameScreen.score);
		assertEquals(5, GameScreen.remaining);
		Image frame = Host.paint(screen);
		assertEquals(0x006400, Host.rgb(frame, 120, 160));	// ready
		assertEquals(0xDC143C, Host.rgb(frame, 203, 57));	// heart
		assertEquals(0xFFA500, Host.rgb(frame, 230, 45));	// sound
		assertEquals(0x323232, Host.rgb(frame, 235, 315));	// exit
		// no ad server: the ad bands stay empty and the game plays on
		assertNull(AdImages.adIcon);
	}

	@Test
	public void sixWalksRightAndScrollsFourRisesNoKeyFallsAndTouchesDoTheSame() throws Exception {
		screen.keyPressed(Canvas.KEY_NUM6);
		// Walking right moves hero, items and background together: playerX grows while scrollX and
		// pageOffset go negative.
		Host.waitFor("the walk right", () -> Hero.playerX > 20 && ItemManager.scrollX < -20 && screen.world.pageOffset < 0);
		screen.keyReleased(Canvas.KEY_NUM6);
		fallThenRise(() -> screen.keyPressed(Canvas.KEY_NUM4));
		screen.keyReleased(Canvas.KEY_NUM4);

		// A touch at x 200 acts as the walk-right key, setting inputAction to 1, and one at x 40
		// as the rise key.
		screen.pointerPressed(200, 200);
		assertEquals(1, GameScreen.inputAction);
		int x = ItemManager.scrollX;
		Host.waitFor("the scroll", () -> ItemManager.scrollX < x - 20);
		screen.pointerReleased(200, 200);
		fallThenRise(() -> screen.pointerPressed(40, 200));
		screen.pointerReleased(40, 200);
	}

	/**
	 * The fall is awaited before rise runs, so the rise is measured from a hero who was falling
	 * with no key held.
	 */
	private static void fallThenRise(Runnable rise) throws Exception {
		int fallFrom = Hero.playerY;
		Host.waitFor("the fall", () -> Hero.playerY > fallFrom + 10);
		rise.run();
		int riseFrom = Hero.playerY;
		Host.waitFor("the rise", () -> Hero.playerY < riseFrom - 10);
	}

	@Test
	public void crackersRocketsAndFireCostALifeAndPickupsGiveTenPointsOnce() throws Exception {
		// Codes 1 to 5 are the three crackers, the rocket and the fire; lives and the flag are
		// reset each round so each item's own hit shows as 5 going to 4.
		for (int code = 1; code <= 5; code++) {
			GameScreen.remaining = 5;
			GameScreen.showLifeLost = false;
			Host.touch(screen, code);
			Host.waitFor("item " + code + " to cost a life", () -> GameScreen.remaining == 4 && GameScreen.showLifeLost);
		}
		int[] pickups = { 6, 7, 9, 10, 13 };
		// Each touch replaces the layout, so pickups 6, 7, 9, 10 and 13 take the score to 10, 20
		// and so on up to 50.
		for (int i = 0; i < pickups.length; i++) {
			Host.touch(screen, pickups[i]);
			int score = 10 * (i + 1);
			Host.waitFor("item " + pickups[i] + " to give 10", () -> GameScreen.score == score);
		}
		// The pause gives a touched item time to score or hurt again; unchanged totals show each
		// counted once.
		Thread.sleep(300);
		assertEquals(50, (int) GameScreen.score);
		assertEquals(4, GameScreen.remaining);
	}

	@Test
	public void aLifeBoxGivesALifeBelowFiveAndTenPointsAtFive() throws Exception {
		// resetGame left the score at 0, so the second box, taken at five lives, shows as exactly
		// 10.
		GameScreen.remaining = 4;
		Host.touch(screen, 8);
		Host.waitFor("the life", () -> GameScreen.remaining == 5 && GameScreen.showLifeGain);
		Host.touch(screen, 8);
		Host.waitFor("the points", () -> GameScreen.score == 10);
		assertEquals(5, GameScreen.remaining);
	}

	@Test
	public void theDestinationLeadsToTheNextLevelOnTheReadyImage() throws Exception {
		// Holding 6 walks the first level to its destination, state 4; TickTask then loads level 2
		// and sets state 2, and since it clears fireRequested on every tick of state 4 the flag
		// ends false.
		screen.keyPressed(Canvas.KEY_NUM6);
		Host.waitFor("the first level's destination", () -> GameScreen.gameState == 4);
		screen.keyReleased(Canvas.KEY_NUM6);
		assertEquals(1, GameScreen.level);
		Host.waitFor("level 2 on the ready image", () -> GameScreen.level == 2 && GameScreen.gameState == 2);
		assertFalse(GameScreen.fireRequested);
		assertEquals(1, GameScreen.screenState);
	}

	@Test
	public void pastTheFourthLevelTheBreakHeartScreenShows() throws Exception {
		// From level 4 the destination leads past the last level, so nextLevel sets state 5 and
		// level becomes 5.
		GameScreen.level = 4;
		Host.touch(screen, 11);
		Host.waitFor("the break-heart screen", () -> GameScreen.gameState == 5);
		assertEquals(5, GameScreen.level);
	}

	@Test
	public void fallingToTheBottomEndsTheGameAndSelectStartsAgain() throws Exception {
		// After one press and release of 6 no key is held and the hero falls to the bottom; select
		// on game over goes straight to the ready state with five lives.
		screen.keyPressed(Canvas.KEY_NUM6);
		screen.keyReleased(Canvas.KEY_NUM6);
		Host.waitFor("game over", () -> GameScreen.gameState == 3);
		assertEquals(0, GameScreen.remaining);
		assertEquals(0x800000, Host.rgb(Host.paint(screen), 120, 160));	// game over image
		screen.keyPressed(-5);
		assertEquals(2, GameScreen.gameState);
		assertEquals(5, GameScreen.remaining);
	}

	@Test
	public void losingTheLastLifeEndsTheGame() throws Exception {
		GameScreen.remaining = 1;
		Host.touch(screen, 5);
		Host.waitFor("game over", () -> GameScreen.gameState == 3);
	}

	@Test
	public void upAndDownMoveFocusToTheAdBandsAndBackAndSelectOpensTheAd() throws Exception {
		// Select starts play and the music; up moves focus from the game to the top band and down
		// comes back, and down then up does the same with the bottom band. On a band the game
		// pauses in state 0 and the music stops at PREFETCHED, and select opens the ad with the
		// empty click URL AdImages starts with.
		screen.keyPressed(-5);
		assertEquals(Player.STARTED, musicState());
		int[] keys = { -1, -2, -2, -1 };
		int[] focus = { 0, 1, 2, 1 };
		for (int i = 0; i < keys.length; i++) {
			screen.keyPressed(keys[i]);
			assertEquals(focus[i], screen.focusIndex);
			boolean onBand = focus[i] != 1;
			assertEquals(onBand ? 0 : 1, GameScreen.gameState);
			assertEquals(onBand ? Player.PREFETCHED : Player.STARTED, musicState());
			if (onBand) {
				Host.platformRequests.clear();
				screen.keyPressed(-5);
				// no ad server, so no ad: openAd hands on an empty click URL
				Host.waitFor("the ad to open", () -> Host.platformRequests.contains(""));
			}
		}
	}

	@Test
	public void poundAndStarStopAndStartTheMusicAndTheSoundIconTogglesIt() throws Exception {
		// Pound stops the music and star starts it; each touch on the sound icon at 230, 45 flips
		// it.
		screen.keyPressed(-5);
		screen.keyPressed(Canvas.KEY_POUND);
		assertEquals(Player.PREFETCHED, musicState());
		screen.keyPressed(Canvas.KEY_STAR);
		assertEquals(Player.STARTED, musicState());
		screen.pointerPressed(230, 45);
		assertEquals(Player.PREFETCHED, musicState());
		screen.pointerPressed(230, 45);
		assertEquals(Player.STARTED, musicState());
	}

	@Test
	public void anotherScreenSizeShowsTheOrientationNoticeAndTakesNoKeys() {
		// In landscape the orientation notice covers the screen, keys change nothing and the game
		// stays paused; finally restores portrait for the tests after.
		screen.sizeChanged(320, 240);
		try {
			screen.keyPressed(Canvas.KEY_NUM6);
			assertFalse(GameScreen.fireRequested);
			assertEquals(0x191919, Host.rgb(Host.paint(screen), 5, 5));
			assertEquals(0, GameScreen.gameState);
		} finally {
			screen.sizeChanged(240, 320);
		}
	}

	@Test
	public void pausingTheMidletShowsTheMenuWhoseEntriesWorkByKeysAndTouch() throws Exception {
		// A score of 30 shows which entry ran: Continue keeps it and New Game zeroes it. Touches
		// at y 140 and 180 fall in rows 0 and 1.
		screen.keyPressed(-5);
		GameScreen.score = 30;
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertEquals(2, GameScreen.screenState);
		assertEquals(Player.PREFETCHED, musicState());
		Image menu = Host.paint(screen);
		assertEquals(0x483D8B, Host.rgb(menu, 5, 5));	// score board
		assertEquals(0xF6EA2E, Host.rgb(menu, 5, 135));	// Continue, chosen
		screen.keyPressed(-5);
		assertEquals(1, GameScreen.screenState);
		assertEquals(30, (int) GameScreen.score);

		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		screen.keyPressed(-2);
		screen.keyPressed(-5);
		assertEquals(1, GameScreen.screenState);
		assertEquals(0, (int) GameScreen.score);
		assertEquals(2, GameScreen.gameState);

		GameScreen.score = 30;
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		screen.pointerPressed(120, 140);
		assertEquals(1, GameScreen.screenState);
		assertEquals(30, (int) GameScreen.score);
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		screen.pointerPressed(120, 180);
		assertEquals(1, GameScreen.screenState);
		assertEquals(0, (int) GameScreen.score);

		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(screen, display.getCurrent());
		// shown again, the screen is told it was hidden: the game waits, paused
		Host.waitFor("the pause", () -> GameScreen.gameState == 0);
	}

	/**
	 * Reads the private bgmPlayer: STARTED means playing, PREFETCHED means stopped but ready to
	 * start again.
	 */
	private static int musicState() throws Exception {
		Field bgm = GameScreen.class.getDeclaredField("bgmPlayer");
		bgm.setAccessible(true);
		return ((Player) bgm.get(screen)).getState();
	}
}
