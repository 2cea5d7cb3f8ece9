/*
 * Describes one table-of-contents entry: its link parts (URL, fragment, href), label, section,
 * position and nesting depth, formatted duration and download status, plus whether it has content.
 */
package oreilly.queue.data.entities.content;

import android.content.Context;

public interface DirectoryItem extends FormattedContent {

    // Getters
    String getIdentifier();

    String getUrl();

    String getFragment();

    String getLabel();
    Section getSection();

    String getHref();

    String getFormattedDuration(Context context);

    Downloadable.Status getDownloadStatus();

    int getOrder();

    // Setters
    void setOrder(int order);
    void setUrl(String url);
    void setFragment(String fragment);
    void setLabel(String label);

    int getDepth();
    void setDepth(int depth);

    /**
     * Does this item have contents?
     */
    boolean hasContent();

}
