/*
 * Holds typed references to the views of the viewcontroller_chapter_collection_info layout: a
 * NestedScrollView root with six LinearLayout rows and nine TextViews. An instance comes from
 * inflate, which builds the layout, attaches it to a parent only if asked and then calls bind, or
 * from calling bind on a root that is already inflated. bind looks up every view by ID before
 * building the instance. If a view is absent it throws a NullPointerException naming the first
 * missing ID, so the public fields are never null once an instance exists. The instance holds no
 * other state, and getRoot returns the same root that bind received.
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
 * Every field is final and is set only by the private constructor, which only bind calls.
 */
public final class ViewcontrollerChapterCollectionInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Six row containers start here, one each for author, ISBN, page count, publisher, release date
   * and topic, and each is found by its own ID below the root.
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
  public final LinearLayout linearlayoutTopicContainer;

  /**
   * Of the nine TextViews, only author, publisher and topic have a label field; ISBN, page count
   * and release date have only a value field.
   */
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
  public final TextView textviewTopicLabel;

  @NonNull
  public final TextView textviewTopicValue;

  /**
   * Private, so instances come only from bind after every lookup has passed; it just stores the
   * references and checks nothing itself.
   */
  private ViewcontrollerChapterCollectionInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearlayoutAuthorContainer,
      @NonNull LinearLayout linearlayoutIsbnContainer,
      @NonNull LinearLayout linearlayoutPagecountContainer,
      @NonNull LinearLayout linearlayoutPublisherContainer,
      @NonNull LinearLayout linearlayoutReleaseDateContainer,
      @NonNull LinearLayout linearlayoutTopicContainer, @NonNull TextView textviewAuthorLabel,
      @NonNull TextView textviewAuthorValue, @NonNull TextView textviewIsbnValue,
      @NonNull TextView textviewPagecountValue, @NonNull TextView textviewPublisherLabel,
      @NonNull TextView textviewPublisherValue, @NonNull TextView textviewReleaseDateValue,
      @NonNull TextView textviewTopicLabel, @NonNull TextView textviewTopicValue) {
    this.rootView = rootView;
    this.linearlayoutAuthorContainer = linearlayoutAuthorContainer;
    this.linearlayoutIsbnContainer = linearlayoutIsbnContainer;
    this.linearlayoutPagecountContainer = linearlayoutPagecountContainer;
    this.linearlayoutPublisherContainer = linearlayoutPublisherContainer;
    this.linearlayoutReleaseDateContainer = linearlayoutReleaseDateContainer;
    this.linearlayoutTopicContainer = linearlayoutTopicContainer;
    this.textviewAuthorLabel = textviewAuthorLabel;
    this.textviewAuthorValue = textviewAuthorValue;
    this.textviewIsbnValue = textviewIsbnValue;
    this.textviewPagecountValue = textviewPagecountValue;
    this.textviewPublisherLabel = textviewPublisherLabel;
    this.textviewPublisherValue = textviewPublisherValue;
    this.textviewReleaseDateValue = textviewReleaseDateValue;
    this.textviewTopicLabel = textviewTopicLabel;
    this.textviewTopicValue = textviewTopicValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, the view to attach or show; all the field views lie below
    // it.
    return rootView;
  }

  @NonNull
  public static ViewcontrollerChapterCollectionInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerChapterCollectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only supplies layout
    // params and inflate returns the layout's own root. With true, inflate would return the parent
    // instead, which is not the root that bind expects.
    View root = inflater.inflate(R.layout.viewcontroller_chapter_collection_info, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerChapterCollectionInfoBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The labeled block is the single error exit: a failed lookup breaks out and skips the return,
    // so control falls to the throw below with id still set. Lookups run in field order, so if
    // both the ISBN container and the topic label are missing, only the ISBN container is named.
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

      id = R.id.linearlayout_topic_container;
      LinearLayout linearlayoutTopicContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutTopicContainer == null) {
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

      id = R.id.textview_topic_label;
      TextView textviewTopicLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewTopicLabel == null) {
        break missingId;
      }

      id = R.id.textview_topic_value;
      TextView textviewTopicValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewTopicValue == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed; a root that is not a
      // NestedScrollView throws ClassCastException here instead of the missing-view error.
      return new ViewcontrollerChapterCollectionInfoBinding((NestedScrollView) rootView,
          linearlayoutAuthorContainer, linearlayoutIsbnContainer, linearlayoutPagecountContainer,
          linearlayoutPublisherContainer, linearlayoutReleaseDateContainer,
          linearlayoutTopicContainer, textviewAuthorLabel, textviewAuthorValue, textviewIsbnValue,
          textviewPagecountValue, textviewPublisherLabel, textviewPublisherValue,
          textviewReleaseDateValue, textviewTopicLabel, textviewTopicValue);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the ID
    // must exist in the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
