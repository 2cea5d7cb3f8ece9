/*
 * Binds view_holder_live_event_detail_instructor_info, a LinearLayout root holding a RecyclerView
 * and a title TextView. Both inflate overloads create the layout detached and pass its root to
 * bind, which finds the two children by ID. The root is exposed twice, through getRoot and as
 * liveEventDetailViewHolderInstructorInfoLayout. An instance exists only when both children were
 * found.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewHolderLiveEventDetailInstructorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView liveEventDetailInstructorInfoRecyclerView;

  @NonNull
  public final TextView liveEventDetailInstructorTitleTextView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root here rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout liveEventDetailViewHolderInstructorInfoLayout;

  private ViewHolderLiveEventDetailInstructorInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView liveEventDetailInstructorInfoRecyclerView,
      @NonNull TextView liveEventDetailInstructorTitleTextView,
      @NonNull LinearLayout liveEventDetailViewHolderInstructorInfoLayout) {
    this.rootView = rootView;
    this.liveEventDetailInstructorInfoRecyclerView = liveEventDetailInstructorInfoRecyclerView;
    this.liveEventDetailInstructorTitleTextView = liveEventDetailInstructorTitleTextView;
    this.liveEventDetailViewHolderInstructorInfoLayout = liveEventDetailViewHolderInstructorInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLiveEventDetailInstructorInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout_* attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLiveEventDetailInstructorInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root even when parent is given; parent
    // only supplies layout parameters until addView attaches the root.
    View root = inflater.inflate(R.layout.view_holder_live_event_detail_instructor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLiveEventDetailInstructorInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a failed lookup reports exactly that view. For
    // example, if the recycler view is found but the title text view is not, the exception names
    // R.id.live_event_detail_instructor_title_text_view.
    missingId: {
      id = R.id.live_event_detail_instructor_info_recycler_view;
      RecyclerView liveEventDetailInstructorInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_title_text_view;
      TextView liveEventDetailInstructorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorTitleTextView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when both children exist.
      LinearLayout liveEventDetailViewHolderInstructorInfoLayout = (LinearLayout) rootView;

      return new ViewHolderLiveEventDetailInstructorInfoBinding((LinearLayout) rootView,
          liveEventDetailInstructorInfoRecyclerView, liveEventDetailInstructorTitleTextView,
          liveEventDetailViewHolderInstructorInfoLayout);
    }
    // Reached only through a break, so id is the ID of the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
