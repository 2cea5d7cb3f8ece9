/*
 * Tracks dirty string keys: a key is dirty exactly while it is in the set.
 */
package oreilly.queue.data.entities.collections;

import java.util.HashSet;

public class Invalidator extends HashSet<String> {
	public boolean getIsDirty(String key) {
		return contains(key);
	}

	public void setClean(String key) {
		remove(key);
	}

	public void setDirty(String key) {
		add(key);
	}

	public void setIsDirty(String key, boolean dirty) {
		if (dirty) {
			add(key);
		} else {
			remove(key);
		}
	}

	/**
	 * Returns true, since whichever branch runs changes the set.
	 */
	public boolean toggle(String key) {
		if (contains(key)) {
			return remove(key);
		} else {
			return add(key);
		}
	}
}
