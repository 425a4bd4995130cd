package MainPackage;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Ending the game and starting it again, with the record stores in files, as on a phone.
 */
public class RestartTest {
	@BeforeClass
	public static void freshHome() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toString());
	}

	private static GameScreen start() throws Exception {
		return (GameScreen) Host.display(Host.start("MainPackage.ApplicationMidlet", "file")).getCurrent();
	}

	private static void waitForExit(GameScreen screen) throws Exception {
		Host.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != screen.midlet);
	}

	@Test
	public void theHighScoreSurvivesARestart() throws Exception {
		GameScreen screen = start();
		screen.keyPressed(-5);
		GameScreen.score = 120;
		GameScreen.remaining = 0;
		Host.waitFor("game over", () -> GameScreen.gameState == 3);
		Host.waitFor("the high score", () -> GameScreen.highScore == 120);
		// the exit comes between two paints, each of which saves the high score
		Host.display(screen.midlet).keyPressed(-7);
		waitForExit(screen);

		GameScreen.highScore = 0;
		start();
		assertEquals(120, (int) GameScreen.highScore);
	}

	/** Keys and touches go through the host here: the screen's own refresh waits on it. */
	@Test
	public void theRightSoftKeyTheExitIconAndTheMenusExitEndTheGame() throws Exception {
		GameScreen screen = start();
		Host.display(screen.midlet).keyPressed(-7);
		waitForExit(screen);

		screen = start();
		Host.display(screen.midlet).pointerPressed(235, 315);
		waitForExit(screen);

		screen = start();
		MIDletBridge.getMIDletAccess(screen.midlet).pauseApp();
		Host.display(screen.midlet).keyPressed(-1);
		Host.display(screen.midlet).keyPressed(-5);
		waitForExit(screen);

		screen = start();
		MIDletBridge.getMIDletAccess(screen.midlet).pauseApp();
		Host.display(screen.midlet).pointerPressed(120, 225);
		waitForExit(screen);
	}
}
