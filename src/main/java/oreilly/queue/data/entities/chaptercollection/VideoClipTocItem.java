/*
 * TOC entry whose section is a VideoClip. It has content only when a section exists and its
 * minutes required are positive.
 */
package oreilly.queue.data.entities.chaptercollection;

import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.VideoClip;

public class VideoClipTocItem extends TocItem {

    // region contract methods

    @Override
    public Section createNewChapterInstance() {
        return new VideoClip();
    }

    @Override
    public boolean hasContent() {
        return getSection() != null && getSection().getMinutesRequired() > 0;
    }

    // endregion contract methods
}
