/*
 * Binds the role-selection layout, whose NestedScrollView root holds a search input, a close icon,
 * a role list, a progress bar, two text views, a card and two included sub-layouts. bind resolves
 * ten ids in order. For each included sub-layout it finds a plain View and wraps it by calling
 * that sub-layout binding's own bind, so this binding exposes nested bindings rather than raw
 * views. Any missing id aborts the whole build with an exception naming it, so no partial binding
 * is returned.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

public final class FragmentRoleSelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputLayout inputLayoutSearchRoles;

  @NonNull
  public final TextInputEditText inputTextSearchRoles;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a nested binding, not a view; its root is the view found under R.id.layout_details.
   */
  @NonNull
  public final RoleSkillSelectionBottomBinding layoutDetails;

  @NonNull
  public final LayoutRoleSkillSelectionBinding layoutSkillSelection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAvailableRoles;

  @NonNull
  public final MaterialCardView selectRoleCardContainer;

  @NonNull
  public final TextView tvRolesAvailable;

  @NonNull
  public final TextView tvSkillCount;

  private FragmentRoleSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout inputLayoutSearchRoles,
      @NonNull TextInputEditText inputTextSearchRoles, @NonNull ImageView ivClose,
      @NonNull RoleSkillSelectionBottomBinding layoutDetails,
      @NonNull LayoutRoleSkillSelectionBinding layoutSkillSelection,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAvailableRoles,
      @NonNull MaterialCardView selectRoleCardContainer, @NonNull TextView tvRolesAvailable,
      @NonNull TextView tvSkillCount) {
    this.rootView = rootView;
    this.inputLayoutSearchRoles = inputLayoutSearchRoles;
    this.inputTextSearchRoles = inputTextSearchRoles;
    this.ivClose = ivClose;
    this.layoutDetails = layoutDetails;
    this.layoutSkillSelection = layoutSkillSelection;
    this.progressBar = progressBar;
    this.rvAvailableRoles = rvAvailableRoles;
    this.selectRoleCardContainer = selectRoleCardContainer;
    this.tvRolesAvailable = tvRolesAvailable;
    this.tvSkillCount = tvSkillCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind's cast to NestedScrollView relies on the root type of fragment_role_selection.
    View root = inflater.inflate(R.layout.fragment_role_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_layout_search_roles;
      TextInputLayout inputLayoutSearchRoles = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSearchRoles == null) {
        break missingId;
      }

      id = R.id.input_text_search_roles;
      TextInputEditText inputTextSearchRoles = ViewBindings.findChildViewById(rootView, id);
      if (inputTextSearchRoles == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Found as a plain View, because wrapping it is left to the nested binding's bind method.
      id = R.id.layout_details;
      View layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here and leaves this method
      // directly; the wrapping happens before the remaining lookups run.
      RoleSkillSelectionBottomBinding binding_layoutDetails = RoleSkillSelectionBottomBinding.bind(layoutDetails);

      id = R.id.layout_skill_selection;
      View layoutSkillSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkillSelection == null) {
        break missingId;
      }
      // Same pattern as layoutDetails: the nested bind runs as soon as the view is found, before
      // the progress bar is looked up.
      LayoutRoleSkillSelectionBinding binding_layoutSkillSelection = LayoutRoleSkillSelectionBinding.bind(layoutSkillSelection);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_available_roles;
      RecyclerView rvAvailableRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableRoles == null) {
        break missingId;
      }

      id = R.id.select_role_card_container;
      MaterialCardView selectRoleCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectRoleCardContainer == null) {
        break missingId;
      }

      id = R.id.tv_roles_available;
      TextView tvRolesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvRolesAvailable == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all ten ids resolved.
      id = R.id.tv_skill_count;
      TextView tvSkillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillCount == null) {
        break missingId;
      }

      return new FragmentRoleSelectionBinding((NestedScrollView) rootView, inputLayoutSearchRoles,
          inputTextSearchRoles, ivClose, binding_layoutDetails, binding_layoutSkillSelection,
          progressBar, rvAvailableRoles, selectRoleCardContainer, tvRolesAvailable, tvSkillCount);
    }
    // Example: if both included layouts bind but progress_bar is missing, id still equals
    // R.id.progress_bar, so the message ends with id/progress_bar. The two nested bindings already
    // built are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
