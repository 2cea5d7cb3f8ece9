/*
 * A filter whose value is a list of selected facet values, chosen through a
 * NestedMultiSelectDialog. mSelectedValues is a single list that the dialog edits in place. Each
 * change in the dialog replaces its contents, and a cancel restores a copy taken before the dialog
 * opened. On accept the row's value text is refreshed and the listener is told whether the
 * selection differs from what it was when the row was tapped.
 */
package oreilly.queue.filters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oreilly.queue.data.entities.filters.Filter;
import oreilly.queue.data.entities.search.SearchFacet;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.widget.NestedMultiSelectDialog;

public class MultiSelectFilter extends Filter<List<String>> {
    private final Context mContext;
    private Filter.Listener<List<String>> mSelectionListener;
    private final List<String> mSelectedValues = new ArrayList<>();
    /**
     * Display names derived from the facets through SearchFacet.toValueArray. setValues recomputes
     * them together with mValues.
     */
    private String[] mValueNames = null;
    private List<SearchFacet> mValues = new ArrayList<>();
    private int mFilterTypeResourceId;

    public MultiSelectFilter(Context context) {
        super();
        this.mContext = context;
    }

    public void addValue(SearchFacet value) {
        if (!this.mValues.contains(value)) {
            this.mValues.add(value);
            this.mValueNames = SearchFacet.toValueArray(Collections.singletonList(value));
        }
    }

    public Context getContext() {
        return this.mContext;
    }

    @Override
    public List<String> getSelectedValue() {
        return mSelectedValues;
    }

    @Override
    public String getSelectedValueName() {
        String selectedValueName = this.mContext.getString(R.string.filters_all);

        // The "all" label is used when nothing is selected or when the count equals the number of
        // facets. For example, 3 of 5 selected formats the count 3 with the quantity string for 3.
        // Only the sizes are compared here.
        if (!CollectionUtils.isNullOrEmpty(this.mSelectedValues) && this.mSelectedValues.size() != this.mValues.size()) {
            int selectedCount = this.mSelectedValues.size();

            selectedValueName = this.mContext.getString(R.string.filters_selected_filters,
                    selectedCount,
                    this.mContext.getResources().getQuantityString(this.mFilterTypeResourceId, selectedCount));
        }

        return selectedValueName;
    }

    @Override
    public boolean hasValues() {
        return !CollectionUtils.isNullOrEmpty(this.mValues);
    }

    public void onFilterTapped(final FilterAdapter.ViewHolder holder) {
        // This copy is compared with the edited list on accept. List.equals is order-sensitive, so
        // the same items in a different order count as a change.
        final List<String> originalValue = new ArrayList<>(this.mSelectedValues);

        showMultiChoiceDialog(this.mValues, this.mValueNames, this.mSelectedValues, (dialog, which) -> {
            holder.valueTextView.setText(getSelectedValueName());

            if (mSelectionListener != null) {
                boolean isChange = !originalValue.equals(mSelectedValues);
                mSelectionListener.onValueSelected(mSelectedValues, isChange);
            }
        }, getTitle());
    }

    public void setFilterTypeResourceId(int resourceId) {
        this.mFilterTypeResourceId = resourceId;
    }

    public void setSelectionListener(Listener<List<String>> selectionListener) {
        this.mSelectionListener = selectionListener;
    }

    public void setValues(List<SearchFacet> values) {
        this.mValues = values;
        this.mValueNames = SearchFacet.toValueArray(values);
    }

    public Dialog showMultiChoiceDialog(List<SearchFacet> values,
                                        String[] valueNames,
                                        List<String> selectedValues,
                                        DialogInterface.OnClickListener positiveListener,
                                        String title) {
        if (!hasValues()) {
            return null;
        }

        // Snapshot restored by the cancel listener, which undoes edits made while the dialog was
        // open.
        List<String> oldSelectedValues = new ArrayList<>(selectedValues);
        boolean[] selectedIndices = new boolean[values.size()];

        for (int i = 0; i < valueNames.length; i++) {
            selectedIndices[i] = selectedValues.contains(values.get(i).getValue());
        }

        NestedMultiSelectDialog.OnSelectedItemValuesChangeListener selectedItemValuesChangeListener =
                items -> {
                    // Clearing and refilling keeps the same list object. From onFilterTapped this
                    // is mSelectedValues, so getSelectedValue and getSelectedValueName see the
                    // edits.
                    selectedValues.clear();
                    selectedValues.addAll(items);
                };

        DialogInterface.OnCancelListener cancelListener = dialog -> {
            selectedValues.clear();
            selectedValues.addAll(oldSelectedValues);
        };

        NestedMultiSelectDialog.Builder builder = new NestedMultiSelectDialog.Builder(getContext());
        builder.setTitle(title)
                .setMultiChoiceItems(values, selectedValues, selectedItemValuesChangeListener)
                .setPositiveButton(R.string.accept, positiveListener);

        NestedMultiSelectDialog dialog = builder.build();
        dialog.setOnCancelListener(cancelListener);

        // When hasValues is false no dialog is shown and null is returned, so the positive
        // listener never runs.
        return dialog.show();
    }
}
