/*
 * Keeps mLabel as an init-capitalized copy of the parent's label. The constructor recomputes it,
 * as does each setValue or setCount call, so display and ordering use the capitalized form.
 */
package oreilly.queue.data.entities.search;

import oreilly.queue.data.entities.utils.Strings;

/**
 * A SearchFacetInitCapitalized extends SearchFacet by processing the Label through <code>Strings.initCapitalize</code>
 * Also defines a helper to compareTo for Sort on the initCapitalized Label
 */
public class SearchFacetInitCapitalized extends SearchFacet implements Comparable<SearchFacetInitCapitalized> {

    public static final String LIVE_EVENT_REPLACEMENT = "Live Event";
    private String mLabel;

    public SearchFacetInitCapitalized() {
        this(null);
    }

    public SearchFacetInitCapitalized(String value) {
        this(value, -1);
    }

    public SearchFacetInitCapitalized(String value, int count) {
        super(value, count);
        mLabel = Strings.initCapitalize(super.getLabel());
    }

    @Override
    public int compareTo(SearchFacetInitCapitalized o) {
        // Reads mLabel as stored, so until getLabel has run it still holds the text without the
        // Live Event replacement.
        return mLabel.compareTo(o.mLabel);
    }

    @Override
    public String getLabel() {
        // Writes the replaced text back into mLabel, so the replacement persists until the next
        // setValue or setCount recomputes the label.
        return mLabel = mLabel.replace(Strings.initCapitalize("live online training"), LIVE_EVENT_REPLACEMENT);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
        mLabel = Strings.initCapitalize(super.getLabel());
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        mLabel = Strings.initCapitalize(super.getLabel());
    }
}
