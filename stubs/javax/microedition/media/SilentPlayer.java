/*
 * Stand-in for the phone's audio: a Player that plays nothing and keeps its state (unrealized,
 * realized, prefetched, started, closed) as the MIDlet moves it.
 */
package javax.microedition.media;

public final class SilentPlayer implements Player {
	private final String contentType;
	private int state = UNREALIZED;

	SilentPlayer(String contentType) {
		this.contentType = contentType;
	}

	public void realize() throws MediaException {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public void start() throws MediaException {
		prefetch();
		if (state == PREFETCHED) {
			state = STARTED;
		}
	}

	public void stop() throws MediaException {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void deallocate() {
		if (state == STARTED || state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long now) throws MediaException {
		return 0;
	}

	public long getMediaTime() {
		return 0;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return contentType;
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public Control getControl(String type) {
		return null;
	}
}
