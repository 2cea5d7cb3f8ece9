/*
 * TOC entry whose section is an HtmlChapter. It reports no duration text and has content whenever
 * a section is attached.
 */
package oreilly.queue.data.entities.chaptercollection;

import oreilly.queue.data.entities.content.HtmlChapter;

public class HtmlChapterTocItem extends TocItem {

    // region contract methods

    @Override
    public HtmlChapter createNewChapterInstance() {
        return new HtmlChapter();
    }

    @Override
    public String getFormattedMinutesRequired() {
        return null;
    }

    @Override
    public boolean hasContent() {
        return getSection() != null;
    }

    // endregion contract methods
}
