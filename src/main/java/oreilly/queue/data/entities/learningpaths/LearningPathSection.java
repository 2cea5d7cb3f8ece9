/*
 * The base class for learning path sections whose metadata is loaded from the server.
 * readAndSetMetaSync runs the subclass's call synchronously, copies the response into this object,
 * corrects the API URL and marks the metadata as fetched. The identifier is stored as the
 * reference id and is derived from the API URL when missing. A parent LearningPath holding only
 * the parent identifier is created on demand.
 */
package oreilly.queue.data.entities.learningpaths;

import androidx.recyclerview.widget.RecyclerView;

import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.QueueLogger;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LearningPathSection extends Section {
  /**
   * Holds the call only while readAndSetMetaSync runs, so cancelPendingFetch can cancel it.
   */
  private Call<? extends LearningPathSection> mCall;

  @Override
  public void cancelPendingFetch() {
    // When null, no fetch is running and there is nothing to cancel.
    if (mCall != null) {
      mCall.cancel();
      mCall = null;
    }
  }

  public void copy(final LearningPathSection section) {
    setIdentifier(section.getIdentifier());
    setFormat(section.getFormat());
    setApiUrl(section.getApiUrl());
    setParentIdentifier(section.getParentIdentifier());
    setWorkTitle(section.getWorkTitle());
    setTitle(section.getTitle());
    setDescription(section.getDescription());
    setMinutesRequired(section.getMinutesRequired());
  }

  @Override
  public String getIdentifier() {
    // derive the reference id from the api url when it is missing
    if (!Strings.validate(getReferenceId())) {
      setReferenceId(LearningPathSections.getRefIdFromUrl(getApiUrl()));
    }

    return getReferenceId();
  }

  public abstract Call<? extends LearningPathSection> getModelCallFromServer();

  @Override
  public String getParentFormat() {
    return LearningPath.FORMAT;
  }

  @Override
  public Work getWork() {
    if (super.getWork() == null) {
      // The placeholder parent carries only the parent identifier.
      LearningPath parent = new LearningPath();
      parent.setIdentifier(getParentIdentifier());
      setWork(parent);
    }

    return super.getWork();
  }

  public void readAndSetMetaSync(boolean readProgress) throws Exception {
    QueueLogger.d("967", "read and set meta, refid: " + getIdentifier() + ", work id: " + getParentIdentifier());
    mCall = getModelCallFromServer();
    // execute blocks the calling thread until the response arrives.
    Response<? extends LearningPathSection> response = mCall.execute();
    mCall = null;

    // A failed or empty response throws; the call has already been cleared by this point.
    if (response.isSuccessful() && response.body() != null) {
      LearningPathSection section = response.body();

      copy(section);
      // Replaces the API URL that copy set with one corrected by the parent identifier.
      setApiUrl(LearningPathSections.correctRefIdUrl(
          section.getApiUrl(), section.getParentIdentifier()));
      setHasFetchedMeta(true);
    } else {
      throw new IllegalStateException("Unable to parse LearningPath section; "
          + "unable to fetch markup for this section");
    }
  }

  @Override
  public void setIdentifier(String refId) {
    // Identifier and reference id are one value here, and getIdentifier reads it back.
    setReferenceId(refId);
  }

  @Override
  public boolean showStatusOfContainingCollection(final RecyclerView.ViewHolder summaryCardViewHolder) {
    return false;
  }
}
