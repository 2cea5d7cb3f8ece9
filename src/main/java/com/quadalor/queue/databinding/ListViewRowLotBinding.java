/*
 * Binds a list row layout holding a title, presenter names, a presenter container, a session
 * call-to-action widget, and optional skill and topic text views. bind requires four of these
 * views and throws naming the first missing one. skill and topic are looked up without a check and
 * stay null when the inflated layout lacks them, so callers must null-check those two fields.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.LotSessionCallToAction;

public final class ListViewRowLotBinding implements ViewBinding {
  /**
   * Typed as a plain View and passed to the constructor without a cast, so any root type is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout lotPresenterContainer;

  @NonNull
  public final LotSessionCallToAction lotSessionCallToAction;

  @NonNull
  public final TextView presenterNames;

  /**
   * Nullable, unlike the required children: set to null when no view with this id is found under
   * the root.
   */
  @Nullable
  public final TextView skill;

  @NonNull
  public final TextView title;

  @Nullable
  public final TextView topic;

  private ListViewRowLotBinding(@NonNull View rootView,
      @NonNull LinearLayout lotPresenterContainer,
      @NonNull LotSessionCallToAction lotSessionCallToAction, @NonNull TextView presenterNames,
      @Nullable TextView skill, @NonNull TextView title, @Nullable TextView topic) {
    this.rootView = rootView;
    this.lotPresenterContainer = lotPresenterContainer;
    this.lotSessionCallToAction = lotSessionCallToAction;
    this.presenterNames = presenterNames;
    this.skill = skill;
    this.title = title;
    this.topic = topic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewRowLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewRowLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_row_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewRowLotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lotPresenterContainer;
      LinearLayout lotPresenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotPresenterContainer == null) {
        break missingId;
      }

      id = R.id.lotSessionCallToAction;
      LotSessionCallToAction lotSessionCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (lotSessionCallToAction == null) {
        break missingId;
      }

      id = R.id.presenterNames;
      TextView presenterNames = ViewBindings.findChildViewById(rootView, id);
      if (presenterNames == null) {
        break missingId;
      }

      // No null check here, so a missing skill view leaves skill null and the lookups continue. id
      // is still reassigned, but the next step sets it to R.id.title before any break can happen,
      // so the error never names skill.
      id = R.id.skill;
      TextView skill = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Same for topic; as the last lookup, it cannot affect the reported id.
      id = R.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);

      return new ListViewRowLotBinding(rootView, lotPresenterContainer, lotSessionCallToAction,
          presenterNames, skill, title, topic);
    }
    // Only required views lead here. Example: with skill and title both absent, the skill lookup
    // yields null and continues, then title breaks, so the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
