/*
 * A timer task that advances every hero and item sprite by one frame on each third run and calls
 * ItemManager.tick on every run. It updates the hero while Hero.moveState is 0 and time remains;
 * otherwise it counts moveState up each run.
 */
package unnamed;

import java.util.TimerTask;

import MainPackage.GameScreen;

final class AnimationTask extends TimerTask {

	private Hero owner;
	private int frameCount;

	public AnimationTask(Hero owner) {
		this.owner = owner;
	}

	public final void run() {
		frameCount++;
		if (frameCount == 3) {
			Hero.playerSprite.nextFrame();
			ItemManager.crackerSprite1.nextFrame();
			ItemManager.crackerSprite2.nextFrame();
			ItemManager.crackerSprite3.nextFrame();
			ItemManager.clothSprite.nextFrame();
			ItemManager.giftSprite.nextFrame();
			ItemManager.gunSprite.nextFrame();
			ItemManager.bulletSprite.nextFrame();
			ItemManager.lifeboxSprite.nextFrame();
			ItemManager.fireSprite.nextFrame();
			frameCount = 0;
		}

		
		if (Hero.moveState == 0
				&& GameScreen.remaining != 0) {
			owner.update();
		} else {
			// For example, if moveState starts at 1 it reaches 10 on the ninth run, which sets
			// gameState to 3 once; later runs count past 10 without setting it again.
			if (++Hero.moveState == 10)
				GameScreen.gameState = 3;
		}
		ItemManager.tick();
	}
}
