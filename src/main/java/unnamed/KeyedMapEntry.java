/*
 * Pairs a string key and an index with an optional map of values; the two-argument constructor
 * leaves values null.
 */
package unnamed;

import java.util.Map;

public final class KeyedMapEntry {
	public final int index;
	public final String key;
	public Map values;

	public KeyedMapEntry(String key, Map values, int index) {
		this.key = key;
		this.values = values;
		this.index = index;
	}

	public KeyedMapEntry(int index, String key) {
		this.key = key;
		this.index = index;
	}
}
