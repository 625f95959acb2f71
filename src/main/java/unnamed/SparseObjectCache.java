/*
 * Keeps entries in a sparse array keyed by int.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseObjectCache {

    public SparseArray entries;
    public int count;
	public Set pending;

	/**
	 * Creates and stores an empty entry on the first request for a key; entries must already be
	 * set.
	 */
	public final CacheEntry getOrCreateEntry( int key ) {
		SparseArray cache = entries;
		CacheEntry entry = (CacheEntry) cache.get( key );
        if( entry == null ) {
			entry = new CacheEntry();
			cache.put( key, entry );
		}
		return entry;
	}
}
