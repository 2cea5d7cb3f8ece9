/*
 * Base for a filter over selectable values of type T, holding the title and loading flag itself.
 * Subclasses supply the values and the selected value's name, react to a tap on their
 * FilterAdapter row, and report selections to a Listener.
 */
package oreilly.queue.data.entities.filters;

import oreilly.queue.filters.FilterAdapter;

public abstract class Filter<T> {

    public interface Listener<T> {
        void onValueSelected(T value, boolean reselected);
    }

    private String mTitle;
    private boolean mIsLoading;

    public abstract boolean hasValues();

    public abstract T getSelectedValue();

    public abstract void onFilterTapped(FilterAdapter.ViewHolder holder);

    public abstract void setSelectionListener(Listener<T> listener);

    public abstract String getSelectedValueName();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

}
