/*
 * Adds a title to ContentElementResultSet; it stays null until setTitle is called.
 */
package oreilly.queue.data.sources.remote.content;

/**
 * A result set of content elements with a title, such as a featured row on the TV home screen.
 */
public class TitledContentElementResultSet extends ContentElementResultSet {
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
