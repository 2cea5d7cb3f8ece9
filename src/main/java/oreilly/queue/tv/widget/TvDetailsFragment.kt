/*
 * Shows the title, optional parent title, authors and plain-text description of a content element
 * above a header image that cross-fades through a fixed list of drawables. A layout attribute read
 * in onInflate can turn the images off, which hides the back image and moves the end guideline in
 * onViewCreated. The first non-null updateDetailsDisplay call with images on shows the starting
 * image and schedules UPDATE_IMAGE_RUNNABLE, which reposts itself. onStop cancels it, and onStart
 * reposts it only after that first load.
 */
package oreilly.queue.tv.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.quadalor.queue.R
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.logging.AppLogger

/**
 * 2 × 60 × 1000 = 120000 ms, so the image rotates every two minutes.
 */
private const val ANIMAL_IMAGE_ROTATION_INTERVAL_MS = 2L * 60 * 1000

/**
 * Start offset for the fade-in, so the new image begins rising after the old one has started
 * fading.
 */
private const val ANIMAL_IMAGE_FADE_IN_DELAY_MS = 800L

private const val ANIMAL_IMAGE_FADE_DURATION_MS = 2000L

private val ANIMAL_IMAGE_RES_IDS = listOf(
    R.drawable.tv_header_1,
    R.drawable.tv_header_2,
    R.drawable.tv_header_3,
    R.drawable.tv_header_4,
    R.drawable.tv_header_5,
    R.drawable.tv_header_6,
    R.drawable.tv_header_7,
    R.drawable.tv_header_8,
    R.drawable.tv_header_9,
    R.drawable.tv_header_10,
    R.drawable.tv_header_11,
    R.drawable.tv_header_12,
    R.drawable.tv_header_13,
    R.drawable.tv_header_14,
    R.drawable.tv_header_15,
    R.drawable.tv_header_16,
    R.drawable.tv_header_17,
    R.drawable.tv_header_18,
    R.drawable.tv_header_19,
    R.drawable.tv_header_20,
    R.drawable.tv_header_21,
    R.drawable.tv_header_22,
    R.drawable.tv_header_23,
    R.drawable.tv_header_24,
    R.drawable.tv_header_25,
    R.drawable.tv_header_26,
    R.drawable.tv_header_27,
    R.drawable.tv_header_28,
    R.drawable.tv_header_29,
    R.drawable.tv_header_30,
    R.drawable.tv_header_31,
    R.drawable.tv_header_32,
    R.drawable.tv_header_33,
    R.drawable.tv_header_34
)

class TvDetailsFragment : Fragment() {
    private lateinit var titleTextView : TextView
    private lateinit var parentTitleTextView : TextView
    private lateinit var authorTextView : TextView
    private lateinit var descriptionTextView : TextView

    private lateinit var imageViewBehind : ImageView
    private lateinit var imageViewInFront : ImageView

    // Both the first post and each self-repost go through this handler, so removeCallbacks in
    // onStop cancels any pending rotation.
    private val HANDLER = Handler()
    private val UPDATE_IMAGE_RUNNABLE = object : Runnable {
        override fun run() {
            updateImageDisplay()
            HANDLER.postDelayed(this, ANIMAL_IMAGE_ROTATION_INTERVAL_MS)
        }
    }

    private val FADE_IN_ANIMATION = AlphaAnimation(0.0f, 1.0f)
    private val FADE_OUT_ANIMATION = AlphaAnimation(1.0f, 0.0f)

    private var firstTimeLoading = true
    private var showingImages = true
    // Random start in 0..size-1; updateImageDisplay advances from here.
    private var currentImageIndex = (0 .. (ANIMAL_IMAGE_RES_IDS.size - 1)).random()

    init {
        initializeAnimations()
    }

    private fun initializeAnimations() {
        FADE_IN_ANIMATION.duration = ANIMAL_IMAGE_FADE_DURATION_MS
        // fillAfter keeps the back image fully opaque once its fade-in ends.
        FADE_IN_ANIMATION.fillAfter = true
        FADE_IN_ANIMATION.startOffset = ANIMAL_IMAGE_FADE_IN_DELAY_MS
        FADE_IN_ANIMATION.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) { imageViewBehind.visibility = View.INVISIBLE }
            override fun onAnimationEnd(animation: Animation?) { imageViewBehind.visibility = View.VISIBLE }
        })
        FADE_OUT_ANIMATION.duration = ANIMAL_IMAGE_FADE_DURATION_MS
        FADE_OUT_ANIMATION.fillBefore = true
        // Without fillAfter the front view would snap back to full opacity, so the end listener
        // hides it instead.
        FADE_OUT_ANIMATION.fillAfter = false
        FADE_OUT_ANIMATION.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) { imageViewInFront.visibility = View.VISIBLE }
            override fun onAnimationEnd(animation: Animation?) { imageViewInFront.visibility = View.INVISIBLE }
        })
    }

    // Advances currentImageIndex with wrap-around, puts the previous image (newIndex - 1) on the
    // front view and the new one on the back, then starts both fades. For example, with 34 images
    // and index 33, newIndex 34 wraps to 0, the front shows entry 33 and the back shows entry 0.
    private fun updateImageDisplay() {
        val newIndex = currentImageIndex + 1
        currentImageIndex = if (newIndex >= ANIMAL_IMAGE_RES_IDS.size) 0 else newIndex

        AppLogger.d("2533", "updateImageDisplay, index = " + currentImageIndex + " , size = " + ANIMAL_IMAGE_RES_IDS.size)
        imageViewInFront.setImageResource(ANIMAL_IMAGE_RES_IDS[(newIndex - 1)])
        imageViewBehind.visibility = View.INVISIBLE
        imageViewBehind.setImageResource(ANIMAL_IMAGE_RES_IDS[currentImageIndex])

        imageViewInFront.startAnimation(FADE_OUT_ANIMATION)
        imageViewBehind.startAnimation(FADE_IN_ANIMATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.widget_tv_details_fragment, container, false)

        titleTextView = root.findViewById(R.id.tv_details_title)
        parentTitleTextView = root.findViewById(R.id.tv_details_parent_tile)
        authorTextView = root.findViewById(R.id.tv_details_authors)
        descriptionTextView = root.findViewById(R.id.tv_details_description)

        imageViewBehind = root.findViewById(R.id.tv_details_header_image_behind)
        imageViewInFront = root.findViewById(R.id.tv_details_header_image_infront)

        return root
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Styleable entry 0 sets showingImages and defaults to true; recycle in finally returns
        // the TypedArray even if reading throws.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.TvDetails, 0, 0)){
            try {
                showingImages = getBoolean(0, true)
            } finally {
                recycle()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Before the first load, updateDetailsDisplay schedules the first run itself. With images
        // off, firstTimeLoading stays true, so nothing is ever posted here.
        if (!firstTimeLoading) HANDLER.postDelayed(UPDATE_IMAGE_RUNNABLE, ANIMAL_IMAGE_ROTATION_INTERVAL_MS)
    }

    override fun onStop() {
        super.onStop()

        HANDLER.removeCallbacks(UPDATE_IMAGE_RUNNABLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without images, the back image is hidden and the end guideline sits at the start-padding
        // distance from the parent's end.
        if (!showingImages) {
            imageViewBehind.visibility = View.INVISIBLE

            val ctx = context
            if (ctx != null) {
                val guideline =  view.findViewById<Guideline>(R.id.tv_details_guideline_end)
                val paddingStart = ctx.resources.getDimensionPixelSize(R.dimen.tv_details_padding_start)
                val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.guideEnd = paddingStart
                guideline.layoutParams = layoutParams
            }
        }
    }

    // Null hides the whole fragment view. Otherwise the method fills the texts and shows the view:
    // a Section adds a parent title from its workTitle, other elements hide that line, and a null
    // description clears the text.
    fun updateDetailsDisplay(contentElement: ContentElement?) {
        contentElement?.let {
            titleTextView.text = it.title

            if (it is Section) {
                parentTitleTextView.text = resources.getString(R.string.tv_main_header_parent_title_placeholder, it.workTitle)
                parentTitleTextView.visibility = View.VISIBLE
            } else {
                parentTitleTextView.visibility = View.GONE
            }

            authorTextView.text = resources.getString(R.string.tv_main_header_author_placeholder, it.concatenatedAuthors)
            val description = it.description
            if (description != null) {
                descriptionTextView.text = Strings.htmlAsPlainText(description)
            } else {
                descriptionTextView.text = ""
            }

            view?.visibility = View.VISIBLE

            // Runs once and only with images on: it sets the random starting image on the back
            // view, then schedules the first rotation two minutes later.
            if (this.showingImages && firstTimeLoading) {
                AppLogger.d("2533", "first time loading, show first animal image")
                imageViewBehind.setImageResource(ANIMAL_IMAGE_RES_IDS[currentImageIndex])
                firstTimeLoading = false

                HANDLER.postDelayed(UPDATE_IMAGE_RUNNABLE, ANIMAL_IMAGE_ROTATION_INTERVAL_MS)
            }

        } ?: run {
            view?.visibility = View.GONE
        }
    }

    // Pairs updating the panel with an element and hiding it; this fragment has a matching
    // updateDetailsDisplay but does not implement the interface.
    interface DetailsUpdateListener{
        fun updateDetailsDisplay(contentElement : ContentElement?)
        fun hideDetailsDisplay()
    }
}
