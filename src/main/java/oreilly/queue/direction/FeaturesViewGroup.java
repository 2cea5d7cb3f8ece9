/*
 * Lays out a title, a description and an image, inflated from a layout into this view, in one of
 * two arrangements. onMeasure picks the arrangement from the width and the screen orientation and
 * measures the children for it. onLayout then reads that choice, so it depends on a measure pass
 * having run first. The side-by-side arrangement puts the image in the left half and the text in
 * the right half; the stacked one centers the text above the image.
 */
package oreilly.queue.direction;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalor.queue.R;

/**
 * A ViewGroup that contains the feature title, description and image, laid out either side by side or stacked.
 */
public class FeaturesViewGroup extends ViewGroup
{
    /**
     * Compared with the width spec's size in pixels; only widths above this, in landscape, use the
     * side-by-side arrangement.
     */
    private static final int BREAKPOINT = 600;

    private TextView mFeatureTitle;
    private TextView mFeatureDescription;
    private ImageView mFeatureImage;

    private int mSpacing;
    private int mTextOffset;

    private boolean mShouldUseColumnLayout;

    public FeaturesViewGroup(Context context)
    {
        this(context, null);
    }

    public FeaturesViewGroup(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FeaturesViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.included_feature_views, this);

        mFeatureTitle = (TextView) findViewById(R.id.textview_features_title);
        mFeatureDescription = (TextView) findViewById(R.id.textview_features_description);
        mFeatureImage = (ImageView) findViewById(R.id.imageview_features);

        // The spacing and text offset are read by index 0 and 1 of the FeaturesViewGroup styleable
        // and default to 0 when unset.
        TypedArray attributeArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.FeaturesViewGroup, 0, 0);

        try
        {
            mSpacing = attributeArray.getDimensionPixelSize(0, 0);
            mTextOffset = attributeArray.getDimensionPixelSize(1, 0);
        }
        finally
        {
            // Placed in finally so the TypedArray is recycled even if reading a dimension throws.
            attributeArray.recycle();
        }
    }

    private void columnLayout(int left, int top, int right, int bottom)
    {
        // Sizes come from the bounds, but children are placed in this view's own coordinates,
        // starting at 0, 0.
        int height = bottom - top;
        int width = right - left;

        // The center position of the FeaturesViewGroup.
        int leftPad = width / 2;
        int topPad = height / 2;

        int titleWidth = mFeatureTitle.getMeasuredWidth();
        int titleBottom = topPad - mFeatureTitle.getMeasuredHeight();
        int descriptionWidth = mFeatureDescription.getMeasuredWidth();
        int descriptionHeight = mFeatureDescription.getMeasuredHeight();

        // For width 1200 and height 800, the image spans x 0 to 600 at full height, a 100 pixel
        // tall title takes y 300 to 400 starting at x 600, and the description starts at y 400.
        mFeatureImage.layout(0, 0, leftPad, height);
        mFeatureTitle.layout(leftPad, titleBottom, leftPad + titleWidth, topPad);
        mFeatureDescription.layout(leftPad, topPad, leftPad + descriptionWidth, topPad + descriptionHeight);
        // Gravity is reset here because stackedLayout sets it to CENTER, and the same view can
        // switch between arrangements.
        mFeatureDescription.setGravity(Gravity.NO_GRAVITY);
    }

    private void stackedLayout(int left, int top, int right, int bottom)
    {
        int width = right - left;

        int centerPoint = width / 2;

        int titleWidth = mFeatureTitle.getMeasuredWidth();
        int titleHeight = mFeatureTitle.getMeasuredHeight();
        int titleHalfWidth = titleWidth / 2;

        int descriptionWidth = mFeatureDescription.getMeasuredWidth();
        int descriptionHeight = mFeatureDescription.getMeasuredHeight();
        int descriptionHalfWidth = descriptionWidth / 2;
        int descriptionBottom = titleHeight + descriptionHeight;

        // For width 400, a 200 by 50 title sits at x 100 to 300 and y 0 to 50, and an 80 pixel
        // description follows down to y 130; with 16 pixels of spacing the image starts at y 146
        // and runs to the bottom.
        int imageTop = descriptionBottom + mSpacing;

        // Center the title and description text above the image.
        mFeatureTitle.layout(centerPoint - titleHalfWidth, 0,
                centerPoint + titleHalfWidth, titleHeight);
        mFeatureDescription.layout(centerPoint - descriptionHalfWidth, titleHeight,
                centerPoint + descriptionHalfWidth, descriptionBottom);

        // The image will just fill out the rest of the space.
        mFeatureImage.layout(0, imageTop,
                width, bottom - top);

        mFeatureDescription.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (mShouldUseColumnLayout)
        {
            columnLayout(left, top, right, bottom);
        }
        else
        {
            stackedLayout(left, top, right, bottom);
        }
    }

    /**
     * Picks the layout before measuring the children. It reads the width from the current
     * width MeasureSpec, so every pass measures for the layout that fits that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The width comes from the spec's size, so an UNSPECIFIED spec that reports 0 always gives
        // the stacked arrangement.
        mShouldUseColumnLayout = width > BREAKPOINT
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int childWidthMeasureSpec = widthMeasureSpec;
        if (mShouldUseColumnLayout)
        {
            // Text and image are measured to exactly half the width, the same half that
            // columnLayout gives each of them.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
            childWidthMeasureSpec -= mTextOffset;
        }

        measureChildren(childWidthMeasureSpec, heightMeasureSpec);
        // The view reports the spec sizes as its own size, whatever its children measured.
        setMeasuredDimension(width, height);
    }
}
