package oreilly.queue.data.entities.chaptercollection;

import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.RestResultSet;

/**
 * Result set of {@link HtmlChapter} metadata.
 */
public class HtmlChapterMetadataCollection extends RestResultSet<HtmlChapter> {}
