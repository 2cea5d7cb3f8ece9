/*
 * Abstract base that holds the user id, item identifier and download status for writers that save
 * a download status. It declares no write itself, so each subclass implements write using these
 * getters.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public abstract class SaveDownloadStatusWriter implements Transacter.Writer {
  private String mUserId;
  private String mIdentifier;
  private Downloadable.Status mStatus;

  public SaveDownloadStatusWriter(String userId, String identifier, Downloadable.Status status) {
    mUserId = userId;
    mIdentifier = identifier;
    mStatus = status;
  }

  public String getIdentifier() {
    return mIdentifier;
  }

  public Downloadable.Status getStatus() {
    return mStatus;
  }

  public String getUserId() {
    return mUserId;
  }
}
