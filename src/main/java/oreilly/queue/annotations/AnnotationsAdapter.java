/*
 * Feeds a RecyclerView with annotation rows that show a quote, book and chapter titles and an
 * optional note, or an editable note field when edit mode is on. The full list lives in mItems,
 * and a set of predicates narrows it into mFilteredItems. Binding, counting, sorting and clicks
 * all index whichever list getFilteredItems returns. Buttons carry their bind-time position as a
 * view tag, and shared click listeners read it back to look up the annotation and forward it to
 * the registered AnnotationClickListener. In edit mode a per-row text watcher writes typed note
 * text straight into the bound annotation.
 */
package oreilly.queue.annotations;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.quadalor.queue.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.content.ContentElementItemHolder;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.downloads.in_memory.data.DownloadRecord;
import oreilly.queue.functional.Predicate;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.widget.OrmTextInputLayout;

public class AnnotationsAdapter extends RecyclerView.Adapter<AnnotationsAdapter.ItemHolder> {
	/**
	 * Copies every text change from the note field into the annotation it currently points at. The
	 * reference is weak, so once nothing else holds that annotation strongly, further typing
	 * changes nothing.
	 */
	private static class OnAnnotationEditListener implements TextWatcher {
		private WeakReference<Annotation> mAnnotationWeakReference;

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stays null until updateAnnotation is first called, so text changes before a row is
			// bound are ignored.
			if (this.mAnnotationWeakReference != null) {
				Annotation annotation = this.mAnnotationWeakReference.get();
				if (annotation != null) {
					annotation.setText(s.toString());
				}
			}
		}

		public void updateAnnotation(Annotation annotation) {
			this.mAnnotationWeakReference = new WeakReference<>(annotation);
		}
	}

	/**
	 * Finds the row's views once. The edit watcher is attached only when one is supplied, which
	 * onCreateViewHolder does only in edit mode, and only if the input layout actually wraps an
	 * EditText.
	 */
	public static class ItemHolder extends ContentElementItemHolder {
		/**
		 * Reset from the adapter's edit mode on every bind, and decides which views
		 * decorateListView and assignClickListeners touch.
		 */
		private boolean isEditing;
		private OnAnnotationEditListener mOnAnnotationEditListener;
		public View quoteContainerView;
		public TextView quoteTextView;
		public Button deleteButton;
		public Button editButton;
		public Button saveButton;
		public ImageButton deleteImageButton;
		public OrmTextInputLayout noteEditTextView;
		public Button shareButton;
		public TextView noteTextView;

		public ItemHolder(View itemView, OnAnnotationEditListener onAnnotationEditListener) {
			super(itemView);
			this.mOnAnnotationEditListener = onAnnotationEditListener;
			this.quoteTextView = itemView.findViewById(R.id.textview_annotation_quote);
			this.quoteContainerView = itemView.findViewById(R.id.framelayout_annotation_quote_container);
			this.noteTextView = itemView.findViewById(R.id.textview_annotation_note);
			this.deleteImageButton = itemView.findViewById(R.id.imagebutton_delete_annotation);
			this.editButton = itemView.findViewById(R.id.button_edit_annotation);
			this.shareButton = itemView.findViewById(R.id.button_share_annotation);
			this.noteEditTextView = itemView.findViewById(R.id.edittext_annotation_note);
			if (!(this.mOnAnnotationEditListener == null || this.noteEditTextView.getEditText() == null)) {
				this.noteEditTextView.getEditText().setBackgroundColor(Color.TRANSPARENT);
				this.noteEditTextView.getEditText().addTextChangedListener(this.mOnAnnotationEditListener);
			}
			this.deleteButton = itemView.findViewById(R.id.button_delete_annotation);
			this.saveButton = itemView.findViewById(R.id.button_save_annotation);
		}

		public OnAnnotationEditListener getOnAnnotationEditListener() {
			return this.mOnAnnotationEditListener;
		}

		public boolean isEditing() {
			return this.isEditing;
		}

		public void setEditing(boolean editing) {
			this.isEditing = editing;
		}
	}

	/**
	 * Each callback receives the annotation and its index in the filtered list at the time the row
	 * was bound.
	 */
	public interface AnnotationClickListener {
		void onDeleteClick(Annotation annotation, int position);

		void onEditClick(Annotation annotation, int position);

		void onSaveClick(Annotation annotation, int position);

		void onShareClick(Annotation annotation, int position);

		void onShowAnnotationClick(Annotation annotation, int position);
	}

	private AnnotationClickListener mAnnotationClickListener;
	private View.OnClickListener mDeleteButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the position set in assignClickListeners. If the filtered list has shrunk
			// since that bind, get throws and the click is only logged.
			int position = (int) v.getTag();
			try {
				Annotation annotation = AnnotationsAdapter.this.getFilteredItems().get(position);
				// Null entries can sit in the list (onBindViewHolder shows them as waiting), and
				// delete is not forwarded for them.
				if (annotation != null) {
					AnnotationsAdapter.this.mAnnotationClickListener.onDeleteClick(annotation, position);
				}
			} catch (IndexOutOfBoundsException ioobe) {
				AppLogger.e(ioobe);
			}
		}
	};
	/**
	 * Read by onCreateViewHolder to pick the row layout and by onBindViewHolder to set each
	 * holder's editing flag. setEditMode only stores it and does not trigger a rebind.
	 */
	private boolean mEditMode;
	/**
	 * Rebuilt in place by updateFilteredItems, and returned instead of mItems only while
	 * mIsFiltered is true.
	 */
	private List<Annotation> mFilteredItems = new ArrayList<>();
	private boolean mIsFiltered;
	private boolean mIsOffline;
	/**
	 * Exposed by getItems as the same mutable list. Changes to it reach mFilteredItems only
	 * through the next updateFilteredItems call.
	 */
	private List<Annotation> mItems = new ArrayList<>();
	private LayoutInflater mLayoutInflater;
	private boolean isDarkThemeOn;
	/**
	 * Being a HashSet, adding an equal predicate twice has no effect, and removePredicate depends
	 * on the predicate's equals and hashCode.
	 */
	private Set<Predicate<Annotation>> mPredicates = new HashSet<>();
	private View.OnClickListener mEditButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			try {
				AnnotationsAdapter.this.mAnnotationClickListener.onEditClick(AnnotationsAdapter.this.getFilteredItems().get(position), position);
			} catch (IndexOutOfBoundsException ioobe) {
				AppLogger.e(ioobe);
			}
		}
	};
	private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			try {
				AnnotationsAdapter.this.mAnnotationClickListener.onShareClick(AnnotationsAdapter.this.getFilteredItems().get(position), position);
			} catch (IndexOutOfBoundsException ioobe) {
				AppLogger.e(ioobe);
			}
		}
	};
	private View.OnClickListener mSaveButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			try {
				AnnotationsAdapter.this.mAnnotationClickListener.onSaveClick(AnnotationsAdapter.this.getFilteredItems().get(position), position);
			} catch (IndexOutOfBoundsException ioobe) {
				AppLogger.e(ioobe);
			}
		}
	};
	private View.OnClickListener mShowItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			try {
				Annotation annotation = AnnotationsAdapter.this.getFilteredItems().get(position);
				AppLogger.d("1542", "offline? " + AnnotationsAdapter.this.mIsOffline);
				// When offline, an annotation opens only if its epub id passes Strings.validate
				// and the in-memory download record for it is COMPLETE. For example, a record
				// still in progress shows the no-connection message and returns without calling
				// the listener.
				if (AnnotationsAdapter.this.mIsOffline) {
					QueueApplication app = QueueApplication.Companion.getInstance();
					String epubId = annotation.getEpubIdentifier();
					boolean downloaded = false;
					if (Strings.validate(epubId)) {
						DownloadRecord record = app.getInMemoryDownloads().getRecordById(epubId);
						if (record != null && record.getDownloadStatus() == Downloadable.Status.COMPLETE) {
							downloaded = true;
						}
					}
					AppLogger.d("1552", "downloaded? " + downloaded);
					if (!downloaded) {
						app.getDialogProvider().showMessage(R.string.error_server_no_connection, R.string.usercontentcollections_need_connection_to_view);
						return;
					}
				}
				AppLogger.d(this, "made it this far, not offline or downloaded, show the thing");
				AnnotationsAdapter.this.mAnnotationClickListener.onShowAnnotationClick(annotation, position);
			} catch (Exception ioobe) {
				AppLogger.e(ioobe);
			}
		}
	};

	/**
	 * Captures the inflater and the night-mode state from this context once, at construction.
	 */
	public AnnotationsAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.isDarkThemeOn = ExtensionsKt.currentlyUsingNightMode(context);
	}

	private void decorateListView(Annotation annotation, ItemHolder itemHolder) {
		// Uses the fragment HTML when present and falls back to the plain quote text.
		CharSequence quote = annotation.getFragmentHtml();
		if (quote == null) {
			quote = annotation.getQuote();
		}
		itemHolder.quoteTextView.setText(quote);
		if (itemHolder.isEditing()) {
			if (itemHolder.getOnAnnotationEditListener() != null) {
				// Points the watcher at this annotation before setText below. Otherwise the change
				// event fired by setText would write this row's text into whichever annotation the
				// recycled holder was bound to before.
				itemHolder.getOnAnnotationEditListener().updateAnnotation(annotation);
			}
			itemHolder.noteEditTextView.setText(annotation.getText());
			return;
		}
		ContentElementItemHolder.resetNonStandardViews(itemHolder);
		itemHolder.readyContainer.setVisibility(View.VISIBLE);
		// The note text view is shown only for annotations that are notes.
		itemHolder.noteTextView.setVisibility(annotation.isNote() ? View.VISIBLE : View.GONE);
		itemHolder.editButton.setVisibility(View.VISIBLE);
		itemHolder.progressView.setVisibility(View.GONE);
		itemHolder.mediaTextView.setVisibility(View.GONE);
		itemHolder.titleTextView.setText(annotation.getEpubTitle());
		itemHolder.authorsTextView.setText(annotation.getChapterTitle());
		itemHolder.noteTextView.setText(annotation.getText());
		annotation.isNote();
		itemHolder.quoteTextView.setBackgroundResource(R.color.annotation_highlight_background_activated);
		// Coil loads the cover asynchronously into the thumbnail, and a new request is queued on
		// every bind of a recycled row.
		Coil.imageLoader(this.mLayoutInflater.getContext()).enqueue(new ImageRequest.Builder(this.mLayoutInflater.getContext()).data(annotation.getCoverUri()).target(itemHolder.thumbnailImageView).build());
		itemHolder.quoteTextView.setTextColor(ContextCompat.getColor(itemHolder.itemView.getContext(), R.color.color_primary_dark_alt));
		itemHolder.overflowView.setVisibility(View.GONE);
	}

	/**
	 * Requires every predicate to pass and stops at the first failure. With two predicates where
	 * the first passes and the second fails, it returns false. With an empty set it returns true.
	 */
	private boolean doesQualify(Annotation annotation) {
		for (Predicate<Annotation> predicate : this.mPredicates) {
			if (!predicate.qualifies(annotation)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each predicate change immediately rebuilds the filtered list and refreshes every row.
	 */
	public void addPredicate(Predicate<Annotation> predicate) {
		this.mPredicates.add(predicate);
		updateFilteredItems();
	}

	/**
	 * In edit mode only delete and save are wired and the edit watcher is re-pointed. Otherwise
	 * the delete icon, edit, share and a tap on the whole row are wired, each tagged with the
	 * position.
	 */
	public void assignClickListeners(ItemHolder itemHolder, int position) {
		if (itemHolder.isEditing()) {
			itemHolder.deleteButton.setTag(position);
			itemHolder.deleteButton.setOnClickListener(this.mDeleteButtonClickListener);
			itemHolder.saveButton.setTag(position);
			itemHolder.saveButton.setOnClickListener(this.mSaveButtonClickListener);
			if (itemHolder.getOnAnnotationEditListener() != null) {
				itemHolder.getOnAnnotationEditListener().updateAnnotation(getFilteredItems().get(position));
				return;
			}
			return;
		}
		itemHolder.deleteImageButton.setTag(position);
		itemHolder.deleteImageButton.setOnClickListener(this.mDeleteButtonClickListener);
		itemHolder.editButton.setTag(position);
		itemHolder.editButton.setOnClickListener(this.mEditButtonClickListener);
		itemHolder.shareButton.setTag(position);
		itemHolder.shareButton.setOnClickListener(this.mShareButtonClickListener);
		itemHolder.itemView.setTag(position);
		itemHolder.itemView.setOnClickListener(this.mShowItemClickListener);
	}

	public List<Annotation> getFilteredItems() {
		// With no predicates this returns mItems itself, so callers such as sort act on the
		// underlying list.
		return this.mIsFiltered ? this.mFilteredItems : getItems();
	}

	@Override
	public int getItemCount() {
		return getFilteredItems().size();
	}

	public List<Annotation> getItems() {
		return this.mItems;
	}

	public boolean isOffline() {
		return this.mIsOffline;
	}

	public void removeAllPredicates() {
		this.mPredicates.clear();
		updateFilteredItems();
	}

	public void removePredicate(Predicate<Annotation> predicate) {
		this.mPredicates.remove(predicate);
		updateFilteredItems();
	}

	public void setAnnotationClickListener(AnnotationClickListener annotationClickListener) {
		this.mAnnotationClickListener = annotationClickListener;
	}

	public void setEditMode(boolean editMode) {
		this.mEditMode = editMode;
	}

	public void setOffline(boolean offline) {
		// Refreshes all rows only when the flag actually changes. The row-click handler reads the
		// flag at click time.
		if (offline != this.mIsOffline) {
			this.mIsOffline = offline;
			notifyDataSetChanged();
		}
	}

	public void sort(Comparator comparator) {
		// Sorts in place whichever list getFilteredItems returns. With predicates active only
		// mFilteredItems is reordered, and the next updateFilteredItems rebuilds it in mItems
		// order.
		Collections.sort(getFilteredItems(), comparator);
		notifyDataSetChanged();
	}

	public void updateFilteredItems() {
		// Clears and refills the same list object, so references obtained from getFilteredItems
		// stay current.
		this.mFilteredItems.clear();
		boolean isEmpty = this.mPredicates.isEmpty();
		// Filtering counts as active only when at least one predicate exists. For example, with 5
		// items and one predicate matching 2, mFilteredItems holds 2 and getItemCount returns 2.
		this.mIsFiltered = !isEmpty;
		if (isEmpty) {
			this.mFilteredItems.addAll(getItems());
		} else {
			for (Annotation annotation : getItems()) {
				if (doesQualify(annotation)) {
					this.mFilteredItems.add(annotation);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ItemHolder itemHolder, int position) {
		// Refreshed on every bind because recycled holders may have been bound under a different
		// mode.
		itemHolder.setEditing(this.mEditMode);
		Annotation annotation = getFilteredItems().get(position);
		// A null entry shows the waiting container, hides the ready one and skips decoration and
		// click wiring.
		if (annotation == null) {
			itemHolder.readyContainer.setOnClickListener(null);
			itemHolder.waitingContainer.setVisibility(View.VISIBLE);
			itemHolder.readyContainer.setVisibility(View.GONE);
			return;
		}
		decorateListView(annotation, itemHolder);
		assignClickListeners(itemHolder, position);
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout and the presence of a text watcher are fixed when the holder is created,
		// based on the edit mode at that moment.
		int layout = this.mEditMode ? R.layout.row_annotation_edit : R.layout.row_annotation;
		View itemView = this.mLayoutInflater.inflate(layout, parent, false);
		OnAnnotationEditListener onAnnotationEditListener = null;
		if (this.mEditMode) {
			onAnnotationEditListener = new OnAnnotationEditListener();
		}
		return new ItemHolder(itemView, onAnnotationEditListener);
	}
}
