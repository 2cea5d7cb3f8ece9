/*
 * Callback through which an adapter is told an item moved from one position to another.
 */
package oreilly.queue.playlists;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

}
