/*
 * Holds typed references to the fourteen required views of the fragment_developer_tools layout:
 * twelve LinearLayout containers plus an ImageView and a TextView, all inside a ScrollView root.
 * Callers get an instance from either inflate method, which inflates the layout and passes its
 * root to bind, or by calling bind on a root they already have. bind resolves the views strictly
 * in field order, one lookup per id. On the first absent view it throws a NullPointerException
 * carrying that view's resource name, so later views are never searched. The instance keeps no
 * other state, and its fields are final and set once in the private constructor.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FragmentDeveloperToolsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView, the type bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The twelve container fields are all typed LinearLayout, so each id must refer to a
   * LinearLayout in the layout, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout containerDarkMode;

  @NonNull
  public final LinearLayout containerForceCoilCacheClear;

  @NonNull
  public final LinearLayout containerForceCrash;

  @NonNull
  public final LinearLayout containerForceJwtRefresh;

  @NonNull
  public final LinearLayout containerForceLotNotification;

  @NonNull
  public final LinearLayout containerForceReclaim;

  @NonNull
  public final LinearLayout containerHideToolBar;

  @NonNull
  public final LinearLayout containerInsertFakeLiveEvent;

  @NonNull
  public final LinearLayout containerInvalidateJwtToken;

  @NonNull
  public final LinearLayout containerInvalidateRefreshToken;

  @NonNull
  public final LinearLayout containerPerformMigration;

  @NonNull
  public final LinearLayout containerResetDotNotification;

  @NonNull
  public final ImageView ivForceDarkOrLightMode;

  @NonNull
  public final TextView tvDarkModeLabel;

  /**
   * Private, so bind is the only way to create an instance; it receives views already checked to
   * be non-null.
   */
  private FragmentDeveloperToolsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerDarkMode, @NonNull LinearLayout containerForceCoilCacheClear,
      @NonNull LinearLayout containerForceCrash, @NonNull LinearLayout containerForceJwtRefresh,
      @NonNull LinearLayout containerForceLotNotification,
      @NonNull LinearLayout containerForceReclaim, @NonNull LinearLayout containerHideToolBar,
      @NonNull LinearLayout containerInsertFakeLiveEvent,
      @NonNull LinearLayout containerInvalidateJwtToken,
      @NonNull LinearLayout containerInvalidateRefreshToken,
      @NonNull LinearLayout containerPerformMigration,
      @NonNull LinearLayout containerResetDotNotification, @NonNull ImageView ivForceDarkOrLightMode,
      @NonNull TextView tvDarkModeLabel) {
    this.rootView = rootView;
    this.containerDarkMode = containerDarkMode;
    this.containerForceCoilCacheClear = containerForceCoilCacheClear;
    this.containerForceCrash = containerForceCrash;
    this.containerForceJwtRefresh = containerForceJwtRefresh;
    this.containerForceLotNotification = containerForceLotNotification;
    this.containerForceReclaim = containerForceReclaim;
    this.containerHideToolBar = containerHideToolBar;
    this.containerInsertFakeLiveEvent = containerInsertFakeLiveEvent;
    this.containerInvalidateJwtToken = containerInvalidateJwtToken;
    this.containerInvalidateRefreshToken = containerInvalidateRefreshToken;
    this.containerPerformMigration = containerPerformMigration;
    this.containerResetDotNotification = containerResetDotNotification;
    this.ivForceDarkOrLightMode = ivForceDarkOrLightMode;
    this.tvDarkModeLabel = tvDarkModeLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the ScrollView root rather than parent, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_developer_tools, parent, false);
    // Attaching happens only after inflation and needs a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperToolsBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so it always holds the id that was searched for last.
    int id;
    // Every failed lookup leaves this block by break; the only way out with a value is the return
    // at its end.
    missingId: {
      id = R.id.container_dark_mode;
      LinearLayout containerDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (containerDarkMode == null) {
        break missingId;
      }

      id = R.id.container_force_coil_cache_clear;
      LinearLayout containerForceCoilCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (containerForceCoilCacheClear == null) {
        break missingId;
      }

      id = R.id.container_force_crash;
      LinearLayout containerForceCrash = ViewBindings.findChildViewById(rootView, id);
      if (containerForceCrash == null) {
        break missingId;
      }

      id = R.id.container_force_jwt_refresh;
      LinearLayout containerForceJwtRefresh = ViewBindings.findChildViewById(rootView, id);
      if (containerForceJwtRefresh == null) {
        break missingId;
      }

      id = R.id.container_force_lot_notification;
      LinearLayout containerForceLotNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerForceLotNotification == null) {
        break missingId;
      }

      id = R.id.container_force_reclaim;
      LinearLayout containerForceReclaim = ViewBindings.findChildViewById(rootView, id);
      if (containerForceReclaim == null) {
        break missingId;
      }

      id = R.id.container_hide_tool_bar;
      LinearLayout containerHideToolBar = ViewBindings.findChildViewById(rootView, id);
      if (containerHideToolBar == null) {
        break missingId;
      }

      id = R.id.container_insert_fake_live_event;
      LinearLayout containerInsertFakeLiveEvent = ViewBindings.findChildViewById(rootView, id);
      if (containerInsertFakeLiveEvent == null) {
        break missingId;
      }

      id = R.id.container_invalidate_jwt_token;
      LinearLayout containerInvalidateJwtToken = ViewBindings.findChildViewById(rootView, id);
      if (containerInvalidateJwtToken == null) {
        break missingId;
      }

      id = R.id.container_invalidate_refresh_token;
      LinearLayout containerInvalidateRefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (containerInvalidateRefreshToken == null) {
        break missingId;
      }

      id = R.id.container_perform_migration;
      LinearLayout containerPerformMigration = ViewBindings.findChildViewById(rootView, id);
      if (containerPerformMigration == null) {
        break missingId;
      }

      id = R.id.container_reset_dot_notification;
      LinearLayout containerResetDotNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerResetDotNotification == null) {
        break missingId;
      }

      id = R.id.iv_force_dark_or_light_mode;
      ImageView ivForceDarkOrLightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivForceDarkOrLightMode == null) {
        break missingId;
      }

      id = R.id.tv_dark_mode_label;
      TextView tvDarkModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkModeLabel == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root that is not a ScrollView fails at
      // this cast.
      return new FragmentDeveloperToolsBinding((ScrollView) rootView, containerDarkMode,
          containerForceCoilCacheClear, containerForceCrash, containerForceJwtRefresh,
          containerForceLotNotification, containerForceReclaim, containerHideToolBar,
          containerInsertFakeLiveEvent, containerInvalidateJwtToken,
          containerInvalidateRefreshToken, containerPerformMigration,
          containerResetDotNotification, ivForceDarkOrLightMode, tvDarkModeLabel);
    }
    // For example, if container_force_reclaim is absent, the five container lookups before it
    // succeeded, the eight after it never ran, and the message names R.id.container_force_reclaim.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, the type thrown
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
