/*
 * Shows the feature pages in a ViewPager with a row of dot indicators and reports dismissal to a
 * listener. uiCreated wires up the adapter, the page listener and the close handlers, inflates one
 * dot per page, then calls the page listener for page 0. Each page change dims every dot except
 * the selected one and, on the last page, switches the close button's label.
 */
package oreilly.queue.direction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadalor.queue.R;

import oreilly.queue.QueueViewController;
import oreilly.queue.binding.spatula.BindView;

/**
 * If the application has new features, show them to the user here for them to dismiss.
 */
public class FeaturesViewController extends QueueViewController
{
    @BindView(R.id.viewpager_features)
    private ViewPager mViewPager;

    @BindView(R.id.linearlayout_pager_dots)
    private ViewGroup mPagerDots;

    @BindView(R.id.button_close_features)
    private Button mCloseButton;

    @BindView(R.id.imageview_features_close)
    private View mCloseIcon;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position)
        {
            // The i-th child of mPagerDots is taken as the dot for page i, which matches the order
            // in which populateIndicators inflates them.
            int count = mViewPager.getAdapter().getCount();

            for (int i = 0; i < count; i++)
            {
                float alpha;
                if (i == position)
                {
                    alpha = 1.0f;
                }
                else
                {
                    alpha = 0.4f;
                }

                View view = mPagerDots.getChildAt(i);
                // With zero or one page no dots are inflated, so getChildAt returns null and that
                // index is skipped.
                if (view != null)
                {
                    view.setAlpha(alpha);
                }
            }

            // With three pages, this runs only when position 2 is selected.
            if (position == count - 1)
            {
                mCloseButton.setText(R.string.features_got_it);
            }
        }
    };

    private View.OnClickListener mOnCloseButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Dismissal does nothing until setFeaturesViewControllerListener has been called.
            if (mFeaturesViewControllerListener != null)
            {
                mFeaturesViewControllerListener.onDismiss();
            }
        }
    };

    private FeaturesViewControllerListener mFeaturesViewControllerListener;

    private void populateIndicators()
    {
        int count = mViewPager.getAdapter().getCount();
        // With zero or one page the indicator row is hidden entirely.
        if (count <= 1)
        {
            mPagerDots.setVisibility(View.GONE);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; i++)
        {
            // Passing attachToRoot as true appends each inflated dot to mPagerDots, so the loop
            // adds count children in page order.
            inflater.inflate(R.layout.pager_indicator, mPagerDots, true);
        }
    }

    @Override
    public View createUi(Context context)
    {
        return LayoutInflater.from(context).inflate(R.layout.included_features, null);
    }

    public void setFeaturesViewControllerListener(FeaturesViewControllerListener featuresViewControllerListener)
    {
        mFeaturesViewControllerListener = featuresViewControllerListener;
    }

    @Override
    public void uiCreated(Bundle savedInstanceState)
    {
        super.uiCreated(savedInstanceState);

        PagerAdapter pagerAdapter = new FeaturesPagerAdapter();
        // The adapter must be set before populateIndicators runs, because that method reads the
        // adapter's count.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mCloseButton.setOnClickListener(mOnCloseButtonClickListener);
        mCloseIcon.setOnClickListener(mOnCloseButtonClickListener);

        populateIndicators();
        // Called directly so the dot alphas and the button label match the first page before any
        // swipe.
        mOnPageChangeListener.onPageSelected(0);
    }

    public interface FeaturesViewControllerListener
    {
        void onDismiss();
    }
}
