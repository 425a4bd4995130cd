package unnamed;

import java.util.Vector;

/**
 * Told by AdService when an ad request ends. The Vector holds the ad's image, click URL, beacon
 * URL and text, or nothing when no ad was found.
 */
public interface AdListener {
	void adsReceived(Vector ad);

	/**
	 * AdImages ignores the error and keeps whatever ad it had.
	 */
	void adsReceivedError(int error);
}
