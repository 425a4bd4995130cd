package MainPackage;

/**
 * The screen size the game is laid out for and the ids sent with each ad request.
 */
public final class AdConfig {
	public static final int baseWidth = 240;
	public static final int baseHeight = 320;
	// The background is one screen wide, so the page wraps after one screen.
	public static final int scrollLength = baseWidth;
	/**
	 * Both are sent with every ad request, passed by AdImages to AdService.
	 */
	public static final String appId = "YOUR_APP_ID";
	public static final String appStore = "other";
}
