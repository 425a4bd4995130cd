package unnamed;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {
    private GameWorld world;

    public ScrollTask(GameWorld world) {
        this.world = world;
    }

    /**
     * Moves the page while it is within 0 to -scrollLength. Once past that range, the page wraps
     * back to its start.
     */
    public final void run() {
        GameWorld g = world;
        if (MainPackage.GameScreen.isScrolling) {
            if (g.pageOffset <= 0 && g.pageOffset >= -MainPackage.AdConfig.scrollLength) {
                g.pageOffset -= g.scrollSpeed;
                g.scrollPosition -= g.scrollSpeed;
            } else {
                // reset the page: offset -> 0, scroll -> scroll length
                g.pageOffset = 0;
                g.scrollPosition = MainPackage.AdConfig.scrollLength;
            }
        }
    }
}
