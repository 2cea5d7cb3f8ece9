/*
 * A card view that shows one content element's title, type label, HTML description and download
 * state, and animates its thumbnail between a screen point given by the caller and its place in
 * the layout. setContentElement fills the views, and a local broadcast receiver, registered in the
 * constructor and removed in destroy, refreshes the download state when this element or one of its
 * child downloads changes. transitionIn and transitionOut run the thumbnail and container
 * animations and report completion through the two listener interfaces. onMeasure picks the
 * landscape or portrait arrangement and sets metadata padding, and onLayout then repositions the
 * thumbnail in landscape.
 */
package oreilly.queue.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.Spatula;
import oreilly.queue.content.BaseContentElementAdapterInterface;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.ContentElements;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.downloads.DownloadManifest;
import oreilly.queue.downloads.ProgressViews;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.widget.DownloadStateIndicator;

public class DiscoverTitleCard extends FrameLayout {

    /**
     * Minimum animation length in milliseconds; calculateAnimationDuration adds a distance-based
     * part on top of it.
     */
    private static final int BASE_TRANSITION_DURATION = 250;

    /**
     * Measured width in pixels that the card must exceed, in landscape orientation, to use the
     * landscape arrangement.
     */
    private static final int ORIENTATION_BREAKPOINT = 600;
    
    /**
     * Action of the local broadcast sent when the container around the card is tapped; this class
     * sends it but does not listen for it.
     */
    public static final String INTENT_DISMISS_CARD = DiscoverTitleCard.class.getCanonicalName() + ":INTENT_DISMISS_CARD";
    @BindView(R.id.framelayout_card) private View mCard;
    @BindView(R.id.framelayout_card_container) private View mContainer;
    @BindView(R.id.textview_card_description) private TextView mDescription;
    @BindView(R.id.downloadstateindicator) private DownloadStateIndicator mDownloadStateIndicator;
    @BindView(R.id.linearlayout_card_items) private LinearLayout mMetadataContainer;
    @BindView(R.id.imageview_overflow) private ImageView mOverflow;
    @BindView(R.id.textview_card_progress) private TextView mProgressTextView;
    @BindView(R.id.linearlayout_card_status) private ViewGroup mStatusContainer;
    @BindView(R.id.imageview_card_thumb) private ImageView mThumb;
    @BindView(R.id.textview_card_title) private TextView mTitle;
    @BindView(R.id.textview_card_type) private TextView mType;

    private @Nullable ContentElement mContentElement;
    /**
     * Decided in onMeasure and read in onLayout, so layout follows the latest measurement.
     */
    private boolean mShouldUseLandscape;
    private @Nullable TransitionInListener mTransitionInListener;
    private @Nullable TransitionOutListener mTransitionOutListener;

    // performance. instead of instantiating a new one each time an animation is performed
    // this array is reused.
    private int[] mLocationArray = new int[2];

    private BroadcastReceiver mOnDownloadChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");

            // Progress is refreshed when the broadcast is for this element or for a download whose
            // manifest record names this element as parent. Broadcasts that arrive before
            // mContentElement is set are ignored.
            if (mContentElement == null) {
                return;
            }
            if (Strings.validate(identifier) && identifier.equals(mContentElement.getIdentifier())) {
                updateDownloadProgress();

            } else {
                QueueApplication application = QueueApplication.from(context);
                DownloadManifest downloadManifest = application.getDownloadManifest();
                // The identifier may belong to a child download, so the manifest record is looked
                // up and its parent is compared with this element.
                DownloadManifest.Record record = downloadManifest.get(identifier);

                if (record != null) {
                    String parentIdentifier = record.getParentIdentifier();
                    if (Strings.validate(parentIdentifier) && parentIdentifier.equals(mContentElement.getIdentifier())) {
                        updateDownloadProgress();
                    }
                }

            }
        }
    };

    public DiscoverTitleCard(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverTitleCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTitleCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.pager_discoverscreen_card, this, true);
        Spatula.bind(this);

        // The card and thumbnail open the detail view, while the surrounding container sends the
        // dismiss broadcast instead.
        mCard.setOnClickListener(v -> showDetail(v));
        mThumb.setOnClickListener(v -> showDetail(v));

        // The overflow view carries the element as its tag, set in setContentElement, and is the
        // view passed to showFromView.
        mOverflow.setOnClickListener(UserContentMenu::showFromView);
        mContainer.setOnClickListener(v -> dismissCard(v));
        // Lets links in the HTML description respond to taps.
        mDescription.setMovementMethod(LinkMovementMethod.getInstance());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        // One receiver is registered for both the status-change action and the progress action;
        // the single unregister call in destroy removes both registrations.
        IntentFilter downloadStatusFilter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");
        localBroadcastManager.registerReceiver(mOnDownloadChangeReceiver, downloadStatusFilter);

        IntentFilter updateProgressFilter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");
        localBroadcastManager.registerReceiver(mOnDownloadChangeReceiver, updateProgressFilter);
    }

    /**
     * Must be called when the card is discarded, or the receiver stays registered with
     * LocalBroadcastManager and keeps a reference to this view.
     */
    public void destroy() {
        mContentElement = null;
        mThumb.setImageDrawable(null);
        mCard.setOnClickListener(null);
        mThumb.setOnClickListener(null);
        mOverflow.setOnClickListener(null);

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mOnDownloadChangeReceiver);
    }

    private int calculateAnimationDuration(float deltaX, float deltaY) {
        // The path length is the straight-line distance; e.g. deltaX 300 and deltaY 400 give 500,
        // and 500 / 6 truncates to 83, so the duration is 333 ms.
        double animationDuration = Math.abs(Math.sqrt(Math.pow(deltaX, 2.0) + Math.pow(deltaY, 2.0)));

        // determine duration based on the length of the animation path
        return (int) (animationDuration / 6.0) + BASE_TRANSITION_DURATION;
    }

    private void dismissCard(View view) {
        Intent intent = new Intent(INTENT_DISMISS_CARD);
        Context context = view.getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public @Nullable ContentElement getContentElement() {
        return mContentElement;
    }

    private void finishSlideOut(float translationX, float translationY) {
        onContainerTransitionOutComplete(translationX, translationY);
    }

    private void fadeOut() {
        mContainer.animate()
                .alpha(0)
                .start();

        // The thumbnail fade's end action, not the container fade's, restores thumbnail alpha and
        // notifies the out listener.
        mThumb.animate().alpha(0).withEndAction(this::onOverlayThumbTransitionOutComplete).start();
    }

    private void layoutLandscape() {
        // Places the thumbnail at the card's left edge plus its own left margin and offsets its
        // top by its top margin, keeping its measured size.
        FrameLayout.LayoutParams thumbParams = (FrameLayout.LayoutParams) mThumb.getLayoutParams();
        int left = mCard.getLeft() + thumbParams.leftMargin;
        int top = mThumb.getTop() + thumbParams.topMargin;
        int right = left + mThumb.getMeasuredWidth();
        int bottom = top + mThumb.getMeasuredHeight();

        mThumb.layout(left, top, right, bottom);
    }

    private void onContainerTransitionOutComplete(float xPosition, float yPosition) {
        // The arguments are screen coordinates; subtracting the thumbnail's current screen
        // location turns them into the translation needed to reach that point.
        mThumb.getLocationOnScreen(mLocationArray);

        float deltaX = xPosition - mLocationArray[0];
        float deltaY = yPosition - mLocationArray[1];

        int animationDuration = calculateAnimationDuration(deltaX, deltaY);

        mThumb.animate()
                .translationX(deltaX)
                .translationY(deltaY)
                .setDuration(animationDuration)
                .withEndAction(this::onOverlayThumbTransitionOutComplete)
                .start();
    }

    private void onOverlayThumbTransitionInComplete() {
        mContainer.animate()
                .alpha(1)
                .start();

        if (mTransitionInListener != null) {
            mTransitionInListener.onTransitionInComplete();
        }
    }

    private void onOverlayThumbTransitionOutComplete() {
        // Alpha is reset to 1 after both slide and fade exits, so the thumbnail is visible again
        // for the next transitionIn.
        mThumb.setAlpha(1);

        if (mTransitionOutListener != null) {
            mTransitionOutListener.onTransitionOutComplete();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mShouldUseLandscape) {
            layoutLandscape();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Computed after super.onMeasure because the decision depends on getMeasuredWidth.
        mShouldUseLandscape = shouldUseLandscape();

        if (mShouldUseLandscape) {
            updateLandscapePadding();
        } else {
            updatePortraitPadding();
        }
    }

    public void setContentElement(ContentElement contentElement) {
        // A null element is ignored and the previously shown content stays.
        if (contentElement == null) {
            return;
        }

        mContentElement = contentElement;
        mOverflow.setTag(contentElement);

        mTitle.setText(contentElement.getTitle());
        ContentElements.decorateLabelForContentType(mType, contentElement.getContentType());

        // A null description shows a placeholder string; otherwise the text is parsed as HTML.
        CharSequence description = contentElement.getDescription() == null ?
                getContext().getResources().getString(R.string.discover_empty_description_placeholder) :
                Html.fromHtml(contentElement.getDescription());
        mDescription.setText(description);

        updateDownloadProgress();
    }

    public void setImageDrawable(Drawable drawable) {
        mThumb.setImageDrawable(drawable);
    }

    public void setTransitionInListener(TransitionInListener listener) {
        mTransitionInListener = listener;
    }

    public void setTransitionOutListener(TransitionOutListener listener) {
        mTransitionOutListener = listener;
    }

    private boolean shouldUseLandscape() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                getMeasuredWidth() > ORIENTATION_BREAKPOINT;
    }

    private void showDetail(View view) {
        BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(getContext(), mContentElement, null, null);
    }

    public void slideOut(float translationX, float translationY) {
        // The container fades first, and only its end action starts the thumbnail's move to the
        // target point.
        mContainer.animate().alpha(0).withEndAction(() -> finishSlideOut(translationX, translationY)).start();
    }

    public void transitionIn(float xPosition, float yPosition, float zPosition) {
        // hide the container and offset thumb to be at starting image postion
        mContainer.setAlpha(0);
        // Translations are cleared first so getLocationOnScreen reports the thumbnail's natural
        // position and not an offset left by an earlier animation.
        mThumb.setTranslationX(0);
        mThumb.setTranslationY(0);

        // position the active thumb by where it was first pressed down.
        mThumb.getLocationOnScreen(mLocationArray);

        // hide the thumb view
        mThumb.setVisibility(View.GONE);
        ViewCompat.setElevation(mThumb, zPosition);

        // The deltas put the thumbnail at the caller's screen point; animating the translation
        // back to zero moves it home, and the end action fades the container in and notifies the
        // in listener.
        float deltaX = xPosition - mLocationArray[0];
        float deltaY = yPosition - mLocationArray[1];

        int animationDuration = calculateAnimationDuration(deltaX, deltaY);

        // set the starting position
        mThumb.setTranslationY(deltaY);
        mThumb.setTranslationX(deltaX);

        // animate the thumb to its natural position
        mThumb.animate()
                .translationX(0)
                .translationY(0)
                .setDuration(animationDuration)
                .withEndAction(this::onOverlayThumbTransitionInComplete)
                .start();

        mThumb.setVisibility(View.VISIBLE);
    }

    public void transitionOut(float xPosition, float yPosition, boolean slide) {
        if (slide) {
            slideOut(xPosition, yPosition);

        } else {
            fadeOut();
        }
    }

    private void updateDownloadProgress() {
        if (mContentElement == null) {
            return;
        }

        ProgressViews.update(mContentElement, mProgressTextView, mDownloadStateIndicator);
        // Shown after ProgressViews.update whatever it set; for COMPLETE the text is then replaced
        // with the completed-status message.
        mProgressTextView.setVisibility(View.VISIBLE);

        if (mContentElement.getDownloadStatus() == Downloadable.Status.COMPLETE) {
            int messageId = Downloadables.getMessageId(Downloadable.Status.COMPLETE);
            mProgressTextView.setText(messageId);
        }

        // The whole status row is hidden only for NOT_STARTED downloads.
        int visibility = mContentElement.getDownloadStatus() == Downloadable.Status.NOT_STARTED ? View.GONE : View.VISIBLE;
        mStatusContainer.setVisibility(visibility);
    }

    private void updateLandscapePadding() {
        FrameLayout.LayoutParams thumbParams = (FrameLayout.LayoutParams) mThumb.getLayoutParams();
        FrameLayout.LayoutParams overflowParams = (FrameLayout.LayoutParams) mOverflow.getLayoutParams();

        // Reserves room for the thumbnail on the left and the overflow icon on the right, each
        // with its margins; e.g. a 100 px thumbnail with 16 px margins on both sides gives 132 px
        // of left padding.
        int rightPadding = overflowParams.leftMargin + mOverflow.getMeasuredWidth() + overflowParams.rightMargin;
        int leftPadding = thumbParams.rightMargin + mThumb.getMeasuredWidth() + thumbParams.leftMargin;

        mMetadataContainer.setPadding(leftPadding, 0, rightPadding, 0);
    }

    private void updatePortraitPadding() {
        // topPadding is how far the thumbnail starts above the card, and the rest of its height
        // overlaps the card; e.g. card top 40, thumbnail top 0 and thumbnail height 120 give 80 px
        // of top padding for the metadata.
        int topPadding = mCard.getTop() - mThumb.getTop();
        int bottomPadding = mThumb.getMeasuredHeight() - topPadding;

        mMetadataContainer.setPadding(0, bottomPadding, 0, 0);
    }

    /**
     * Called once the thumbnail has moved into place and the container fade-in has started.
     */
    public interface TransitionInListener {
        void onTransitionInComplete();
    }

    /**
     * Called after the thumbnail's exit animation ends, for both slide and fade exits.
     */
    public interface TransitionOutListener {
        void onTransitionOutComplete();
    }
}
