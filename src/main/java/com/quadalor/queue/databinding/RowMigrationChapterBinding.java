/*
 * Binds a chapter-level migration row to its accept, retry and skip buttons, a download state
 * indicator, and status and title text views. The root LinearLayout is exposed both through
 * getRoot and as a named field. inflate loads row_migration_chapter and forwards the root to bind,
 * which checks six children in a fixed order and builds the object only if all of them exist. A
 * missing child stops the checks at that point and is named in a NullPointerException.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

public final class RowMigrationChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonMigrationsAcceptChapter;

  @NonNull
  public final Button buttonMigrationsRetryChapter;

  @NonNull
  public final Button buttonMigrationsSkipChapter;

  @NonNull
  public final DownloadStateIndicator downloadstateindicatorMigration;

  /**
   * Holds the same LinearLayout as rootView, since bind sets both from the root.
   */
  @NonNull
  public final LinearLayout linearlayoutMigrationRowChapter;

  @NonNull
  public final TextView textviewMigrationsStatus;

  @NonNull
  public final TextView textviewMigrationsTitle;

  private RowMigrationChapterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMigrationsAcceptChapter, @NonNull Button buttonMigrationsRetryChapter,
      @NonNull Button buttonMigrationsSkipChapter,
      @NonNull DownloadStateIndicator downloadstateindicatorMigration,
      @NonNull LinearLayout linearlayoutMigrationRowChapter,
      @NonNull TextView textviewMigrationsStatus, @NonNull TextView textviewMigrationsTitle) {
    this.rootView = rootView;
    this.buttonMigrationsAcceptChapter = buttonMigrationsAcceptChapter;
    this.buttonMigrationsRetryChapter = buttonMigrationsRetryChapter;
    this.buttonMigrationsSkipChapter = buttonMigrationsSkipChapter;
    this.downloadstateindicatorMigration = downloadstateindicatorMigration;
    this.linearlayoutMigrationRowChapter = linearlayoutMigrationRowChapter;
    this.textviewMigrationsStatus = textviewMigrationsStatus;
    this.textviewMigrationsTitle = textviewMigrationsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMigrationChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMigrationChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root matching layout params without attaching it.
    // addView does the attaching only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_migration_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMigrationChapterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The three buttons are checked first, so a row missing both a button and a text view reports
    // the button.
    missingId: {
      id = R.id.button_migrations_accept_chapter;
      Button buttonMigrationsAcceptChapter = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsAcceptChapter == null) {
        break missingId;
      }

      id = R.id.button_migrations_retry_chapter;
      Button buttonMigrationsRetryChapter = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsRetryChapter == null) {
        break missingId;
      }

      id = R.id.button_migrations_skip_chapter;
      Button buttonMigrationsSkipChapter = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsSkipChapter == null) {
        break missingId;
      }

      id = R.id.downloadstateindicator_migration;
      // The generic lookup gives the result its type through this assignment, so a view with this
      // id of another class throws ClassCastException.
      DownloadStateIndicator downloadstateindicatorMigration = ViewBindings.findChildViewById(rootView, id);
      if (downloadstateindicatorMigration == null) {
        break missingId;
      }

      // The root is not among the views the child lookups search, so it is taken by cast. This
      // step leaves id unchanged and never breaks.
      LinearLayout linearlayoutMigrationRowChapter = (LinearLayout) rootView;

      id = R.id.textview_migrations_status;
      TextView textviewMigrationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewMigrationsStatus == null) {
        break missingId;
      }

      id = R.id.textview_migrations_title;
      TextView textviewMigrationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewMigrationsTitle == null) {
        break missingId;
      }

      // This cast and the one above apply to the same root, so both fail with ClassCastException
      // if the root is not a LinearLayout.
      return new RowMigrationChapterBinding((LinearLayout) rootView, buttonMigrationsAcceptChapter,
          buttonMigrationsRetryChapter, buttonMigrationsSkipChapter, downloadstateindicatorMigration,
          linearlayoutMigrationRowChapter, textviewMigrationsStatus, textviewMigrationsTitle);
    }
    // Resolves the id saved before the failing lookup. For example, it gives the name of
    // R.id.button_migrations_skip_chapter when the skip button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
