package unnamed;

/**
 * Fetches one ad off the caller's thread. Any failure is dropped silently and the thread just
 * ends.
 */
final class AdLoaderThread extends Thread {
	private final AdService adService;

	AdLoaderThread(AdService adService) {
		this.adService = adService;
	}

	public final void run() {
		try {
			// Only Exceptions are caught; an Error still ends the thread.
			AdService.fetchAds(adService);
		} catch (Exception e) {
		}
	}
}
