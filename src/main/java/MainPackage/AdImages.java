package MainPackage;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdService;

/**
 * The banner ad of the top and bottom ad bands: asks once for a banner as wide as the screen and
 * 50 pixels high, and opens its click URL on select.
 */
public final class AdImages implements AdListener {
	public static Image adIcon;	// top band
	public static Image adFrame;	// bottom band

	private AdService adService;
	private String clickUrl = "";

	public AdImages(ApplicationMidlet midlet, int width) {
		// Width is the screen width from GameScreen and 50 is the banner height in pixels, so a
		// banner fills one band.
		this.adService = new AdService(midlet, AdConfig.appId, width, 50, this, AdConfig.appStore, "true");
		this.adService.requestAds();
	}

	public final void openAd() {
		this.adService.openClickUrl(this.clickUrl);
	}

	public final void adsReceived(Vector ad) {
		// An empty Vector means no ad, so the bands and clickUrl stay as they were and openAd may
		// hand on an empty URL.
		if (ad.size() > 0) {
			adIcon = (Image) ad.elementAt(0);
			// Both bands show the same image and share one click URL.
			adFrame = adIcon;
			this.clickUrl = (String) ad.elementAt(1);
		}
	}

	public final void adsReceivedError(int error) {
	}
}
