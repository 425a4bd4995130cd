/*
 * Timer task that moves the world's page offset and scroll position by scrollSpeed each run while
 * scrolling is on. With scrollLength 100 and speed 5, the offset runs 0, -5 ... -105, then resets.
 */
package unnamed;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {
    private GameWorld world;

    public ScrollTask(GameWorld world) {
        this.world = world;
    }

    public final void run() {
        if (MainPackage.GameScreen.isScrolling) {
            // The range check runs before subtracting, so the offset overshoots once before the
            // reset.
            if (world.pageOffset <= 0 && world.pageOffset >= -MainPackage.AdConfig.scrollLength) {
                world.pageOffset -= world.scrollSpeed;
                world.scrollPosition -= world.scrollSpeed;
            } else {
                // reset the page: offset -> 0, scroll -> scroll length
                world.pageOffset = 0;
                world.scrollPosition = MainPackage.AdConfig.scrollLength;
            }
        }
    }
}
