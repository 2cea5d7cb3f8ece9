/*
 * Binds the viewcontroller_unified_auth layout, whose root is a ScrollView, to sixteen typed view
 * fields. inflate loads the layout and passes the root to bind, which resolves every view by id in
 * a fixed order and passes them to the private constructor. The views include a credentials input,
 * cancel and login-action buttons, three sign-on image buttons and their row, an identity-provider
 * dropdown with its container, an account-type spinner, an error text, four other text views and
 * the initial-content container. A view that is not found ends binding with a NullPointerException
 * naming its id.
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

public final class ViewcontrollerUnifiedAuthBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is typed ScrollView because bind casts the
   * given root to that type.
   */
  @NonNull
  private final ScrollView rootView;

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

  /**
   * The dropdown's TextInputLayout container is held apart from the MaterialAutoCompleteTextView
   * below. Each is found by its own id, so both must exist in the layout.
   */
  @NonNull
  public final TextInputLayout containerIdentityProvidersDropdown;

  @NonNull
  public final MaterialAutoCompleteTextView identityProvidersDropdown;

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
   * Each argument is stored in the field of the same name. bind must keep this order exactly,
   * since several neighbours share a type: three ImageButtons, and five TextViews in a row.
   * Swapping any of these would compile yet bind the wrong views.
   */
  private ViewcontrollerUnifiedAuthBinding(@NonNull ScrollView rootView,
      @NonNull AuthOrmTextInputLayout authOrmEditTextCredentials,
      @NonNull MaterialButton buttonCancel, @NonNull ImageButton buttonFacebookSso,
      @NonNull ImageButton buttonGoogleSso, @NonNull ImageButton buttonLinkedinSso,
      @NonNull LoadingButton buttonLoginAction,
      @NonNull TextInputLayout containerIdentityProvidersDropdown,
      @NonNull MaterialAutoCompleteTextView identityProvidersDropdown,
      @NonNull LinearLayout linearlayoutSocialAuth, @NonNull Spinner spinnerAccountType,
      @NonNull TextView textviewLoginError, @NonNull TextView textviewUnifedAuthPersonalData,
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
    return rootView;
  }

  @NonNull
  public static ViewcontrollerUnifiedAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout parameters from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerUnifiedAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a given parent only shapes the root's layout parameters.
    // Attaching is done by addView, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_unified_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerUnifiedAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so when a lookup returns null and the block is left, id
    // still holds that view's id. For example, if button_google_sso is missing, the checks for
    // button_linkedin_sso and every later id never run, and the message names button_google_sso.
    missingId: {
      id = R.id.auth_orm_edit_text_credentials;
      AuthOrmTextInputLayout authOrmEditTextCredentials = ViewBindings.findChildViewById(rootView, id);
      if (authOrmEditTextCredentials == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // The three image buttons are checked one after another and each must be present. Each is
      // found by id alone, anywhere under rootView.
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

      // The lookup uses the id spelled textview_unifed_auth_personal_data, so the layout must
      // declare that exact spelling for binding to succeed.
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

      // The cast to ScrollView runs only after all sixteen lookups succeed. A root of another type
      // therefore fails with ClassCastException, not the missing-view message.
      return new ViewcontrollerUnifiedAuthBinding((ScrollView) rootView,
          authOrmEditTextCredentials, buttonCancel, buttonFacebookSso, buttonGoogleSso,
          buttonLinkedinSso, buttonLoginAction, containerIdentityProvidersDropdown,
          identityProvidersDropdown, linearlayoutSocialAuth, spinnerAccountType,
          textviewLoginError, textviewUnifedAuthPersonalData, textviewUnifiedAuthContactSupport,
          textviewUnifiedAuthForgotPassword, textviewUnifiedAuthPasswordLogin,
          unifiedAuthInitialContent);
    }
    // getResourceName converts the numeric id into its package:type/name form, so the error shows
    // a readable resource name for the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
