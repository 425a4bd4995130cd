/*
 * Fetches ads from a remote HTTP service and reports them to an AdListener as a Vector holding the
 * image, click URL, beacon URL and text. Each requestAds call starts a thread; fetchAds posts the
 * ad request, parses the JSON reply, downloads the image, then may hit the beacon URL and, for
 * "full" ads, the ad URL. The device user agent is kept in two static fields that every instance
 * shares. fetchUserAgent fills them from stored preferences or from the service, and only the
 * first constructed instance starts the loader thread.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdService {
	
	/**
	 * Both user-agent endpoints end in "model=", so the encoded platform name is appended directly
	 * to them.
	 */
	private String adsUrl = "http://api.adserver.example/Advertisement/1.1/GetAds";
	private String userAgentUrl = "http://api.adserver.example/Advertisement/1.1/GetUserAgent?model=";
	private String setUserAgentUrl = "http://api.adserver.example/Advertisement/1.1/SetUserAgent?model=";
	private int adWidth = 240;
	private int adHeight = 320;
	private Image adImage = null;
	private String adUrl = "";
	private String adId = "";
	private MIDlet midlet;
	private String showAt = "";
	private String adFound = "";
	private String beaconUrl = "";
	/**
	 * userAgent holds the URL-encoded form that goes into the POST body; userAgentValue holds the
	 * raw form sent as the User-Agent header in httpGet.
	 */
	public static String userAgent = "";
	private static String userAgentValue = "";
	private AdListener listener = null;
	private String adText;
	private String userAgentKey = "deviceuseragent";	
	private String appStore = "other";	
	private String wrapper = "";	
	private static int instanceCount = 0;

	public AdService(MIDlet midlet, String adId, int adWidth, int adHeight,
			AdListener listener,String appStore,String wrapper) {
		try {			
			this.midlet = midlet;
			this.adId = adId;
			this.adWidth = adWidth;
			this.adHeight = adHeight;
			this.listener = listener;
			this.appStore = appStore;
			this.wrapper = wrapper;
			// Re-encoding is harmless because '%' and hex digits are not in encodeUrl's set, so
			// "a%20b" comes back unchanged.
			userAgent = AdService.encodeUrl(userAgent);	
			// The static counter is checked and incremented without synchronization, so the loader
			// thread is started once per class load when constructions are sequential.
			if(AdService.instanceCount == 0)
			{				
				LoaderThread loaderThread = new LoaderThread(this);
				loaderThread.start();
				instanceCount++;
				System.out.println("Count = "+instanceCount);
			}
		} catch (Exception ex) {			
		}
	}

	/**
	 * Each call starts a separate thread, so overlapping requests each end in their own listener
	 * callback.
	 */
	public final void requestAds() {
		AdLoaderThread adLoaderThread = new AdLoaderThread(this);
		adLoaderThread.start();
	}	

	/**
	 * Escapes only space, '-', '/', ':', '<' and '>', and copies every other character unchanged;
	 * for example "a b/c" becomes "a%20b%2Fc".
	 */
	private static String encodeUrl(String str) {
		StringBuffer tmpBuf = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			switch (str.charAt(i)) {				
			case ' ':
				tmpBuf.append("%20");
				break;
			case '-':
				tmpBuf.append("%2D");
				break;
			case '/':
				tmpBuf.append("%2F");
				break;

			case ':':
				tmpBuf.append("%3A");
				break;

			case '<':
				tmpBuf.append("%3C");
				break;

			case '>':
				tmpBuf.append("%3E");
				break;

			default:
				tmpBuf.append(str.charAt(i));
				break;
			}
		}
		return tmpBuf.toString();
	}	

	/**
	 * A missing or bad tag yields "" instead of an exception, so fetchAds keeps reading the
	 * remaining fields.
	 */
	private static String getJsonString(JsonParser parser, String tag) {
		String tmp = "";
		try {
			tmp = parser.getString(tag);
		} catch (JsonException ex) {
			tmp = "";
			ex.printStackTrace();
		}
		return tmp;
	}

	/**
	 * Returns null on any failure; a null body from httpGet makes byteImg[0] throw, and the catch
	 * turns that into null.
	 */
	private Image loadImage(String url) {
		Image result = null;
		System.out.println("10 "+ url);
		try {
			byte[] byteImg = httpGet(url);
			System.out.println("11" + byteImg.toString());
			
			// This two-byte check only logs; the bytes are decoded whatever its result.
			if(byteImg[0] == (byte) 0xFF && byteImg[1] == (byte) 0xD8)
			{
				System.out.println("Image Length valid ");
			}
			System.out.println("12");			
			result = Image.createImage(byteImg, 0, byteImg.length);
			System.out.println("12");
			
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		System.out.println("13");
		return result;
	}

	public final void openClickUrl(String adUrl) {
		try {
			midlet.platformRequest(adUrl);
		} catch (ConnectionNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
	}

	
	/**
	 * Sends the body as "aid=...&width=240&height=320&ua=...&AppStore=...&wrapper=...", where only
	 * ua is URL-encoded, and returns the response bytes or null.
	 */
	private byte[] postRequest(String url) {
		byte[] data = null;
		HttpConnection httpConn = null;
		DataInputStream in = null;		
		try {			
			// failures while opening are ignored; the connection stays null
			try {
				httpConn = (HttpConnection) Connector.open(url);
			} catch (IOException e) {
			} catch (Exception e) {
			}
			// When opening failed, the method skips straight to returning null.
			if (httpConn != null) {
				httpConn.setRequestMethod(HttpConnection.POST);
				httpConn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream os = httpConn.openOutputStream();			
				String finalString = "aid=" + adId;
				finalString += "&width=" + adWidth;
				finalString += "&height=" + adHeight;	
				finalString += "&ua=" + userAgent;				
				finalString += "&AppStore=" + appStore;	
				finalString += "&wrapper=" + wrapper;	
				System.out.println(finalString);
				os.write(finalString.getBytes());
				if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
					in = httpConn.openDataInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int ch;
					while ((ch = in.read()) != -1) {
						baos.write(ch);
					}
					data = baos.toByteArray();
					baos.close();
					in.close();
					return data;
				} else {
					// Any status other than 200 yields null, and the body is not read.
					data = null;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {			
		    // Runs on every path, including the early return, so the connection is closed once it
		    // was opened.
		    try {
		        if (httpConn != null) {
		            httpConn.close();
		        }
		        System.gc();		  
		    }
		    catch (IOException ioe) {
		        ioe.printStackTrace();
		    }
		}
		return data;
	}
	
	/**
	 * Sends a GET with the raw user agent as the header and returns the body bytes, or null when
	 * opening fails or the final status is not 200.
	 */
	private static byte[] httpGet(String url) {
		
		byte[] data = null;
		HttpConnection httpConn = null;	
		DataInputStream in = null;		
			try {			
			// failures while opening are ignored; the connection stays null
			try {
				httpConn = (HttpConnection) Connector.open(url);
			} catch (IOException e) {
			} catch (Exception e) {
			}
			if (httpConn != null) {
				httpConn.setRequestMethod(HttpConnection.GET);
				httpConn.setRequestProperty("User-Agent", userAgentValue);
				
				int rc = httpConn.getResponseCode();
				int redirectCount = 0;
				// Follows at most five 301, 302 or 307 hops; if the sixth response is still a
				// redirect, rc is not 200 and the method returns null.
				while (redirectCount < 5
						&& (rc == HttpConnection.HTTP_TEMP_REDIRECT
								|| rc == HttpConnection.HTTP_MOVED_TEMP 
								|| rc == HttpConnection.HTTP_MOVED_PERM)) {							
					// Each hop closes the old connection and reopens at the Location header,
					// sending the User-Agent header again.
					String location = httpConn.getHeaderField("location");						
					httpConn.close();	
					System.gc();
					httpConn = (HttpConnection) Connector.open(location);
					httpConn.setRequestMethod(HttpConnection.GET);	
					httpConn.setRequestProperty("User-Agent", userAgentValue);
					rc = httpConn.getResponseCode();			
					redirectCount++;
				}
				
				if (rc == HttpConnection.HTTP_OK) {
					in = httpConn.openDataInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int ch;
					while ((ch = in.read()) != -1) {
						baos.write(ch);
					}
					data = baos.toByteArray();
					baos.close();
					in.close();
					return data;
				} else {
					data = null;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {			
		    try {
		        if (httpConn != null) {
		            httpConn.close();
		        }
		        System.gc();		    	
		    }
		    catch (IOException ioe) {
		        ioe.printStackTrace();
		    }
		}
		return data;
	}
	
	/**
	 * Runs on a request thread and always ends in exactly one listener call: adsReceivedError(-1)
	 * when the outer block throws, otherwise adsReceived.
	 */
	static void fetchAds( AdService adService)
	{
		Vector adElement = new Vector();
		try 
		{
			System.getProperty("microedition.locale");
			byte[] data = null;
			String jsonInput = null;
			if((data = adService.postRequest(adService.adsUrl))!= null)
			{
				jsonInput = new String(data);			
			}
			// The reply must start with '{' and be longer than two characters, so "{}" or a null
			// body skips parsing and the listener gets an empty vector.
			if (jsonInput != null && jsonInput.startsWith("{") && jsonInput.length() > 2)
			{
				System.out.println("Json  new = " + jsonInput);
				// Clearing these first means a parse failure leaves adFound as "", and the vector
				// below stays empty.
				adService.beaconUrl = "";
				adService.adFound = "";
				try
				{
					JsonParser parser = new JsonParser(jsonInput);
					System.out.println("1");
					adService.adUrl = getJsonString(parser, "url");
					System.out.println("2");
					String imageUrl = getJsonString(parser, "image");
					System.out.println("3");
					getJsonString(parser, "type");
					System.out.println("4");
					adService.adText = getJsonString(parser, "text");
					System.out.println("5");
					adService.showAt = getJsonString(parser, "ShowAt");
					System.out.println("6");
					adService.adFound = getJsonString(parser, "isAdFound");
					System.out.println("7");
					adService.beaconUrl = getJsonString(parser, "BeaconURL");
					System.out.println("8");
					adService.adImage = adService.loadImage(imageUrl);
					System.out.println("9");
					// The beacon and the "full" fetch happen only when the image decoded, so an ad
					// with no usable image is never reported.
					if (adService.adImage != null)
					{
						if (!adService.beaconUrl.equalsIgnoreCase("false") && !adService.beaconUrl.equalsIgnoreCase(""))
						{
							System.out.println("10");
							// report the impression to the beacon url
							try
							{
								System.out.println("parseBeaconData = " + adService.beaconUrl);
								byte[] beaconData = httpGet(adService.beaconUrl);
								// A null beacon body makes new String throw; the surrounding catch
								// only prints it.
								String beaconResponse = new String(beaconData);
								System.out.println("Becon Resposce = " + beaconResponse);
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							System.out.println("11");
						}
						// For "full" ads the ad URL is also fetched with GET, and its body is
						// discarded.
						if (adService.showAt.equalsIgnoreCase("full"))
						{
							httpGet(adService.adUrl);
						}
					}
				}
				catch (JsonException ex)
				{
					System.out.println("Json Parser Ex");
					ex.printStackTrace();
				}
				catch (Exception ex)
				{
					System.out.println("Json Parser Ex");
					ex.printStackTrace();
				}
				System.out.println("Json Parser end");
				// Vector layout: index 0 is the image (possibly null), 1 the click URL, 2 the
				// beacon URL, 3 the text; the vector is filled only when isAdFound is "true",
				// ignoring case.
				if (adService.adFound.equalsIgnoreCase("true")) 
				{
					adElement.addElement(adService.adImage);
					adElement.addElement(adService.adUrl);
					adElement.addElement(adService.beaconUrl);
					adElement.addElement(adService.adText);
				}		
			}
		}catch(Exception ex)
		{
			adService.listener.adsReceivedError(-1);	
			return;
		}
		// Reached even with an empty vector, so listeners must handle zero elements.
		adService.listener.adsReceived(adElement);
	}

	/**
	 * Resolves the user agent once per call: it uses the value stored under "deviceuseragent" if
	 * there is one, and otherwise queries the service with the encoded platform name.
	 */
	static void fetchUserAgent(AdService adService)
	{
		
		String tempUserAgent = PrefsStore.load(adService.userAgentKey);
		if(tempUserAgent.equalsIgnoreCase(""))
		{
		
			tempUserAgent = adService.userAgentUrl + AdService.encodeUrl(System.getProperty("microedition.platform"));
			String userAgentResponse="";
			byte[] data = null;
			if((data = AdService.httpGet(tempUserAgent))!= null)
			{
				userAgentResponse = new String(data);			
			}
			// The reply "false" or an empty reply means the service has no user agent for this
			// model.
			if (!(userAgentResponse.equalsIgnoreCase("false") || userAgentResponse.equalsIgnoreCase("")))
			{
				userAgent = userAgentResponse;
				AdService.userAgentValue = userAgentResponse;
				userAgent = AdService.encodeUrl(userAgent);	
				// The raw reply is stored, and the cached branch re-encodes it on a later run.
				PrefsStore.save(adService.userAgentKey, userAgentResponse);
				return;
			}
			else
			{
				// Opens the SetUserAgent page through platformRequest, handing it to the device;
				// the user-agent fields stay unchanged on this run.
				tempUserAgent = adService.setUserAgentUrl + AdService.encodeUrl(System.getProperty("microedition.platform"));
				try
				{
					adService.midlet.platformRequest(tempUserAgent);
				}
				catch (ConnectionNotFoundException cnfe) {
					cnfe.printStackTrace();
				}
			}
		}
		else{
			userAgent = AdService.encodeUrl(tempUserAgent);
			AdService.userAgentValue = tempUserAgent;
			return;
		}
	}
}
