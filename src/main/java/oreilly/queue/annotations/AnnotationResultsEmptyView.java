/*
 * Shows an empty-results screen: a full-size material background, a highlighter image, and a
 * single-line label whose highlighted phrase gets foreground and background color spans. The
 * highlighter moves back and forth along X. animateOut and animateIn start each other through the
 * animator's end listener, and each leg first checks that the view is attached, visible and
 * focused. Lifecycle callbacks start the loop through setupAnimation and stop it through
 * teardownAnimation. setAnimateFakeSelection moves the image over the highlighted phrase, swaps in
 * a travel distance based on the phrase width, and then asks for a new layout.
 */
package oreilly.queue.annotations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalor.queue.R;

import oreilly.queue.widget.MaterialBackgroundView;

public class AnnotationResultsEmptyView extends ViewGroup {

  /** Controls direction of animation */
  private enum AnimationDirection {
    OUTGOING,
    INCOMING,
    NONE
  }

  private static final int DEFAULT_ANIMATION_DURATION = 2500;
  /**
   * This is in pixels, not dp; because it is negative, animateOut slides the image 200 px left of
   * its laid-out position by default.
   */
  private static final int DEFAULT_ANIMATION_DISTANCE = -200;
  private static final int DEFAULT_BACKGROUND_COLOR = 0xff404040;
  private static final float HIGHLIGHTER_NIB_BASE_WIDTH = 50f; // in dp
  private MaterialBackgroundView mMaterialBackgroundView;
  private ImageView mHighlighterImage;
  private TextView mLabel;

  private ViewPropertyAnimator mViewPropertyAnimator;
  private int mAnimationDuration = DEFAULT_ANIMATION_DURATION;
  private int mAnimationDistance = DEFAULT_ANIMATION_DISTANCE;
  /**
   * This is the distance the animator actually uses; it equals mSavedAnimationDistance unless fake
   * selection is on, when it becomes the phrase width minus the nib width.
   */
  private int mCurrentAnimationDistance;
  /**
   * Kept so that turning fake selection off can restore the distance last passed to
   * setAnimationDistance.
   */
  private int mSavedAnimationDistance;
  private AnimationDirection mAnimationDirection = AnimationDirection.NONE;
  /**
   * Starts true so that a view attached to an already focused window can animate before any focus
   * callback arrives.
   */
  private boolean mHasWindowFocus = true;

  // These save the position to animation to for the "selection" animation needed for searching
  private int mFakeSelectionLeft;
  private int mFakeSelectionRight;
  private boolean mAnimateFakeSelection;
  private int mHighlightNibWidth;
  private boolean mIsAttachedToWindow;

  private AnimatorListenerAdapter mAnimatorListenerAdapter =
      new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          switch (mAnimationDirection) {
            case OUTGOING:
              animateIn();
              break;
            case INCOMING:
              animateOut();
              break;
          }
        }
      };

  public AnnotationResultsEmptyView(Context context) {
    this(context, null);
  }

  public AnnotationResultsEmptyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnnotationResultsEmptyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setBackgroundColor(DEFAULT_BACKGROUND_COLOR);

    // Converts the 50 dp nib width to pixels, and the int cast truncates it; at density 2.0 the
    // result is 100 px.
    mHighlightNibWidth =
        (int)
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                HIGHLIGHTER_NIB_BASE_WIDTH,
                context.getResources().getDisplayMetrics());

    mMaterialBackgroundView = new QueueMaterialBackground(context);
    addView(mMaterialBackgroundView);

    mHighlighterImage = new ImageView(context);
    mHighlighterImage.setImageResource(R.drawable.highlighter);
    addView(mHighlighterImage);

    mLabel = new TextView(context);
    mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_large));
    mLabel.setTextColor(
            ContextCompat.getColor(context, R.color.annotations_no_results_text_color));
    mLabel.setSingleLine(true);
    addView(mLabel);

    formatText();

    // Listener, duration and interpolator are set once here on the image's animator and reused by
    // every later leg.
    mViewPropertyAnimator = mHighlighterImage.animate();
    mViewPropertyAnimator.setListener(mAnimatorListenerAdapter);
    mViewPropertyAnimator.setDuration(mAnimationDuration);
    mViewPropertyAnimator.setInterpolator(new DecelerateInterpolator());

    setAnimationDistance(mAnimationDistance);
  }

  private void animateIn() {
    if (isVisibleAndHasFocus()) {
      // Jumps to the far end first so each in leg runs from mCurrentAnimationDistance back to 0,
      // even if the previous leg was cancelled partway.
      mHighlighterImage.setTranslationX(mCurrentAnimationDistance);
      mAnimationDirection = AnimationDirection.INCOMING;
      mViewPropertyAnimator.translationX(0);
      mViewPropertyAnimator.start();
    }
  }

  private void animateOut() {
    if (isVisibleAndHasFocus()) {
      // Likewise resets to 0 so each out leg starts from the laid-out position.
      mHighlighterImage.setTranslationX(0);

      mAnimationDirection = AnimationDirection.OUTGOING;
      mViewPropertyAnimator.translationX(mCurrentAnimationDistance);
      mViewPropertyAnimator.start();
    }
  }

  private void determineAnimationStateFromVisiblity() {
    if (getVisibility() == VISIBLE) {
      setupAnimation();
    } else {
      teardownAnimation();
    }
  }

  private void formatText() {
    final int[] offsets = getOffsetsOfHighlight();
    final int indexOfHighlit = offsets[0];
    final int highlitLength = offsets[1];
    final String defaultText =
        getContext().getResources().getString(R.string.annotations_no_results_label);
    final int highlitBackgroundColor =
        ContextCompat.getColor(
            getContext(), R.color.annotations_no_results_highlight_background_color);
    final int highlitTextColor =
        ContextCompat.getColor(
            getContext(), R.color.annotations_no_results_highlight_text_color);

    final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(defaultText);
    final ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(highlitTextColor);
    final BackgroundColorSpan bgColorSpan = new BackgroundColorSpan(highlitBackgroundColor);
    int flags = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
    // The span runs from the phrase start to offsets[1], which is an end index, not a length; for
    // example, a 10-character phrase found at index 3 spans 3 to 13.
    spanBuilder.setSpan(fgColorSpan, indexOfHighlit, highlitLength, flags);
    spanBuilder.setSpan(bgColorSpan, indexOfHighlit, highlitLength, flags);

    mLabel.setText(spanBuilder);
  }

  private int[] getOffsetsOfHighlight() {
    final int offsets[] = new int[2];

    final String defaultText =
        getContext().getResources().getString(R.string.annotations_no_results_label);
    final String highlitSpan =
        getContext().getResources().getString(R.string.annotations_no_results_highlit_span);
    // indexOf gives the first occurrence of the phrase inside the label text.
    final int indexOfHighlit = defaultText.indexOf(highlitSpan);
    final int sectionLength = highlitSpan.length();
    final int endOfHighlitStretch = indexOfHighlit + sectionLength;

    offsets[0] = indexOfHighlit;
    offsets[1] = endOfHighlitStretch;

    return offsets;
  }

  /**
   * Measures the ink bounds of the first length characters with the label's own Paint, so the
   * width follows the label's text size.
   */
  private int getTextWidthForLength(TextView text, int length) {
    final Paint textPaint = text.getPaint();
    final Rect reusableBounds = new Rect();
    textPaint.getTextBounds(text.getText().toString(), 0, length, reusableBounds);
    return reusableBounds.width();
  }

  private boolean isVisibleAndHasFocus() {
    return mHasWindowFocus && mIsAttachedToWindow && getVisibility() == VISIBLE;
  }

  private void setupAnimation() {
    animateOut();
  }

  private void teardownAnimation() {
    if (mViewPropertyAnimator != null) {
      mViewPropertyAnimator.cancel();
    }
  }

  public boolean getAnimateFakeSelection() {
    return mAnimateFakeSelection;
  }

  public int getAnimationDistance() {
    return mAnimationDistance;
  }

  public int getAnimationDuration() {
    return mAnimationDuration;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mIsAttachedToWindow = true;
    determineAnimationStateFromVisiblity();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The flag is cleared before teardownAnimation so isVisibleAndHasFocus already fails if the
    // cancel triggers the end listener; onWindowFocusChanged uses the same order.
    mIsAttachedToWindow = false;
    teardownAnimation();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    final int totalHeight = (bottom - top);
    final int totalWidth = (right - left);

    final int halfHeight = totalHeight / 2;
    final int halfWidth = totalWidth / 2;

    final int textViewHeight = mLabel.getMeasuredHeight();
    final int textViewWidth = mLabel.getMeasuredWidth();
    final int textX = halfWidth - (textViewWidth / 2);

    final int imageHeight = mHighlighterImage.getMeasuredHeight();
    final int imageWidth = mHighlighterImage.getMeasuredWidth();
    // The image's bottom sits one label height above the centre, capped at imageHeight so its top
    // is at most 0; for example, height 1000, label 60 and image 200 give min(440, 200) = 200, so
    // the image spans 0..200 and the label 200..260, while height 300 gives a bottom of 90 and a
    // top of -110.
    final int imageBottomBoundary = Math.min(halfHeight - textViewHeight, imageHeight);
    final int imageTopBoundary = imageBottomBoundary - imageHeight;

    // Normal X is just horizontally centered
    int imageX = halfWidth;

    // mFakeSelectionLeft is the pixel width of the text before the phrase, so textX plus that
    // width puts the image's left edge at the phrase start.
    if (mAnimateFakeSelection) {
      // When animating search selection, set X to the completely to the left
      imageX = textX + mFakeSelectionLeft;
    }

    mMaterialBackgroundView.layout(0, 0, totalWidth, totalHeight);
    mHighlighterImage.layout(imageX, imageTopBoundary, imageX + imageWidth, imageBottomBoundary);
    // The label's top edge equals the image's bottom, so the label sits directly under the image.
    mLabel.layout(textX, imageBottomBoundary, textX + textViewWidth, imageBottomBoundary + textViewHeight);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int height = MeasureSpec.getSize(heightMeasureSpec);

    final int widthMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    final int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

    // The background gets exactly this view's size, while the image and label are measured
    // UNSPECIFIED so they report the natural sizes onLayout reads; the view always takes the full
    // spec sizes, whatever the mode.
    mMaterialBackgroundView.measure(widthMeasure, heightMeasure);

    final int widthUnspecifiedMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
    final int heightUnspecifiedMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);

    mHighlighterImage.measure(widthUnspecifiedMeasure, heightUnspecifiedMeasure);
    mLabel.measure(widthUnspecifiedMeasure, heightUnspecifiedMeasure);

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // This runs for changes on this view or an ancestor, but the check reads only this view's own
    // visibility.
    determineAnimationStateFromVisiblity();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    mHasWindowFocus = hasWindowFocus;
    // Regaining focus always restarts with an out leg from 0, whatever leg was running before.
    if (hasWindowFocus) {
      setupAnimation();
    } else {
      teardownAnimation();
    }
  }

  /**
   * Set to true if you need to animate selection, eg for highlight animation in annotation search
   * results view
   */
  public void setAnimateFakeSelection(boolean animateFakeSelection) {
    mAnimateFakeSelection = animateFakeSelection;
    if (animateFakeSelection) {
      final int offsets[] = getOffsetsOfHighlight();
      mFakeSelectionLeft = getTextWidthForLength(mLabel, offsets[0]);
      mFakeSelectionRight = getTextWidthForLength(mLabel, offsets[1]);
      // For example, 120 px of text before the phrase, 320 px through its end and a 100 px nib
      // give 320 - 120 - 100 = 100, so the image slides 100 px right from the phrase start.
      mCurrentAnimationDistance = mFakeSelectionRight - mFakeSelectionLeft - mHighlightNibWidth;
    } else {
      mCurrentAnimationDistance = mSavedAnimationDistance;
    }
    // The new image position applies on the next layout, and a running leg keeps its old target
    // until the next leg starts.
    requestLayout();
  }

  public void setAnimationDistance(int animationDistance) {
    mAnimationDistance = animationDistance;
    mSavedAnimationDistance = animationDistance;
    // While fake selection is on, the new value is only saved; it becomes current once fake
    // selection is turned off.
    if (!mAnimateFakeSelection) {
      mCurrentAnimationDistance = animationDistance;
    }
  }

  public void setAnimationDuration(int animationDuration) {
    // This updates only the field read by getAnimationDuration; the animator keeps the duration it
    // was given in the constructor.
    mAnimationDuration = animationDuration;
  }
}
