package MainPackage;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game MIDlet: creates the GameScreen once and shows it; pausing the MIDlet shows the menu.
 */
public final class ApplicationMidlet extends MIDlet {
	public static boolean isAdOn = true;

	public AdImages bannerAds;	// banner ads of the top and bottom bands
	private GameScreen gameScreen;

	protected final void startApp() {
		// startApp runs again after every pause, so the screen and the ads are made only on the
		// first call.
		if (this.gameScreen == null) {
			try {
				// Loaded before GameScreen is made; a read failure only prints the trace and
				// leaves the icon null.
				ImageScaler.exitIcon = Image.createImage("/res/exit.png");
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			this.gameScreen = new GameScreen(this);
			if (isAdOn) {
				// Requested after gameScreen exists, since its width sizes the banner.
				this.bannerAds = new AdImages(this, this.gameScreen.screenWidth);
			}
			this.gameScreen.resetGame();
		}
		Display.getDisplay(this).setCurrent(this.gameScreen);
	}

	protected final void pauseApp() {
		if (this.gameScreen != null) {
			this.gameScreen.pauseGame();
		}
	}

	protected final void destroyApp(boolean unconditional) {
	}

	public final void exitApp() {
		destroyApp(true);
		notifyDestroyed();
	}
}
