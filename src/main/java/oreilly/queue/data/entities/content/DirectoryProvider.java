/*
 * Supplies table-of-contents entries typed to a specific DirectoryItem subtype.
 */
package oreilly.queue.data.entities.content;

import java.util.List;

public interface DirectoryProvider<T extends DirectoryItem> {

    List<T> getTocItems();

}
