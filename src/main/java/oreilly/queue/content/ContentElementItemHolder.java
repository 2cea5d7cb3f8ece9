/*
 * Caches the child views of one list row so an adapter can bind an item without searching the view
 * tree again. The constructor looks up each view by id once and stores it in a public field that
 * the adapter sets directly. Any id missing from the inflated layout leaves its field null, so
 * several row layouts can share this holder, and resetNonStandardViews checks each optional view
 * for null before touching it.
 */
package oreilly.queue.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

/**
 * Holds a {@link androidx.recyclerview.widget.RecyclerView.ViewHolder ViewHolder} for a {@link oreilly.queue.content.ContentElement} that views
 * representing a navigation element
 */
public class ContentElementItemHolder extends RecyclerView.ViewHolder {

    public ViewGroup readyContainer;

    public ViewGroup waitingContainer;

    public ViewGroup thumbnailContainer;

    public ImageView thumbnailImageView;

    public ImageView instructorImageView;

    public TextView mediaTextView;

    public TextView titleTextView;

    public TextView parentTextView;

    public TextView playlistExpertTextView;

    public TextView authorsTextView;

    public TextView lastViewedTextView;

    public TextView playlistDataTextView;

    public TextView dateTextView;

    public TextView progressView;

    public View overflowView;

    public DownloadStateIndicator downloadStateIndicator;

    public Button playlistFollowButton;

    /**
     * Starts false and is not assigned anywhere in this class; the constructor leaves it at its
     * default.
     */
    public boolean isInternal = false;

    public WorkProgressBarLayout progressBarLayout;

    public TextView downloadStorageSummaryLabel;

    public ContentElementItemHolder(View itemView) {
        super(itemView);

        ContentElementItemHolder holder = this;

        // findViewById returns null when the id is absent from this row's layout, and a cast of
        // null succeeds, so an absent view becomes a null field rather than an exception.
        holder.readyContainer = (ViewGroup) itemView.findViewById(R.id.endless_row_ready);
        holder.waitingContainer = (ViewGroup)itemView.findViewById(R.id.endless_row_waiting);

        holder.thumbnailContainer = (ViewGroup)itemView.findViewById(R.id.relativelayout_cover_container);
        holder.thumbnailImageView = (ImageView) itemView.findViewById(R.id.imageview_endless_row_thumb);
        holder.instructorImageView = (ImageView) itemView.findViewById(R.id.imageview_instructor);
        holder.mediaTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_media);
        holder.titleTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_title);
        holder.parentTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_parent_title);
        holder.playlistExpertTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_expert_playlist);
        holder.authorsTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_authors);
        holder.lastViewedTextView = (TextView) itemView.findViewById(R.id.textview_last_viewed_time_ago);
        holder.playlistDataTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_playlist_data);
        holder.dateTextView = (TextView) itemView.findViewById(R.id.textview_endless_row_date);
        holder.progressView = (TextView) itemView.findViewById(R.id.textview_endless_row_progress);
        holder.overflowView = itemView.findViewById(R.id.framelayout_overflow_menu);
        // No cast is needed here because findViewById is generic and takes its type from the field
        // being assigned.
        holder.downloadStateIndicator = itemView.findViewById(R.id.downloadstateindicator);
        holder.playlistFollowButton = (Button)itemView.findViewById(R.id.button_playlist_follow);
        holder.progressBarLayout = itemView.findViewById(R.id.layout_work_progress);
        holder.downloadStorageSummaryLabel = (TextView)itemView.findViewById(R.id.textview_download_storage_summary);
    }

    /**
     * Puts the optional views back in their default state: the parent title, expert label,
     * playlist data and follow button are hidden, and the thumbnail background is set to white.
     * Because rows are recycled, a view shown or recoloured for one item stays that way for the
     * next item bound to the same holder unless this runs first.
     */
    public static void resetNonStandardViews(ContentElementItemHolder holder) {
        if (holder.parentTextView != null) {
            holder.parentTextView.setVisibility(View.GONE);
        }
        if (holder.playlistExpertTextView != null) {
            holder.playlistExpertTextView.setVisibility(View.GONE);
        }
        if (holder.playlistDataTextView != null) {
            holder.playlistDataTextView.setVisibility(View.GONE);
        }
        if (holder.playlistFollowButton != null) {
            holder.playlistFollowButton.setVisibility(View.GONE);
        }

        if (holder.thumbnailContainer != null) {
            // The colour resource is resolved through the row's own context, so it follows that
            // context's theme and configuration.
            holder.thumbnailContainer.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }
    }
}
