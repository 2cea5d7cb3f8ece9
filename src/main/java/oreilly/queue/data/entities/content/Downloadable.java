/*
 * A contract for content with a download lifecycle: a status drawn from Status, a storage file, a
 * float progress, and actions to start and cancel the download.
 */
package oreilly.queue.data.entities.content;

import java.io.File;

/**
 * Content that can be downloaded for offline use: its download status, progress and storage location.
 * Downloadables maps each Status to the flag that is stored in the database.
 */
public interface Downloadable
{
    /**
     * Downloadables stores each constant as a flag, so adding or renaming one must be matched
     * there; Book's chapter reader uses NOT_STARTED, STARTED, COMPLETE and ERROR.
     */
    enum Status
    {
        NOT_STARTED,
        PENDING,
        STARTING,
        STARTED,
        FETCHING_METADATA,
        FETCHING_TOC,
        FETCHING_CHAPTERS,
        FETCHING_ANNOTATIONS,
        DOWNLOADING_COVER,
        FETCHING_ASSETS_LIST,
        FETCHING_VIDEO_URL,
        DOWNLOADING_RESOURCES,
        DOWNLOADING_RESOURCES_TRACKING,
        DOWNLOADING_VIDEO_CLIP,
        SAVING_DATA,
        HAS_SUPPLEMENTAL_DATA,
        PARTIALLY_DOWNLOADED,
        COMPLETE,
        ERROR,
        INTERRUPTED
    }

    boolean isDownloadable();

    Status getDownloadStatus();

    void setDownloadStatus(Status status);

    File getStorageLocation();

    void setStorageLocation(File location);

    float getDownloadProgress();

    void setDownloadProgress(float progress);

    void download();

    void cancelDownload();
}
