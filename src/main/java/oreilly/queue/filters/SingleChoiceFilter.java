/*
 * A filter whose value is one key chosen from a list of labels, through a Material single-choice
 * dialog. The selection is stored as a key, and mKeys and mLabels are parallel lists that add and
 * remove keep aligned. A tap remembers the current key as the original, and a dialog item click
 * sets the selection immediately. The reset button switches to the default without closing the
 * dialog, while cancelling restores the original. On accept the row text is refreshed and the
 * listener learns whether the key changed.
 */
package oreilly.queue.filters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.filters.Filter;
import oreilly.queue.data.entities.utils.CollectionUtils;

public class SingleChoiceFilter extends Filter<String> {
    private final Context mContext;
    private Listener<String> mSelectionListener;
    private String mSelectedValue;
    private String mOriginalValue;
    private String mDefaultValue;
    /**
     * The label at index i belongs to the key at the same index in mKeys.
     */
    private final List<String> mLabels = new ArrayList<>();
    private final List<String> mKeys = new ArrayList<>();

    public SingleChoiceFilter(Context context) {
        super();
        this.mContext = context;
    }

    public void add(final String key, String label) {
        this.mKeys.add(key);
        this.mLabels.add(label);
    }

    public String getDefaultValue() {
        return this.mDefaultValue;
    }

    /**
     * Returns -1 when nothing is selected or when the selected key is not in mKeys.
     */
    private int getSelectedValueIndex() {
        return this.mKeys.indexOf(this.mSelectedValue);
    }

    public List<String> getKeys() {
        return this.mKeys;
    }

    public String getOriginalValue() {
        return this.mOriginalValue;
    }

    @Override
    public String getSelectedValue() {
        return this.mSelectedValue;
    }

    /**
     * Returns null when the selected key is absent, for example while the selection is still null.
     */
    public String getSelectedValueName() {
        int indexOfSelectedValue = this.mKeys.indexOf(this.mSelectedValue);
        if (indexOfSelectedValue < 0) {
            return null;
        }

        return this.mLabels.get(indexOfSelectedValue);
    }

    public boolean hasValues() {
        return !CollectionUtils.isNullOrEmpty(this.mLabels) && !CollectionUtils.isNullOrEmpty(this.mKeys);
    }

    public void onFilterTapped(final FilterAdapter.ViewHolder holder) {
        // The original is saved before the dialog opens, so a cancel can restore it and an accept
        // can detect a change.
        setOriginalValue(this.mSelectedValue);
        int selectedValueIndex = getSelectedValueIndex();
        String[] labelArray = new String[this.mLabels.size()];
        this.mLabels.toArray(labelArray);

        // When the index is -1, the dialog opens with no item checked.
        showSingleChoiceDialog(labelArray, selectedValueIndex, (dialog, which) -> {
            holder.valueTextView.setText(getSelectedValueName());

            if (mSelectionListener != null) {
                // The original value may be null, so the comparison allows for it.
                mSelectionListener.onValueSelected(mSelectedValue, !Objects.equals(getOriginalValue(), mSelectedValue));
            }
        });
    }

    /**
     * The value is expected to be an existing key. Removing the same index from both lists keeps
     * keys and labels aligned.
     */
    public void remove(String value) {
        int index = this.mKeys.indexOf(value);
        this.mKeys.remove(index);
        this.mLabels.remove(index);
    }

    public void resetSelectedValue() {
        this.mSelectedValue = getDefaultValue();
    }

    public void resetToOriginalValue() {
        this.mSelectedValue = this.mOriginalValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.mDefaultValue = defaultValue;
    }

    public void setOriginalValue(String value) {
        this.mOriginalValue = value;
    }

    public void setSelectedValue(String value) {
        this.mSelectedValue = value;
    }

    public void setSelectionListener(Listener<String> selectionListener) {
        this.mSelectionListener = selectionListener;
    }

    public AlertDialog showSingleChoiceDialog(String[] values, int selectedIndex, DialogInterface.OnClickListener positiveListener) {
        // The negative button only exists once the dialog is shown, and setting its listener
        // directly replaces the builder's handler, so reset keeps the dialog open.
        DialogInterface.OnShowListener showListener = dialog -> {
            View.OnClickListener negativeListener = button -> {
                resetSelectedValue();
                ((AlertDialog) dialog).getListView().setItemChecked(getSelectedValueIndex(), true);
            };

            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        };

        // Back or an outside tap restores the original key and re-checks its row. Accept is never
        // reported, so the listener is not called.
        DialogInterface.OnCancelListener cancelListener = dialog -> {
            resetToOriginalValue();
            ((AlertDialog) dialog).getListView().setItemChecked(getSelectedValueIndex(), true);
        };

        // The selection is written on each item click, before accept, which is why cancel and
        // reset must rewrite mSelectedValue themselves.
        MaterialAlertDialogBuilder builder = QueueApplication.Companion.from(this.mContext).getDialogProvider().getBuilder();
        builder.setTitle(getTitle())
                .setPositiveButton(R.string.accept, positiveListener)
                .setNegativeButton(R.string.filters_reset, null)
                .setSingleChoiceItems(values, selectedIndex, (dialog, which) -> mSelectedValue = mKeys.get(which));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(showListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }
}
