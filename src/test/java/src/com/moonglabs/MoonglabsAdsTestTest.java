package src.com.moonglabs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpServer;

import MainPackage.Host;
import adserver.AdServer;
import unnamed.AdService;

/**
 * The ads-test MIDlet, through the stand-in ad server.
 */
public class MoonglabsAdsTestTest {
	@Test
	public void itShowsTheUserAgentGetsAnAdOpensItsClickUrlAndExits() throws Exception {
		HttpServer server = AdServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		MoonglabsAdsTest midlet = (MoonglabsAdsTest) Host.start("src.com.moonglabs.MoonglabsAdsTest", "memory");
		assertEquals("Example Ads", ((StringItem) midlet.form.get(1)).getText());
		Host.waitFor("the user agent", () -> AdService.userAgent.indexOf("MicroEmulator") > 0);

		midlet.commandAction(command(midlet, "getAdsCommand"), midlet.form);
		Host.waitFor("the ad", () -> midlet.form.size() == 3);
		assertEquals(320, ((ImageItem) midlet.form.get(0)).getImage().getHeight());
		assertEquals(AdService.userAgent, ((StringItem) midlet.form.get(1)).getText());
		assertEquals("image size 320", ((StringItem) midlet.form.get(2)).getText());

		String clickUrl = "http://api.adserver.example/Advertisement/1.1/Click?aid=YOUR_APP_ID";
		midlet.commandAction(command(midlet, "clickCommand"), midlet.form);
		Host.waitFor("the click", () -> Host.platformRequests.contains(clickUrl));

		midlet.commandAction(command(midlet, "exitCommand"), midlet.form);
		Host.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	private static Command command(MoonglabsAdsTest midlet, String name) throws Exception {
		Field field = MoonglabsAdsTest.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Command) field.get(midlet);
	}
}
