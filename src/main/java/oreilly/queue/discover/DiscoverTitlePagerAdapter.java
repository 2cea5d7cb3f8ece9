/*
 * Builds one DiscoverTitleCard page for each child of a CenterScalingPager, copying that child's
 * tagged ContentElement and cover drawable into the card. The page count follows the pager's child
 * count. Each instantiated card is kept by position, so it can be looked up and redecorated.
 * Setting the pager triggers that redecoration.
 */
package oreilly.queue.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quadalor.queue.R;

import java.util.HashMap;
import java.util.Map;

import oreilly.queue.data.entities.content.ContentElement;

public class DiscoverTitlePagerAdapter extends PagerAdapter
{
    private CenterScalingPager                       mCenterScalingPager;
    private Map<Integer, DiscoverTitleCard> mCardPositionMap = new HashMap<>();
    private DiscoverTitleCard.TransitionOutListener mHomeTitleCardTransitionOutListener;

    /**
     * Decorates from the pager child at the same index. If there is no child there, the card is
     * left as it is. Otherwise the child must carry a ContentElement tag and the cover image view.
     */
    private void decorateCard(DiscoverTitleCard card, int position)
    {
        View view = mCenterScalingPager.getChildAt(position);

        if (view != null) {
            ImageView imageViewCover = view.findViewById(R.id.imageview_discoverscreen_cover);
            ContentElement    contentElement = (ContentElement)view.getTag();

            card.setTransitionOutListener(mHomeTitleCardTransitionOutListener);
            card.setContentElement(contentElement);
            card.setImageDrawable(imageViewCover.getDrawable());
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        DiscoverTitleCard card = (DiscoverTitleCard)object;

        card.destroy();
        container.removeView(card);
        // Removing the entry makes getViewAtPosition return null for pages the pager has dropped.
        mCardPositionMap.remove(position);
    }

    public CenterScalingPager getCenterScalingPager()
    {
        return mCenterScalingPager;
    }

    @Override
    public int getCount()
    {
        // With no pager set the adapter reports zero pages, so nothing is instantiated.
        return (mCenterScalingPager == null) ? 0 : mCenterScalingPager.getChildCount();
    }

    public DiscoverTitleCard getViewAtPosition(int position)
    {
        return mCardPositionMap.get(position);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        DiscoverTitleCard card = new DiscoverTitleCard(container.getContext());

        decorateCard(card, position);
        container.addView(card);
        mCardPositionMap.put(position, card);

        return card;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // The card is both the page key and its view, so identity comparison is enough.
        return (object == view);
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Live cards are refreshed from their children before the superclass call, so the pager
        // reuses cards that already hold the new content.
        for (Map.Entry<Integer, DiscoverTitleCard> entry : mCardPositionMap.entrySet()) {
            decorateCard(entry.getValue(), entry.getKey());
        }

        super.notifyDataSetChanged();
    }

    public void setCenterScalingPager(CenterScalingPager centerScalingPager)
    {
        mCenterScalingPager = centerScalingPager;

        notifyDataSetChanged();
    }

    public void setHomeTitleCardTransitionOutCompleteListener(DiscoverTitleCard.TransitionOutListener homeTitleCardTransitionOutListener)
    {
        mHomeTitleCardTransitionOutListener = homeTitleCardTransitionOutListener;
    }
}
