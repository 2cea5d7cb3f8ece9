/*
 * Base for the parts of a Work, holding its path, reference id, content key, duration in minutes,
 * download date and the details of its parent Work. getWork builds a Work lazily from the parent
 * format and copies this section's fields into it, and createUserProgressForWork attaches new
 * progress to that Work. Duration flows from mMinutesRequired into whole seconds and milliseconds,
 * and loadSectionDuration reads it from local storage only while it comes out as zero. Storage
 * access goes through the application's Transacter, fetched per call and closed after each read or
 * write; saveContentKey does its write on a background AsyncOp.
 */
package oreilly.queue.data.entities.content;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.io.File;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateChapterMinutesRequiredReader;
import oreilly.queue.data.sources.local.transacter.readers.DecorateSectionReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveChapterContentKeyWriter;
import oreilly.queue.data.sources.remote.search.SearchSelectRequestBody;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.usercontent.UserContentMenu;

import org.joda.time.DateTime;

/**
 * Section is an abstract base representing the elements within a Work: ebook chapters,
 * video clips, audio clips, etc.
 *
 * Sections:
 * <ul>
 *     <li/> Know which Work they belong to
 *     <li/> Have a _parent_ identifier
 * </ul>
 */
public abstract class Section extends ContentElement implements FeatureSupportProvider
{

    // Constants

    public final static     float   SIXTY_SECONDS           = 60f;
    public final static     float   SIXTY_SECONDS_IN_MILLIS = 60000f;

    /* Internal Properties */

    private                 String         mPath;
    private                 String         mReferenceId;
    /**
     * Transient, so it is left out of serialization; getWork rebuilds it from the copied parent
     * fields when it is null.
     */
    private                 transient Work mWork;
    private                 String         mWorkEndpoint;
    private                 String         mWorkTitle;
    private                 boolean        mHasFetchedMeta;
    /**
     * May stay null; getContentKey returns a fixed fallback string in that case instead of null.
     */
    @Nullable
    private                 String         mContentKey;
    /**
     * Total playtime of this section, in minutes.
     */
    private                 double         mMinutesRequired   = 0;
    private                 DateTime       mDownloadDate;
    private                 String         mFullPath;
    /**
     * Boxed and defaulting to false, but setSkippable accepts null, so isSkippable can return
     * null.
     */
    private                 Boolean        isSkippable        = false;

    // Search Related Methods ==========================================================================

    @Override
    public SearchSelectRequestBody createSearchSelectRequestBody(String aQuery, String aDomain, int aLimit, boolean aQueue, String aSuggestCorrection)
    {
        // Starts from the base request, then narrows it to chapters below.
        SearchSelectRequestBody selectRequestBody = super.createSearchSelectRequestBody(aQuery, aDomain, aLimit, aQueue, aSuggestCorrection);

        selectRequestBody.setContentType("chapter");
        // With aQueue true the selection type is "queue", otherwise "chapter"; the content type is
        // "chapter" either way.
        selectRequestBody.setSelectionType(aQueue ? "queue" : "chapter");

        return selectRequestBody;
    }

    // Usage Tracking Methods ==========================================================================

    /**
     * Create a local progress for the Work of this section and add it to the Work's progresses.
     *
     * @param aEndProgressPercentage the latest end progress percentage
     *
     * @return the created progress
     */
    @NonNull
    public UserProgress createUserProgressForWork(float aEndProgressPercentage)
    {
        UserProgress latestProgress = new UserProgress();
        latestProgress.setApiUrl(getApiUrl());
        latestProgress.setReferenceId(getReferenceId());
        // Marks the progress as belonging to the whole Work, stamped as local with the current
        // time.
        latestProgress.setContentIsTheWork(true);
        latestProgress.setLatestProgressEndPercentage(aEndProgressPercentage);
        latestProgress.setLatestUsageDateTime(DateTime.now());
        latestProgress.setLocalProgress(true);
        // getWork may build the Work here for the first time; if no Work type matches the parent
        // format the progress is still returned but attached nowhere.
        if(getWork() != null)
        {
            getWork().getProgresses().addProgress(latestProgress);
        }
        return latestProgress;
    }

    // Synchronous (Transacter) CRUD Methods ===========================================================

    public void decorateSync()
    {
        // Runs on the calling thread; DecorateSectionReader fills this instance for the current
        // user's identifier.
        QueueApplication lApp = QueueApplication.Companion.getInstance();
        Transacter lTransacter = lApp.getTransacter();
        lTransacter.read(new DecorateSectionReader(lApp.getUser().getIdentifier(), this));
        // The Transacter is closed right after the single read.
        lTransacter.close();
    }

    // ContentElement Overrides ========================================================================

    @Override
    public void decorateUserContentMenu(Context aContext, UserContentMenu aMenu)
    {
        // Adds the view-detail item only when it is absent, so calling this repeatedly on one menu
        // adds it once.
        if(aMenu.getMenu().findItem(R.id.menu_item_contentelement_view_detail) == null)
        {
            aMenu.getMenu().add(0, R.id.menu_item_contentelement_view_detail, 0, R.string.item_overflow_view_detail);
        }
    }

    @Override
    public boolean isSupportedFormat()
    {
        // Every section format counts as supported, whatever its subtype.
        return true;
    }

    // Section Contract ================================================================================

    public abstract boolean showStatusOfContainingCollection(RecyclerView.ViewHolder aViewHolder);

    public abstract void cancelPendingFetch();

    // Internal Methods ================================================================================

    /**
     * Get the key used to fetch encrypted content
     * @return the key;
     */
    public String getContentKey()
    {
        // When the stored key does not pass Strings.validate, a fixed string is returned, so
        // callers never get the raw stored value then.
        if(!Strings.validate(mContentKey))
        {
            return "oreilly.queue.app.InstallationSettings:KEY_ENCRYPTION_KEY_MAP";
        }

        return mContentKey;
    }

    public DateTime getDownloadDate()
    {
        return mDownloadDate;
    }

    @Nullable
    public String getDownloadedSectionUrl()
    {
        File sectionFile = getStorageLocation();

        // A null location and a missing file are both logged through Crashlytics and give null, so
        // callers must check before loading.
        if(sectionFile == null || !sectionFile.exists())
        {
            String message = "Downloaded file is null or does not exist";
            CrashlyticsHelper.INSTANCE.log(message);

            return null;
        }
        else
        {
            return sectionFile.getPath();
        }
    }

    public long getDurationSeconds()
    {
        // Minutes are turned into seconds and the cast drops the fraction: 2.5 minutes gives 150,
        // and 0.005 minutes gives 0.3, which becomes 0.
        return (long) (getMinutesRequired() * SIXTY_SECONDS);
    }

    public String getFullPath()
    {
        // Computed once and cached; if Sections returns null (no parent, or parent not in the URL)
        // it is recomputed on every call.
        if(!Strings.validate(mFullPath))
        {
            String apiUrl = getIdentifier();
            String parentApiUrl = getParentIdentifier();
            // For example an identifier "/api/book/x/chapter/ch01.html" with parent "/api/book/x"
            // gives "ch01.html" after the "/chapter/" slug is skipped.
            setFullPath(Sections.sectionFullPathFromApiUrl(apiUrl, parentApiUrl));
        }

        return mFullPath;
    }

    public long getMillisecondsRequired()
    {
        // Built from whole seconds, so sub-second parts are lost: 1.5 minutes gives 90 seconds,
        // then 90000 ms.
        return getDurationSeconds() * 1000L;
    }

    public double getMinutesRequired()
    {
        return mMinutesRequired;
    }

    public String getPath()
    {
        return mPath;
    }

    public String getReferenceId()
    {
        return mReferenceId;
    }

    public Work getWork()
    {
        // Built once and kept; if the parent format matches no Work type it stays null and the
        // lookup is retried on the next call.
        if(mWork == null)
        {
            // copy state from this instance to the appropriate Work
            mWork = Works.getWorkImplementationFromFormatString(getParentFormat());
            if (mWork != null)
            {
                // The Work's identifier comes from this section's parent identifier and its API
                // URL from the work endpoint, not from the section's own values.
                mWork.setIdentifier(getParentIdentifier());
                mWork.setApiUrl(getWorkEndpoint());
                mWork.setTitle(getWorkTitle());
                mWork.setIssuedDate(getIssuedDate());
                mWork.setOurnString(getOurnString());
                // The Work gets this section's own format, for a VideoClip "video-clip", not the
                // parent format.
                mWork.setFormat(getFormat());
                mWork.setMarketingType(getMarketingType());
                mWork.setUpstreamType(getUpstreamType());
                mWork.setUpstreamMarketingType(getUpstreamMarketingType());
                mWork.setWebUrl(getWebUrl());
            }
        }

        return mWork;
    }

    public String getWorkEndpoint()
    {
        return mWorkEndpoint;
    }

    public String getWorkTitle()
    {
        return mWorkTitle;
    }

    public boolean hasFetchedMeta()
    {
        return mHasFetchedMeta;
    }

    public boolean isDownloaded()
    {
        // Only COMPLETE counts; partial or in-progress downloads give false.
        return getDownloadStatus() == Downloadable.Status.COMPLETE;
    }

    public Boolean isSkippable()
    {
        return isSkippable;
    }

    /**
     * Lazily loads the duration of this section when it is not set.
     */
    public void loadSectionDuration(Context aContext)
    {
        // Queries storage only while the duration reads zero, which covers durations under one
        // second too because of the truncation in getDurationSeconds.
        if(getMillisecondsRequired() == 0)
        {
            QueueApplication app = QueueApplication.Companion.from(aContext);
            Transacter transacter = app.getTransacter();
            // The reader is expected to set the minutes on this section; close follows right
            // after.
            transacter.read(new DecorateChapterMinutesRequiredReader(this));
            transacter.close();
        }
    }

    /**
     * Updates this offline section entity's content key and persists it
     */
    public void saveContentKey(final String userApiUrl, final String contentKey)
    {
        // The key is set on the calling thread first, so reads see it at once even before the
        // background write runs.
        setContentKey(contentKey);
        new AsyncOp()
        {
            @Override
            public void performWorkInBackgroundThread()
            {
                String apiUrl = Section.this.getApiUrl();
                // getContentKey returns the fallback string when the stored key is invalid, so
                // this check on it still passes in that case; only an invalid user URL or API URL
                // skips the write.
                if(Strings.validate(userApiUrl, apiUrl, Section.this.getContentKey()))
                {
                    QueueApplication app = QueueApplication.Companion.getInstance();
                    Transacter transacter = app.getTransacter();
                    transacter.write(new SaveChapterContentKeyWriter(userApiUrl, Section.this.getApiUrl(), Section.this.getContentKey()));
                    transacter.close();
                }
                else
                {
                    // Failure is only logged; the key set above stays in memory.
                    AppLogger.e(Section.this, "couldn't save chapter content key");
                }
            }
        }.start();
    }

    public void setContentKey(String aContentKey)
    {
        mContentKey = aContentKey;
    }

    public void setDownloadDate(DateTime aDownloadDate)
    {
        mDownloadDate = aDownloadDate;
    }

    public void setFullPath(String aFullPath)
    {
        mFullPath = aFullPath;
    }

    public void setHasFetchedMeta(boolean aHasFetchedMeta)
    {
        mHasFetchedMeta = aHasFetchedMeta;
    }

    public void setMinutesRequired(double aMinutesRequired)
    {
        // Anything not above zero, including negatives and NaN, is stored as 0, which later makes
        // loadSectionDuration query storage.
        mMinutesRequired = (aMinutesRequired > 0) ? aMinutesRequired : 0;
    }

    public void setPath(String aPath)
    {
        mPath = aPath;
    }

    public void setReferenceId(String aReferenceId)
    {
        mReferenceId = aReferenceId;
    }

    public void setSkippable(Boolean aSkippable)
    {
        isSkippable = aSkippable;
    }

    public void setWork(Work aWork)
    {
        // Replaces the lazily built Work; setting null makes the next getWork build a new one.
        mWork = aWork;
    }

    public void setWorkEndpoint(String aWorkEndpoint)
    {
        mWorkEndpoint = aWorkEndpoint;
    }

    public void setWorkTitle(String aWorkTitle)
    {
        mWorkTitle = aWorkTitle;
    }

    public void transformForParentType()
    {
        // Skips the work when the parent format does not pass validation.
        if(Strings.validate(getParentFormat()))
        {
            // A fresh Work instance is made for this call, separate from mWork, and only used to
            // adjust this section.
            Work work = Works.getWorkImplementationFromFormatString(getParentFormat());
            if(work != null)
            {
                work.transformSection(this);
            }
        }
    }
}
