/*
 * Binds totri_navigation_bottom, a LinearLayout bar with five image buttons, a seek bar and two
 * TextViews. inflate builds the tree and passes its root to bind. bind looks up each child by id
 * in a fixed order and throws a NullPointerException with the resource name of the first missing
 * one. The root is exposed twice, through getRoot and as linearlayoutTotriPagingNav.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class TotriNavigationBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnTotriDisplay;

  @NonNull
  public final ImageButton btnTotriSearch;

  @NonNull
  public final ImageButton btnTotriToc;

  @NonNull
  public final ImageButton buttonNextChapter;

  @NonNull
  public final ImageButton buttonPreviousChapter;

  /**
   * Refers to the root itself; bind fills it by a cast rather than an id lookup.
   */
  @NonNull
  public final LinearLayout linearlayoutTotriPagingNav;

  @NonNull
  public final AppCompatSeekBar seekbarTotri;

  @NonNull
  public final TextView totriCurrentChapterTitle;

  @NonNull
  public final TextView tvTotriPositionLabel;

  private TotriNavigationBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnTotriDisplay, @NonNull ImageButton btnTotriSearch,
      @NonNull ImageButton btnTotriToc, @NonNull ImageButton buttonNextChapter,
      @NonNull ImageButton buttonPreviousChapter, @NonNull LinearLayout linearlayoutTotriPagingNav,
      @NonNull AppCompatSeekBar seekbarTotri, @NonNull TextView totriCurrentChapterTitle,
      @NonNull TextView tvTotriPositionLabel) {
    this.rootView = rootView;
    this.btnTotriDisplay = btnTotriDisplay;
    this.btnTotriSearch = btnTotriSearch;
    this.btnTotriToc = btnTotriToc;
    this.buttonNextChapter = buttonNextChapter;
    this.buttonPreviousChapter = buttonPreviousChapter;
    this.linearlayoutTotriPagingNav = linearlayoutTotriPagingNav;
    this.seekbarTotri = seekbarTotri;
    this.totriCurrentChapterTitle = totriCurrentChapterTitle;
    this.tvTotriPositionLabel = tvTotriPositionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters on the root element are not applied and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static TotriNavigationBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent resolves the root's layout parameters; the bar is added to parent only when
   * attachToParent is true.
   */
  @NonNull
  public static TotriNavigationBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.totri_navigation_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, with the root cast placed between the previous-chapter button
   * and the seek bar.
   */
  @NonNull
  public static TotriNavigationBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_totri_display;
      ImageButton btnTotriDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnTotriDisplay == null) {
        break missingId;
      }

      id = R.id.btn_totri_search;
      ImageButton btnTotriSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnTotriSearch == null) {
        break missingId;
      }

      id = R.id.btn_totri_toc;
      ImageButton btnTotriToc = ViewBindings.findChildViewById(rootView, id);
      if (btnTotriToc == null) {
        break missingId;
      }

      id = R.id.button_next_chapter;
      ImageButton buttonNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextChapter == null) {
        break missingId;
      }

      id = R.id.button_previous_chapter;
      ImageButton buttonPreviousChapter = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviousChapter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all five
      // buttons are found and before the seek bar is searched, so this failure bypasses the
      // missing-view message.
      LinearLayout linearlayoutTotriPagingNav = (LinearLayout) rootView;

      // If only the seek bar is absent, id holds R.id.seekbar_totri when the break happens, and
      // the message ends with that resource's name.
      id = R.id.seekbar_totri;
      AppCompatSeekBar seekbarTotri = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTotri == null) {
        break missingId;
      }

      id = R.id.totri_current_chapter_title;
      TextView totriCurrentChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (totriCurrentChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_totri_position_label;
      TextView tvTotriPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotriPositionLabel == null) {
        break missingId;
      }

      // Reached only when all eight looked-up views are non-null, which matches the @NonNull
      // fields.
      return new TotriNavigationBottomBinding((LinearLayout) rootView, btnTotriDisplay,
          btnTotriSearch, btnTotriToc, buttonNextChapter, buttonPreviousChapter,
          linearlayoutTotriPagingNav, seekbarTotri, totriCurrentChapterTitle, tvTotriPositionLabel);
    }
    // Reached only after a break, with id naming the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
