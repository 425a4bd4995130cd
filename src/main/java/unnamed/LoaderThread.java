/*
 * Runs AdService.fetchUserAgent on its own thread and drops any exception.
 */
package unnamed;

final class LoaderThread extends Thread {
    private final AdService adService;

    LoaderThread(AdService adService) {
        this.adService = adService;
    }

    public final void run() {
        try {
            AdService.fetchUserAgent(adService);
        } catch (Exception e) {
        }
    }
}
