/*
 * Binds the card row for a lot to its presenter container, session call-to-action widget,
 * presenter names, skill and title views. inflate builds the row_lot layout and passes the root to
 * bind. bind finds the five children by id in a fixed order and builds the object only when all of
 * them are present. The root is held as a MaterialCardView, and getRoot returns that same instance
 * for adapters or parents to attach.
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

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

import oreilly.queue.widget.LotSessionCallToAction;

public final class RowLotBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout lotPresenterContainer;

  @NonNull
  public final LotSessionCallToAction lotSessionCallToAction;

  @NonNull
  public final TextView presenterNames;

  @NonNull
  public final TextView skill;

  @NonNull
  public final TextView title;

  private RowLotBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout lotPresenterContainer,
      @NonNull LotSessionCallToAction lotSessionCallToAction, @NonNull TextView presenterNames,
      @NonNull TextView skill, @NonNull TextView title) {
    this.rootView = rootView;
    this.lotPresenterContainer = lotPresenterContainer;
    this.lotSessionCallToAction = lotSessionCallToAction;
    this.presenterNames = presenterNames;
    this.skill = skill;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it only when
    // attachToParent is true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom. For example, if skill is absent, the presenter container,
    // call-to-action and presenterNames are found first. The break then leaves id as R.id.skill,
    // and that name goes into the exception.
    missingId: {
      id = R.id.lotPresenterContainer;
      LinearLayout lotPresenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotPresenterContainer == null) {
        break missingId;
      }

      id = R.id.lotSessionCallToAction;
      // The lookup is generic, so the result takes the type of this variable. A view with this id
      // of another class fails the assignment with ClassCastException.
      LotSessionCallToAction lotSessionCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (lotSessionCallToAction == null) {
        break missingId;
      }

      id = R.id.presenterNames;
      TextView presenterNames = ViewBindings.findChildViewById(rootView, id);
      if (presenterNames == null) {
        break missingId;
      }

      id = R.id.skill;
      TextView skill = ViewBindings.findChildViewById(rootView, id);
      if (skill == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView requires the layout's top element to be that card
      // type.
      return new RowLotBinding((MaterialCardView) rootView, lotPresenterContainer,
          lotSessionCallToAction, presenterNames, skill, title);
    }
    // Runs only after a break, since the success path has already returned inside the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
