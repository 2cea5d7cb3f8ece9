/*
 * Models one search facet: a value string, a hit count, a nesting level and an optional parent
 * value, which a nested multi-select dialog reads as an item. The shorter constructors chain to
 * the four-argument one, so a facet built from a value alone gets count -1, level 0 and no parent.
 * Equality and hashing use only the value, so two facets with the same value but different counts
 * are equal. The value must be set before equals or hashCode is called, because both call methods
 * on it.
 */
package oreilly.queue.data.entities.search;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.widget.NestedMultiSelectDialog;

public class SearchFacet implements NestedMultiSelectDialog.Item {
    private String mValue;
    private int mCount;
    private int mLevel;
    private String mParentValue;

    public SearchFacet() {
        this(null);
    }

    public SearchFacet(String value) {
        this(value, -1);
    }

    public SearchFacet(String value, int count) {
        this(value, count, 0, null);
    }

    public SearchFacet(String value, int count, int level, String parentValue) {
        super();
        mValue = value;
        mCount = count;
        mLevel = level;
        mParentValue = parentValue;
    }

    /**
     * Collects each facet's label, not its raw value, into an array of the same size and order.
     * For example, a facet "Python" with count 12 yields "Python (12)". A null or empty list
     * yields null rather than an empty array.
     */
    public static String[] toValueArray(@Nonnull List<SearchFacet> items) {
        if (!CollectionUtils.isNullOrEmpty(items)) {
            String[] result = new String[items.size()];

            for (int i = 0; i < items.size(); i++) {
                result[i] = items.get(i).getLabel();
            }

            return result;
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof SearchFacet) {
            SearchFacet other = (SearchFacet) obj;
            return mValue.equals(other.getValue());
        }

        return false;
    }

    public int getCount() {
        return mCount;
    }

    @Override
    public String getLabel() {
        // Always formats with Locale.US, so the count renders the same on every device; a facet
        // built without a count shows "(-1)".
        return String.format(Locale.US, "%s (%s)", mValue, mCount);
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getParentValue() {
        return mParentValue;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        return mValue.hashCode();
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setParentValue(String parentValue) {
        mParentValue = parentValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
