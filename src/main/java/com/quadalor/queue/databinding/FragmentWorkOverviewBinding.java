/*
 * Binds the fragment_work_overview layout, a NestedScrollView root holding one required TextView,
 * workOverview. The two inflate overloads build the layout and pass its root to bind, which looks
 * up that view and throws if it is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FragmentWorkOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView workOverview;

  private FragmentWorkOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView workOverview) {
    this.rootView = rootView;
    this.workOverview = workOverview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_work_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.workOverview;
      TextView workOverview = ViewBindings.findChildViewById(rootView, id);
      if (workOverview == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws a ClassCastException.
      return new FragmentWorkOverviewBinding((NestedScrollView) rootView, workOverview);
    }
    // There is only one lookup, so when this line runs id always names workOverview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
