/*
 * Draws the pause menu over the score board and picks one of three entries by the up, down and
 * select key codes or by a touch on an entry's row. The highlighted entry is held in selected,
 * which wraps at both ends. Choosing Continue sets GameScreen.screenState back to 1, New Game
 * calls resetGame, and Exit calls exitApp.
 */
package MainPackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu shown while the game is paused: the score board with the high score, and Continue,
 * New Game and Exit.
 */
final class MenuScreen {
	private static final String[] entries = { "Continue", "New Game", "Exit" };
	private static final int firstEntryY = 130;
	private static final int entryHeight = 40;

	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private GameScreen gameScreen;
	private ApplicationMidlet midlet;
	private int selected = 0;

	MenuScreen(GameScreen gameScreen, ApplicationMidlet midlet) {
		this.gameScreen = gameScreen;
		this.midlet = midlet;
	}

	final void draw(Graphics g) {
		int centerX = this.gameScreen.screenWidth / 2;
		g.drawImage(GameScreen.scoreBoardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(this.font);
		g.setColor(255, 255, 255);
		g.drawString("High Score: " + (int) GameScreen.highScore, centerX, 80, Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < entries.length; i++) {
			int y = firstEntryY + i * entryHeight;
			if (i == this.selected) {
				g.setColor(246, 234, 46);
				g.fillRect(0, y, this.gameScreen.screenWidth, entryHeight - 4);
				g.setColor(25, 25, 25);
			} else {
				g.setColor(255, 255, 255);
			}
			g.drawString(entries[i], centerX, y + 8, Graphics.HCENTER | Graphics.TOP);
		}
	}

	final void handleKey(int keyCode) {
		switch (keyCode) {
		// up
		case -1:
			// Adding entries.length - 1 instead of subtracting 1 keeps the sum non-negative, so up
			// from Continue wraps to Exit: (0 + 3 - 1) % 3 = 2.
			this.selected = (this.selected + entries.length - 1) % entries.length;
			break;
		// down
		case -2:
			this.selected = (this.selected + 1) % entries.length;
			break;
		// select
		case -5:
			choose(this.selected);
			break;
		default:
			break;
		}
	}

	final void handlePointer(int x, int y) {
		// Only y picks the row, 40 pixels each from 130: y 140 gives 0, 180 gives 1, 225 gives 2,
		// and 250 or more gives 3, which is ignored. The y check is needed because division
		// truncates toward zero, so a touch at y 100 would also give 0.
		int entry = (y - firstEntryY) / entryHeight;
		if (y >= firstEntryY && entry < entries.length) {
			choose(entry);
		}
	}

	private void choose(int entry) {
		if (entry == 0) {
			GameScreen.screenState = 1;
		} else if (entry == 1) {
			this.gameScreen.resetGame();
		} else {
			this.midlet.exitApp();
		}
	}
}
