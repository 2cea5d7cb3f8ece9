/*
 * HashMap with typed lookups that cast a stored value to whatever type the caller assigns it to;
 * fetch also deletes the entry.
 */
package oreilly.queue.data.entities.collections;

import java.util.HashMap;

public class DataStore<K, V> extends HashMap<K, V> {
  private static final long serialVersionUID = 2902397118494287714L;

  @SuppressWarnings("unchecked")
  public <T> T fetch(String key) {
    V item = get(key);
    // Removing after the read lets each value be fetched only once; a missing key returns null.
    remove(key);
    return (T) item;
  }

  @SuppressWarnings("unchecked")
  public <T> T getAs(String key) {
    return (T) get(key);
  }

}
