/*
 * Shows a playlist cover in a custom layout that switches between three child views: the loaded
 * cover image, an empty-state placeholder and a progress indicator. The constructors inflate the
 * layout into this view and look up the children, so the public fields are ready once construction
 * finishes. loadCoverImage shows the cover and the progress indicator, then sends an authenticated
 * Coil image request whose target callbacks hide the indicator and set the scale type. showEmpty
 * switches to the placeholder instead.
 */
package oreilly.queue.data.entities.playlists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.Target;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.widget.ProgressEllipsis;

/**
 * A widgety view that displays a playlist's image.
 */
public class PlaylistCoverView extends RelativeLayout {

    /**
     * Public so callers can reach the children directly; each is looked up by id in the inflated
     * layout, and findViewById leaves it null if the layout has no such id.
     */
    public ImageView mCoverImageView;
    public ImageView      mEmptyImageView;
    public RelativeLayout mContainer;
    public ProgressEllipsis mProgressBar;

    /**
     * The shorter constructors chain down to the three-argument one, so inflation happens once
     * whichever one is used.
     */
    public PlaylistCoverView(Context context) {
        this(context, null);
    }

    public PlaylistCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaylistCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this view as root makes the layout's children part of this view, which is
        // why the lookups below use this view's findViewById.
        inflater.inflate(R.layout.widget_playlist_cover_view, this, true);

        mCoverImageView = findViewById(R.id.imageview_playlist_item_cover);
        mEmptyImageView = findViewById(R.id.imageview_playlist_empty_cover);
        mContainer = findViewById(R.id.relativelayout_cover_container);
        mProgressBar = findViewById(R.id.progressbar_cover);
    }

    /**
     * Relative cover paths are made absolute against a fixed base before loading. The request
     * carries the user's JWT as a bearer token, read from preferences each time this is called.
     * Visibility is switched first so the indicator stays up until a target callback hides it.
     */
    public void loadCoverImage(String coverImageUrl) {
        mEmptyImageView.setVisibility(GONE);
        mCoverImageView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);

        ImageRequest request = new ImageRequest.Builder(mCoverImageView.getContext())
                .data(Urls.buildAbsoluteUrl(coverImageUrl, "https://learning.example/"))
                .target(new Target() {
                    @Override
                    public void onStart(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onError(@Nullable Drawable error) {
                        // The error drawable is not shown; only the progress indicator is hidden.
                        mProgressBar.setVisibility(GONE);
                        mCoverImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onSuccess(@NonNull Drawable result) {
                        // FIT_CENTER scales the whole image to fit inside the view.
                        mCoverImageView.setImageDrawable(result);
                        mProgressBar.setVisibility(GONE);
                        mCoverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                })
                .addHeader("Authorization", "Bearer " + QueueApplication.Companion.getInstance().preferences.getJwt())
                .allowConversionToBitmap(true)
                .build();

        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        ImageLoader imageLoader = QueueApplication.Companion.getInstance().newImageLoader();
        imageLoader.enqueue(request);
    }

    public void setTransparentBackground() {
        this.mContainer.setBackgroundResource(R.color.transparent);
    }

    public void showEmpty() {
        mEmptyImageView.setVisibility(VISIBLE);
        mCoverImageView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }
}
