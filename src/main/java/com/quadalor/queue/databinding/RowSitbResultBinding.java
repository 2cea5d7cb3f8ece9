/*
 * Binds the row_sitb_result layout, a LinearLayout holding a chapter title and a search result
 * text view. inflate builds the tree and passes its root to bind, which finds both views by id and
 * throws a NullPointerException naming the first one absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RowSitbResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewChapterTitle;

  @NonNull
  public final TextView textviewSearchResult;

  private RowSitbResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewChapterTitle, @NonNull TextView textviewSearchResult) {
    this.rootView = rootView;
    this.textviewChapterTitle = textviewChapterTitle;
    this.textviewSearchResult = textviewSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSitbResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSitbResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent lend layout parameters. addView attaches the root only
    // when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_sitb_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSitbResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If the chapter title is missing, id stays R.id.textview_chapter_title and the search result
    // view is never looked up.
    missingId: {
      id = R.id.textview_chapter_title;
      TextView textviewChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewChapterTitle == null) {
        break missingId;
      }

      id = R.id.textview_search_result;
      TextView textviewSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchResult == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the root to be a LinearLayout.
      return new RowSitbResultBinding((LinearLayout) rootView, textviewChapterTitle,
          textviewSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
