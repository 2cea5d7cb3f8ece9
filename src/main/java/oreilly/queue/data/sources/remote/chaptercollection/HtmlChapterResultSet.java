package oreilly.queue.data.sources.remote.chaptercollection;

import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.sources.remote.content.RestResultSet;

/**
 * List of HTML chapters
 */
public class HtmlChapterResultSet extends RestResultSet<HtmlChapter> {
}
