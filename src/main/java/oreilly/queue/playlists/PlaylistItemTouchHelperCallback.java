/*
 * ItemTouchHelper callback that allows vertical drag reordering and no swiping. It forwards drag
 * events to an optional OnMoveListener: onMove reports each target the dragged item passes over,
 * onMoved reports the resulting from and to positions, and clearView reports when the drag ends.
 */
package oreilly.queue.playlists;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PlaylistItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * May be null; each callback checks it before use.
     */
    private OnMoveListener mOnMoveListener;

    public PlaylistItemTouchHelperCallback(OnMoveListener onMoveListener) {
        mOnMoveListener = onMoveListener;
    }

    /**
     * With long-press off, a drag starts only when the owner calls ItemTouchHelper.startDrag
     * itself.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero swipe flags mean onSwiped is never triggered, which is why it is empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (mOnMoveListener != null) {
            mOnMoveListener.onStartMove(source, target);
        }

        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the dragged view before the listener hears that the drag ended.
        super.clearView(recyclerView, viewHolder);
        if (mOnMoveListener != null) {
            mOnMoveListener.onEndDrag(viewHolder);
        }
    }


    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        if (mOnMoveListener != null) {
            mOnMoveListener.onFinishMove(fromPos, toPos);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
    }

    public interface OnMoveListener {
        void onStartMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onFinishMove(int from, int to);

        void onEndDrag(RecyclerView.ViewHolder viewHolder);
    }
}
