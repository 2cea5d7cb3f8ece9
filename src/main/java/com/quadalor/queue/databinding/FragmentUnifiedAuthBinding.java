/*
 * Holds typed references to the views of the fragment_unified_auth layout, whose root is a
 * ScrollView. The inflate methods turn the layout into views and pass the root to bind. bind looks
 * up each required child by id in a fixed order and, only when every one is found, hands them all
 * to the private constructor. The first absent id stops binding with a NullPointerException that
 * names that id, so a returned instance never holds a null view. Fields are final and set once;
 * callers read them directly and reach the root through getRoot.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.AuthOrmTextInputLayout;
import oreilly.queue.widget.LoadingButton;

public final class FragmentUnifiedAuthBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ScrollView; it stays private and is reached only through
   * getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind has already
   * checked for null, so callers can use these fields without null checks.
   */
  @NonNull
  public final AuthOrmTextInputLayout authOrmEditTextCredentials;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final ImageButton buttonFacebookSso;

  @NonNull
  public final ImageButton buttonGoogleSso;

  @NonNull
  public final ImageButton buttonLinkedinSso;

  @NonNull
  public final LoadingButton buttonLoginAction;

  @NonNull
  public final TextInputLayout containerIdentityProvidersDropdown;

  @NonNull
  public final MaterialAutoCompleteTextView identityProvidersDropdown;

  @NonNull
  public final AuthOrmTextInputLayout inputPassword;

  @NonNull
  public final LinearLayout linearlayoutSocialAuth;

  @NonNull
  public final Spinner spinnerAccountType;

  @NonNull
  public final TextView textviewLoginError;

  @NonNull
  public final TextView textviewUnifedAuthPersonalData;

  @NonNull
  public final TextView textviewUnifiedAuthContactSupport;

  @NonNull
  public final TextView textviewUnifiedAuthForgotPassword;

  @NonNull
  public final TextView textviewUnifiedAuthPasswordLogin;

  @NonNull
  public final LinearLayout unifiedAuthInitialContent;

  /**
   * Private, so the only way to get an instance is through bind, either directly or through
   * inflate. bind guarantees that every argument is non-null, and its call must pass the arguments
   * in this same order.
   */
  private FragmentUnifiedAuthBinding(@NonNull ScrollView rootView,
      @NonNull AuthOrmTextInputLayout authOrmEditTextCredentials,
      @NonNull MaterialButton buttonCancel, @NonNull ImageButton buttonFacebookSso,
      @NonNull ImageButton buttonGoogleSso, @NonNull ImageButton buttonLinkedinSso,
      @NonNull LoadingButton buttonLoginAction,
      @NonNull TextInputLayout containerIdentityProvidersDropdown,
      @NonNull MaterialAutoCompleteTextView identityProvidersDropdown,
      @NonNull AuthOrmTextInputLayout inputPassword, @NonNull LinearLayout linearlayoutSocialAuth,
      @NonNull Spinner spinnerAccountType, @NonNull TextView textviewLoginError,
      @NonNull TextView textviewUnifedAuthPersonalData,
      @NonNull TextView textviewUnifiedAuthContactSupport,
      @NonNull TextView textviewUnifiedAuthForgotPassword,
      @NonNull TextView textviewUnifiedAuthPasswordLogin,
      @NonNull LinearLayout unifiedAuthInitialContent) {
    this.rootView = rootView;
    this.authOrmEditTextCredentials = authOrmEditTextCredentials;
    this.buttonCancel = buttonCancel;
    this.buttonFacebookSso = buttonFacebookSso;
    this.buttonGoogleSso = buttonGoogleSso;
    this.buttonLinkedinSso = buttonLinkedinSso;
    this.buttonLoginAction = buttonLoginAction;
    this.containerIdentityProvidersDropdown = containerIdentityProvidersDropdown;
    this.identityProvidersDropdown = identityProvidersDropdown;
    this.inputPassword = inputPassword;
    this.linearlayoutSocialAuth = linearlayoutSocialAuth;
    this.spinnerAccountType = spinnerAccountType;
    this.textviewLoginError = textviewLoginError;
    this.textviewUnifedAuthPersonalData = textviewUnifedAuthPersonalData;
    this.textviewUnifiedAuthContactSupport = textviewUnifiedAuthContactSupport;
    this.textviewUnifiedAuthForgotPassword = textviewUnifiedAuthForgotPassword;
    this.textviewUnifiedAuthPasswordLogin = textviewUnifiedAuthPasswordLogin;
    this.unifiedAuthInitialContent = unifiedAuthInitialContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView instance on every call, the one bind received.
    return rootView;
  }

  @NonNull
  public static FragmentUnifiedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated without layout params from a parent and
    // is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnifiedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater.inflate returns the
    // parent instead of the layout root, and bind needs that root. A non-null parent still
    // supplies the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_unified_auth, parent, false);
    // When attachToParent is true, parent must be non-null. The root is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the freshly inflated root goes through the same lookups.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. Otherwise, after all lookups succeed, the cast in the
   * constructor call throws ClassCastException rather than the missing-view error below.
   */
  @NonNull
  public static FragmentUnifiedAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id set to that view's id.
    int id;
    // Labeled block: a break jumps to the error code after the block, and a normal return happens
    // only inside it.
    missingId: {
      // The lookup order decides which id is reported. If both button_cancel and input_password
      // were absent, the break at button_cancel fires first and only that id reaches the exception
      // message.
      id = R.id.auth_orm_edit_text_credentials;
      // findChildViewById searches the views under rootView and returns null when no view has the
      // id.
      AuthOrmTextInputLayout authOrmEditTextCredentials = ViewBindings.findChildViewById(rootView, id);
      if (authOrmEditTextCredentials == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_facebook_sso;
      ImageButton buttonFacebookSso = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebookSso == null) {
        break missingId;
      }

      id = R.id.button_google_sso;
      ImageButton buttonGoogleSso = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogleSso == null) {
        break missingId;
      }

      id = R.id.button_linkedin_sso;
      ImageButton buttonLinkedinSso = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkedinSso == null) {
        break missingId;
      }

      id = R.id.button_login_action;
      LoadingButton buttonLoginAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginAction == null) {
        break missingId;
      }

      id = R.id.container_identity_providers_dropdown;
      TextInputLayout containerIdentityProvidersDropdown = ViewBindings.findChildViewById(rootView, id);
      if (containerIdentityProvidersDropdown == null) {
        break missingId;
      }

      id = R.id.identity_providers_dropdown;
      MaterialAutoCompleteTextView identityProvidersDropdown = ViewBindings.findChildViewById(rootView, id);
      if (identityProvidersDropdown == null) {
        break missingId;
      }

      id = R.id.input_password;
      AuthOrmTextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.linearlayout_social_auth;
      LinearLayout linearlayoutSocialAuth = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSocialAuth == null) {
        break missingId;
      }

      id = R.id.spinner_account_type;
      Spinner spinnerAccountType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccountType == null) {
        break missingId;
      }

      id = R.id.textview_login_error;
      TextView textviewLoginError = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginError == null) {
        break missingId;
      }

      id = R.id.textview_unifed_auth_personal_data;
      TextView textviewUnifedAuthPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnifedAuthPersonalData == null) {
        break missingId;
      }

      id = R.id.textview_unified_auth_contact_support;
      TextView textviewUnifiedAuthContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnifiedAuthContactSupport == null) {
        break missingId;
      }

      id = R.id.textview_unified_auth_forgot_password;
      TextView textviewUnifiedAuthForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnifiedAuthForgotPassword == null) {
        break missingId;
      }

      id = R.id.textview_unified_auth_password_login;
      TextView textviewUnifiedAuthPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnifiedAuthPasswordLogin == null) {
        break missingId;
      }

      id = R.id.unified_auth_initial_content;
      LinearLayout unifiedAuthInitialContent = ViewBindings.findChildViewById(rootView, id);
      if (unifiedAuthInitialContent == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new FragmentUnifiedAuthBinding((ScrollView) rootView, authOrmEditTextCredentials,
          buttonCancel, buttonFacebookSso, buttonGoogleSso, buttonLinkedinSso, buttonLoginAction,
          containerIdentityProvidersDropdown, identityProvidersDropdown, inputPassword,
          linearlayoutSocialAuth, spinnerAccountType, textviewLoginError,
          textviewUnifedAuthPersonalData, textviewUnifiedAuthContactSupport,
          textviewUnifiedAuthForgotPassword, textviewUnifiedAuthPasswordLogin,
          unifiedAuthInitialContent);
    }
    // Reached only by a break, so id holds the first required id that was not found.
    // getResourceName turns it into the full resource name of the form package:type/entry, so the
    // message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller never sees an instance whose
    // non-null fields are actually null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
