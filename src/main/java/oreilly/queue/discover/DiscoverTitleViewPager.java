/*
 * A ViewPager of full-size title cards kept in step with a CenterScalingPager: selecting a page
 * here moves that pager's active index and snaps it into place. start posts a transition-in of the
 * current card, and close starts its transition-out. Completion callbacks switch the pager's
 * emulated removal of the selected title on and off. The shown and hidden listeners are fired
 * along the way. The page count stays zero until setCenterScalingPager supplies the pager.
 */
package oreilly.queue.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DiscoverTitleViewPager extends ViewPager
{
    private HiddenListener                    mHiddenListener;
    private PageChangedListener               mPageChangedListener;
    private ShownListener                     mShownListener;
    private DiscoverTitlePagerAdapter mDiscoverTitlePagerAdapter = new DiscoverTitlePagerAdapter();
    /**
     * Starts at 0 because the pager does not call onPageSelected for its initial page.
     */
    private int                               mCurrentPosition           = 0;

    public DiscoverTitleViewPager(@NonNull Context context)
    {
        this(context, null);
    }

    public DiscoverTitleViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        // Every card the adapter decorates gets this listener, so any card finishing its
        // transition-out lands in onCardTransitionOutComplete.
        mDiscoverTitlePagerAdapter.setHomeTitleCardTransitionOutCompleteListener(this::onCardTransitionOutComplete);
        setAdapter(mDiscoverTitlePagerAdapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Make the child behind the previous page visible again before moving on. A
                // missing child is skipped.
                View child = mDiscoverTitlePagerAdapter.getCenterScalingPager().getChildAt(mCurrentPosition);

                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                }

                // The position is stored before the listener runs, so getActiveCard inside
                // onPageChanged already returns the new page's card.
                mCurrentPosition = position;

                // Swiping to page 3, for example, makes child 3 the pager's active child and snaps
                // it to the centre.
                mDiscoverTitlePagerAdapter.getCenterScalingPager().setActiveIndex(position);
                mDiscoverTitlePagerAdapter.getCenterScalingPager().snapToActive();

                if (mPageChangedListener != null) {
                    mPageChangedListener.onPageChanged(mDiscoverTitlePagerAdapter.getCenterScalingPager().getActiveView(), position);
                }
            }
        });
    }

    private void onCardTransitionInComplete(DiscoverTitleCard card)
    {

        // While the enlarged card is shown, the pager emulates the selected title being removed.
        // Clearing the listener keeps this from firing again for the same card.
        mDiscoverTitlePagerAdapter.getCenterScalingPager().setEmulatingSelectedTitleRemoved(true);
        card.setTransitionInListener(null);
    }

    private void onCardTransitionOutComplete()
    {
        // The emulation is undone before HiddenListener runs, so the pager is already back to
        // normal when it is notified.
        mDiscoverTitlePagerAdapter.getCenterScalingPager().setEmulatingSelectedTitleRemoved(false);

        if (mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }

    private void showActiveCard(float startingWidthFraction, float x, float y)
    {
        // The pager becomes visible even when no card exists yet, but ShownListener fires only
        // when a card starts its transition-in.
        setVisibility(View.VISIBLE);

        DiscoverTitleCard activeCard = getActiveCard();

        if (activeCard == null) {
            return;
        }

        // ShownListener fires right after this transition starts, not when it completes.
        activeCard.setTransitionInListener(() -> onCardTransitionInComplete(activeCard));
        activeCard.transitionIn(startingWidthFraction, x, y);

        if (mShownListener != null) {
            mShownListener.onShown();
        }
    }

    public DiscoverTitleCard getActiveCard()
    {
        // Returns null when the card for the current page has not been instantiated or was
        // destroyed.
        return mDiscoverTitlePagerAdapter.getViewAtPosition(mCurrentPosition);
    }

    public DiscoverTitlePagerAdapter getDiscoverTitlePagerAdapter()
    {
        return mDiscoverTitlePagerAdapter;
    }

    public void setCenterScalingPager(CenterScalingPager centerScalingPager)
    {
        mDiscoverTitlePagerAdapter.setCenterScalingPager(centerScalingPager);
    }

    public void setHiddenListener(HiddenListener hiddenListener)
    {
        mHiddenListener = hiddenListener;
    }

    public void setPageChangedListener(PageChangedListener pageChangedListener)
    {
        mPageChangedListener = pageChangedListener;
    }

    public void setShownListener(ShownListener shownListener)
    {
        mShownListener = shownListener;
    }

    public void close(float startingWidthFraction, float screenX, boolean animationEnabled)
    {
        // Does nothing when there is no active card, so HiddenListener is not notified.
        if (getActiveCard() == null) {
            return;
        }

        getActiveCard().transitionOut(startingWidthFraction, screenX, animationEnabled);
    }

    public void start(float startingWidthFraction, float x, float y, Drawable drawable)
    {
        // Posting defers the transition to the view's message queue, behind work already queued
        // there.
        post(() -> showActiveCard(startingWidthFraction, x, y));
    }

    /**
     * Called after the active card's transition-out completes.
     */
    public interface HiddenListener
    {
        void onHidden();
    }

    public interface PageChangedListener
    {
        /**
         * The view passed is the CenterScalingPager's active view after the snap, not the card.
         */
        void onPageChanged(View view, int position);
    }

    public interface ShownListener
    {
        void onShown();
    }
}
