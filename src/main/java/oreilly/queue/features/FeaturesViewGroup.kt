package oreilly.queue.features

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.IncludedFeatureViewsBinding

class FeaturesViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private val binding: IncludedFeatureViewsBinding =
        IncludedFeatureViewsBinding.inflate(LayoutInflater.from(context), this)
    private val mFeatureTitle: TextView = binding.textviewFeaturesTitle
    private val mFeatureDescription: TextView = binding.textviewFeaturesDescription
    private val mFeatureImage: ImageView = binding.imageviewFeatures
    private var mSpacing = 0
    private var mTextOffset = 0
    private var mShouldUseColumnLayout = false

    /**
     * The image fills the left half at full height; the title ends and the description starts at
     * the vertical centre of the right half. Example: in a 1200x800 area, the image spans 0..600
     * and the text sits from x=600 with the split at y=400.
     */
    private fun columnLayout(left: Int, top: Int, right: Int, bottom: Int) {
        // Get half-widths/heights of the whole area
        val height = bottom - top
        val width = right - left
        val halfWidth = width / 2
        val halfHeight = height / 2

        // Get dimens of the text views
        val titleWidth = mFeatureTitle.measuredWidth
        val titleHeight = mFeatureTitle.measuredHeight
        val descriptionWidth = mFeatureDescription.measuredWidth
        val descriptionHeight = mFeatureDescription.measuredHeight

        // Layout the image: top-left to center, full height
        mFeatureImage.layout(0, 0, halfWidth, height)

        // On the right side, place the title so that it ends at the vertical center
        mFeatureTitle.layout(halfWidth, halfHeight - titleHeight, halfWidth + titleWidth, halfHeight)

        // Below this, position the description
        mFeatureDescription.layout(halfWidth, halfHeight, halfWidth + descriptionWidth, halfHeight + descriptionHeight)

        // Change the gravity of the description
        mFeatureDescription.gravity = Gravity.NO_GRAVITY
    }

    private fun stackedLayout(left: Int, top: Int, right: Int, bottom: Int) {
        // Get sizes
        val width = right - left
        val halfWidth = width / 2
        val titleWidth = mFeatureTitle.measuredWidth
        val titleHeight = mFeatureTitle.measuredHeight
        val halfTitleWidth = titleWidth / 2
        val descriptionWidth = mFeatureDescription.measuredWidth
        val descriptionHeight = mFeatureDescription.measuredHeight
        val halfDescriptionWidth = descriptionWidth / 2

        // Lay out the views in a top-down vertical stack
        mFeatureTitle.layout(halfWidth - halfTitleWidth, 0, halfWidth + halfTitleWidth, titleHeight)
        val descriptionTop = titleHeight
        val descriptionBottom = descriptionTop + descriptionHeight
        mFeatureDescription.layout(halfWidth - halfDescriptionWidth, descriptionTop, halfWidth + halfDescriptionWidth, descriptionBottom)

        // The image will take up 100% of the width. Maintain the padding from the layout as a "spacing" value
        val imageTop = descriptionBottom + mSpacing
        val imageBottom = bottom - top
        mFeatureImage.layout(0, imageTop, width, imageBottom)

        // Change the gravity of the description
        mFeatureDescription.gravity = Gravity.CENTER
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (mShouldUseColumnLayout) {
            columnLayout(left, top, right, bottom)
        } else {
            stackedLayout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The width comes from the incoming spec, so every pass picks the layout that fits it.
        mShouldUseColumnLayout = width > BREAKPOINT && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (mShouldUseColumnLayout) {

            // Measure the children as if they are half this.width, to force the image to take up half and
            // the text views to take up the other half. The hint is really only needed in the landscape layout.
            // TODO: This doesn't allow the text to expand into the image's space.
            val childSizeMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY)
            // The offset is subtracted from the encoded spec value; that lowers the size bits
            // while keeping the mode, provided the offset is smaller than the size.
            measureChildren(childSizeMeasureSpec - mTextOffset, heightMeasureSpec)
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
        }

        // Set the measured dimensions
        setMeasuredDimension(width, height)
    }

    companion object {
        /**
         * Compared against measured width in pixels, not dp.
         */
        private const val BREAKPOINT = 600
    }

    init {

        // Get attributes
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FeaturesViewGroup, 0, 0)
        try {

            // Spacing above the image in the stacked layout, and width offset for the text in the column layout
            mSpacing = a.getDimensionPixelSize(R.styleable.FeaturesViewGroup_images_spacing, 0)
            mTextOffset = a.getDimensionPixelSize(R.styleable.FeaturesViewGroup_text_post_sizing_hft, 0)
        } finally {
            // The TypedArray is recycled even if a lookup throws.
            a.recycle()
        }
    }
}
