/*
 * Wraps the account screen's inflated layout and gives typed, non-null references to its app bar,
 * toolbar and the label/value text views for institution, highlight privacy, name, token
 * expiration, token refresh, user identifier, user type and username. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind. Each path
 * ends in bind, which looks up every required view by id in a fixed order and builds the instance
 * only if all of them are found. If any is absent, bind throws a NullPointerException naming the
 * first missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quadalor.queue.R;

/**
 * Instances exist only after a successful bind, so every public field refers to a view found under
 * the same root.
 */
public final class ViewcontrollerAccountBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. Its type fixes the rule that the layout's
   * top-level view must be a LinearLayout, because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The AppBarLayout container with id layout_toolbar. It is a separate object from the toolbar
   * field, which is looked up by its own id.
   */
  @NonNull
  public final AppBarLayout layoutToolbar;

  /**
   * Each screen item is a Label/Value pair of TextViews with matching id stems, for example
   * textview_name_label and textview_name_value.
   */
  @NonNull
  public final TextView textviewAcademicInstitutionLabel;

  @NonNull
  public final TextView textviewAcademicInstitutionValue;

  @NonNull
  public final TextView textviewHighlightPrivacyLabel;

  @NonNull
  public final TextView textviewHighlightPrivacyValue;

  @NonNull
  public final TextView textviewNameLabel;

  @NonNull
  public final TextView textviewNameValue;

  @NonNull
  public final TextView textviewTokenExpirationLabel;

  @NonNull
  public final TextView textviewTokenExpirationValue;

  @NonNull
  public final TextView textviewTokenRefreshedLabel;

  @NonNull
  public final TextView textviewTokenRefreshedValue;

  @NonNull
  public final TextView textviewUserIdentifierLabel;

  @NonNull
  public final TextView textviewUserIdentifierValue;

  @NonNull
  public final TextView textviewUserTypeLabel;

  @NonNull
  public final TextView textviewUserTypeValue;

  @NonNull
  public final TextView textviewUsernameLabel;

  @NonNull
  public final TextView textviewUsernameValue;

  /**
   * An appcompat Toolbar found by id toolbar. It is the last view bind checks, so it is named in
   * the error only when every earlier lookup succeeded.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to build an instance is through bind, after each argument has passed
   * its null check.
   */
  private ViewcontrollerAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar, @NonNull TextView textviewAcademicInstitutionLabel,
      @NonNull TextView textviewAcademicInstitutionValue, @NonNull TextView textviewHighlightPrivacyLabel,
      @NonNull TextView textviewHighlightPrivacyValue, @NonNull TextView textviewNameLabel,
      @NonNull TextView textviewNameValue, @NonNull TextView textviewTokenExpirationLabel,
      @NonNull TextView textviewTokenExpirationValue, @NonNull TextView textviewTokenRefreshedLabel,
      @NonNull TextView textviewTokenRefreshedValue, @NonNull TextView textviewUserIdentifierLabel,
      @NonNull TextView textviewUserIdentifierValue, @NonNull TextView textviewUserTypeLabel,
      @NonNull TextView textviewUserTypeValue, @NonNull TextView textviewUsernameLabel,
      @NonNull TextView textviewUsernameValue, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.textviewAcademicInstitutionLabel = textviewAcademicInstitutionLabel;
    this.textviewAcademicInstitutionValue = textviewAcademicInstitutionValue;
    this.textviewHighlightPrivacyLabel = textviewHighlightPrivacyLabel;
    this.textviewHighlightPrivacyValue = textviewHighlightPrivacyValue;
    this.textviewNameLabel = textviewNameLabel;
    this.textviewNameValue = textviewNameValue;
    this.textviewTokenExpirationLabel = textviewTokenExpirationLabel;
    this.textviewTokenExpirationValue = textviewTokenExpirationValue;
    this.textviewTokenRefreshedLabel = textviewTokenRefreshedLabel;
    this.textviewTokenRefreshedValue = textviewTokenRefreshedValue;
    this.textviewUserIdentifierLabel = textviewUserIdentifierLabel;
    this.textviewUserIdentifierValue = textviewUserIdentifierValue;
    this.textviewUserTypeLabel = textviewUserTypeLabel;
    this.textviewUserTypeValue = textviewUserTypeValue;
    this.textviewUsernameLabel = textviewUsernameLabel;
    this.textviewUsernameValue = textviewUsernameValue;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so callers can set it as content or add
   * it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no parent layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ViewcontrollerAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it directly.
   */
  @NonNull
  public static ViewcontrollerAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.viewcontroller_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a layout missing any required id fails here with the same exception as
    // a direct bind call.
    return bind(root);
  }

  /**
   * Resolves all eighteen child views under rootView and fails fast on the first one that is
   * absent. rootView must be a LinearLayout.
   */
  @NonNull
  public static ViewcontrollerAccountBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out to the error below, reporting the missing id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break leaves the block it still holds the
      // id that failed. For example, if both textview_name_value and toolbar are absent, the error
      // names textview_name_value because it is checked first.
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.textview_academic_institution_label;
      TextView textviewAcademicInstitutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewAcademicInstitutionLabel == null) {
        break missingId;
      }

      id = R.id.textview_academic_institution_value;
      TextView textviewAcademicInstitutionValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewAcademicInstitutionValue == null) {
        break missingId;
      }

      id = R.id.textview_highlight_privacy_label;
      TextView textviewHighlightPrivacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewHighlightPrivacyLabel == null) {
        break missingId;
      }

      id = R.id.textview_highlight_privacy_value;
      TextView textviewHighlightPrivacyValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewHighlightPrivacyValue == null) {
        break missingId;
      }

      id = R.id.textview_name_label;
      TextView textviewNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewNameLabel == null) {
        break missingId;
      }

      id = R.id.textview_name_value;
      TextView textviewNameValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewNameValue == null) {
        break missingId;
      }

      id = R.id.textview_token_expiration_label;
      TextView textviewTokenExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewTokenExpirationLabel == null) {
        break missingId;
      }

      id = R.id.textview_token_expiration_value;
      TextView textviewTokenExpirationValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewTokenExpirationValue == null) {
        break missingId;
      }

      id = R.id.textview_token_refreshed_label;
      TextView textviewTokenRefreshedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewTokenRefreshedLabel == null) {
        break missingId;
      }

      id = R.id.textview_token_refreshed_value;
      TextView textviewTokenRefreshedValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewTokenRefreshedValue == null) {
        break missingId;
      }

      id = R.id.textview_user_identifier_label;
      TextView textviewUserIdentifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserIdentifierLabel == null) {
        break missingId;
      }

      id = R.id.textview_user_identifier_value;
      TextView textviewUserIdentifierValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserIdentifierValue == null) {
        break missingId;
      }

      id = R.id.textview_user_type_label;
      TextView textviewUserTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserTypeLabel == null) {
        break missingId;
      }

      id = R.id.textview_user_type_value;
      TextView textviewUserTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewUserTypeValue == null) {
        break missingId;
      }

      id = R.id.textview_username_label;
      TextView textviewUsernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsernameLabel == null) {
        break missingId;
      }

      id = R.id.textview_username_value;
      TextView textviewUsernameValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsernameValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all lookups succeed, so a missing id is
      // reported before a wrong root type would raise ClassCastException.
      return new ViewcontrollerAccountBinding((LinearLayout) rootView, layoutToolbar,
          textviewAcademicInstitutionLabel, textviewAcademicInstitutionValue,
          textviewHighlightPrivacyLabel, textviewHighlightPrivacyValue, textviewNameLabel,
          textviewNameValue, textviewTokenExpirationLabel, textviewTokenExpirationValue,
          textviewTokenRefreshedLabel, textviewTokenRefreshedValue, textviewUserIdentifierLabel,
          textviewUserIdentifierValue, textviewUserTypeLabel, textviewUserTypeValue,
          textviewUsernameLabel, textviewUsernameValue, toolbar);
    }
    // getResourceName turns the numeric id into the readable package:type/entry form for the
    // message. It throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the labeled block was left through a break, never through its
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
