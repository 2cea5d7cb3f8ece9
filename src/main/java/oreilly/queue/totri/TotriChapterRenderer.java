/*
 * Renders HTML chapters into ChapterViews off the UI thread and tracks per-chapter timing.
 * render() filters out destroyed views and chapters already rendered or rendering, may attach an
 * annotation manager to the view, and queues a task on a thread pool. That task fetches the
 * chapter's rendering properties, fills the view's template values with a base URL, stylesheet
 * links and the content, renders the template, and posts the markup back to the UI thread. A
 * static map of timestamps per section and per-instance maps keyed by view are shared between
 * these steps, and destroy(ChapterView, Section) undoes them for one view.
 */
package oreilly.queue.totri;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.Uri;
import android.view.animation.AnimationUtils;

import com.quadalor.queue.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.annotations.ChapterAnnotationManager;
import oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel;
import oreilly.queue.concurrent.PriorityThreadFactory;
import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.totri.widget.ChapterRenderer;
import oreilly.queue.totri.widget.ChapterView;
import oreilly.queue.totri.widget.Template;
import oreilly.queue.utils.Files;

public class TotriChapterRenderer implements ChapterRenderer {
    /**
     * Format string for one stylesheet tag; %s becomes a local file URI or an absolute remote URL,
     * and each sheet adds one tag to the chapter head.
     */
    private static final String LINK_PLACEHOLDER = "<link rel=\"stylesheet\" href=\"%s\" />";
    /**
     * Static, so it is shared by every renderer instance and by both the UI thread and pool
     * threads. It is keyed by section identifier, and each inner map keeps insertion order so
     * reporting lists events in the order they were stamped.
     */
    private static Map<String, Map<String, Long>> sChapterTimestamps = new HashMap();
    private ChapterAnnotationManager.Factory mAnnotationManagerFactory;
    private TotriAnnotationViewModel mAnnotationViewModel;
    private File mAssetsDirectory;
    private RenderFailureListener mRenderFailureListener;
    private Work mWork;
    private Map<ChapterView, ChapterAnnotationManager> mAnnotationManagerMap = new HashMap();
    /**
     * Chapter identifiers added by render() and removed only by destroy(ChapterView, Section);
     * while an identifier is present, further render() calls for that chapter do nothing, even
     * after a failure.
     */
    private Set<String> mIsRenderedOrRendering = new HashSet();
    private ThreadPoolExecutor mExecutor;
    /**
     * Queued task per view, kept so destroy can pull it out of the executor queue before it
     * starts; entries are dropped when the task reaches posting or fails with an Exception.
     */
    private Map<ChapterView, Runnable> mTaskMap = new HashMap();
    /**
     * UTF-independent byte count of the last fetched content, or -1 when unknown; it is only read
     * for the out-of-memory analytics event.
     */
    private int mDebugSectionByteSize = -1;

    public interface RenderFailureListener {
        void onRenderFailure(Template template, HtmlChapter htmlChapter, ChapterView chapterView, Throwable th);
    }

    /**
     * Uses the animation clock, which follows uptime, so stamps can be subtracted for deltas but
     * are not wall-clock times.
     */
    public static long getTimestamp() {
        return AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * Core and maximum pool sizes both equal the processor count and the queue is unbounded, so
     * execute never rejects while the pool runs and extra chapters wait their turn. The assets
     * directory may be null; every use checks it first.
     */
    public TotriChapterRenderer(Work work, TotriAnnotationViewModel annotationViewModel) {
        int nCoreCount = Runtime.getRuntime().availableProcessors();
        mExecutor = new ThreadPoolExecutor(nCoreCount, nCoreCount, 5, TimeUnit.SECONDS, new LinkedBlockingQueue(), new PriorityThreadFactory(10));
        this.mWork = work;
        mAnnotationViewModel = annotationViewModel;
        mAssetsDirectory = DownloadedContentManager.INSTANCE.getAssetDownloadDirectoryForChapterCollection(work);
    }

    /**
     * Must run after the chapter's content has been populated. The chapter-title key receives the
     * chapter's API URL, the base URL is set both on the view and as a template value, and
     * stylesheet links are appended to the head value instead of replacing it.
     */
    private void decorateTemplate(ChapterView chapterView, HtmlChapter htmlChapter) {
        String chapterContent = htmlChapter.getContentHtml();
        String baseurl = getBaseUrlForChapter(htmlChapter);
        AppLogger.d("3217", "Setting ChapterView baseUrl: " + baseurl);
        chapterView.setBaseUrl(baseurl);
        List<String> styleSheets = getStyleSheetsForChapter(htmlChapter);
        chapterView.getTemplateValues().set("OREILLY||BASEURL", baseurl);
        chapterView.getTemplateValues().set("OREILLY||CHAPTERTITLE", htmlChapter.getApiUrl());
        for (String stylesheet : styleSheets) {
            chapterView.getTemplateValues().addTo("OREILLY||CHAPTERHEAD", stylesheet);
        }
        chapterView.getTemplateValues().set("OREILLY||CHAPTERHTML", chapterContent);
    }

    // Uses the local asset directory only when it exists and the chapter itself is downloaded.
    private String getBaseUrlForChapter(HtmlChapter htmlChapter) {
        // Local is chosen only when the directory is non-null, exists and the chapter is
        // downloaded; any other case falls back to the remote base.
        if (!(mAssetsDirectory == null || !mAssetsDirectory.exists() || !htmlChapter.isDownloaded())) {
            return getDownloadedBaseUrlForChapter(htmlChapter);
        }
        return getRemoteBaseUrlForChapter(htmlChapter);
    }

    /**
     * With a chapter path, the assets directory gets that path as a subdirectory; the absolute
     * path is then normalized as a directory and turned into a file-scheme URL by the Files
     * helpers.
     */
    private String getDownloadedBaseUrlForChapter(HtmlChapter htmlChapter) {
        File chapterAssetsDirectory = mAssetsDirectory;
        if (Strings.validate(htmlChapter.getPath())) {
            chapterAssetsDirectory = new File(chapterAssetsDirectory, htmlChapter.getPath());
        }
        return Files.getFileSchemeFromPath(Files.getNormalizedDirectoryPath(chapterAssetsDirectory.getAbsolutePath()));
    }

    private String getLocalFilePathForResource(String path) {
        return Uri.fromFile(new File(mAssetsDirectory, path)).toString();
    }

    /**
     * For asset base B and path "ch01" the result is B + "ch01/"; the trailing slash keeps
     * relative resources inside the chapter directory. An invalid path returns B unchanged.
     */
    private String getRemoteBaseUrlForChapter(HtmlChapter htmlChapter) {
        if (Strings.validate(htmlChapter.getPath())) {
            return htmlChapter.getAssetBaseUrl() + htmlChapter.getPath() + "/";
        }
        return htmlChapter.getAssetBaseUrl();
    }

    /**
     * Holding the outer map's lock makes the check-then-put atomic, so two threads stamping the
     * same section share one inner map instead of one overwriting the other.
     */
    public static Map<String, Long> getStampsForChapter(Section section) {
        synchronized (sChapterTimestamps) {
            if (!sChapterTimestamps.containsKey(section.getIdentifier())) {
                sChapterTimestamps.put(section.getIdentifier(), Collections.synchronizedMap(new LinkedHashMap<String, Long>()));
            }
            return sChapterTimestamps.get(section.getIdentifier());
        }
    }

    /**
     * Unlike the base URL, which checks the chapter, local stylesheets require the whole work's
     * download status to be COMPLETE, and then come from the work rather than the chapter. A
     * downloaded chapter in an incomplete work therefore gets a local base URL but remote
     * stylesheets. A null or empty list yields no links.
     */
    private List<String> getStyleSheetsForChapter(HtmlChapter htmlChapter) {
        List<String> styleSheetLinks = new ArrayList();
        boolean shouldUseLocalStylesheets = false;
        if (!(mAssetsDirectory == null || !mAssetsDirectory.exists() || mWork.getDownloadStatus() != Downloadable.Status.COMPLETE)) {
            shouldUseLocalStylesheets = true;
        }
        List<Stylesheet> stylesheets;
        if (shouldUseLocalStylesheets) {
            stylesheets = this.mWork.getStylesheets();
        } else {
            stylesheets = htmlChapter.getStylesheets();
        }
        if (!(stylesheets == null || stylesheets.isEmpty())) {
            for (Stylesheet sheet : stylesheets) {
                String path;
                if (shouldUseLocalStylesheets) {
                    path = getLocalFilePathForResource(sheet.getFullPath());
                } else {
                    path = Urls.buildAbsoluteUrl(sheet.getUrl(), "https://learning.example/");
                }
                styleSheetLinks.add(String.format(Locale.US, LINK_PLACEHOLDER, path));
            }
        }
        return styleSheetLinks;
    }

    /**
     * Runs on a pool thread. The destroyed check is repeated before decoration and again on the UI
     * thread, so a view destroyed during the fetch or while the post is pending skips the rest.
     */
    private void renderInternal(Template template, HtmlChapter htmlChapter, ChapterView chapterView) throws Exception {
        if (!chapterView.isDestroyed()) {
            chapterView.updateDisplayedOperation(R.string.totri_states_fetching);
            getStampsForChapter(htmlChapter).put("PROPERTY_FETCH_STARTED", Long.valueOf(getTimestamp()));
            htmlChapter.populateRenderingProperties(chapterView.getContext());
            chapterView.updateDisplayedOperation(R.string.totri_states_fetched);
            getStampsForChapter(htmlChapter).put("PROPERTY_FETCH_COMPLETE", Long.valueOf(getTimestamp()));
            // The byte size is only recorded for valid content, using the platform default
            // charset, so a failed or empty fetch leaves the previous value.
            if (Strings.validate(htmlChapter.getContentHtml())) {
                AppLogger.d("967", "fetched html: " + htmlChapter.getContentHtml().length());
                mDebugSectionByteSize = htmlChapter.getContentHtml().getBytes().length;
            }
            if (!chapterView.isDestroyed()) {
                chapterView.updateDisplayedOperation(R.string.totri_states_decorating);
                getStampsForChapter(htmlChapter).put("DECORATE_TEMPLATE_STARTED", Long.valueOf(getTimestamp()));
                decorateTemplate(chapterView, htmlChapter);
                chapterView.updateDisplayedOperation(R.string.totri_states_decorated);
                getStampsForChapter(htmlChapter).put("DECORATE_TEMPLATE_COMPLETE", Long.valueOf(getTimestamp()));
                // The key holds the chapter identifier only around template rendering, so a crash
                // inside render is tagged with that chapter; it is reset to empty afterwards.
                CrashlyticsHelper.INSTANCE.setCustomKey("template_render_chapterId", htmlChapter.getIdentifier());
                getStampsForChapter(htmlChapter).put("ABOUT RENDER TEMPLATE", Long.valueOf(getTimestamp()));
                chapterView.updateDisplayedOperation(R.string.totri_states_render_template);
                final String renderedContent = template.render(chapterView.getTemplateValues());
                chapterView.updateDisplayedOperation(R.string.totri_states_template_rendered);
                getStampsForChapter(htmlChapter).put("TEMPLATE RENDERED", Long.valueOf(getTimestamp()));
                CrashlyticsHelper.INSTANCE.setCustomKey("template_render_chapterId", "");
                htmlChapter.setHasFetchedMeta(false);
                // The content is no longer needed once it has been rendered into renderedContent.
                htmlChapter.setContentHtml(null);
                htmlChapter.setWorkTitle(mWork.getTitle());
                htmlChapter.setCoverImageUrl(mWork.getCoverImageUrl());
                // Removed before posting so destroy stops trying to pull an already-running task
                // from the queue.
                this.mTaskMap.remove(chapterView);
                AppLogger.d("1542", "about to post to load document");
                getStampsForChapter(htmlChapter).put("ADDL_DECORATE_TEMPLATE_COMPLETE", Long.valueOf(getTimestamp()));
                getStampsForChapter(htmlChapter).put("ABOUT TO POST DOCUMENT", Long.valueOf(getTimestamp()));
                chapterView.updateDisplayedOperation(R.string.totri_states_sending_markup);
                ((Activity) chapterView.getContext()).runOnUiThread(() -> {
                    getStampsForChapter(htmlChapter).put("DOCUMENT POSTED", Long.valueOf(getTimestamp()));
                    chapterView.updateDisplayedOperation(R.string.totri_states_markup_sent);
                    if (!chapterView.isDestroyed()) {
                        AppLogger.d("1542", "about to load document");
                        getStampsForChapter(htmlChapter).put("ABOUT_TO_LOAD_DOCUMENT", Long.valueOf(getTimestamp()));
                        chapterView.loadDocument(renderedContent);
                    }
                });
            }
        }
    }

    /**
     * OutOfMemoryError is caught separately because it is an Error, not an Exception. That branch
     * records available memory and the last content size in an analytics event, then resets the
     * size to -1. Both branches log and notify the listener, if one is set.
     */
    private void renderSafely(Template template, HtmlChapter htmlChapter, ChapterView chapterView) {
        try {
            renderInternal(template, htmlChapter, chapterView);
        } catch (OutOfMemoryError e) {
            AppLogger.e(e);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // If the service is unavailable, mi keeps its default values and those are reported.
            ActivityManager activityManager = (ActivityManager) QueueApplication.Companion.getInstance().getSystemService("activity");
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
            }
            new AnalyticsEvent.Builder().addEventName("debugReaderOutOfMemory").addContentElementAttributes(htmlChapter).addAttribute("debugDeviceAvailableMemory", mi.availMem).addAttribute("debugSectionByteSize", mDebugSectionByteSize).build().recordEvent(chapterView.getContext());
            mDebugSectionByteSize = -1;
            if (this.mRenderFailureListener != null) {
                this.mRenderFailureListener.onRenderFailure(template, htmlChapter, chapterView, e);
            }
        } catch (Exception e2) {
            AppLogger.e(e2);
            this.mTaskMap.remove(chapterView);
            if (this.mRenderFailureListener != null) {
                this.mRenderFailureListener.onRenderFailure(template, htmlChapter, chapterView, e2);
            }
        }
    }

    /**
     * Example: stamps at 100, 130 and 180 print deltas 0, 30 and 50. The map is locked while
     * iterating because a synchronized map does not lock its entry set's iterator itself.
     */
    public static void reportStampsForChapter(Section section) {
        long previousTimestamp = 0;
        AppLogger.d("1486", "For Chapter " + section.getIdentifier());
        Map<String, Long> stamps = getStampsForChapter(section);
        if (stamps != null) {
            synchronized (stamps) {
            for (Map.Entry<String, Long> sectionTiming : stamps.entrySet()) {
                long timestamp = sectionTiming.getValue().longValue();
                // Delta is measured against the previous event; the first event reports 0.
                AppLogger.d("1486", "\tevent: " + sectionTiming.getKey() + ", timestamp: " + timestamp + ", delta: " + (previousTimestamp == 0 ? 0 : timestamp - previousTimestamp));
                previousTimestamp = timestamp;
            }
            }
        }
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. With the maps nulled,
     * getAnnotationManagerForChapterView returns null. With the factory nulled, render() does
     * nothing.
     */
    public void destroy() {
        this.mAnnotationManagerMap = null;
        this.mAnnotationManagerFactory = null;
        this.mExecutor.shutdownNow();
    }

    public ChapterAnnotationManager getAnnotationManagerForChapterView(ChapterView view) {
        if (view == null || this.mAnnotationManagerMap == null) {
            return null;
        }
        return this.mAnnotationManagerMap.get(view);
    }

    @Override
    public void render(Template template, HtmlChapter htmlChapter, ChapterView chapterView) {
        // Nothing happens unless setAnnotationEditor has been called first, since that creates the
        // factory. A chapter identifier already in the set is skipped, so repeated calls for the
        // same chapter do not queue duplicate work.
        if (chapterView != null && !chapterView.isDestroyed() && this.mAnnotationManagerFactory != null && !this.mIsRenderedOrRendering.contains(htmlChapter.getIdentifier())) {
            chapterView.updateDisplayedOperation(R.string.totri_states_pending);
            getStampsForChapter(htmlChapter).put("RENDER_STARTED", Long.valueOf(getTimestamp()));
            AppLogger.d("1486", "RENDER STARTED " + htmlChapter.getIdentifier() + " AT " + getTimestamp());
            AppLogger.d("1486", htmlChapter.getIdentifier() + " is not in set of rendered or rendering chapters and may continue");
            this.mIsRenderedOrRendering.add(htmlChapter.getIdentifier());
            AppLogger.d("1486", "adding " + htmlChapter.getIdentifier() + " to set of rendering");
            // At most one annotation manager per view. The view model's section is set to this
            // chapter before the factory builds the manager from it.
            if (htmlChapter.supportsAnnotations() && !this.mAnnotationManagerMap.containsKey(chapterView)) {
                this.mAnnotationViewModel.getSection().setValue(htmlChapter);
                this.mAnnotationManagerMap.put(chapterView, this.mAnnotationManagerFactory.create(chapterView, htmlChapter, this.mAnnotationViewModel));
            }
            // The task is also stored per view, so destroy can remove this exact Runnable from the
            // executor queue.
            Runnable renderTask = () -> renderSafely(template, htmlChapter, chapterView);
            this.mTaskMap.put(chapterView, renderTask);
            chapterView.updateDisplayedOperation(R.string.totri_states_submitting);
            getStampsForChapter(htmlChapter).put("SUBMIT_TO_EXECUTOR", Long.valueOf(getTimestamp()));
            AppLogger.d("1486", "SUBMIT TO EXECUTOR FOR " + htmlChapter.getIdentifier() + " AT " + getTimestamp());
            this.mExecutor.execute(renderTask);
        }
    }

    /**
     * Must be called before render(), which otherwise returns without rendering.
     */
    public void setAnnotationEditor(ChapterAnnotationManager.Editor editor) {
        this.mAnnotationManagerFactory = new ChapterAnnotationManager.Factory(editor);
    }

    public void setRenderFailureCallback(RenderFailureListener listener) {
        this.mRenderFailureListener = listener;
    }

    @Override
    public void showError(Template template, HtmlChapter htmlChapter, ChapterView chapterView) {
        // Replaces the content with fixed error markup whose retry link calls refreshChapter on
        // the page's AndroidBridge object. Unlike render(), this runs on the caller's thread,
        // skips the fetch, and clears pending on-load actions before loading.
        htmlChapter.setContentHtml("<div id=\"sbo-rt-content\"><div id=\"oreilly-missing-content\">Sorry, we're unable to find this content, or may have encountered an error. You can <a href=\"#\" id=\"oreilly-missing-content-retry\">try again</a></div><script>document.getElementById('oreilly-missing-content-retry').addEventListener('click', function(e){ AndroidBridge.refreshChapter(); e.preventDefault(); });</script></div>");
        chapterView.clearOnLoadActions();
        decorateTemplate(chapterView, htmlChapter);
        final String renderedContent = template.render(chapterView.getTemplateValues());
        chapterView.post(() -> chapterView.loadDocument(renderedContent));
    }

    @Override
    public void destroy(ChapterView chapterView, Section section) {
        getStampsForChapter(section).put("DESTROY_STARTED", Long.valueOf(getTimestamp()));
        if (this.mIsRenderedOrRendering != null) {
            this.mIsRenderedOrRendering.remove(section.getIdentifier());
        }
        if (section.supportsAnnotations() && this.mAnnotationManagerMap != null && this.mAnnotationManagerMap.containsKey(chapterView)) {
            this.mAnnotationManagerMap.remove(chapterView);
        }
        if (this.mTaskMap != null && this.mTaskMap.containsKey(chapterView)) {
            this.mExecutor.remove(this.mTaskMap.get(chapterView));
            this.mTaskMap.remove(chapterView);
        }
        getStampsForChapter(section).put("DESTROY_COMPLETE", Long.valueOf(getTimestamp()));
    }
}
