/*
 * Declares the typed handle for the action menu layout: four public TextView buttons and two
 * bindable variables, a menu config and a common view model. The setters are abstract, so a
 * concrete subclass stores the value and schedules a rebind, while the getters here return the
 * last stored value, null until something is set. The static inflate and bind overloads funnel
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the smi_action_menu_fragment
 * layout id, the shorter forms filling in the default DataBindingComponent.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuConfig;
import com.salesforce.android.smi.ui.internal.common.CommonViewModel;

public abstract class SmiActionMenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAgent;

  @NonNull
  public final TextView btnAddAttachFile;

  @NonNull
  public final TextView btnAddAttachPhoto;

  @NonNull
  public final TextView btnAddCamera;

  /**
   * Read by the subclass on each binding pass to decide which buttons show; while it is null every
   * button receives false.
   */
  protected ActionMenuConfig mActionMenuConfig;

  protected CommonViewModel mCommonViewModel;

  /**
   * Receives views the subclass has already located in the inflated layout; _localFieldCount sizes
   * the table of observed fields, and the subclass passes 0.
   */
  protected SmiActionMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddAgent, TextView btnAddAttachFile, TextView btnAddAttachPhoto,
      TextView btnAddCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAgent = btnAddAgent;
    this.btnAddAttachFile = btnAddAttachFile;
    this.btnAddAttachPhoto = btnAddAttachPhoto;
    this.btnAddCamera = btnAddCamera;
  }

  public abstract void setActionMenuConfig(@Nullable ActionMenuConfig actionMenuConfig);

  @Nullable
  public ActionMenuConfig getActionMenuConfig() {
    return mActionMenuConfig;
  }

  public abstract void setCommonViewModel(@Nullable CommonViewModel commonViewModel);

  @Nullable
  public CommonViewModel getCommonViewModel() {
    return mCommonViewModel;
  }

  @NonNull
  public static SmiActionMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component and hands off to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiActionMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiActionMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiActionMenuFragmentBinding>inflateInternal(inflater, R.layout.smi_action_menu_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiActionMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view comes back unattached and the root
    // element's layout_ attributes are not applied.
    return ViewDataBinding.<SmiActionMenuFragmentBinding>inflateInternal(inflater, R.layout.smi_action_menu_fragment, null, false, component);
  }

  public static SmiActionMenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiActionMenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from smi_action_menu_fragment;
    // the cast assumes that layout maps to this class.
    return (SmiActionMenuFragmentBinding)bind(component, view, R.layout.smi_action_menu_fragment);
  }
}
