/*
 * A test MIDlet that shows the ad service's user agent on a form and offers three commands:
 * request an ad, open the last ad's click URL, or exit. Ad results come back through the
 * AdListener callbacks. adsReceived replaces the form contents with the ad image, or with the ad
 * text when there is no image. It also stores the click URL that the Click command later opens.
 */
package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdListener;
import unnamed.AdService;

public class MoonglabsAdsTest extends MIDlet implements AdListener,
		CommandListener {	
	private Display display;
		private AdService adService = null;	
		public Form form;
		private Command getAdsCommand, clickCommand ,exitCommand;				
		private String clickUrl = null;	
		
		public MoonglabsAdsTest() {
			// The service is created with a 240x320 ad size, the app store "Other" and the wrapper
			// "false". Per AdService, only the first instance ever constructed starts the
			// user-agent loader thread.
			adService = new AdService(this,"YOUR_APP_ID",240,320,this,"Other","false");			
			form = new Form("Get Ads");
			getAdsCommand =  new Command("Get New Ads",Command.OK,2);	
			clickCommand =  new Command("Click",Command.ITEM,2);	
			exitCommand = new Command("exit",Command.EXIT,2);			
		}

		public void startApp() {					
			display = Display.getDisplay(this);			
			// Reads the static, URL-encoded user agent as it stands when the app starts.
			form.append(AdService.userAgent);
			form.append("Example Ads");
			form.addCommand(getAdsCommand);
			form.addCommand(clickCommand);
			form.addCommand(exitCommand);
			form.setCommandListener(this);
			display.setCurrent(form);			
		}

		public void pauseApp() {
		}

		public void destroyApp(boolean unconditional) {
			notifyDestroyed();
		}

		public void commandAction(Command command, Displayable displayable) {
			command.getLabel();		
			if (command == getAdsCommand) {
				// The form is cleared right away; the new content arrives later, on another
				// thread, through adsReceived.
				form.deleteAll();
				adService.requestAds();
				return;
			} else if(command == clickCommand) {
				// clickUrl stays null until an ad has been received, and it is passed to
				// platformRequest as is.
				adService.openClickUrl(clickUrl);
				return;
			} else if (command == exitCommand) {
				destroyApp(true);
			}
		}

	
		public void adsReceived(Vector ad) {
			try
			{
				// When no ad was found the vector is empty, so elementAt(0) throws; the catch
				// below swallows it and the form stays empty after the deleteAll in commandAction.
				Image adImage = (Image)ad.elementAt(0);
				String  adText = (String)ad.elementAt(3);
				
				form.deleteAll();
				
				// An image takes the place of the text; the text at index 3 is shown only when
				// index 0 holds null.
				if(adImage != null)
				{
					form.append(adImage);				
				}
				else
				{
					form.append(adText);
				}
				
				clickUrl = (String) ad.elementAt(1);	
				form.append(AdService.userAgent);
				if(adImage != null)
				{
					form.append("image size "+adImage.getHeight());
				}
				display.setCurrent(form);					
			}
			catch(Exception ex)
			{}
		}

		/**
		 * Errors are ignored, so a failed request leaves the form cleared.
		 */
		public void adsReceivedError(int error) {			
		}
}
