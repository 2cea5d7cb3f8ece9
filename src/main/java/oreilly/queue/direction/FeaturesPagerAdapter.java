/*
 * Builds one page per entry in Feature.getFeatures(), inflating a layout and filling its title,
 * description and image from that feature's resource ids. Each page view is also the key object
 * the ViewPager tracks, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package oreilly.queue.direction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fullstory.instrumentation.InstrumentInjector;
import com.quadalor.queue.R;

/**
 * The PagerAdapter for the features.
 */
public class FeaturesPagerAdapter extends PagerAdapter
{
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        // Read from the shared list on every call; when the list changes, PagerAdapter requires
        // notifyDataSetChanged before the pager picks up the change.
        return Feature.getFeatures().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without attaching, so the view is filled first and then added to the container
        // explicitly below.
        View featureView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.pager_feature_page, container, false);

        Feature feature = Feature.getFeatures().get(position);

        TextView titleView = (TextView) featureView.findViewById(R.id.textview_features_title);
        titleView.setText(feature.getTitleId());

        TextView descriptionView = (TextView) featureView.findViewById(R.id.textview_features_description);
        descriptionView.setText(feature.getDescriptionId());

        ImageView imageView = (ImageView) featureView.findViewById(R.id.imageview_features);
        InstrumentInjector.Resources_setImageResource(imageView, feature.getImageId());

        container.addView(featureView);

        return featureView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return object == view;
    }
}
