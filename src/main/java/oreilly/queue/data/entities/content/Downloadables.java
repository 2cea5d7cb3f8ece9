package oreilly.queue.data.entities.content;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.logging.AppLogger;

/**
 * Static helpers that translate between detailed download statuses and the small set of integer
 * flags that are persisted and shown to the user.
 */
public class Downloadables
{

    public static final int FLAG_NOT_STARTED = 0;
    public static final int FLAG_STARTED = 1;
    public static final int FLAG_COMPLETE = 2;
    public static final int FLAG_ERROR = 3;
    /*
     * Flag for content whose metadata is saved but whose other media has not been downloaded yet.
     */
    public static final int PARTIALLY_DOWNLOADED = 4;
    /*
     * Flag for an item that still needs to be downloaded.
     */
    public static final int FLAG_PENDING = 5;
    /*
     * Flag for content whose individual resources are being downloaded; reported to the UI as '% complete'.
     */
    public static final int DOWNLOADING_RESOURCES_TRACKING = 6;

    private Downloadables()
    {

    }

    /**
     * Null and unmapped statuses both yield FLAG_NOT_STARTED; only the unmapped case is logged as
     * an error.
     */
    public static int getFlagFromStatus(Downloadable.Status status)
    {
        if(status == null)
        {
            AppLogger.d("downloads", "FLAG NOT STARTED");
            return FLAG_NOT_STARTED;
        }

        try
        {
            // Unboxing a null Integer throws NullPointerException, so a status missing from
            // sStatusMap lands in the catch below and is treated as not started.
            return sStatusMap.get(status);
        }
        catch (NullPointerException np)
        {
            AppLogger.e("downloads", "No flag found for status: " + status);
            return FLAG_NOT_STARTED;
        }
    }

    public static int getMessageId(Downloadable.Status status)
    {
        if(status == null)
        {
            return R.string.empty;
        }

        switch (status)
        {
            case PENDING:
            case STARTING:
                return R.string.download_pending;
            case STARTED:
                return R.string.download_in_progress;
            case FETCHING_METADATA:
                return R.string.download_fetching_metadata;
            case FETCHING_TOC:
                return R.string.download_fetching_toc;
            case FETCHING_CHAPTERS:
                return R.string.download_fetching_sections;
            case FETCHING_VIDEO_URL:
            case FETCHING_ASSETS_LIST:
                return R.string.download_assets_list;
            case DOWNLOADING_COVER:
                return R.string.download_cover;
            case DOWNLOADING_RESOURCES_TRACKING:
                return R.string.download_percent_complete;
            case DOWNLOADING_RESOURCES:
                return R.string.download_resources;
            case SAVING_DATA:
                return R.string.download_saving_data;
            case COMPLETE:
                return R.string.download_complete;
            case PARTIALLY_DOWNLOADED:
                return R.string.download_has_meta;
            case FETCHING_ANNOTATIONS:
                return R.string.download_fetching_annotations;
            case DOWNLOADING_VIDEO_CLIP:
                return R.string.download_video_chapters;
            default:
                return R.string.empty;
        }
    }

    /**
     * Returns null for flags that have no entry in sFlagMap, such as FLAG_PENDING (5), which is
     * absent from the reverse map.
     */
    public static Downloadable.Status getStatusFromFlag(int downloadStatusFlag)
    {
        return sFlagMap.get(downloadStatusFlag);
    }

    /**
     * Each status becomes its flag as a decimal string, e.g. STARTED and ERROR give ["1", "3"];
     * input order and duplicates are kept.
     */
    public static List<String> getStringValuesFromDownloadStatuses(Downloadable.Status... statuses)
    {
        List<String> res = new ArrayList<>();

        for(int i = 0; i < statuses.length; i++)
        {
            res.add(String.valueOf(getFlagFromStatus(statuses[i])));
        }

        return res;
    }

    public static int getUiFlagFromStatus(Downloadable.Status status)
    {
        // PENDING is first turned into STARTED here, so the UI flag for PENDING is 1 even though
        // getFlagFromStatus(PENDING) is 5.
        Downloadable.Status uiStatus = normalizeForUi(status);
        return getFlagFromStatus(uiStatus);
    }

    /**
     * Determines whether there is a meaningful difference between two download statuses,
     * judged by their flags rather than by the statuses themselves.
     * @param firstStatus the base status to compare
     *
     * @param secondStatus the new status to compare against the first.
     * @return whether the two statuses normalize to different statuses.
     */
    public static boolean isChangeImpactful(Downloadable.Status firstStatus, Downloadable.Status secondStatus)
    {
        // Because normalize(PENDING) is null, moving between PENDING and any mapped status always
        // counts as impactful.
        return normalize(firstStatus) != normalize(secondStatus);
    }

    /**
     * @param status the status
     * @return {@code true} if the status is {@link oreilly.queue.data.entities.content.Downloadable.Status#COMPLETE}
     */
    public static boolean isComplete(Downloadable.Status status)
    {
        return status == Downloadable.Status.COMPLETE;
    }

    /**
     * @param status the status
     * @return {@code true} if the status does not preclude the user from deleting or archiving
     */
    public static boolean isDismissable(Downloadable.Status status)
    {
        // DOWNLOADING_VIDEO_CLIP will indicate that more data is coming, but
        // it should be fine to allow the user to delete
        if(status == Downloadable.Status.DOWNLOADING_VIDEO_CLIP)
        {
            // Returning early matters because DOWNLOADING_VIDEO_CLIP maps to FLAG_STARTED and
            // would otherwise block dismissal.
            return true;
        }
        else
        {
            // PENDING normalizes to STARTED for the UI, so pending items are not dismissable
            // either.
            return getUiFlagFromStatus(status) != FLAG_STARTED;
        }
    }

    /**
     * @param status the status
     * @return {@code true} if the status maps to the error flag
     */
    public static boolean isErrored(Downloadable.Status status)
    {
        return getFlagFromStatus(status) == FLAG_ERROR;
    }

    /**
     * @param status the status
     * @return {@code true} if the status maps to the started flag
     */
    public static boolean isStarted(Downloadable.Status status)
    {
        return getFlagFromStatus(status) == FLAG_STARTED;
    }

    /**
     * @param status the status
     * @return {@code true} if the status is either COMPLETE or maps to the STARTED flag.
     */
    public static boolean isStartedOrComplete(Downloadable.Status status)
    {
        return isComplete(status) || isStarted(status);
    }

    /**
     * @param status the status
     * @return {@code true} if the status is either
     * {@link oreilly.queue.data.entities.content.Downloadable.Status#PENDING} or maps to the started flag.
     */
    public static boolean isStartedOrPending(Downloadable.Status status)
    {
        return status == Downloadable.Status.PENDING || isStarted(status);
    }

    public static boolean isStartedPendingOrComplete(Downloadable.Status status)
    {
        return status == Downloadable.Status.PENDING || isStartedOrComplete(status);
    }

    /**
     * Round-trips through the flag, e.g. FETCHING_TOC -> 1 -> STARTED and INTERRUPTED -> 3 ->
     * ERROR; PENDING gives null since flag 5 has no reverse entry.
     */
    public static Downloadable.Status normalize(Downloadable.Status status)
    {
        int flag = getFlagFromStatus(status);
        return getStatusFromFlag(flag);
    }

    /**
     * Collapses granular statuses into the ones shown in the UI. For example
     * {@link oreilly.queue.data.entities.content.Downloadable.Status#FETCHING_ANNOTATIONS}
     * and {@link oreilly.queue.data.entities.content.Downloadable.Status#DOWNLOADING_COVER} are collapsed into
     * {@link oreilly.queue.data.entities.content.Downloadable.Status#STARTED}, and PENDING is reported as STARTED.
     * @param status the status to normalize for the UI.
     * @return a Status that is more UI-friendly.
     */
    public static Downloadable.Status normalizeForUi(Downloadable.Status status)
    {
        if(status == Downloadable.Status.PENDING)
        {
            return Downloadable.Status.STARTED;
        }
        else if(status == Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING)
        {
            // this is a % Complete and should be reported to the user
            return status;
        }
        else
        {
            return normalize(status);
        }
    }

    /* Static Internal Properties */

    private static Map<Downloadable.Status, Integer> sStatusMap = new HashMap<>();
    /**
     * Every value of sFlagMap must be a key of sStatusMap and map back to the same flag, or
     * normalize stops returning the original canonical status.
     */
    private static Map<Integer, Downloadable.Status> sFlagMap = new HashMap<>();

    /**
     * Statuses added to Downloadable.Status must be registered here; otherwise they silently count
     * as not started.
     */
    static
    {
        Integer notStartedFlag = FLAG_NOT_STARTED;
        Downloadable.Status notStartedStatus = Downloadable.Status.NOT_STARTED;
        sFlagMap.put(notStartedFlag, notStartedStatus);
        Integer startedFlag = FLAG_STARTED;
        Downloadable.Status startedStatus = Downloadable.Status.STARTED;
        sFlagMap.put(startedFlag, startedStatus);
        Integer completeFlag = FLAG_COMPLETE;
        Downloadable.Status completeStatus = Downloadable.Status.COMPLETE;
        sFlagMap.put(completeFlag, completeStatus);
        Integer errorFlag = FLAG_ERROR;
        Downloadable.Status errorStatus = Downloadable.Status.ERROR;
        sFlagMap.put(errorFlag, errorStatus);
        Integer partialFlag = PARTIALLY_DOWNLOADED;
        Downloadable.Status partialStatus = Downloadable.Status.PARTIALLY_DOWNLOADED;
        sFlagMap.put(partialFlag, partialStatus);
        Integer trackingFlag = DOWNLOADING_RESOURCES_TRACKING;
        Downloadable.Status trackingStatus = Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING;
        sFlagMap.put(trackingFlag, trackingStatus);
        sStatusMap.put(notStartedStatus, notStartedFlag);
        sStatusMap.put(startedStatus, startedFlag);
        sStatusMap.put(completeStatus, completeFlag);
        sStatusMap.put(errorStatus, errorFlag);
        sStatusMap.put(Downloadable.Status.PENDING, FLAG_PENDING);
        sStatusMap.put(Downloadable.Status.STARTING, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_METADATA, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_TOC, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_CHAPTERS, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_ANNOTATIONS, startedFlag);
        sStatusMap.put(Downloadable.Status.DOWNLOADING_COVER, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_ASSETS_LIST, startedFlag);
        sStatusMap.put(Downloadable.Status.FETCHING_VIDEO_URL, startedFlag);
        sStatusMap.put(Downloadable.Status.DOWNLOADING_RESOURCES, startedFlag);
        sStatusMap.put(trackingStatus, trackingFlag);
        sStatusMap.put(partialStatus, partialFlag);
        sStatusMap.put(Downloadable.Status.SAVING_DATA, startedFlag);
        sStatusMap.put(Downloadable.Status.DOWNLOADING_VIDEO_CLIP, startedFlag);
        sStatusMap.put(Downloadable.Status.INTERRUPTED, errorFlag);
    }

}
