/*
 * Holds typed references to the views of the fragment_work_info layout, so callers need no lookups
 * of their own. Instances come only from bind, which both inflate overloads reach after building
 * the layout. bind looks up fifteen required children of a NestedScrollView root in a fixed order.
 * It then either passes all of them to the private constructor or throws on the first one it
 * cannot find. The fields are final and set once, so a binding always describes the one view tree
 * it was bound to.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

/**
 * Every public field is final and marked non-null, and bind keeps that promise by never building
 * an instance while any lookup has come back null.
 */
public final class FragmentWorkInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the NestedScrollView type rather than
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The six containers and nine text views below are all required, so a layout lacking any of
   * these ids makes bind throw instead of leaving a field null.
   */
  @NonNull
  public final LinearLayout linearlayoutAuthorContainer;

  @NonNull
  public final LinearLayout linearlayoutIsbnContainer;

  @NonNull
  public final LinearLayout linearlayoutPagecountContainer;

  @NonNull
  public final LinearLayout linearlayoutPublisherContainer;

  @NonNull
  public final LinearLayout linearlayoutReleaseDateContainer;

  @NonNull
  public final LinearLayout linearlayoutSkillContainer;

  @NonNull
  public final TextView textviewAuthorLabel;

  @NonNull
  public final TextView textviewAuthorValue;

  @NonNull
  public final TextView textviewIsbnValue;

  @NonNull
  public final TextView textviewPagecountValue;

  @NonNull
  public final TextView textviewPublisherLabel;

  @NonNull
  public final TextView textviewPublisherValue;

  @NonNull
  public final TextView textviewReleaseDateValue;

  @NonNull
  public final TextView textviewSkillLabel;

  @NonNull
  public final TextView textviewSkillValue;

  /**
   * Private, so bind is the only way in, and bind has already checked every argument it passes
   * here.
   */
  private FragmentWorkInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearlayoutAuthorContainer,
      @NonNull LinearLayout linearlayoutIsbnContainer,
      @NonNull LinearLayout linearlayoutPagecountContainer,
      @NonNull LinearLayout linearlayoutPublisherContainer,
      @NonNull LinearLayout linearlayoutReleaseDateContainer,
      @NonNull LinearLayout linearlayoutSkillContainer, @NonNull TextView textviewAuthorLabel,
      @NonNull TextView textviewAuthorValue, @NonNull TextView textviewIsbnValue,
      @NonNull TextView textviewPagecountValue, @NonNull TextView textviewPublisherLabel,
      @NonNull TextView textviewPublisherValue, @NonNull TextView textviewReleaseDateValue,
      @NonNull TextView textviewSkillLabel, @NonNull TextView textviewSkillValue) {
    this.rootView = rootView;
    this.linearlayoutAuthorContainer = linearlayoutAuthorContainer;
    this.linearlayoutIsbnContainer = linearlayoutIsbnContainer;
    this.linearlayoutPagecountContainer = linearlayoutPagecountContainer;
    this.linearlayoutPublisherContainer = linearlayoutPublisherContainer;
    this.linearlayoutReleaseDateContainer = linearlayoutReleaseDateContainer;
    this.linearlayoutSkillContainer = linearlayoutSkillContainer;
    this.textviewAuthorLabel = textviewAuthorLabel;
    this.textviewAuthorValue = textviewAuthorValue;
    this.textviewIsbnValue = textviewIsbnValue;
    this.textviewPagecountValue = textviewPagecountValue;
    this.textviewPublisherLabel = textviewPublisherLabel;
    this.textviewPublisherValue = textviewPublisherValue;
    this.textviewReleaseDateValue = textviewReleaseDateValue;
    this.textviewSkillLabel = textviewSkillLabel;
    this.textviewSkillValue = textviewSkillValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with true the inflater would return the parent instead of
    // the layout's root, and bind would search and cast the wrong view. A given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_work_info, parent, false);
    // Attaching needs a parent: passing true with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in the parent before bind runs, so a missing
    // view throws with the root left attached.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.linearlayout_author_container;
      LinearLayout linearlayoutAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAuthorContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_isbn_container;
      LinearLayout linearlayoutIsbnContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutIsbnContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_pagecount_container;
      LinearLayout linearlayoutPagecountContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPagecountContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_publisher_container;
      LinearLayout linearlayoutPublisherContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPublisherContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_release_date_container;
      LinearLayout linearlayoutReleaseDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutReleaseDateContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_skill_container;
      LinearLayout linearlayoutSkillContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSkillContainer == null) {
        break missingId;
      }

      id = R.id.textview_author_label;
      TextView textviewAuthorLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewAuthorLabel == null) {
        break missingId;
      }

      id = R.id.textview_author_value;
      TextView textviewAuthorValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewAuthorValue == null) {
        break missingId;
      }

      id = R.id.textview_isbn_value;
      TextView textviewIsbnValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewIsbnValue == null) {
        break missingId;
      }

      id = R.id.textview_pagecount_value;
      TextView textviewPagecountValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewPagecountValue == null) {
        break missingId;
      }

      id = R.id.textview_publisher_label;
      TextView textviewPublisherLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewPublisherLabel == null) {
        break missingId;
      }

      id = R.id.textview_publisher_value;
      TextView textviewPublisherValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewPublisherValue == null) {
        break missingId;
      }

      id = R.id.textview_release_date_value;
      TextView textviewReleaseDateValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewReleaseDateValue == null) {
        break missingId;
      }

      id = R.id.textview_skill_label;
      TextView textviewSkillLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSkillLabel == null) {
        break missingId;
      }

      id = R.id.textview_skill_value;
      TextView textviewSkillValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewSkillValue == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // NestedScrollView fails with a ClassCastException rather than the missing-view message.
      return new FragmentWorkInfoBinding((NestedScrollView) rootView, linearlayoutAuthorContainer,
          linearlayoutIsbnContainer, linearlayoutPagecountContainer, linearlayoutPublisherContainer,
          linearlayoutReleaseDateContainer, linearlayoutSkillContainer, textviewAuthorLabel,
          textviewAuthorValue, textviewIsbnValue, textviewPagecountValue, textviewPublisherLabel,
          textviewPublisherValue, textviewReleaseDateValue, textviewSkillLabel, textviewSkillValue);
    }
    // Turns the numeric id left by the break into its full resource name; for example, if
    // textview_isbn_value is absent after all six containers were found, the message ends in
    // id/textview_isbn_value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
