/*
 * Holds a 3-by-200 grid of item codes for the current level, draws it as a scrolling field of
 * sprites and resolves player collisions while drawing. Codes 1 to 5 cost a life and flash the
 * life-lost indicator. Codes 6, 7, 9, 10 and 13 add 10 points, 8 adds a life up to 5, and 11 sets
 * gameState 4. A hit cell is cleared to 0, so each item fires once. tick drives the indicator
 * timeouts and leftward scrolling, and nextLevel resets positions and loads the next Stage layout.
 * Use in this order: construct, loadImages, createSprites, then paint and tick.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemManager {
	private MainPackage.GameScreen gameScreen;

	private Image lifeGainImage,
			lifeLostImage,
			crackerImage1,
			crackerImage2,
			crackerImage3,
			rocketImage,
			fireImage,
			sweetImage,
			clothImage,
			lifeboxImage,
			gunImage,
			bulletImage,
			giftImage,
			destinationImage;
	
	public static Sprite lifeGainSprite, lifeLostSprite, crackerSprite1,
			crackerSprite2,
			crackerSprite3;
	private static Sprite rocketSprite;
	public static Sprite fireSprite;
	private static Sprite sweetSprite;
	public static Sprite clothSprite,
			lifeboxSprite,
			gunSprite,
			bulletSprite,
			giftSprite;
	private static Sprite destinationSprite;
			
	
	// this is our layout, init with default level 1 layout
	private int[][] layout;
	
	/**
	 * Frame counters since the last life-lost or life-gain indicator was shown; tick() hides the
	 * indicator when one reaches 15.
	 */
	private static int lifeLostTicks = 0;
	private static int lifeGainTicks = 0;

	/**
	 * The x of column 0 on screen. It drops by 3 per tick while scrolling and is reset by the
	 * constructor and nextLevel.
	 */
	public static int scrollX = 0;

	/**
	 * Working x of the column being drawn during paint.
	 */
	private int drawX;
	/**
	 * The smaller screen dimension, used to size tiles.
	 */
	private int shortSide;
	/**
	 * Working y of the row being drawn. It is static so that the static resetRowY can set it.
	 */
	private static int rowY;

	public ItemManager(MainPackage.GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		scrollX = 0;
		drawX = 0;

		// shortSide is min(width, height): for example, 240x320 gives 240.
		if (gameScreen.screenHeight > gameScreen.screenWidth) {
			shortSide = gameScreen.screenWidth;
		} else {
			shortSide = gameScreen.screenHeight;
		}

		// current rowY is the first row (row 0)
		rowY = 50 - MainPackage.GameScreen.topOffset;
		// The level is copied into its own array, so clearing collected cells leaves the Stage
		// arrays untouched. The source needs at least 3 rows of 200.
		layout = new int[3][200];
		loadLayout(Stage.level1);
	}

	public final void loadLayout(int[][] layout) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 200; j++) {
				this.layout[i][j] = layout[i][j];
			}
		}
	}

	public final void loadImages() {
		try {
			// Three rows fill shortSide less a margin. With shortSide 240 and topOffset 0 this is
			// (240-100)/3 = 46, and the width is then trimmed to 45 so three frames split evenly;
			// the height stays 46.
			int tileWidth = (shortSide - 100 + 2 * MainPackage.GameScreen.topOffset) / 3;
			int tileHeight = (shortSide - 100 + 2 * MainPackage.GameScreen.topOffset) / 3;

			// scale them to adjust the size
			if (tileWidth % 3 != 0) {
				tileWidth -= tileWidth % 3;
			}

			// Multi-frame items are strips three tiles wide. Only frame 0 is ever shown.
			crackerImage1 = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/cracker_1.png"), tileWidth * 3, tileHeight);
			crackerImage2 = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/cracker_2.png"), tileWidth * 3, tileHeight);
			crackerImage3 = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/cracker_3.png"), tileWidth * 3, tileHeight);
			clothImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/cloth.png"), tileWidth * 3, tileHeight);
			lifeboxImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/Lifebox.png"), tileWidth * 3, tileHeight);
			gunImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/gun.png"), tileWidth * 3, tileHeight);
			bulletImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/bullet.png"), tileWidth * 3, tileHeight);
			giftImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/gift.png"), tileWidth * 3, tileHeight);
			fireImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/fire.png"), tileWidth * 3, tileHeight);

			// Single-frame items are tileHeight squares.
			lifeLostImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/life-lost.png"), tileHeight, tileHeight);
			lifeGainImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/life-gain.png"), tileHeight, tileHeight);
			rocketImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/rocket_4.png"), tileHeight, tileHeight);
			sweetImage = MainPackage.ImageScaler.scale(Image
					.createImage("/res/item/gameObjects/sweet.png"), tileHeight, tileHeight);
			// Destination is scaled to the full screen.
			destinationImage = MainPackage.ImageScaler
					.scale(Image.createImage("/res/item/gameObjects/destination.png"),
							gameScreen.screenWidth, gameScreen.screenHeight);
			
		} catch (IOException e) {
			// Images loaded before a failing file are kept, and the rest stay unset.
			e.printStackTrace();
		}

	}

	public final void createSprites() {
		// rowY must be back at the first row before any drawing.
		resetRowY();

		lifeGainSprite = new Sprite(lifeGainImage, lifeGainImage.getWidth(),
				lifeGainImage.getHeight());
		lifeLostSprite = new Sprite(lifeLostImage, lifeLostImage.getWidth(),
				lifeLostImage.getHeight());
		// Dividing the strip by 3 gives one tile-sized frame per cell. paint also takes its column
		// and row step from crackerSprite1.
		crackerSprite1 = new Sprite(crackerImage1, crackerImage1.getWidth() / 3,
				crackerImage1.getHeight());
		crackerSprite2 = new Sprite(crackerImage2, crackerImage2.getWidth() / 3,
				crackerImage2.getHeight());
		crackerSprite3 = new Sprite(crackerImage3, crackerImage3.getWidth() / 3,
				crackerImage3.getHeight());
		rocketSprite = new Sprite(rocketImage, rocketImage.getWidth(), rocketImage.getHeight());
		fireSprite = new Sprite(fireImage, fireImage.getWidth()/3, fireImage.getHeight());
		sweetSprite = new Sprite(sweetImage, sweetImage.getWidth(), sweetImage.getHeight());
		clothSprite = new Sprite(clothImage, clothImage.getWidth()/3, clothImage.getHeight());
		lifeboxSprite = new Sprite(lifeboxImage, lifeboxImage.getWidth()/3, lifeboxImage.getHeight());
		gunSprite = new Sprite(gunImage, gunImage.getWidth()/3, gunImage.getHeight());
		bulletSprite = new Sprite(bulletImage, bulletImage.getWidth()/3, bulletImage.getHeight());
		giftSprite = new Sprite(giftImage, giftImage.getWidth()/3, giftImage.getHeight());
		destinationSprite = new Sprite(destinationImage, destinationImage.getWidth(), destinationImage.getHeight());
	}

	public static void resetRowY() {
		rowY = 50 - MainPackage.GameScreen.topOffset;
	}

	/**
	 * Clears player state and scroll, then advances the level. Levels 2 to 4 load their Stage
	 * layout. Beyond 4, gameState becomes 5 and the old layout stays in place.
	 */
	public final void nextLevel() {
		Hero.moveState = 0;
		Hero.collisionSprite.setVisible(false);
		resetRowY();
		Hero.playerY = gameScreen.addImage.getHeight();
		Hero.playerX = 0;
		scrollX = 0;

		MainPackage.GameScreen.level += 1;
		switch (MainPackage.GameScreen.level) {
		case 2:
			loadLayout(Stage.level2);
			break;
		case 3:
			loadLayout(Stage.level3);
			break;
		case 4:
			loadLayout(Stage.level4);
			break;
		default:
			MainPackage.GameScreen.gameState = 5;
			break;
		}
	// When an ad image is loaded, screenState switches to 3 between levels.
	if(AdView.currentImage != null)
		MainPackage.GameScreen.screenState = 3;
	}

	public final void paint(Graphics g) {
		// Each frame redraws from scrollX. With 45x46 tiles, column j sits at scrollX+45j and rows
		// at 50-topOffset, +46 and +92.
		drawX = scrollX;
		if (MainPackage.GameScreen.level <= 4) {
			for (int j = 0; j < 200; j++) {
				// Rows go from index 2 down to 0, so layout row 2 is drawn topmost.
				for (int i = 2; i >= 0; i--) {
					if (layout[i][j] == 1) {
						crackerSprite1.setPosition(drawX, rowY);
						crackerSprite1.paint(g);
						// The item is positioned and painted before the pixel-level test, so the
						// test uses this frame's item position against the player's last set
						// position.
						if (Hero.playerSprite.collidesWith(crackerSprite1, true))

						{
							// Only code 1 also sets inputAction 5, which Hero.update ignores, so
							// the player halts after this hit.
							MainPackage.GameScreen.inputAction = 5;
								// Clearing the cell keeps the hit from counting again on the next
								// frame.
								layout[i][j] = 0;
								lifeLostTicks = 0;
								gameScreen.playBomb();
								MainPackage.GameScreen.showLifeLost = true;
								MainPackage.GameScreen.remaining--;
						}
					}
					if (layout[i][j] == 2) {
						crackerSprite2.setPosition(drawX, rowY);
						crackerSprite2.paint(g);
						if (Hero.playerSprite.collidesWith(crackerSprite2,true))
						{
							layout[i][j] = 0;
							lifeLostTicks = 0;
							gameScreen.playBomb();
							MainPackage.GameScreen.showLifeLost = true;
							MainPackage.GameScreen.remaining--;
						}
					}
					if (layout[i][j] == 3) {
						crackerSprite3.setPosition(drawX, rowY);
						crackerSprite3.paint(g);
						if (Hero.playerSprite.collidesWith(crackerSprite3,true))
						{
							layout[i][j] = 0;
							lifeLostTicks = 0;
							gameScreen.playBomb();
							MainPackage.GameScreen.remaining--;
							MainPackage.GameScreen.showLifeLost = true;
						}
					}
					if (layout[i][j] == 4) {
						rocketSprite.setFrame(0);
						rocketSprite.setPosition(drawX, rowY);
						rocketSprite.paint(g);
						if (Hero.playerSprite.collidesWith(rocketSprite,
								true))

						{
							layout[i][j] = 0;
							gameScreen.playBomb();
							MainPackage.GameScreen.remaining--;
							lifeLostTicks = 0;
							MainPackage.GameScreen.showLifeLost = true;
						}
					}
					if (layout[i][j] == 5) {
						fireSprite.setPosition(drawX, rowY);
						fireSprite.paint(g);
						if (Hero.playerSprite.collidesWith(fireSprite,true))
						{
								layout[i][j] = 0;
								gameScreen.playBomb();
								MainPackage.GameScreen.remaining--;
								lifeLostTicks = 0;
								MainPackage.GameScreen.showLifeLost = true;
						}
					}
					if (layout[i][j] == 6) {                    //points
						sweetSprite.setFrame(0);
						sweetSprite.setPosition(drawX, rowY);
						sweetSprite.paint(g);
						if (Hero.playerSprite.collidesWith(sweetSprite,true))
						{
							gameScreen.playCollect();
							MainPackage.GameScreen.score += 10;
							layout[i][j] = 0;
						}
					}
					if (layout[i][j] == 7) {
						clothSprite.setPosition(drawX, rowY);
						clothSprite.paint(g);
						if (Hero.playerSprite.collidesWith(clothSprite,true))
						{
							gameScreen.playCollect();
							MainPackage.GameScreen.score += 10;
							layout[i][j] = 0;
						}
					}
					
					if (layout[i][j] == 8) {
						lifeboxSprite.setPosition(drawX, rowY);
						lifeboxSprite.paint(g);
						if (Hero.playerSprite.collidesWith(lifeboxSprite,true))
						{
							layout[i][j] = 0;
							gameScreen.playCollect();
							// A lifebox adds a life and shows the gain indicator only below 5
							// lives; at 5 or more it gives 10 points instead.
							if(MainPackage.GameScreen.remaining < 5){
								MainPackage.GameScreen.remaining++;
							lifeGainTicks = 0;						
							MainPackage.GameScreen.showLifeGain = true;
							}else{
							MainPackage.GameScreen.score += 10;
							}
						}
					}
					if (layout[i][j] == 9) {
						gunSprite.setPosition(drawX, rowY);
						gunSprite.paint(g);
						if (Hero.playerSprite.collidesWith(gunSprite,true))
						{
							gameScreen.playCollect();
							MainPackage.GameScreen.score += 10;
							layout[i][j] = 0;
						}
					}
					if (layout[i][j] == 10) {
						bulletSprite.setPosition(drawX, rowY);
						bulletSprite.paint(g);
						if (Hero.playerSprite.collidesWith(bulletSprite,true))
						{
							gameScreen.playCollect();
							MainPackage.GameScreen.score += 10;
							layout[i][j] = 0;
						}
					}
					if (layout[i][j] == 11) {
						destinationSprite.setFrame(0);
						destinationSprite.setPosition(drawX, rowY);
						destinationSprite.paint(g);
						if (Hero.playerSprite.collidesWith(destinationSprite,
								true))

						{
							layout[i][j] = 0;
							// Reaching the destination sets gameState 4 without changing the
							// score.
							MainPackage.GameScreen.gameState = 4;
						}
					}
					// No other code draws anything: 0, 12 and values above 13 leave the cell
					// empty.
					if (layout[i][j] == 13) {
						giftSprite.setPosition(drawX, rowY);
						giftSprite.paint(g);
						if (Hero.playerSprite.collidesWith(giftSprite,true)) {
							MainPackage.GameScreen.score += 10;
							gameScreen.playCollect();
							layout[i][j] = 0;
						}
					}
					// Moves down one tile height for the next row in this column.
					rowY += crackerSprite1.getHeight();
				}

				// Returns rowY to the first row before the next column.
				rowY = 50 - MainPackage.GameScreen.topOffset;
				drawX += crackerSprite1.getWidth();
			}
		}else{
			// Past level 4 nothing is drawn, and the game is marked ended.
			MainPackage.GameScreen.gameState = 5;
		}
	}

	/**
	 * Each indicator hides exactly once, when its counter reaches 15 after being reset to 0 by a
	 * hit. Afterwards the counter keeps counting without effect.
	 */
	public static void tick() {
		if(++lifeLostTicks == 15){
			MainPackage.GameScreen.showLifeLost = false;
		}
		if(++lifeGainTicks == 15){
			MainPackage.GameScreen.showLifeGain = false;
		}

		if (MainPackage.GameScreen.isScrolling) {
			// Scrolls the field left 3 px per tick, but only while Hero has set scrolling on.
			scrollX -= 3;
		}
	}
}
