/*
 * Binds the queue_leanback_search_bar layout differently from the other bindings: its views are
 * inflated straight into a caller-supplied parent, and that parent becomes the binding's root.
 * bind then finds the badge, item container, speech orb and text editor by ID under that root. It
 * throws a NullPointerException naming the first missing ID.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.SpeechOrbView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class QueueLeanbackSearchBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent was given, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView lbSearchBarBadge;

  @NonNull
  public final RelativeLayout lbSearchBarItems;

  @NonNull
  public final SpeechOrbView lbSearchBarSpeechOrb;

  @NonNull
  public final SearchEditText lbSearchTextEditor;

  private QueueLeanbackSearchBarBinding(@NonNull View rootView, @NonNull ImageView lbSearchBarBadge,
      @NonNull RelativeLayout lbSearchBarItems, @NonNull SpeechOrbView lbSearchBarSpeechOrb,
      @NonNull SearchEditText lbSearchTextEditor) {
    this.rootView = rootView;
    this.lbSearchBarBadge = lbSearchBarBadge;
    this.lbSearchBarItems = lbSearchBarItems;
    this.lbSearchBarSpeechOrb = lbSearchBarSpeechOrb;
    this.lbSearchTextEditor = lbSearchTextEditor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueLeanbackSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless overload, since the layout's views are always added into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent, so
    // no separate addView step follows.
    inflater.inflate(R.layout.queue_leanback_search_bar, parent);
    // Binding on parent rather than the inflated view lets the lookups search everything now
    // inside it.
    return bind(parent);
  }

  @NonNull
  public static QueueLeanbackSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lb_search_bar_badge;
      ImageView lbSearchBarBadge = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchBarBadge == null) {
        break missingId;
      }

      id = R.id.lb_search_bar_items;
      RelativeLayout lbSearchBarItems = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchBarItems == null) {
        break missingId;
      }

      id = R.id.lb_search_bar_speech_orb;
      SpeechOrbView lbSearchBarSpeechOrb = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchBarSpeechOrb == null) {
        break missingId;
      }

      id = R.id.lb_search_text_editor;
      SearchEditText lbSearchTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchTextEditor == null) {
        break missingId;
      }

      // No cast is needed since the root keeps its View type.
      return new QueueLeanbackSearchBarBinding(rootView, lbSearchBarBadge, lbSearchBarItems,
          lbSearchBarSpeechOrb, lbSearchTextEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
