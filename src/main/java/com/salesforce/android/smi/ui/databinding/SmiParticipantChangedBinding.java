/*
 * Exposes the nine views of the smi_participant_changed layout as final fields, plus one bindable
 * variable, a participant-changed conversation entry. Instances come from the inflate overloads,
 * which converge on ViewDataBinding.inflateInternal with that layout, or from bind on a view
 * already inflated from it. The setter is abstract, so the concrete subclass controls dirty
 * tracking and rebinding. The getter returns the protected field that the setter writes.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiParticipantChangedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout initialsAvatar;

  @NonNull
  public final TextView initialsText;

  /**
   * This is null until setParticipantChanged runs; the getter gives back whatever was last set,
   * including null.
   */
  protected UIConversationEntry.ParticipantChanged mParticipantChanged;

  /**
   * The views are assigned in the order received, so a subclass must pass each slot cast to the
   * matching field type and in this exact order.
   */
  protected SmiParticipantChangedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView botAvatar, TextView conversationEntryDate,
      TextView conversationEntryFooterDivider, TextView conversationEntryName, View dividerEnd,
      View dividerStart, ConstraintLayout iconContainer, ConstraintLayout initialsAvatar,
      TextView initialsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botAvatar = botAvatar;
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.iconContainer = iconContainer;
    this.initialsAvatar = initialsAvatar;
    this.initialsText = initialsText;
  }

  /**
   * SmiParticipantChangedBindingImpl stores the value and schedules a rebind here rather than
   * updating views directly.
   */
  public abstract void setParticipantChanged(
      @Nullable UIConversationEntry.ParticipantChanged participantChanged);

  @Nullable
  public UIConversationEntry.ParticipantChanged getParticipantChanged() {
    return mParticipantChanged;
  }

  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates to the two-argument overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This adds only the default binding component; the root and the attach flag are passed on
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiParticipantChangedBinding>inflateInternal(inflater, R.layout.smi_participant_changed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiParticipantChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument form with a null root and no attaching.
    return ViewDataBinding.<SmiParticipantChangedBinding>inflateInternal(inflater, R.layout.smi_participant_changed, null, false, component);
  }

  public static SmiParticipantChangedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiParticipantChangedBinding bind(@NonNull View view, @Nullable Object component) {
    // This casts the result of the superclass lookup for this layout id on an existing view.
    return (SmiParticipantChangedBinding)bind(component, view, R.layout.smi_participant_changed);
  }
}
