/*
 * Stand-in for the phone's Sprite. MicroEmulator 2.0.4's own pixel-level collidesWith reads the
 * other sprite's pixels at this sprite's frame, counted down the image instead of across it, and
 * throws IllegalArgumentException ("Specified area exceeds bounds of image") whenever an animated
 * sprite is past its first frame, which stops the game's paint. This one holds only the members
 * the game calls. On the classpath of the tests and the run commands ahead of the emulator, never
 * in the MIDlet jar.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
	private final Image image;
	private final int columns;
	private final int frameCount;
	private int frame = 0;

	/**
	 * Frames are cut from the image left to right, then top to bottom.
	 */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		if (frameWidth <= 0 || frameHeight <= 0 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0) {
			throw new IllegalArgumentException("frame size does not divide the image");
		}
		this.image = image;
		this.columns = image.getWidth() / frameWidth;
		this.frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void setFrame(int index) {
		if (index < 0 || index >= frameCount) {
			throw new IndexOutOfBoundsException("frame " + index);
		}
		frame = index;
	}

	public void nextFrame() {
		frame = (frame + 1) % frameCount;
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Two visible sprites collide where their frames overlap; at pixel level only where both
	 * have a pixel that is not fully transparent.
	 */
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		if (!isVisible() || !other.isVisible()) {
			return false;
		}
		int left = Math.max(getX(), other.getX());
		int top = Math.max(getY(), other.getY());
		int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
		int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
		if (width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(left, top, width, height);
		int[] theirs = other.pixels(left, top, width, height);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}

	private int[] pixels(int left, int top, int width, int height) {
		int[] rgb = new int[width * height];
		image.getRGB(rgb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
		return rgb;
	}

	private int frameX() {
		return (frame % columns) * getWidth();
	}

	private int frameY() {
		return (frame / columns) * getHeight();
	}
}
