/*
 * Keeps a list of Identifiable elements alongside a map from identifier to position, so elements
 * can be found or removed by identifier and duplicate identifiers are refused. Each add or remove
 * keeps the map in step, and changes in the middle reindex the positions after them.
 */
package oreilly.queue.data.entities.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oreilly.queue.data.entities.content.Identifiable;

public class IndexedList<E extends Identifiable> extends ArrayList<E> {
	private Map<String, Integer> mIndex = new HashMap<String, Integer>();

	/**
	 * Rewrites map entries from offset to the end, because those positions change after any shift.
	 */
	private void reindexFrom(int offset) {
		for (int i = offset; i < size(); i++) {
			Identifiable element = get(i);
			mIndex.put(element.getIdentifier(), i);
		}
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		boolean result = false;
		for (E e : collection) {
			// Goes through add so each element is indexed and duplicates skipped; returns true if
			// any was added.
			result |= add(e);
		}
		return result;
	}

	@Override
	public void clear() {
		super.clear();
		mIndex.clear();
	}

	public E get(String id) {
		Integer idx = getIndex(id);
		if (idx == null) {
			return null;
		} else {
			return get(idx.intValue());
		}
	}

	public Integer getIndex(String id) {
		return mIndex.get(id);
	}

	public boolean remove(Identifiable e) {
		int index = indexOf(e);
		remove(index);
		return index > -1;
	}

  @Override
  public boolean add(E object) {
    if (mIndex.containsKey(object.getIdentifier())) {
      return false;
    }

    boolean result = super.add(object);
    if (result) {
      // The new element is last, e.g. list size 3 after adding gives index 2.
      mIndex.put(object.getIdentifier(), size() - 1);
    }
    return result;
  }

	@Override
	public E remove(int location) {
	  if (location <= -1 || location >= size()) {
	    return null;
	  }

		E e = get(location);
		String id = e.getIdentifier();
		mIndex.remove(id);
		super.remove(location);
		// Later elements moved left by one, so their stored positions are stale until reindexed.
		reindexFrom(location);
		return e;
	}

  public E remove(String id) {
    Integer i = getIndex(id);
    if (i != null) {
      return remove(i.intValue());
    }
    return null;
  }

  @Override
  public void add(int location, E object) {
    if (!mIndex.containsKey(object.getIdentifier())) {
      super.add(location, object);
      mIndex.put(object.getIdentifier(), location);
      reindexFrom(location);
    }
  }
}
