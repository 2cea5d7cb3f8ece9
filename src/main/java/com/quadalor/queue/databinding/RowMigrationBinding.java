/*
 * Binds a migration status card to its retry and skip buttons, download state indicator, inner row
 * layout, and status and title text views. The layout is inflated from row_migration and handed to
 * bind. bind looks up five children by id in a fixed order and takes the card itself for the
 * root-level field. The object is built only when every lookup succeeds; otherwise the first
 * missing id is resolved to its resource name and reported in a NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

public final class RowMigrationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonMigrationsRetry;

  @NonNull
  public final Button buttonMigrationsSkip;

  /**
   * Refers to the same CardView instance as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final CardView cardviewMigrationRow;

  @NonNull
  public final DownloadStateIndicator downloadstateindicatorMigration;

  @NonNull
  public final LinearLayout linearlayoutMigrationRow;

  @NonNull
  public final TextView textviewMigrationsStatus;

  @NonNull
  public final TextView textviewMigrationsTitle;

  private RowMigrationBinding(@NonNull CardView rootView,
      @NonNull Button buttonMigrationsRetry, @NonNull Button buttonMigrationsSkip,
      @NonNull CardView cardviewMigrationRow,
      @NonNull DownloadStateIndicator downloadstateindicatorMigration,
      @NonNull LinearLayout linearlayoutMigrationRow, @NonNull TextView textviewMigrationsStatus,
      @NonNull TextView textviewMigrationsTitle) {
    this.rootView = rootView;
    this.buttonMigrationsRetry = buttonMigrationsRetry;
    this.buttonMigrationsSkip = buttonMigrationsSkip;
    this.cardviewMigrationRow = cardviewMigrationRow;
    this.downloadstateindicatorMigration = downloadstateindicatorMigration;
    this.linearlayoutMigrationRow = linearlayoutMigrationRow;
    this.textviewMigrationsStatus = textviewMigrationsStatus;
    this.textviewMigrationsTitle = textviewMigrationsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The explicit addView attaches the card when asked,
    // so a true flag needs a parent.
    View root = inflater.inflate(R.layout.row_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMigrationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The block exits by break at the first absent child, leaving id set to that child's id.
    // Reaching the end of the block means every lookup succeeded and the method has returned.
    missingId: {
      id = R.id.button_migrations_retry;
      Button buttonMigrationsRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsRetry == null) {
        break missingId;
      }

      id = R.id.button_migrations_skip;
      Button buttonMigrationsSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsSkip == null) {
        break missingId;
      }

      // The card is the layout's root, not a view below it, so it is taken by cast instead of a
      // lookup. This step does not change id, and a later break still reports a child's id.
      CardView cardviewMigrationRow = (CardView) rootView;

      id = R.id.downloadstateindicator_migration;
      // The generic lookup gives the result the DownloadStateIndicator type, so a view with this
      // id of another class throws ClassCastException at this assignment.
      DownloadStateIndicator downloadstateindicatorMigration = ViewBindings.findChildViewById(rootView, id);
      if (downloadstateindicatorMigration == null) {
        break missingId;
      }

      id = R.id.linearlayout_migration_row;
      LinearLayout linearlayoutMigrationRow = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMigrationRow == null) {
        break missingId;
      }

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

      // rootView is cast again for the root field, so this field and cardviewMigrationRow point to
      // the same view.
      return new RowMigrationBinding((CardView) rootView, buttonMigrationsRetry,
          buttonMigrationsSkip, cardviewMigrationRow, downloadstateindicatorMigration,
          linearlayoutMigrationRow, textviewMigrationsStatus, textviewMigrationsTitle);
    }
    // For example, a layout without the status text view breaks after the indicator and row layout
    // are found. The message then ends with the resource name of textview_migrations_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
