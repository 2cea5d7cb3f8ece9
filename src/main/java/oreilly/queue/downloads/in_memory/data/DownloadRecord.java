/*
 * Holds the mutable state of one downloadable item: its status, progress, chapter count, storage
 * folder, parent link and child identifiers. Setters for status and progress can tell the shared
 * InMemoryDownloads about changes, which then broadcasts them. setParentIdentifier also asks that
 * same object for the parent's record and adds this identifier to the parent's child set.
 * setInMemoryDownloads must therefore run before any notifying setter or setParentIdentifier.
 */
package oreilly.queue.downloads.in_memory.data;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.utils.Objects;
import oreilly.queue.logging.AppLogger;

/**
 * Represents an "item" that's been downloaded in our in-memory downloads system
 *
 * There is one DownLoadRecord for each thing that is being downloaded.
 */
public class DownloadRecord {

    /**
     * Back-reference used for broadcasts and parent lookups; until it is set, notifying setters
     * and setParentIdentifier dereference null.
     */
    public void setInMemoryDownloads(InMemoryDownloads inMemoryDownloads) {
        this.inMemoryDownloads = inMemoryDownloads;
    }

    /**
     * Volatile so a status written on a download thread is seen by readers on other threads; a new
     * record starts as NOT_STARTED.
     */
    private volatile Downloadable.Status mStatus = Downloadable.Status.NOT_STARTED;

    public Downloadable.Status getDownloadStatus() {
        return mStatus;
    }

    /**
     * Convenience form that logs and always notifies.
     */
    public void setDownloadStatus(Downloadable.Status status) {
        AppLogger.d("dl", "setDownloadStatus " + status);
        setDownloadStatus(status, true);
    }

    public void setChapterCount(int mChapterCount) {
        this.mChapterCount = mChapterCount;
    }

    public int getChapterCount() {
        return mChapterCount;
    }

    private int mChapterCount;

    public Set<String> getChildren() {
        return mChildren;
    }

    // The set of children, if any
    private Set<String> mChildren = new CopyOnWriteArraySet<String>();

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    private float mDownloadProgress;


    /**
     * Convenience form that always notifies when the value changes.
     */
    public void setDownloadProgress(float newProgressValue) {
        setDownloadProgress(newProgressValue, true);
    }


    public void setDownloadProgress(float newProgressValue, boolean notify) {
        // Broadcasts only on a real change; for example, setting 0.5 when progress is already 0.5
        // sends nothing, while 0.5 to 0.75 sends one update.
        if (mDownloadProgress != newProgressValue) {

            mDownloadProgress = newProgressValue;
            if (notify) {
                inMemoryDownloads.broadcastDownloadUpdate(getIdentifier());
            }
        }

    }

    // The unique identifier
    private String mIdentifier;

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    // String identifier of the parent
    private String mParentIdentifier;

    /**
     * Transient keeps the back-reference out of Java serialization of this record.
     */
    private transient InMemoryDownloads inMemoryDownloads;

    /**
     * Set the parent, getting or creating its record and registering this record as its child.
     */
    public void setParentIdentifier(String parentDownloadsIdentifier) {
        // The identifier is stored even if the parent lookup returns null; a child is added to the
        // parent only when a record comes back.
        mParentIdentifier = parentDownloadsIdentifier;

        DownloadRecord parentDownloadRecord =
                inMemoryDownloads.getOrCreateRecord(parentDownloadsIdentifier);

        AppLogger.d("2190", "setParentIdentifier");

        if (parentDownloadRecord != null) {
            // The set ignores duplicates, so calling this twice for the same child leaves one
            // entry.
            parentDownloadRecord.getChildren().add(getIdentifier());
        }
    }

    public String getParentIdentifier() {
        return mParentIdentifier;
    }

    // location of files
    private File mStorageLocation;

    public void setStorageLocation(File fileLocation) {
        if (!Objects.matches(mStorageLocation, fileLocation)) {
            mStorageLocation = fileLocation;
        }
    }

    public File getStorageLocation() {
        return mStorageLocation;
    }

    /**
     * Unlike progress, status is written and broadcast even when it equals the current value.
     */
    public void setDownloadStatus(Downloadable.Status status, boolean notify) {
        mStatus = status;
        if (notify) {
            AppLogger.d("blowitup", "setDownloadStatus " + status);
            inMemoryDownloads.broadcastDownloadStatusChange(getIdentifier(), status);
        }

    }

    @Override
    public String toString() {
        // Yields text such as "id,NOT_STARTED,0.0".
        return getIdentifier() + "," + getDownloadStatus() + "," + getDownloadProgress();
    }
}
