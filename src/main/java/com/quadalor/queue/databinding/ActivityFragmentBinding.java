/*
 * Inflates the activity_fragment layout and holds typed references to its root ConstraintLayout
 * and to the FragmentContainerView with id playlists_main_fragment_container. Both inflate
 * overloads end in bind, which finds the container under the given root. The constructor is
 * private, so every instance comes from bind.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView playlistsMainFragmentContainer;

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the view without attaching it, so no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so a caller passing true must supply a non-null parent for
    // the explicit addView.
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView playlistsMainFragmentContainer) {
    this.rootView = rootView;
    this.playlistsMainFragmentContainer = playlistsMainFragmentContainer;
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break past the return and fall through to the single
    // throw below.
    missingId: {
      id = R.id.playlists_main_fragment_container;
      FragmentContainerView playlistsMainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistsMainFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityFragmentBinding((ConstraintLayout) rootView,
          playlistsMainFragmentContainer);
    }
    // Turns the int id into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
