/*
 * Holds typed references to the views of the add/delete playlist item dialog layout, so callers
 * can use them without their own id lookups. Callers get an instance from one of the two inflate
 * methods, which inflate R.layout.add_delete_playlist_item_dialog and pass the result to bind, or
 * by calling bind on a view that is already inflated. bind looks up thirteen child ids in a fixed
 * order and wraps the empty-playlist view in its own binding. It then passes everything to the
 * private constructor, so every field of a finished instance is set. If any id is not found, bind
 * throws a NullPointerException naming that id instead of returning a partial binding.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadalor.queue.R;

import oreilly.queue.widget.OrmTextInputLayout;

public final class AddDeletePlaylistItemDialogBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to FrameLayout in bind; getRoot returns it so callers can
   * place it in a window or parent container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addDeletePlaylistItemCreatePlaylistFab;

  @NonNull
  public final AppBarLayout addDeletePlaylistItemPlaylistsAppBarLayout;

  @NonNull
  public final TextView addDeletePlaylistItemPlaylistsCountTextView;

  @NonNull
  public final MaterialButton addDeletePlaylistItemPlaylistsCreateNewPlaylistButton;

  @NonNull
  public final ConstraintLayout addDeletePlaylistItemPlaylistsDetailLayout;

  /**
   * Unlike the other fields this is a nested binding built over the included empty-state view, not
   * a View, so code reaches that view's content through the nested binding.
   */
  @NonNull
  public final ViewHolderPlaylistsEmptyBinding addDeletePlaylistItemPlaylistsEmptyPlaylistView;

  @NonNull
  public final AppCompatImageButton addDeletePlaylistItemPlaylistsFilterImageButton;

  @NonNull
  public final MaterialToolbar addDeletePlaylistItemPlaylistsFragmentToolbar;

  @NonNull
  public final View addDeletePlaylistItemPlaylistsInfoDivider;

  @NonNull
  public final RecyclerView addDeletePlaylistItemPlaylistsRecyclerView;

  @NonNull
  public final OrmTextInputLayout addDeletePlaylistItemPlaylistsSearchView;

  @NonNull
  public final Button addDeletePlaylistItemSavePlaylistItemButton;

  @NonNull
  public final SwipeRefreshLayout addDeletePlaylistItemSwipeRefresh;

  /**
   * Private so that every instance comes from bind, which has already null-checked each argument;
   * the constructor only stores the references.
   */
  private AddDeletePlaylistItemDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addDeletePlaylistItemCreatePlaylistFab,
      @NonNull AppBarLayout addDeletePlaylistItemPlaylistsAppBarLayout,
      @NonNull TextView addDeletePlaylistItemPlaylistsCountTextView,
      @NonNull MaterialButton addDeletePlaylistItemPlaylistsCreateNewPlaylistButton,
      @NonNull ConstraintLayout addDeletePlaylistItemPlaylistsDetailLayout,
      @NonNull ViewHolderPlaylistsEmptyBinding addDeletePlaylistItemPlaylistsEmptyPlaylistView,
      @NonNull AppCompatImageButton addDeletePlaylistItemPlaylistsFilterImageButton,
      @NonNull MaterialToolbar addDeletePlaylistItemPlaylistsFragmentToolbar,
      @NonNull View addDeletePlaylistItemPlaylistsInfoDivider,
      @NonNull RecyclerView addDeletePlaylistItemPlaylistsRecyclerView,
      @NonNull OrmTextInputLayout addDeletePlaylistItemPlaylistsSearchView,
      @NonNull Button addDeletePlaylistItemSavePlaylistItemButton,
      @NonNull SwipeRefreshLayout addDeletePlaylistItemSwipeRefresh) {
    this.rootView = rootView;
    this.addDeletePlaylistItemCreatePlaylistFab = addDeletePlaylistItemCreatePlaylistFab;
    this.addDeletePlaylistItemPlaylistsAppBarLayout = addDeletePlaylistItemPlaylistsAppBarLayout;
    this.addDeletePlaylistItemPlaylistsCountTextView = addDeletePlaylistItemPlaylistsCountTextView;
    this.addDeletePlaylistItemPlaylistsCreateNewPlaylistButton = addDeletePlaylistItemPlaylistsCreateNewPlaylistButton;
    this.addDeletePlaylistItemPlaylistsDetailLayout = addDeletePlaylistItemPlaylistsDetailLayout;
    this.addDeletePlaylistItemPlaylistsEmptyPlaylistView = addDeletePlaylistItemPlaylistsEmptyPlaylistView;
    this.addDeletePlaylistItemPlaylistsFilterImageButton = addDeletePlaylistItemPlaylistsFilterImageButton;
    this.addDeletePlaylistItemPlaylistsFragmentToolbar = addDeletePlaylistItemPlaylistsFragmentToolbar;
    this.addDeletePlaylistItemPlaylistsInfoDivider = addDeletePlaylistItemPlaylistsInfoDivider;
    this.addDeletePlaylistItemPlaylistsRecyclerView = addDeletePlaylistItemPlaylistsRecyclerView;
    this.addDeletePlaylistItemPlaylistsSearchView = addDeletePlaylistItemPlaylistsSearchView;
    this.addDeletePlaylistItemSavePlaylistItemButton = addDeletePlaylistItemSavePlaylistItemButton;
    this.addDeletePlaylistItemSwipeRefresh = addDeletePlaylistItemSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the layout params of the root in the layout
   * file, so the caller must add getRoot to a hierarchy with suitable params itself.
   */
  @NonNull
  public static AddDeletePlaylistItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeletePlaylistItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so LayoutInflater returns the layout's own
    // root rather than parent while still using parent to build the root's layout params. With
    // true, inflate would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.add_delete_playlist_item_dialog, parent, false);
    // When attachToParent is true, parent must be non-null; the root is appended as the last child
    // of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains these ids, as long as the root itself is a FrameLayout;
   * otherwise the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static AddDeletePlaylistItemDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so breaking out reports the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only the path
    // where every lookup succeeds reaches the return inside it. Lookups run in source order, so
    // when several ids are missing only the first is reported: with both the create-playlist FAB
    // and the save button absent, the message names the FAB.
    missingId: {
      id = R.id.add_delete_playlist_item_create_playlist_fab;
      FloatingActionButton addDeletePlaylistItemCreatePlaylistFab = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemCreatePlaylistFab == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_app_bar_layout;
      AppBarLayout addDeletePlaylistItemPlaylistsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_count_text_view;
      TextView addDeletePlaylistItemPlaylistsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsCountTextView == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_create_new_playlist_button;
      MaterialButton addDeletePlaylistItemPlaylistsCreateNewPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsCreateNewPlaylistButton == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_detail_layout;
      ConstraintLayout addDeletePlaylistItemPlaylistsDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsDetailLayout == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_empty_playlist_view;
      View addDeletePlaylistItemPlaylistsEmptyPlaylistView = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsEmptyPlaylistView == null) {
        break missingId;
      }
      // The empty-state view is found like the others and then passed to
      // ViewHolderPlaylistsEmptyBinding.bind, so the constructor receives a binding object for
      // that slot instead of the raw View.
      ViewHolderPlaylistsEmptyBinding binding_addDeletePlaylistItemPlaylistsEmptyPlaylistView = ViewHolderPlaylistsEmptyBinding.bind(addDeletePlaylistItemPlaylistsEmptyPlaylistView);

      id = R.id.add_delete_playlist_item_playlists_filter_image_button;
      AppCompatImageButton addDeletePlaylistItemPlaylistsFilterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsFilterImageButton == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_fragment_toolbar;
      MaterialToolbar addDeletePlaylistItemPlaylistsFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_info_divider;
      View addDeletePlaylistItemPlaylistsInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsInfoDivider == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_recycler_view;
      RecyclerView addDeletePlaylistItemPlaylistsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_playlists_search_view;
      OrmTextInputLayout addDeletePlaylistItemPlaylistsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemPlaylistsSearchView == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_save_playlist_item_button;
      Button addDeletePlaylistItemSavePlaylistItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemSavePlaylistItemButton == null) {
        break missingId;
      }

      id = R.id.add_delete_playlist_item_swipe_refresh;
      SwipeRefreshLayout addDeletePlaylistItemSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (addDeletePlaylistItemSwipeRefresh == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Adding a view means adding a lookup
      // above, plus a field, a parameter and an argument here, all in matching positions.
      return new AddDeletePlaylistItemDialogBinding((FrameLayout) rootView,
          addDeletePlaylistItemCreatePlaylistFab, addDeletePlaylistItemPlaylistsAppBarLayout,
          addDeletePlaylistItemPlaylistsCountTextView,
          addDeletePlaylistItemPlaylistsCreateNewPlaylistButton,
          addDeletePlaylistItemPlaylistsDetailLayout,
          binding_addDeletePlaylistItemPlaylistsEmptyPlaylistView,
          addDeletePlaylistItemPlaylistsFilterImageButton, addDeletePlaylistItemPlaylistsFragmentToolbar,
          addDeletePlaylistItemPlaylistsInfoDivider, addDeletePlaylistItemPlaylistsRecyclerView,
          addDeletePlaylistItemPlaylistsSearchView, addDeletePlaylistItemSavePlaylistItemButton,
          addDeletePlaylistItemSwipeRefresh);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, ending for
    // example in id/add_delete_playlist_item_swipe_refresh, so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no binding at all, so inflate also fails instead of handing back a
    // half-built object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
