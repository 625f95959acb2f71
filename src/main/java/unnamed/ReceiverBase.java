package unnamed;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

/**
 * Base class for broadcast receivers
 */
public abstract class ReceiverBase extends BroadcastReceiver {
	// SparseArray for efficient int->Object mapping
	public static final SparseArray receivers = new SparseArray<>();
	public static int nextId = 1;
}
