/*
 * A learning path part that carries an HTML body and is shown as an HTML snippet. Its model is
 * fetched from the learning paths service by its identifier and its parent's.
 */
package oreilly.queue.data.entities.learningpaths;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.FormattedContent;

import retrofit2.Call;

public class LearningPathPart extends LearningPathSection {
  private String mContent;

  @Override
  public void copy(final LearningPathSection section) {
    super.copy(section);
    // The cast requires section to be a LearningPathPart; any other subclass throws
    // ClassCastException.
    LearningPathPart part = (LearningPathPart) section;
    setContentHtml(part.getContentHtml());
  }

  public String getContentHtml() {
    return mContent;
  }

  @Override
  public FormattedContent.ContentType getContentType() {
    return FormattedContent.ContentType.HTML_SNIPPET;
  }

  @Override
  public Call<? extends LearningPathSection> getModelCallFromServer() {
    return QueueApplication.Companion.getInstance().getServiceStore().getLearningPathsService().getLearningPathPart(getIdentifier(), getParentIdentifier());
  }

  public void setContentHtml(String content) {
    mContent = content;
  }
}
