/*
 * Loads and scales the player's four-frame strip and a collision image, builds their sprites, and
 * moves the player in response to GameScreen input. Position and sprites are static, so
 * ItemManager can read and reset them directly. Call loadImages before createSprites, because
 * createSprites reads the images it stores. update acts on inputAction: 0 moves down 2 px and
 * shows the collision sprite near the bottom, 1 starts the world's scroll timer once and walks
 * right toward the screen centre, and 2 moves up by moveStep.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hero {
    public static Sprite playerSprite, collisionSprite;
    private static Image playerImage;
    private static Image collisionImage;

    public static int playerX, playerY, moveStep;
    public static int moveState = 0;
    private Timer timer;

    private MainPackage.GameScreen gameScreen;
    
    public Hero(MainPackage.GameScreen gameScreen){
        this.gameScreen = gameScreen;
    }

	public final void loadImages() {
        try{
        // Frames are square, at a fifth of screen height. The width is rounded down to a multiple
        // of 4 so the four-frame strip splits evenly: height 330 gives 66, which becomes 64, while
        // the height stays 66.
        int frameWidth = (int) ((gameScreen.screenHeight) * 0.2);
        int frameHeight = (int) ((gameScreen.screenHeight) * 0.2);

		if (frameWidth % 4 != 0) {
			frameWidth -= frameWidth % 4;
		}
		
        playerImage = MainPackage.ImageScaler.scale(Image
				.createImage("/res/actors/player.png"), frameWidth * 4, frameHeight);
        
            // Sized from screen fractions. For example, 240x320 gives 30 by 66 px.
            collisionImage = MainPackage.ImageScaler.scale(Image.createImage("/res/actors/collision.png"), (int)(0.125 * gameScreen.screenWidth),
                    (int)(0.20833333333333337 * gameScreen.screenHeight));
        }catch(Exception e){
        }

	}

	public static void createSprites() {
        // Each frame is a quarter of the strip width. This needs loadImages to have stored both
        // images first.
        playerSprite = new Sprite(playerImage, playerImage.getWidth() / 4, playerImage.getHeight());
		collisionSprite = new Sprite(collisionImage, collisionImage.getWidth(), collisionImage.getHeight());
		// The collision sprite stays hidden until update shows it near the bottom edge.
		collisionSprite.setFrame(0);
		collisionSprite.setVisible(false);
	}

    public final void resetPosition(){
        playerX = 0;
        // The player starts at the left edge, just below the height of gameScreen.addImage.
        playerY = gameScreen.addImage.getHeight();
    }
    public final void startTimer()
    {
        // The timer is created only once, so repeated calls do not stack tasks. AnimationTask runs
        // every 20 ms after a 50 ms delay.
        if(timer == null){
            timer = new Timer();
            timer.schedule(new AnimationTask(this), 50L, 20L);
        }
    }

    public static void paint(Graphics g) {
		playerSprite.setPosition(playerX, playerY);
		playerSprite.paint(g);
        // Drawn at the player's position. Sprite.paint draws nothing while the sprite is
        // invisible.
        collisionSprite.setPosition(playerX, playerY);
        collisionSprite.paint(g);
    }

    final void update() {

        // Movement happens only while fire is requested and gameState is neither 0 nor 5. Any
        // other inputAction, such as the 5 set by ItemManager, falls to default and moves nothing.
        if(MainPackage.GameScreen.fireRequested){
            if(MainPackage.GameScreen.gameState != 0 && MainPackage.GameScreen.gameState != 5){
                switch(MainPackage.GameScreen.inputAction){
                    case 0:
                        MainPackage.GameScreen.isScrolling = false;
                        if(playerY < gameScreen.screenHeight){
                            playerY += 2;
                            // With screenHeight 320 and topOffset 0, once playerY passes 270 the
                            // collision sprite appears, remaining drops to 0 and moveState becomes
                            // 1.
                            if(playerY > gameScreen.screenHeight - 50 - MainPackage.GameScreen.topOffset){
                                collisionSprite.setVisible(true);
                                MainPackage.GameScreen.remaining = 0;
                                moveState = 1;
                            }
                        }
                    break;

                    case 1:
                        MainPackage.GameScreen.isScrolling = true;
                        // start scrolling the world once
                        GameWorld world = gameScreen.world;
                        // The world's scroll timer is created on the first rightward step only,
                        // then runs ScrollTask every 15 ms.
                        if(world.timer == null){
                            world.timer = new Timer();
                            world.timer.schedule(new ScrollTask(world), 15L, 15L);
                        }
                        // Moves while the left edge is short of centre minus half the sprite
                        // width. Width 240 with a 48 px sprite stops at 96 or up to moveStep-1
                        // past it.
                        if(playerX < gameScreen.screenWidth / 2 - playerSprite.getWidth() / 2){
                            playerX += moveStep;                      
                        }
                    break;

                    case 2:
                        // The upper limit matches the y of ItemManager's first row.
                        if(playerY > 50 - MainPackage.GameScreen.topOffset){
                            playerY -= moveStep;
                        }
                    break;

                    default:
                    break;
                }
            }
        }
    }
}
