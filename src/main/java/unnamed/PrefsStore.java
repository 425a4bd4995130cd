package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Text kept by key in the phone's record store: one record store a key, holding one record.
 */
public final class PrefsStore {

	/**
	 * Returns "" for a key never saved, or when the store can't be read.
	 */
	public static String load(String key) {
		String value = "";
		try {
			// true creates the store if it is absent, so loading a new key leaves an empty store
			// behind.
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				// Record ids start at 1, and save writes only that record. Bytes use the default
				// encoding, as getBytes does in save.
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void save(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			// Overwrites the one record rather than adding a second.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
