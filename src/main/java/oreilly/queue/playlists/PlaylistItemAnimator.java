/*
 * RecyclerView item animator that animates only change events. Before and after layout it records
 * each holder's reorder-handle alpha, the handle's left edge and the content layout's left edge.
 * animateChange then fades and slides the handle and slides the content from the old values to the
 * new ones. Appearance, disappearance and persistence finish at once without animation. Every
 * holder is cast to PlaylistAdapter.ItemHolder, so this animator fits only a list whose adapter
 * creates those holders.
 */
package oreilly.queue.playlists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlaylistItemAnimator extends RecyclerView.ItemAnimator {

    /**
     * Nothing is queued, because animateChange starts its animators immediately.
     */
    @Override
    public void runPendingAnimations() {

    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        // Finishing at once and returning false tells RecyclerView no pending pass is needed, so
        // the view just shows its final state; the appearance and persistence overrides below
        // behave the same way.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // These casts throw ClassCastException if a holder is not a PlaylistAdapter.ItemHolder.
        // The infos always come from this animator's own record methods.
        final PlaylistAdapter.ItemHolder newPlaylistHolder = ((PlaylistAdapter.ItemHolder) newHolder);
        final PlaylistItemHolderInfo preItemInfo = ((PlaylistItemHolderInfo) preLayoutInfo);
        final PlaylistItemHolderInfo postItemInfo = ((PlaylistItemHolderInfo) postLayoutInfo);

        // The views are first snapped back to their pre-layout values so the motion starts where
        // the item was drawn. For example, a handle recorded at alpha 0 and left 0 before layout
        // and at alpha 1 and left 48 after is reset to alpha 0, x 0 and then animated to alpha 1,
        // x 48.
        newPlaylistHolder.reorderHandle.setAlpha(preItemInfo.reorderHandleAlpha);
        newPlaylistHolder.reorderHandle.setX(preItemInfo.reorderHandleLeftPosition);

        newPlaylistHolder.contentElementLayout.setX(preItemInfo.contentLeftPosition);

        // Completion is dispatched only from the handle animation's end, so RecyclerView considers
        // the change done once the handle settles.
        ViewPropertyAnimator animator = newPlaylistHolder.reorderHandle.animate();
        animator.x(postItemInfo.reorderHandleLeftPosition);
        animator.alpha(postItemInfo.reorderHandleAlpha)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Final values are written again on end so the view ends in the
                        // post-layout state even when the animation is cut short, since
                        // onAnimationEnd also runs on cancel.
                        newPlaylistHolder.reorderHandle.setAlpha(postItemInfo.reorderHandleAlpha);
                        newPlaylistHolder.reorderHandle.setX(postItemInfo.reorderHandleLeftPosition);
                        dispatchAnimationFinished(newPlaylistHolder);
                    }
                }).start();

        newPlaylistHolder.contentElementLayout.animate().x(postItemInfo.contentLeftPosition)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the content at its target edge once its slide stops.
                        newPlaylistHolder.contentElementLayout.setX(postItemInfo.contentLeftPosition);
                    }
                }).start();

        // Returning true makes RecyclerView call runPendingAnimations, which is a no-op here
        // because the animators are already running.
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @NonNull
    @Override
    public ItemHolderInfo recordPreLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder, int changeFlags, @NonNull List<Object> payloads) {
        // Pre- and post-layout infos are built the same way, so the only difference between them
        // is the layout pass in between. changeFlags and payloads are ignored.
        PlaylistItemHolderInfo animation = new PlaylistItemHolderInfo();
        animation.setFrom(viewHolder);

        return animation;
    }

    @NonNull
    @Override
    public ItemHolderInfo recordPostLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder) {
        PlaylistItemHolderInfo animation = new PlaylistItemHolderInfo();
        animation.setFrom(viewHolder);

        return animation;
    }

    /**
     * Adds the three values that animateChange interpolates to the bounds that super.setFrom
     * records.
     */
    private static class PlaylistItemHolderInfo extends ItemHolderInfo {
        float reorderHandleAlpha;
        int reorderHandleLeftPosition;
        int contentLeftPosition;

        @Override
        public ItemHolderInfo setFrom(RecyclerView.ViewHolder holder) {
            PlaylistAdapter.ItemHolder playlistHolder = ((PlaylistAdapter.ItemHolder) holder);
            reorderHandleAlpha = playlistHolder.reorderHandle.getAlpha();
            // Positions come from getLeft, the laid-out left edge within the parent, so any
            // translation in effect at recording time is not captured.
            reorderHandleLeftPosition = playlistHolder.reorderHandle.getLeft();
            contentLeftPosition = playlistHolder.contentElementLayout.getLeft();

            return super.setFrom(holder);
        }
    }
}
