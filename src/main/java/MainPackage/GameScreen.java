/*
 * Runs a side-scrolling touch and keypad game on a full-screen MIDP canvas. The constructor scales
 * every image to the screen, prepares three media players and starts a Timer that runs TickTask
 * every tickMillis. Public static fields carry the shared state: screenState (1 playing, 2 menu, 3
 * level screen), gameState, inputAction, score and lives. The key and pointer handlers write that
 * state, and paint reads it to choose what to draw. Outside the playing screen, input is forwarded
 * to the menu or level screen. resetGame loads the stored high score and the first stage layout
 * before a new round.
 */
package MainPackage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.AdView;
import unnamed.GameWorld;
import unnamed.Hero;
import unnamed.ItemManager;
import unnamed.PrefsStore;
import unnamed.Stage;

public final class GameScreen extends Canvas {
	/**
	 * Reassigned with the same font in paintPlaying on every frame.
	 */
	private static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static Image readyImage;
	private static Image gameOverImage;
	private static Image breakHeartImage;
	private static Image nextLevelImage;
	private static Image pauseImage;
	public static Image backgroundImage;
	public static Image scoreBoardImage;
	public Image addImage;
	private Image soundImage;

	private Image heartImage;
	private Sprite indicatorSprite;  // this is sound indicator on front screen

	public int screenHeight;
	public int screenWidth;
	/**
	 * Smaller and larger screen sides, so the heart and sound icons scale the same in either
	 * orientation; for example, 320x240 gives shortSide 240 and longSide 320.
	 */
	private int shortSide=0;
	private int longSide=0;
	public static int screenState = 1;//1 playing //2 menu //3 level screen
	/**
	 * paintPlaying also uses 2 (ready image, set by resetGame), 3 (game over), 4 (next level) and
	 * 5 (break-heart screen).
	 */
	public static int gameState = 0;// 0 paused //1 running
	/**
	 * Cleared to 0 by any key release and by a pointer release while running.
	 */
	public static int inputAction = 0;// 0 no move, 1 fire/right, 2 up

	/**
	 * Focus positions run 0 for the top ad, centerIndex for the game and centerIndex + 1 for the
	 * bottom ad; minFocus and maxFocus bound the cycle.
	 */
	private int centerIndex = 1;///Focus index of the main canvas
	int focusIndex = 1;
	private int minFocus;
	private int maxFocus;
	private static boolean[] adEnabled = { true, true };
	/**
	 * Cleared by sizeChanged; while false, input is ignored and paint shows only a notice.
	 */
	private boolean orientationOk = true;

	/**
	 * Set to 15 on screens at most 320 high, which raises the HUD row to y = 35 and shifts the ad
	 * bands.
	 */
	public static int topOffset = 0;
	public static int remaining = 5;// number of lives remaining

	/**
	 * Kept as a double but drawn truncated to an int.
	 */
	public static double score = 0;  //score of the game
	public static double highScore = 0; //high score

	private String savedScore = "";

	private Timer timer;

	ApplicationMidlet midlet;
	private MenuScreen menuScreen;
	private AdView levelScreen;
	public GameWorld world;

	/**
	 * Timer.schedule copies this value once in the constructor, so later assignments do not change
	 * the period of that task.
	 */
	public static int tickMillis = 100;
	public static int level;

	/**
	 * Chooses the indicator frame and whether music plays when activateFocus resumes the game.
	 */
	private static boolean musicOn = true;
	public static boolean isScrolling = false;

	/**
	 * Frame index of indicatorSprite, either 0 or 1.
	 */
	private int soundFrame;

	ItemManager items;

	private Hero hero;

	public static boolean fireRequested;
	public static boolean showLifeLost;
	public static boolean showLifeGain;

	private Player bgmPlayer;
	private Player bombPlayer;
	private Player collectPlayer;

	//handles sound processing
	public final void playMusic() {
		// MediaException is printed and swallowed, so callers never see a media failure.
		try {
			this.bgmPlayer.start();
		} catch (MediaException me) {
			me.printStackTrace();
		}
	}

	final void stopMusic() {
		try {
			this.bgmPlayer.stop();
		} catch (MediaException me) {
			me.printStackTrace();
		}
	}

	public final void playBomb() {
		try {
			this.bombPlayer.start();
		} catch (MediaException me) {
			me.printStackTrace();
		}
	}

	public final void playCollect() {
		try {
			this.collectPlayer.start();
		} catch (MediaException me) {
			me.printStackTrace();
		}
	}

	//Size changed control
	protected final void sizeChanged(int w, int h) {
		// Any size other than the exact AdConfig base size, a rotation included, marks the
		// orientation as unsupported.
		if (w == AdConfig.baseWidth && h == AdConfig.baseHeight) {
			this.orientationOk = true;
		} else {
			this.orientationOk = false;
		}
	}
	//Constructor
	public GameScreen(ApplicationMidlet parent) {
		// Set before reading the size, so getWidth and getHeight cover the whole display.
		setFullScreenMode(true);
		screenHeight = getHeight();
		screenWidth = getWidth();

		// For example, 240x320 gives topOffset 15, so HUD items sit at y = 50 - 15 = 35.
		if(screenHeight<=320){
			topOffset=15;
		}else{
			topOffset=0;
		}
		if(this.screenWidth<this.screenHeight){
			this.shortSide=screenWidth;
			this.longSide=screenHeight;
		}else{
			this.shortSide=screenHeight;
			this.longSide=screenWidth;
		}


		// Keep the application midlet and create the menu screen
		this.midlet = parent;
		this.menuScreen = new MenuScreen(this, parent);

		// create main game items hero and items
        this.hero = new Hero(this);
        this.items = new ItemManager(this);

        this.level = 1;
		this.orientationOk = true;

		//set ad status
		if (ApplicationMidlet.isAdOn) {
			adEnabled[0] = true;//This is for top ad
			adEnabled[1] = true;//This is for bottom ad
		} else {
			adEnabled[0] = false;
			adEnabled[1] = false;
		}//start ad, end ad
		// With ads on, focus cycles 0, 1, 2. With ads off, minFocus and maxFocus are both 1, so
		// focus stays on the game.
		this.minFocus = adEnabled[0] ? 0 : 1;
		this.maxFocus = adEnabled[1] ? (this.centerIndex + 1) : this.centerIndex;

		this.world = new GameWorld();

		// Must run before indicatorSprite is built, because that step divides the sound image's
		// width; if loading fails, soundImage stays null.
		this.loadSoundIcon();

		this.hero.loadImages();
		this.items.loadImages();
		// Failures are swallowed and leave the image null. As an example, on 240x320 the game-over
		// image is scaled to (int)(0.8333*240) = 199 by (int)(0.3125*320) = 100.
		try {
			this.heartImage = ImageScaler.scale(Image.createImage("/res/hrt.png"), ((int) (this.shortSide*.08)), ((int)(this.longSide*.08)));
			backgroundImage=ImageScaler.scale(Image.createImage("/res/background.png"),screenWidth,screenHeight);
			readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), this.screenWidth,this.screenHeight);
			gameOverImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gameover.png"), (int)(.8333333333333334*this.screenWidth),(int)(.3125*this.screenHeight));
			nextLevelImage = ImageScaler.scale(Image.createImage("/res/item/decorator/next-level.png"), (int)(.8333333333333334*this.screenWidth),(int)(.3125*this.screenHeight));
			breakHeartImage = ImageScaler.scale(Image.createImage("/res/item/decorator/break_her_hrt.png"), this.screenWidth, (int)(.35625*this.screenHeight));

			scoreBoardImage=ImageScaler.scale(Image.createImage("/res/item/decorator/scoreboard.png"),this.screenWidth,this.screenHeight);
			pauseImage=ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"),(int)(.8333333333333334*this.screenWidth),(int)(.55625*this.screenHeight));
			addImage=ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, (int)(.15625*this.screenHeight));
		} catch (Exception e) {
		}

		try {
			bgmPlayer = Manager.createPlayer(getClass()
					.getResourceAsStream("/sound/Pa.mid"), "audio/mid");
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (MediaException me) {
			me.printStackTrace();
		}

		// A loop count of -1 repeats the music indefinitely; the loop count has to be set before
		// the player starts.
		bgmPlayer.setLoopCount(-1);
		try {
			bgmPlayer.realize();
		} catch (MediaException me) {
			me.printStackTrace();
		}

		try {
			bgmPlayer.prefetch();
		} catch (MediaException me) {
			me.printStackTrace();
		}

		this.levelScreen = new AdView(this, this.midlet);
		levelScreen.loadIcons(shortSide,longSide);

		//Create intro sprites
		this.world.setBackground(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
		// The sound image holds two frames side by side, each half its width, selected later by
		// soundFrame.
		this.indicatorSprite = new Sprite(this.soundImage, this.soundImage.getWidth() / 2, this.soundImage.getHeight());
		// Places one frame against the right edge on the HUD row.
		this.indicatorSprite.setPosition(
				this.screenWidth - this.soundImage.getWidth() / 2, 50-this.topOffset);
		
		// Create sprites
		Hero.createSprites();
		this.items.createSprites();

		// The music player prepared above is closed and replaced. The fresh music player and both
		// effect players are then realized and prefetched, so start() needs less work later.
		this.bgmPlayer.close();
		try {
			this.bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/Pa.mid"), "audio/mid");
			this.bombPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bomb.wav"), "audio/x-wav");
			this.collectPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/collect.wav"), "audio/x-wav");
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (MediaException me) {
			me.printStackTrace();
		}
		// prefetch sounds for performance
		this.bgmPlayer.setLoopCount(-1);
		this.bombPlayer.setLoopCount(1);
		this.collectPlayer.setLoopCount(1);

		// A single try covers all three calls, so one failure skips the calls after it.
		try {
			this.bgmPlayer.realize();
			this.bombPlayer.realize();
			this.collectPlayer.realize();
		} catch (MediaException me) {
			me.printStackTrace();
		}

		try {
			this.bgmPlayer.prefetch();
			this.bombPlayer.prefetch();
			this.collectPlayer.prefetch();
		} catch (MediaException me) {
			me.printStackTrace();
		}
		// create and schedule timer ticker
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new TickTask(this), 1L, tickMillis);
		}

		// select the size of tiles depending on your screen size
		if (screenWidth<240){
			Hero.moveStep = 2;
			this.world.scrollSpeed = 2;
		}else if (screenWidth>=240 && screenWidth<=320){
			Hero.moveStep = 2;
			this.world.scrollSpeed = 3;
		}else{
			Hero.moveStep = 2;
			this.world.scrollSpeed = 4;
		}
	}
	//Reset the game state and reload the high score
	final void resetGame() {
		// Playing screen with gameState 2 shows the ready image until a select key or a touch sets
		// the game running.
		screenState=1;
		gameState=2;

		this.savedScore = PrefsStore.load("MAXscore");
		// An empty stored string gives 0; an unparsable one leaves highScore at its previous
		// value.
		if (this.savedScore.length() == 0) {
			highScore = 0.0D;
		} else {
			
				try {
					highScore = Double.parseDouble(this.savedScore);
				} catch (Exception exp) {
				}
		}
		
		tickMillis=100;		
		this.hero.resetPosition();

		Hero.moveState = 0;
		Hero.collisionSprite.setVisible(false);

		// Rewinds the item rows and scroll, then reloads the first stage layout.
		ItemManager.resetRowY();
		ItemManager.scrollX = 0;

		this.items.loadLayout(Stage.level1);

		showLifeLost=false;
		showLifeGain=false;
		isScrolling=false;


		fireRequested=false;
		this.world.stageIndex=0;
		this.world.worldWidth=AdConfig.baseWidth;

		score = 0.0D;
		remaining = 5;
		level=1;
		musicOn=true;
		soundFrame=0;
	}
	//condition when the game is not focused
	protected final void hideNotify() {
		// Stops music and pauses when the canvas is hidden; play resumes only through later input.
		super.hideNotify();
		stopMusic();
		gameState = 0;
	}
	// sound intitalization

	private void loadSoundIcon() {
		try {
			// For example, longSide 320 gives iW 20 and iH 20, and the image is scaled to 40x20,
			// which is two 20x20 frames.
			int iW =(int)(0.065*longSide);
			int iH =(int)(0.0625*longSide);
			int iWR = iW << 1;
			if (iWR % 2 != 0) {
				iWR = iWR - iWR % 3;  //// rounding
			}
			this.soundImage = ImageScaler.scale(Image.createImage("/res/sound.png"), iWR, iH);
		} catch (Exception e) {}
	}
	// Paint the current screen
	public final void paint(Graphics g) {
		// Returns before any other drawing; gameState 0 makes the pause image appear once the size
		// is back to normal.
		if (!orientationOk) {
			gameState = 0;
			//Draw a notice panel about game is paused due to orientation change.
			int w = getWidth();
			int h = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", w / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", w / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w / 2, 115, Graphics.HCENTER | Graphics.TOP);
			return;
		}
		//Clear background

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, this.screenHeight);
		// draw background
		g.drawImage(backgroundImage, this.screenWidth / 2,
				this.screenHeight / 2, Graphics.HCENTER| Graphics.VCENTER);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		// The playing and level screens draw the game layer; the level screen then adds its own
		// panel on top.
		if(screenState==1){
			paintPlaying(g);
		}else if(screenState==2){
			menuScreen.draw(g);
		}else if(screenState==3){
			paintPlaying(g);
			levelScreen.drawAd(g);
		}else if(screenState==3 && score==269){
			paintBreak(g);
			levelScreen.drawAd(g);
		}
		//Draw ads
		if (ApplicationMidlet.isAdOn) {
			try {
				if (this.focusIndex == 0) {
					g.setColor(246, 234, 46);
					g.fillRect(0, 50-this.topOffset, AdImages.adFrame.getWidth(), 2);
				}
				if (this.focusIndex == this.centerIndex + 1) {
					g.setColor(246, 234, 46);
					g.fillRect(0, this.screenHeight - 50-2+this.topOffset,AdImages.adIcon.getWidth(), AdImages.adIcon.getHeight());
				}
				if (adEnabled[0]) {
					// The top ad ends at y = 50 - topOffset.
					g.drawImage(AdImages.adIcon, 0, 50-this.topOffset, Graphics.BOTTOM | Graphics.LEFT);
				}
				if (adEnabled[1]) {
					// The bottom ad starts 50 pixels above the bottom edge, plus topOffset.
					g.drawImage(AdImages.adFrame, 0, this.screenHeight - 50+this.topOffset, Graphics.TOP | Graphics.LEFT);
				}
			} catch (Exception e) {
				}
		}

		//Draw back button
		g.drawImage(ImageScaler.exitIcon,this.screenWidth-ImageScaler.exitIcon.getWidth(), this.screenHeight- ImageScaler.exitIcon.getHeight(),Graphics.TOP | Graphics.LEFT);
		g.setColor(25, 25, 25);
		// Requesting a repaint from inside paint keeps frames coming continuously, independent of
		// input.
		this.repaint();
	}
	// paint the break-her-heart screen
	private void paintBreak(Graphics g){
		
		// Draws the background again at the top-left and the break-heart image over the lower
		// half, then saves the high score on every frame it is shown.
		g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setFont(this.plainFont);
		g.setColor(255, 255, 255);

		g.drawImage(breakHeartImage, 0, this.screenHeight/2,Graphics.TOP | Graphics.LEFT);

		this.saveHighScore();
	}
	//Paint playing main while game is in running
	private void paintPlaying(Graphics g) {
		//Initialise Paint

		g.setColor(255, 255, 255);
		
		// main game paint begins
		if (gameState == 1) {

			// The world, hero and items are drawn only while running; other states show an overlay
			// on the plain background instead.
			this.world.draw(g);
			Hero.paint(g);
			this.hero.startTimer();
			this.items.paint(g);

			// Both notice sprites sit centred on the HUD row, and each is visible only while its
			// flag is set.
			ItemManager.lifeLostSprite.setFrame(0);
			ItemManager.lifeLostSprite.setPosition(this.screenWidth / 2 - ItemManager.lifeLostSprite.getWidth() / 2, 50-this.topOffset);
			ItemManager.lifeLostSprite.setVisible(showLifeLost);
			ItemManager.lifeLostSprite.paint(g);

			ItemManager.lifeGainSprite.setFrame(0);
			ItemManager.lifeGainSprite.setPosition(this.screenWidth / 2 - ItemManager.lifeLostSprite.getWidth() / 2, 50-this.topOffset);
			ItemManager.lifeGainSprite.setVisible(showLifeGain);
			ItemManager.lifeGainSprite.paint(g);
		}
		if ((gameState == 2)) {
			g.drawImage(readyImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER |Graphics.VCENTER);
		} else if (gameState == 0) {
			// Music is stopped again on each paused frame.
			stopMusic();
			if (screenState == 1){
				//game pause mesage
				g.drawImage(pauseImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else if (gameState == 4) {
			g.setColor(255, 255, 255);
			g.drawImage(nextLevelImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER| Graphics.VCENTER);
		} else if (gameState == 5) {
				paintBreak(g);
		} else if (gameState == 3) {
			// Stops music and saves the high score on every game-over frame.
			stopMusic();
			saveHighScore();
			g.drawImage(gameOverImage, this.screenWidth / 2,
					this.screenHeight / 2, Graphics.HCENTER| Graphics.VCENTER);
		}//game over message
		boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// drawing score font
		g.setFont(boldFont);
		g.setColor(255, 255, 255);
		// draw heart icon
		g.drawImage(this.heartImage, this.screenWidth - this.soundImage.getWidth() / 2 - this.heartImage.getWidth(), 50-this.topOffset , Graphics.TOP | Graphics.LEFT);
		g.drawString(String.valueOf((int) score), 0, 50-this.topOffset, Graphics.TOP | Graphics.LEFT);
		// remaing number of lives heart number*1
		g.drawString(String.valueOf(remaining),this.screenWidth - this.soundImage.getWidth() / 2- this.heartImage.getWidth()/2-this.heartImage.getWidth()/4, 50-this.topOffset, Graphics.TOP | Graphics.LEFT);
		//Draw sound indicator
		this.indicatorSprite.setFrame(this.soundFrame);
		this.indicatorSprite.paint(g);
	}
	//Save the high score
	private static void saveHighScore() {
		// With >=, an equal score also rewrites the record. It is stored as a double string such
		// as "120.0", which resetGame parses back.
		if (score >= highScore) {
			highScore = score;
			PrefsStore.save("MAXscore", "" + highScore);
		}
	}

	//Pause the game
	public final void pauseGame() {
		stopMusic();
		// Shows the menu and leaves gameState as it was.
		screenState = 2;
	}
	// Repaint immediately
	public final void refresh() {
		repaint();
		// Blocks until the pending paint has run.
		serviceRepaints();
	}

	protected final void keyPressed(int keyCode) {
		if (!this.orientationOk) {
			return;
		}
		if (screenState == 1) {
			// Only the playing screen handles keys here; the other screens receive the raw key
			// code.
			switch (keyCode) {
			// right soft key: exit
			case -7:
				exitGame();
				break;
			// select key: activate the focused item
			case -5:
				activateFocus();
				break;
			// down
			case -2:
				//backward
				focusIndex++;
				if (focusIndex > maxFocus) {
					focusIndex = minFocus;
				}
				if (focusIndex != centerIndex) {
					gameState=0;//pause
					stopMusic();
				}
				if (focusIndex == centerIndex) {
					gameState=1; //runnig
					playMusic();
				}
				break;
			// up
			case -1:
				//forward
				focusIndex--;
				if (focusIndex < minFocus) {
					focusIndex = maxFocus;
				}
				if (focusIndex != centerIndex){
					gameState =0;//pause
					stopMusic();
				}
				if (focusIndex == centerIndex){
					gameState =1; //Running
					playMusic();
				}
				break;
			// music off
			case KEY_POUND:
				// '#' and '*' switch the music without changing musicOn, so a later resume follows
				// musicOn again.
				stopMusic();
				break;
			// music on
			case KEY_STAR:
				playMusic();
				break;
			// move up
			case KEY_NUM4:
				inputAction = 2;
				break;
			// Fire
			case KEY_NUM6:
				// Fire is refused after game over; otherwise it also unpauses the game.
				if (gameState != 3) {
					gameState = 1;
					fireRequested = true;
					inputAction = 1;
				}
				break;
			// move up
			case 102:
				inputAction = 2;
				break;
			// Fire
			case 104:
				if (gameState != 3) {
					gameState = 1;
					fireRequested = true;
					inputAction = 1;
				}
				break;
			default:
				break;
			}
		} else if (screenState == 2) {
			this.menuScreen.handleKey(keyCode);
		} else {
			this.levelScreen.handleKey(keyCode);
		}
		// Every handled key, including those forwarded to other screens, forces an immediate
		// repaint.
		this.refresh();
	}
	//Key released
	protected final void keyReleased(int keyCode) {
		if (!this.orientationOk) {
			return;
		}
		inputAction = 0;
	}
	// activate the focused item
	private void activateFocus() {
		// An enabled ad in focus pauses the game and opens the ad through the midlet, then returns
		// before any game logic runs.
		if ((this.focusIndex == 0) && (adEnabled[0])) {
			gameState = 0;
			stopMusic();
			this.midlet.bannerAds.openAd();
			return;
		}
		if ((this.focusIndex == this.centerIndex + 1) && (adEnabled[1])) {
			gameState = 0;
			stopMusic();
			this.midlet.bannerAds.openAd();
			return;
		}
		// Select after game over restarts into the ready state; in any other state it resumes play
		// and applies musicOn to the indicator frame and the music.
		if (gameState == 3) {
			resetGame();
		}else {
			gameState = 1;
			if(musicOn){
				soundFrame = 0;
				this.indicatorSprite.setFrame(soundFrame);
				playMusic();
			}else{
				soundFrame = 1;
				this.indicatorSprite.setFrame(soundFrame);
				stopMusic();
			}
		}
	}
	//Exit game
	private void exitGame() {
		// Pauses, then asks the midlet to exit.
		gameState = 0;
		this.midlet.exitApp();
		stopMusic();
	}
	
	protected final void pointerPressed(int x, int y) {
		if (!this.orientationOk) {
			return;
		}
		// Any touch on the playing screen outside game over sets the game running, so the
		// gameState == 1 test below holds for every such touch.
		if ((screenState == 1) && (gameState !=3)) {
			gameState=1;
		}
		if ((screenState == 1) && (gameState != 3)) {
			if (gameState == 1) {
				// Touches in the lower half, above the bottom 50-pixel band, steer play: the right
				// half fires and the left half moves up.
				if (y < screenHeight - 50&& y > screenHeight / 2 && x < screenWidth && x > screenWidth / 2) {
					GameScreen.showLifeLost=false;
					GameScreen.inputAction =1;
					GameScreen.fireRequested=true;
				}
				if (y < screenHeight - 50&& y > screenHeight / 2 && x > 0 && x < screenWidth / 2) {
					GameScreen.inputAction =2;
				}
				// The hit area is the visible half of the sound icon. With musicOn true, it plays
				// music, shows frame 0 and clears musicOn; otherwise it sets frame 1, sets musicOn
				// and stops music.
				if (this.screenWidth -this.soundImage.getWidth() / 2 < x&& x < this.screenWidth&& y > 50-this.topOffset&& y < 50-this.topOffset + this.soundImage.getHeight()) {
					if(musicOn){
						soundFrame = 0;
						playMusic();
						this.indicatorSprite.setFrame(soundFrame);
						musicOn=false;
					}else{
						soundFrame = 1;
						musicOn=true;
						stopMusic();
					}
				}
				//Check if touched at the exit icon
				if (x > this.screenWidth - ImageScaler.exitIcon.getWidth() && y > this.screenHeight - ImageScaler.exitIcon.getHeight()){
					gameState = 0;
					exitGame();
				}else{
					//Test if the advertisement has been touched
					if(y>=(screenHeight-50+topOffset)){
						System.out.println("Bottum ADS");
						focusIndex=centerIndex+1;
						activateFocus();
					}else if(y<(50-topOffset)){
						System.out.println("top ADS");
						focusIndex=0;
						activateFocus();
					}else{
						focusIndex=1;
						activateFocus();
					}
				}
				refresh();
			}
		}else if (screenState == 2) {
			this.menuScreen.handlePointer(x, y);
		}
	}

	protected final void pointerReleased(int x, int y) {
		if (!this.orientationOk) {
			return;
		}
		// A release on the exit icon exits from both the playing and menu screens; other screens
		// forward the release to the level screen.
		if ((screenState == 1) || (screenState == 2)) {
			if (x > this.screenWidth - ImageScaler.exitIcon.getWidth() && y > this.screenHeight - ImageScaler.exitIcon.getHeight()) {
				gameState = 0;
				this.midlet.exitApp();
				return;
			}
			// Only a release while running clears the movement input.
			if ((gameState == 1) && (gameState != 3)) {
				inputAction = 0;
				return;
			}
		}else{
			this.levelScreen.handlePointer(x, y);
		}
	}

	/**
	 * Drags are ignored.
	 */
	protected final void pointerDragged(int x, int y) {
	}
}
