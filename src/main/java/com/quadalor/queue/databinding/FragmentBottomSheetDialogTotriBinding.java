/*
 * Holds typed references to the seven required views of the fragment_bottom_sheet_dialog_totri
 * layout, whose root is a CoordinatorLayout. These include a drag handle, a tab bar, a ViewPager2
 * and a WorkProgressBarLayout from the oreilly.queue.widget package. Callers obtain an instance
 * through either inflate method or by calling bind on an existing root, and both routes end in
 * bind. bind checks the views one at a time in field order and, on the first absent one, throws a
 * NullPointerException whose message carries that view's resource name.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.WorkProgressBarLayout;

public final class FragmentBottomSheetDialogTotriBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final WorkProgressBarLayout layoutWorkProgress;

  /**
   * linearLayout and linearLayout2 are two distinct views, looked up under separate ids.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBottomSheetDialogTotriBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull WorkProgressBarLayout layoutWorkProgress, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull TabLayout tabLayout,
      @NonNull TextView tvBookName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.layoutWorkProgress = layoutWorkProgress;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.tabLayout = tabLayout;
    this.tvBookName = tvBookName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDialogTotriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDialogTotriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, not parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_totri, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDialogTotriBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so the value left after a break identifies
    // the missing view.
    int id;
    missingId: {
      id = R.id.dragHandle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.layout_work_progress;
      // The lookup returns whatever type the assignment asks for, so a view with this id that is
      // not a WorkProgressBarLayout fails here with a ClassCastException rather than being
      // reported as missing.
      WorkProgressBarLayout layoutWorkProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkProgress == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentBottomSheetDialogTotriBinding((CoordinatorLayout) rootView, dragHandle,
          layoutWorkProgress, linearLayout, linearLayout2, tabLayout, tvBookName, viewPager);
    }
    // For instance, if tv_book_name is absent, the first five lookups succeeded, viewPager was
    // never tried, and the message names R.id.tv_book_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
