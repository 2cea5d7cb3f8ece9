package oreilly.queue.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.concurrent.atomic.AtomicInteger;

public class Views {

    private static final int FLAG_ANIMATING = 0;
    /**
     * Starts at 1 because 0 is not used as a generated ID; see the rollover below.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Fades out the view, then sets visibility to View.GONE.
     *
     * @param view The view to fade out.
     */
    public static void fadeOut(View view) {
        view.animate()
                .alpha(0.0f)
                .withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * Generate a value suitable for use in {@link View#setId}.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Retries until compareAndSet succeeds, so two threads never get the same value from one
        // counter state.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // Keep generated IDs within the lower 24 bits.
            int newValue = result + 1;
            // 0x00FFFFFF is 16777215, the largest value that fits in 24 bits. The value after it
            // wraps back to 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Returns the parent of the view if it is a ViewGroup.
     *
     * @param view The view for which to find the parent.
     * @return The ViewGroup that is the parent of the view, or null if the parent is not a ViewGroup.
     */
    public static ViewGroup getParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            return (ViewGroup)view.getParent();
        } else {
            return null;
        }
    }

    /**
     * Call this to return the <b>top location</b> of this view
     * relative to its containing hierarchy's top (its root view).
     *
     * See also: @link{android.view.View#getHitRect(android.graphics.Rect)}
     *
     * @param view The view to find.
     * @return The top min location of the view.
     */
    public static int getTopRelativeToRoot(View view) {
        // The cast assumes any non-null parent is a View.
        View parent = (View)view.getParent();
        // Stops at the root, so the root's own top is not added. Adding each parent's top gives
        // the offset within the root: a top of 10 inside a parent at 40 gives 50.
        if ((parent == null) || (parent == view.getRootView())) {
            return view.getTop();
        }
        return view.getTop() + getTopRelativeToRoot(parent);
    }

    /**
     * Returns the index of the given view
     * inside the given parent.
     *
     * @param parent The parent view.
     * @param view The view in the parent whose index is sought.
     * @return A 0-based value less than the total
     *         number of children of this view's parent, or -1 if not found.
     */
    public static int indexOfChild(ViewGroup parent, View view) {
        int i = parent.getChildCount();
        // Searches from the last child backward. When nothing matches, the loop ends with i at -1,
        // which is the not-found result.
        while (--i >= 0) {
            // Uses equals rather than identity, unlike the sibling lookups in ViewFinder.
            if (parent.getChildAt(i).equals(view)) {
                break;
            }
        }
        return i;
    }

    /**
     * Remove the specified view from its hierarchy.
     *
     * Does nothing if the given view has no parent.
     *
     * @param view The view to remove.
     * @return True if removed successfully, false otherwise.
     */
    public static boolean remove(View view) {
        ViewParent parent = view.getParent();
        // Assumes any non-null parent is a ViewGroup; the cast is not checked.
        if (parent != null) {
            ((ViewGroup)parent).removeView(view);
            return true;
        }
        return false;
    }

    /**
     * Slide in the given view from the bottom.
     *
     * @param view The view to animate.
     */
    public static void slideIn(final View view) {
        final View parent = (View) view.getParent();
        view.setVisibility(View.VISIBLE);
        // Starts one parent-height below the view's resting place, so the animation to 0 brings it
        // in from the bottom edge.
        view.setTranslationY(parent.getHeight());
        view.animate().translationY(0);
    }

    /**
     *  Slide out the given view to the bottom.
     *
     * @param view The view to animate.
     */
    public static void slideOut(final View view) {
        // Makes the view visible and resets its offset first, so the slide runs even if the view
        // was hidden or partway through an earlier slide.
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(0);
        view.animate().translationY(view.getHeight())
                .withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * Show or hide the view, depending if show is true or false.
     *
     * @param view The view to toggle.
     * @param show True to show; false to hide.
     * @return The value passed as show.
     */
    public static boolean toggle(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    /**
     * Toggle the current state of the view.
     *
     * @param view The view to toggle.
     * @return True if the view is now visible, false otherwise.
     */
    public static boolean toggle(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so this call makes
        // it visible.
        return toggle(view, !(view.getVisibility() == View.VISIBLE));
    }

}
