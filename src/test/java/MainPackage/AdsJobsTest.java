/*
 * Plays the game end to end against a local ad server that the game reaches as its HTTP proxy,
 * with record stores kept in files under a new temporary user.home. The tests share one started
 * screen and run in name order. The user-agent test stops the server and starts the MIDlet again,
 * so it has to sort last.
 */
package MainPackage;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import unnamed.AdService;
import unnamed.AdView;

/**
 * The game's ads, end to end through the stand-in ad server. The last test restarts the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsJobsTest {
	/**
	 * The click URL the server answers with; banner clicks and interstitial clicks are both
	 * checked against the URLs the host logged.
	 */
	static final String clickUrl = "http://api.adserver.example/Advertisement/1.1/Click?aid=YOUR_APP_ID";
	private static HttpServer server;
	private static GameScreen screen;

	@BeforeClass
	public static void startTheGameWithTheStandInAdServer() throws Exception {
		// A fresh home holds no record stores, so the first start has to fetch the user agent
		// instead of reading it back.
		System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toString());
		// Port 0 lets the system choose a free port, and naming it as the proxy sends every HTTP
		// request the game makes to this server, whatever host its URLs name.
		server = AdServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		screen = start();
	}

	private static GameScreen start() throws Exception {
		return (GameScreen) Host.display(Host.start("MainPackage.ApplicationMidlet", "file")).getCurrent();
	}

	@Test
	public void bannersFillBothBandsAndSelectOrATouchOpensTheirClickUrl() throws Exception {
		Host.waitFor("the banner", () -> AdImages.adIcon != null);
		Image frame = Host.paint(screen);
		assertEquals(0xFADC28, Host.rgb(frame, 120, 10));
		assertEquals(0xFADC28, Host.rgb(frame, 120, 300));
		Host.platformRequests.clear();
		// Up moves focus from the game to the top band and select opens its ad; the down press
		// that follows brings focus back before the touch in the bottom band.
		screen.keyPressed(-1);
		screen.keyPressed(-5);
		Host.waitFor("the top band's ad", () -> Host.platformRequests.contains(clickUrl));
		screen.keyPressed(-2);
		Host.platformRequests.clear();
		screen.pointerPressed(120, 300);
		Host.waitFor("the bottom band's ad", () -> Host.platformRequests.contains(clickUrl));
	}

	@Test
	public void theInterstitialShowsWhenALevelIsDoneAndItsIconsWorkByKeysAndTouch() throws Exception {
		// close by keys, click by keys, close by touch, click by touch; through the host, as the
		// ad screen's paint reads the ad that these clear
		DisplayAccess host = Host.display(screen.midlet);
		Runnable[] answers = { () -> {
			host.keyPressed(-2);
			host.keyPressed(-5);
		}, () -> {
			host.keyPressed(-1);
			host.keyPressed(-5);
		}, () -> host.pointerReleased(25, 10), () -> host.pointerReleased(215, 310) };
		// Each round restarts, waits for an interstitial to be loaded, then puts a destination
		// item (code 11) under the player to end the level. Only odd rounds click the ad, so only
		// they expect its URL.
		for (int i = 0; i < answers.length; i++) {
			screen.resetGame();
			Host.waitFor("an ad in hand", () -> AdView.currentImage != null);
			Host.touch(screen, 11);
			Host.waitFor("the ad screen", () -> GameScreen.screenState == 3);
			Host.platformRequests.clear();
			answers[i].run();
			Host.waitFor("the game again", () -> GameScreen.screenState == 1 && AdView.currentImage == null);
			if (i % 2 == 1) {
				Host.waitFor("the ad's click URL", () -> Host.platformRequests.contains(clickUrl));
			}
		}
	}

	@Test
	public void theUserAgentIsFetchedOnTheFirstStartAndTakenFromTheStoreLater() throws Exception {
		// The percent-encoded form of the user agent checked at the end.
		String userAgent = "Mozilla%2F5.0%20(MicroEmulator;%20MIDP%2D2.0;%20CLDC%2D1.1)";
		Host.waitFor("the user agent", () -> userAgent.equals(AdService.userAgent));
		Host.display(screen.midlet).keyPressed(-7);
		Host.waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != screen.midlet);

		// a new start, as in a new JVM, with no ad server to ask
		server.stop(0);
		AdService.userAgent = "";
		Field userAgentValue = AdService.class.getDeclaredField("userAgentValue");
		userAgentValue.setAccessible(true);
		userAgentValue.set(null, "");
		Field instanceCount = AdService.class.getDeclaredField("instanceCount");
		instanceCount.setAccessible(true);
		instanceCount.setInt(null, 0);
		start();
		Host.waitFor("the stored user agent", () -> userAgent.equals(AdService.userAgent));
		// and the downloads send it as their User-Agent header
		assertEquals("Mozilla/5.0 (MicroEmulator; MIDP-2.0; CLDC-1.1)", userAgentValue.get(null));
	}
}
