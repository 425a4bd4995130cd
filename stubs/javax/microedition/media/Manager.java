/*
 * Stand-in for the phone's audio, which the emulator can't play on these machines: createPlayer
 * answers a SilentPlayer. On the classpath of the tests and the run commands ahead of the
 * emulator, never in the MIDlet jar.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("no media stream");
		}
		return new SilentPlayer(type);
	}
}
