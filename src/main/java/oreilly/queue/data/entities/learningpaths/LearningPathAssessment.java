/*
 * An assessment section of a learning path. It reports itself as unsupported, so LearningPath
 * navigation skips it, and its model is fetched using its own identifier and its parent's.
 */
package oreilly.queue.data.entities.learningpaths;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.FormattedContent;

import retrofit2.Call;

public class LearningPathAssessment extends LearningPathSection {

  @Override
  public FormattedContent.ContentType getContentType() {
    return FormattedContent.ContentType.ASSESSMENT;
  }

  @Override
  public boolean isSupportedFormat() {
    return false;
  }

  @Override
  public Call<? extends LearningPathSection> getModelCallFromServer() {
    return QueueApplication.Companion.getInstance().getServiceStore().getLearningPathsService().getLearningPathAssessment(getIdentifier(), getParentIdentifier());
  }
}
