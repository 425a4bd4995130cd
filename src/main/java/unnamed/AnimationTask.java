package unnamed;

import java.util.TimerTask;

import MainPackage.GameScreen;

final class AnimationTask extends TimerTask {

	private Player2 owner;
	private int frameCount;

	public AnimationTask(Player2 owner) {
		this.owner = owner;
	}

	public final void run() {
		frameCount++;
		if (frameCount == 3) {
			Player2.playerSprite.nextFrame();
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

		
		if (Player2.moveState == 0
				&& GameScreen.remaining != 0) {
			owner.update();
		} else {
			if (++Player2.moveState == 10)
				GameScreen.gameState = 3;
		}
		ItemManager.tick();
	}
}
