package MainPackage;

import java.util.TimerTask;

/**
 * Runs every tickMillis. While the next-level image shows, the player stops; about a second and
 * a half later the next level is loaded and waits on the ready image.
 */
final class TickTask extends TimerTask {
	private GameScreen gameScreen;
	private int levelTicks;

	TickTask(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void run() {
		if (GameScreen.gameState != 4) {
			// Any other state clears the count, so each change of level waits the full 15 ticks.
			levelTicks = 0;
			return;
		}
		// Cleared on every tick so that held input can't move the player or the world during the
		// pause.
		GameScreen.fireRequested = false;
		GameScreen.isScrolling = false;
		if (++levelTicks == 15) {
			levelTicks = 0;
			this.gameScreen.items.nextLevel();
			// Past the last level nextLevel sets state 5, the break-heart screen.
			if (GameScreen.gameState != 5) {
				GameScreen.gameState = 2;
			}
		}
	}
}
