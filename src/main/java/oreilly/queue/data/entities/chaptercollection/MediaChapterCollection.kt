/*
 * Specializes the chapter collection for media sections. Individual sections may be downloaded,
 * and each decorated section without a download date gets the current UTC time. The presenter
 * activity, TOC item, section factory, server model and work format hooks return null here, so
 * subclasses supply them. Chapters are rebuilt from fetched TOC items matched against chapterUrls.
 * Offline availability is judged against the app-wide in-memory downloads records.
 */
package oreilly.queue.data.entities.chaptercollection

import oreilly.queue.ContentPresenterActivity
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.utils.Strings
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import retrofit2.Response

open class MediaChapterCollection : ChapterCollection<MediaSection>() {

    override fun canIndividualSectionsBeDownloaded(): Boolean {
        return true
    }

    override fun decorateSection(videoClip: Section) {
        super.decorateSection(videoClip)

        // Only an absent date is filled, so a date already set on the section survives repeated
        // decoration.
        if (videoClip.downloadDate == null) {
            videoClip.downloadDate = DateTime(DateTimeZone.UTC)
        }
    }

    override fun getPresentationActivityClass(): Class<out ContentPresenterActivity>? {
        return null
    }

    /**
     * Picks the last viewed section's URL, falling back to the first chapter URL, and lets that
     * section's download record decide. Without a record, it returns true only if the best
     * progress's reference id has a COMPLETE record. Example: no last progress, chapterUrls = [a,
     * b], no record for a, but the best progress references a completed download, so the result is
     * true.
     */
    override fun canViewLastSectionOffline(): Boolean {
        // see if the lastviewed one can be viewed
        var sectionUrl: String? = null
        val lastViewed = lastProgress
        if (lastViewed != null) {
            sectionUrl = lastViewed.apiUrl
        } else if (chapterUrls.orEmpty().isNotEmpty()) {
            sectionUrl = chapterUrls.orEmpty()[0]
        }

        // When the chosen URL fails Strings.validate, there is nothing to look up.
        if (!Strings.validate(sectionUrl)) {
            return false
        }

        val inMemoryDownloadsModel = QueueApplication.instance.inMemoryDownloads
        val sectionRecord = inMemoryDownloadsModel.getRecordById(sectionUrl)

        // A record for the section itself is final, even when it is not complete; the
        // best-progress fallback runs only when no such record exists.
        if (sectionRecord != null) {
            return sectionRecord.downloadStatus == Downloadable.Status.COMPLETE
        }

        val bestProgress = progresses.bestProgress
        if (bestProgress != null) {
            val referenceId = bestProgress.referenceId
            if (Strings.validate(referenceId)) {
                val progressRecord = inMemoryDownloadsModel.getRecordById(referenceId)
                if (progressRecord != null && progressRecord.downloadStatus == Downloadable.Status.COMPLETE) {
                    return true
                }
            }
        }

        return false
    }

    override fun createNewTocItem(): DirectoryItem? {
        return null
    }

    override fun getUsageEventWorkFormat(): String? {
        return null
    }

    override fun canSupportAnnotations(): Boolean {
        return false
    }

    override fun createNewSection(): MediaSection? {
        return null
    }

    override fun populateChaptersFromToc(skipIfHasChapters: Boolean) {
        // With skipIfHasChapters true, existing chapters are kept; otherwise the list is rebuilt
        // from the TOC.
        if (!skipIfHasChapters || contentElements.isEmpty()) {
            val tocDirectoryItems = tocItems
            if (tocDirectoryItems.isNullOrEmpty()) {
                return
            }

            // Keyed by section API URL, so a later TOC item with the same URL replaces the earlier
            // one.
            val sections = mutableMapOf<String, ContentElement>()

            // anchor links point into a section rather than to a section of their own
            tocDirectoryItems!!.filter { !it.href.isNullOrEmpty() && !it.href!!.contains("#") }
                    .forEach {
                        // Each kept item must carry a section with an apiUrl, or the !! throws.
                        sections[it.section?.apiUrl!!] = it.section!!
                    }

            contentElements?.clear()
            chapterUrls?.forEach {
                // Chapters are added in chapterUrls order, not TOC order; a URL with no matching
                // section is skipped.
                (sections[it] as? MediaSection)?.let { section -> contentElements!!.add(section) }
            }

            // Counts distinct TOC sections, which can exceed the chapters added when some URLs
            // have no match or the section is not a MediaSection.
            sectionCount = sections.size
        }
    }

    /**
     * Runs the video TOC request synchronously on the calling thread; an empty response body
     * yields null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchTocItems(): MutableList<DirectoryItem>? {
        return QueueApplication.instance.serviceStore.bookService
                .getVideoToc(identifier)
                .execute()
                .body() as MutableList<DirectoryItem>?
    }

    override fun <M : Response<out ChapterCollection<Section>>?> getModelResponseFromServer(): M? {
        return null
    }

}
