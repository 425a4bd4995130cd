package MainPackage;

import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;

import unnamed.ItemManager;

/**
 * Starts a MIDlet in MicroEmulator as the host does (../shared/HOST.md) and hands on keys,
 * touches and commands as the host's own display does.
 */
public final class Host {
	/** The URLs the MIDlets handed to platformRequest, as the host logs them. */
	public static final List<String> platformRequests = new Vector<String>();
	private static final String request = "MIDlet requests that the device handle the following URL: ";

	private static final LoggerAppender requestLog = event -> {
		String message = event.getMessage();
		int at = message == null ? -1 : message.indexOf(request);
		if (at >= 0) {
			platformRequests.add(message.substring(at + request.length()));
		}
	};

	/** Starts the MIDlet with its record stores in memory, or in files under user.home. */
	public static MIDlet start(String midletClass, String rms) throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--resizableDevice", "240", "320",
				midletClass });
		Logger.removeAppender(requestLog);
		Logger.addAppender(requestLog);
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		waitFor("the MIDlet's screen", () -> Display.getDisplay(midlet).getCurrent() != null);
		return midlet;
	}

	public static DisplayAccess display(MIDlet midlet) {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Puts item code where the player stands and lets play run. */
	public static void touch(GameScreen screen, int code) {
		int[][] layout = new int[3][200];
		layout[2][0] = code;
		screen.items.loadLayout(layout);
		ItemManager.scrollX = 0;
		GameScreen.gameState = 1;
	}

	/** One frame of the screen, painted off screen. */
	public static Image paint(GameScreen screen) {
		Image frame = Image.createImage(240, 320);
		screen.paint(frame.getGraphics());
		return frame;
	}

	public static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("waited 15 s for " + what);
	}
}
