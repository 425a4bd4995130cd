package unnamed;

final class PeriodicUpdater implements Runnable {
    private final AdView adView;

    PeriodicUpdater(AdView adView) {
        this.adView = adView;
    }

    /**
     * Asks for an ad about every 10 seconds, until the thread is interrupted. Errors are dropped.
     */
    public final void run() {
        while (true) {
            try {
                adView.requestAd();
            } catch (final Exception e) {
            }
            try {
                Thread.sleep(10000L);
            } catch (final InterruptedException e) {
                return;
            }
        }
    }
}
