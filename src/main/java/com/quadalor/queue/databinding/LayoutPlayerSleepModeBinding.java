/*
 * Binds the views of the sleep-timer layout to typed fields, so callers can reach the Apply
 * button, the eight timer radio buttons, their radio group and the triangle view without repeated
 * lookups. Either inflate overload inflates the layout and hands the root to bind. bind looks up
 * each child by id in a fixed order and builds the instance only when all of them are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class LayoutPlayerSleepModeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; sleepTimerContainer holds this same view object, because bind
   * passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final RadioButton rb10Minutes;

  @NonNull
  public final RadioButton rb15Minutes;

  @NonNull
  public final RadioButton rb1Hour;

  @NonNull
  public final RadioButton rb30Minutes;

  @NonNull
  public final RadioButton rb45Minutes;

  @NonNull
  public final RadioButton rb5Minutes;

  @NonNull
  public final RadioButton rbOff;

  @NonNull
  public final RadioButton rbTbdTime;

  @NonNull
  public final RadioGroup rgSleepGroup;

  @NonNull
  public final LinearLayout sleepTimerContainer;

  @NonNull
  public final View triangle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutPlayerSleepModeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApply, @NonNull RadioButton rb10Minutes,
      @NonNull RadioButton rb15Minutes, @NonNull RadioButton rb1Hour,
      @NonNull RadioButton rb30Minutes, @NonNull RadioButton rb45Minutes,
      @NonNull RadioButton rb5Minutes, @NonNull RadioButton rbOff, @NonNull RadioButton rbTbdTime,
      @NonNull RadioGroup rgSleepGroup, @NonNull LinearLayout sleepTimerContainer,
      @NonNull View triangle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.rb10Minutes = rb10Minutes;
    this.rb15Minutes = rb15Minutes;
    this.rb1Hour = rb1Hour;
    this.rb30Minutes = rb30Minutes;
    this.rb45Minutes = rb45Minutes;
    this.rb5Minutes = rb5Minutes;
    this.rbOff = rbOff;
    this.rbTbdTime = rbTbdTime;
    this.rgSleepGroup = rgSleepGroup;
    this.sleepTimerContainer = sleepTimerContainer;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerSleepModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerSleepModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so bind always receives the layout's own root;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_player_sleep_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerSleepModeBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails and breaks out of the labeled
    // block, the code after it reports that id.
    int id;
    missingId: {
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.rb_10_minutes;
      RadioButton rb10Minutes = ViewBindings.findChildViewById(rootView, id);
      if (rb10Minutes == null) {
        break missingId;
      }

      id = R.id.rb_15_minutes;
      RadioButton rb15Minutes = ViewBindings.findChildViewById(rootView, id);
      if (rb15Minutes == null) {
        break missingId;
      }

      id = R.id.rb_1_hour;
      RadioButton rb1Hour = ViewBindings.findChildViewById(rootView, id);
      if (rb1Hour == null) {
        break missingId;
      }

      id = R.id.rb_30_minutes;
      RadioButton rb30Minutes = ViewBindings.findChildViewById(rootView, id);
      if (rb30Minutes == null) {
        break missingId;
      }

      id = R.id.rb_45_minutes;
      RadioButton rb45Minutes = ViewBindings.findChildViewById(rootView, id);
      if (rb45Minutes == null) {
        break missingId;
      }

      id = R.id.rb_5_minutes;
      RadioButton rb5Minutes = ViewBindings.findChildViewById(rootView, id);
      if (rb5Minutes == null) {
        break missingId;
      }

      id = R.id.rb_off;
      RadioButton rbOff = ViewBindings.findChildViewById(rootView, id);
      if (rbOff == null) {
        break missingId;
      }

      id = R.id.rb_tbd_time;
      RadioButton rbTbdTime = ViewBindings.findChildViewById(rootView, id);
      if (rbTbdTime == null) {
        break missingId;
      }

      id = R.id.rg_sleep_group;
      RadioGroup rgSleepGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgSleepGroup == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the container. This cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout sleepTimerContainer = (LinearLayout) rootView;

      id = R.id.triangle;
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      return new LayoutPlayerSleepModeBinding((LinearLayout) rootView, btnApply, rb10Minutes,
          rb15Minutes, rb1Hour, rb30Minutes, rb45Minutes, rb5Minutes, rbOff, rbTbdTime,
          rgSleepGroup, sleepTimerContainer, triangle);
    }
    // Example: if rb_15_minutes is missing, the lookups for btn_apply and rb_10_minutes pass and
    // id is left as R.id.rb_15_minutes. The message then ends with that id's full resource name,
    // and the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
