/*
 * Binds the views of the sleep-mode bottom sheet layout into one object whose public fields hold
 * an apply button, eight radio buttons and the radio group. Callers either inflate the layout
 * through an inflate overload or pass an already inflated view to bind. Both paths end in bind,
 * which looks up every child by id and throws at the first one that is absent. An instance holds
 * nothing beyond these view references, which are fixed at construction.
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

public final class BottomSheetPlayerSleepModeBinding implements ViewBinding {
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

    /**
     * Private so that instances come only from bind, after every view has been found non-null,
     * which is what lets each field keep its NonNull promise.
     */
    private BottomSheetPlayerSleepModeBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnApply, @NonNull RadioButton rb10Minutes,
            @NonNull RadioButton rb15Minutes, @NonNull RadioButton rb1Hour,
            @NonNull RadioButton rb30Minutes, @NonNull RadioButton rb45Minutes,
            @NonNull RadioButton rb5Minutes, @NonNull RadioButton rbOff,
            @NonNull RadioButton rbTbdTime, @NonNull RadioGroup rgSleepGroup) {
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
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetPlayerSleepModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container; use the three-argument overload when a parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPlayerSleepModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build the root's layout params from the
        // parent's type without attaching it, and returns the layout root itself for bind.
        // Attaching is then done by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_player_sleep_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetPlayerSleepModeBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup being tried, so after a break it names the view that
        // was missing.
        int id;
        // Each lookup searches the descendants of rootView and breaks out of this block on null;
        // the return inside runs only when all ten are found. The order here decides which id is
        // reported when several are missing: with rb_off and rg_sleep_group both absent, the break
        // happens at rb_off and the message names rb_off.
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

            return new BottomSheetPlayerSleepModeBinding((LinearLayout) rootView, btnApply,
                    rb10Minutes, rb15Minutes, rb1Hour, rb30Minutes, rb45Minutes, rb5Minutes, rbOff,
                    rbTbdTime, rgSleepGroup);
        }
        // Turns the numeric id into its full resource name so the exception message says which
        // layout view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
