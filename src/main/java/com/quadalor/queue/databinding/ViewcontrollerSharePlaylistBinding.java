/*
 * Wraps the share-playlist layout so callers reach its FrameLayout root and seventeen child views
 * through typed public fields instead of repeated id lookups. Callers enter through one of the two
 * inflate overloads, which build the view tree and hand it to bind, or call bind directly on a
 * tree they already hold. bind looks up every child by id in a fixed order and calls the private
 * constructor only after all of them are found. A binding therefore exists only when the whole set
 * is present; otherwise bind throws a NullPointerException naming the first id that failed.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quadalor.queue.R;

/**
 * An instance holds references into exactly one view tree; every field is final and assigned once
 * in the constructor, so a binding never switches to another tree.
 */
public final class ViewcontrollerSharePlaylistBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its declared FrameLayout
   * type so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each sharing choice (organization, private, public) has its own ImageView, RadioButton and
   * RelativeLayout under separate ids; this class stores them side by side and does not link or
   * group them.
   */
  @NonNull
  public final ImageView imageviewOrganizationOption;

  @NonNull
  public final ImageView imageviewPrivateOption;

  @NonNull
  public final ImageView imageviewPublicOption;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearlayoutNoSharingOptions;

  @NonNull
  public final LinearLayout linearlayoutSharingOffline;

  @NonNull
  public final LinearLayout linearlayoutSharingOnline;

  @NonNull
  public final RadioButton radiobuttonOrganizationOption;

  @NonNull
  public final RadioButton radiobuttonPrivateOption;

  @NonNull
  public final RadioButton radiobuttonPublicOption;

  @NonNull
  public final RelativeLayout relativelayoutOrganizationOption;

  @NonNull
  public final RelativeLayout relativelayoutPrivateOption;

  @NonNull
  public final RelativeLayout relativelayoutPublicOption;

  @NonNull
  public final SwipeRefreshLayout sharePlaylistSettingSwipeRefresh;

  @NonNull
  public final TextView textviewOrganizationDescription;

  @NonNull
  public final TextView textviewOrganizationLabel;

  @NonNull
  public final Toolbar toolbar;

  private ViewcontrollerSharePlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewOrganizationOption, @NonNull ImageView imageviewPrivateOption,
      @NonNull ImageView imageviewPublicOption, @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout linearlayoutNoSharingOptions,
      @NonNull LinearLayout linearlayoutSharingOffline,
      @NonNull LinearLayout linearlayoutSharingOnline,
      @NonNull RadioButton radiobuttonOrganizationOption,
      @NonNull RadioButton radiobuttonPrivateOption, @NonNull RadioButton radiobuttonPublicOption,
      @NonNull RelativeLayout relativelayoutOrganizationOption,
      @NonNull RelativeLayout relativelayoutPrivateOption,
      @NonNull RelativeLayout relativelayoutPublicOption,
      @NonNull SwipeRefreshLayout sharePlaylistSettingSwipeRefresh,
      @NonNull TextView textviewOrganizationDescription,
      @NonNull TextView textviewOrganizationLabel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageviewOrganizationOption = imageviewOrganizationOption;
    this.imageviewPrivateOption = imageviewPrivateOption;
    this.imageviewPublicOption = imageviewPublicOption;
    this.layoutToolbar = layoutToolbar;
    this.linearlayoutNoSharingOptions = linearlayoutNoSharingOptions;
    this.linearlayoutSharingOffline = linearlayoutSharingOffline;
    this.linearlayoutSharingOnline = linearlayoutSharingOnline;
    this.radiobuttonOrganizationOption = radiobuttonOrganizationOption;
    this.radiobuttonPrivateOption = radiobuttonPrivateOption;
    this.radiobuttonPublicOption = radiobuttonPublicOption;
    this.relativelayoutOrganizationOption = relativelayoutOrganizationOption;
    this.relativelayoutPrivateOption = relativelayoutPrivateOption;
    this.relativelayoutPublicOption = relativelayoutPublicOption;
    this.sharePlaylistSettingSwipeRefresh = sharePlaylistSettingSwipeRefresh;
    this.textviewOrganizationDescription = textviewOrganizationDescription;
    this.textviewOrganizationLabel = textviewOrganizationLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSharePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without layout params from any parent
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSharePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true: LayoutInflater returns
    // the parent instead of the layout root when it attaches, and bind needs the layout root, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.viewcontroller_share_playlist, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing, the exception is
    // thrown with the root already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSharePlaylistBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id still set.
    int id;
    // Example: if the three ImageViews are found but layout_toolbar is not, id holds
    // R.id.layout_toolbar at the break, and the exception names that id rather than any later one.
    missingId: {
      id = R.id.imageview_organization_option;
      // Searches below rootView for the id and returns null when it is absent. The generic result
      // is cast to the declared type on assignment, so a view that has this id but a different
      // class throws ClassCastException here instead of reaching the break.
      ImageView imageviewOrganizationOption = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOrganizationOption == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the id names; the order only decides which id is
      // reported when several are missing.
      id = R.id.imageview_private_option;
      ImageView imageviewPrivateOption = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPrivateOption == null) {
        break missingId;
      }

      id = R.id.imageview_public_option;
      ImageView imageviewPublicOption = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPublicOption == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearlayout_no_sharing_options;
      LinearLayout linearlayoutNoSharingOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutNoSharingOptions == null) {
        break missingId;
      }

      id = R.id.linearlayout_sharing_offline;
      LinearLayout linearlayoutSharingOffline = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSharingOffline == null) {
        break missingId;
      }

      id = R.id.linearlayout_sharing_online;
      LinearLayout linearlayoutSharingOnline = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSharingOnline == null) {
        break missingId;
      }

      id = R.id.radiobutton_organization_option;
      RadioButton radiobuttonOrganizationOption = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonOrganizationOption == null) {
        break missingId;
      }

      id = R.id.radiobutton_private_option;
      RadioButton radiobuttonPrivateOption = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonPrivateOption == null) {
        break missingId;
      }

      id = R.id.radiobutton_public_option;
      RadioButton radiobuttonPublicOption = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonPublicOption == null) {
        break missingId;
      }

      id = R.id.relativelayout_organization_option;
      RelativeLayout relativelayoutOrganizationOption = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutOrganizationOption == null) {
        break missingId;
      }

      id = R.id.relativelayout_private_option;
      RelativeLayout relativelayoutPrivateOption = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutPrivateOption == null) {
        break missingId;
      }

      id = R.id.relativelayout_public_option;
      RelativeLayout relativelayoutPublicOption = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutPublicOption == null) {
        break missingId;
      }

      id = R.id.share_playlist_setting_swipe_refresh;
      SwipeRefreshLayout sharePlaylistSettingSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sharePlaylistSettingSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.textview_organization_description;
      TextView textviewOrganizationDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrganizationDescription == null) {
        break missingId;
      }

      id = R.id.textview_organization_label;
      TextView textviewOrganizationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrganizationLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This layout's toolbar is bound as the appcompat Toolbar, so a view of another class under
      // this id fails the assignment cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seventeen lookups succeed, so a root of
      // another type gives a ClassCastException rather than the missing-view exception.
      return new ViewcontrollerSharePlaylistBinding((FrameLayout) rootView,
          imageviewOrganizationOption, imageviewPrivateOption, imageviewPublicOption, layoutToolbar,
          linearlayoutNoSharingOptions, linearlayoutSharingOffline, linearlayoutSharingOnline,
          radiobuttonOrganizationOption, radiobuttonPrivateOption, radiobuttonPublicOption,
          relativelayoutOrganizationOption, relativelayoutPrivateOption,
          relativelayoutPublicOption, sharePlaylistSettingSwipeRefresh,
          textviewOrganizationDescription, textviewOrganizationLabel, toolbar);
    }
    // Reached only through a break, because the success path returns inside the block.
    // getResourceName turns the numeric id into text of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle an incomplete layout must catch NullPointerException; the
    // message is the fixed prefix followed by a name such as "<package>:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
