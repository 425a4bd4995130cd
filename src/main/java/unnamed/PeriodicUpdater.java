package unnamed;

final class PeriodicUpdater implements Runnable {
    private final AdView updater;

    PeriodicUpdater(AdView updater) {
        this.updater = updater;
    }

    /**
     * Asks for an ad about every 10 seconds, for as long as the app runs. Errors are dropped.
     */
    public final void run() {
        while (true) {
            try {
                updater.requestAd();
                Thread.sleep(10000L);
            } catch (final Exception e) {
            }
        }
    }
}
