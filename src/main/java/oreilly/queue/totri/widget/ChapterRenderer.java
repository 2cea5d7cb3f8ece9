/*
 * Declares how a chapter is rendered from a Template, how an error is shown, and how it is torn
 * down.
 */
package oreilly.queue.totri.widget;

import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.Section;

public interface ChapterRenderer {

	public void render(Template t, HtmlChapter chapter, ChapterView cc);
	public void showError(Template t, HtmlChapter chapter, ChapterView chapterController);
	public void destroy(ChapterView cc, Section oldSection);

}
