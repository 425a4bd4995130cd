/*
 * Shows full-screen image ads over a game screen. It holds one displayed image and one buffered
 * image, and lets the player choose "click" or "close" by key or touch. The ad service and a
 * PeriodicUpdater thread are created only when ApplicationMidlet.isAdOn is set. adsReceived fills
 * the pending slot and moves it into the displayed slot whenever that slot is empty. Clicking or
 * closing clears the displayed image, so the next arrival or the buffered image can take its
 * place.
 */
package unnamed;

import MainPackage.ApplicationMidlet;
import MainPackage.AdConfig;
import MainPackage.GameScreen;
import MainPackage.ImageScaler;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdView implements AdListener {

	private AdService adService;
	/**
	 * currentImage is the ad on screen; pendingImage keeps one more in reserve. Both are static,
	 * so all views share them.
	 */
	public static Image currentImage = null;
	private static Image pendingImage = null;
	private static Image clickIcon;
	private static Image closeIcon;
	private static Image clickIconPressed;
	private static Image closeIconPressed;
	private String pendingUrl = "";
	private String clickUrl = "";
	private ApplicationMidlet midlet;
	/**
	 * 1 means the click icon has focus, 2 means the close icon.
	 */
	private int focusState = 1;
	private int canvasWidth;
	private int canvasHeight;
	private GameScreen canvas;

	public AdView(GameScreen canvas, ApplicationMidlet midlet) {

		this.canvas = canvas;
		canvasWidth = canvas.screenWidth;
		canvasHeight = canvas.screenHeight;
		this.midlet = midlet;
		if (ApplicationMidlet.isAdOn) {
			adService = new AdService(midlet, AdConfig.appId, canvasWidth,
					canvasHeight, this, AdConfig.appStore, "true");
			(new Thread(new PeriodicUpdater(this))).start();
		}
	}

	public final void requestAd() {
		 // Keeps requesting while either slot is empty; for example, with an ad showing and
		 // nothing buffered, one more request is made.
		 if (currentImage == null||pendingImage==null) {						
			adService.requestAds();
			
			System.out.println("IN GETAD");
		}
	}

	/**
	 * Scales all four icons to 50x50. A load failure is only printed, so the icons drawn later can
	 * be null.
	 */
	public final void loadIcons(int width, int height) {
		if (ApplicationMidlet.isAdOn) {
			canvasHeight = height;
			canvasWidth = width;

			try {
				clickIcon = ImageScaler
						.scale(Image.createImage("/res/FullAdIcon/click.png"),
								50, 50);
				closeIcon = ImageScaler
						.scale(Image.createImage("/res/FullAdIcon/close.png"), 50,
								50);
				clickIconPressed = ImageScaler.scale(Image
						.createImage("/res/FullAdIcon/click1.png"), 50, 50);
				closeIconPressed = ImageScaler.scale(Image
						.createImage("/res/FullAdIcon/close1.png"), 50, 50);
			} catch (Exception ex) {
				System.out.println("Full Screen Ad Image Load Error");
			}
		}
	}

	public final void drawAd(Graphics g) {
		System.out.println("IN AD DRAW");
		
				// Sets the game state to 0 on every draw.
				GameScreen.gameState = 0;							
				g.drawImage(GameScreen.backgroundImage,0,0, Graphics.LEFT | Graphics.TOP);	
				g.drawImage(currentImage, canvas.screenWidth / 2, canvas.screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
						
				// With a 320-high screen, a 200-high ad and 50-high icons, the click icon is
				// top-anchored at y=(320+200-50)/2=235 on the right edge, and close is
				// bottom-anchored at y=(320-200+50)/2=85 on the left.
				if (focusState == 1) {													
						g.drawImage(clickIcon,canvas.screenWidth, (canvas.screenHeight
								+ currentImage.getHeight() - clickIcon
								.getHeight())
								/ 2, Graphics.RIGHT | Graphics.TOP);
						g.drawImage(closeIconPressed, 0, (canvas.screenHeight
								- currentImage.getHeight() + clickIcon
								.getHeight())
								/ 2, Graphics.BOTTOM | Graphics.LEFT);				
			} else {

					g.drawImage(clickIconPressed, canvasWidth,
							(canvas.screenHeight + currentImage
									.getHeight() - clickIcon
									.getHeight()) / 2, Graphics.RIGHT
									| Graphics.TOP);
					g.drawImage(closeIcon, 0, (canvas.screenHeight
								- currentImage.getHeight() + clickIcon
								.getHeight())
								/ 2, Graphics.BOTTOM | Graphics.LEFT);
				}
	
	}

	public final void handleKey(int keyCode) {
			// -2 and -1 move the focus between click and close, -5 selects
			switch (keyCode) {			
				case -2:
					// With only two targets, both keys simply toggle the focus.
					focusState = (focusState == 1) ? 2 : 1;
					break;
				case -1:
					focusState = (focusState == 1) ? 2 : 1;
					break;

				case -5:
					if (focusState == 1) {
						openClickUrl();
					} else {	
						closeAd();
					}
					break;
		
				default:
					break;
			}
	}

	public final void handlePointer(int x, int y) {
				
					
		// Hit box for click: x strictly between screenWidth-iconWidth and screenWidth, and y
		// strictly between 235 and 285 for the sizes used in drawAd.
		if (x < canvas.screenWidth			
				&& x > canvas.screenWidth - clickIcon.getWidth()
				&& y > (canvas.screenHeight + currentImage
						.getHeight() - clickIcon.getHeight()) / 2
				&& y < (canvas.screenHeight + currentImage
						.getHeight() + clickIcon.getHeight())
						/ 2) 
				{
								
				openClickUrl();
			}

			// The close test runs independently; for the same sizes it accepts y strictly between
			// (320-200-50)/2=35 and 60+50=110.
			if (x < closeIconPressed.getWidth()
				&& x > 0
				&& y > (canvas.screenHeight
						- currentImage.getHeight() - clickIcon
						.getHeight())
						/ 2
				&& y < ((canvas.screenHeight
						- currentImage.getHeight()) / 2)
						+ clickIcon.getHeight()) {							
			
				closeAd();
		}
	}

	private void openClickUrl() {
		// With this condition, screenState is set to 1 before the URL opens; otherwise the URL
		// opens and the game is paused afterwards.
		if (GameScreen.remaining != 0 && GameScreen.score != 269){
			try {
					GameScreen.screenState = 1;										
					midlet.platformRequest(clickUrl);
					// The ad is dropped only if platformRequest does not throw.
					currentImage = null;
			} catch (ConnectionNotFoundException cnfe) {
				cnfe.printStackTrace();
			}
		}
		else
		{
			try {								
					midlet.platformRequest(clickUrl);
					currentImage = null;
			} catch (ConnectionNotFoundException cnfe) {
				cnfe.printStackTrace();
			}		
			
			canvas.pauseGame();
		}
	}

	private void closeAd() {
		// Only the first branch clears currentImage; the else branch pauses the game and leaves
		// the ad in place.
		if (GameScreen.remaining != 0 && GameScreen.score != 269) {
				
				GameScreen.screenState = 1;
				currentImage = null;
		} else {				
				canvas.pauseGame();
		}
	}

	public final void adsReceived(Vector ad) {
		// An arrival fills the pending slot only if it is empty, then moves into currentImage when
		// nothing is showing. For example, with both slots empty the new ad goes straight to
		// currentImage; with an ad showing it waits in pendingImage.
		if (pendingImage == null) {
			pendingImage = (Image) ad.elementAt(0);
			pendingUrl = (String) ad.elementAt(1);
		}

		if (pendingImage != null&&currentImage==null) {
			currentImage = pendingImage;
			clickUrl = pendingUrl;
			pendingImage = null;
			pendingUrl = "";

		}
		System.out.println("addImg :" + currentImage);
		System.out.println("addImg1 :" + pendingImage);
	}

	public final void adsReceivedError(int error) {
	}

}
