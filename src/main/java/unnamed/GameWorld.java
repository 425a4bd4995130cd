package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scrolling background. ScrollTask moves pageOffset by scrollSpeed while the player walks
 * right; draw() repeats the background from there so the screen stays covered.
 */
public final class GameWorld {
	public int stageIndex;
	public int worldWidth = MainPackage.AdConfig.baseWidth;
	public int pageOffset;
	public int scrollPosition;
	public int scrollSpeed;
	public Timer timer;	// runs the ScrollTask; made on the first step right

	private Image background;
	private int backgroundWidth;

	public final void setBackground(Image background, int width, int height) {
		this.background = background;
		// The height is not kept; only the width steps the repeats.
		this.backgroundWidth = width;
	}

	public final void draw(Graphics g) {
		// With pageOffset -100 and a 240 px background, copies go at -100 and 140. backgroundWidth
		// must be positive or the loop never ends.
		for (int x = pageOffset; x < worldWidth; x += backgroundWidth) {
			g.drawImage(background, x, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
