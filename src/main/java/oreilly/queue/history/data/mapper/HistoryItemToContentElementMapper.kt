/*
 * Converts a HistoryItem from the history domain model into a ContentElement entity. The item's
 * format picks a ChapterCollection subtype, and descriptive fields are copied onto it. Each
 * section progress is turned into an entity UserProgress with its own chapter API URL. The first
 * section seeds the work's progress, and mapped sections are appended to the best progress's
 * section list. Percentages come in on a 0–100 scale and are divided by 100 before storing.
 */
package oreilly.queue.history.data.mapper

import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Sections
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.history.domain.model.HistoryItem
import oreilly.queue.utils.Mapper
import org.joda.time.DateTime

class HistoryItemToContentElementMapper : Mapper<HistoryItem, ContentElement> {

  // Picks the collection type from the format, falling back to the content format, then to Book
  private fun getContentElementFormat(historyItem: HistoryItem): ChapterCollection<*> {
    // For example, format "podcast" with content format "audiobook" gives an Audiobook, while two
    // unknown values give a Book.
    val contentElement = when (historyItem.format) {
      "video", "case-study" -> VideoSeries()
      "article", "book", "mockingbird-v2-id", "journal" -> Book()
      "audiobook" -> Audiobook()
      else -> null
    } ?: when (historyItem.contentFormat) {
      "video", "case-study" -> VideoSeries()
      "article", "book", "mockingbird-v2-id", "journal" -> Book()
      "audiobook" -> Audiobook()
      else -> Book()
    }

    return contentElement
  }

  /**
   * Builds one section's progress entity; i is the section's index in the history item's list, so
   * index 0 is handled as the work-level entry.
   */
  private fun mapUserProgress(
      userProgress: oreilly.queue.history.domain.model.UserProgress,
      apiUrl: String,
      i: Int,
      historyItem: HistoryItem
  ): oreilly.queue.data.entities.usercontent.UserProgress {
    val userProgressToEntity = oreilly.queue.data.entities.usercontent.UserProgress()
    userProgressToEntity.referenceId = userProgress.referenceId
    // The first section takes the history item's latest usage time, and later sections keep their
    // own time.
    userProgressToEntity.latestUsageDateTime =
        if (i == 0) Dates.stringToDate(historyItem.historyLatestUsageDatetime)
        else Dates.stringToDate(userProgress.latestUsageDateTime)
    // A null history usage time is passed on as an empty string rather than null.
    userProgressToEntity.setHistoryLatestUsageDatetime(Dates.stringToDate(historyItem.historyLatestUsageDatetime ?: ""))
    userProgressToEntity.userProgressValues.setTimeEndPercentage(
        toPercentage(userProgress.latestTimeEndPercentage))
    userProgressToEntity.userProgressValues.setScrollingEndPercentage(
        toPercentage(userProgress.latestScrollingEndPercentage)
    )
    userProgressToEntity.userProgressValues.setTotalProgressPercentage(
        toPercentage(userProgress.totalProgressPercentage)
    )
    userProgressToEntity.userProgressValues.setTotalScrollingPercentage(
        toPercentage(userProgress.totalScrollingPercentage)
    )
    userProgressToEntity.userProgressValues.setTotalTimePercentage(
        toPercentage(userProgress.totalTimePercentage)
    )
    // These two work-level values come from the history item itself, not from the section being
    // mapped.
    userProgressToEntity.setLatestProgressEndPercentage(
        toPercentage(historyItem.latestTimeEndPercentage)
    )
    userProgressToEntity.setTotalProgressPercentage(
        toPercentage(historyItem.totalProgressPercentage)
    )
    // Marks the entry as coming from history data, not local progress, and as a section rather
    // than the whole work.
    userProgressToEntity.setLocalProgress(false)
    userProgressToEntity.setContentIsTheWork(false)
    userProgressToEntity.setApiUrl(apiUrl)
    return userProgressToEntity
  }

  override fun mapFrom(response: HistoryItem): ContentElement {
    var contentElement = getContentElementFormat(response)
    contentElement.identifier = response.identifier
    contentElement.setParentIdentifier(response.parentIdentifier)
    contentElement.setOurnString(response.ournString)
    contentElement.getOurn(contentElement.ournString)
    contentElement.setFormat(response.contentFormat)
    contentElement.setContentFormat(response.contentFormat)
    contentElement.title = response.title
    contentElement.apiUrl = response.apiUrl
    // The cover alias is resolved against a fixed base URL to give an absolute image URL.
    contentElement.coverImageUrl = Urls.buildAbsoluteUrl(
        response.coverImageUrlAlias,
        "https://learning.example/"
    )
    // A null author list stays null rather than becoming an empty list.
    contentElement.authors = response.authors
        ?.map { name -> Author(name) }
        ?.toMutableList()
    // Joda's DateTime.parse throws on a string it cannot read, which ends the whole mapping.
    contentElement.issuedDate = DateTime.parse(response.issuedDate)
    contentElement.setParentFormat(response.parentFormat)
    contentElement.setWebUrl(response.webUrl)
    contentElement.videoClassification = response.videoClassification
    contentElement.setContentTypeV2(response.contentFormat)
    contentElement.setUpstreamType(response.upstreamType)
    contentElement.setUpstreamMarketingType(response.upstreamMarketingType)
    // The history lists formats the app opens, as the other mappers mark them; a "mockingbird-v2-id"
    // content format still reads as unsupported.
    contentElement.setIsSupportedFormat(true)

    val workProgresses = Work.Progresses()

    // A null section list leaves the work with an empty Progresses object.
    response.sectionsUserProgresses?.forEachIndexed { i, userProgress ->
      userProgress.historyLatestUsageDatetime = response.historyLatestUsageDatetime
      val sectionUrl: String = Sections.getPathFromUrlOrRefId(userProgress.referenceId)
      val chapterApiUrl = Chapters.getChapterApiUrl(
          response.identifier, sectionUrl
      )
      // Sections whose chapter API URL cannot be built are dropped and added nowhere.
      chapterApiUrl?.let {
        val entityUserProgressV2 = mapUserProgress(
            userProgress = userProgress,
            apiUrl = it,
            i = i,
            historyItem = response
        )
        // Replaces the section reference set in mapUserProgress with the work's identifier.
        entityUserProgressV2.referenceId = response.identifier
        // Only index 0 is registered as a work progress, and only if its URL was built; it can
        // then also be appended to the section list below.
        if (i == 0) {
          workProgresses.addProgress(entityUserProgressV2)
        }
        if (workProgresses.bestProgress.sectionsUserProgresses != null) {
          workProgresses.bestProgress.sectionsUserProgresses.add(
              entityUserProgressV2
          )
        }
      }
    }

    contentElement.progresses = workProgresses
    contentElement.setIsHiddenFromHistory(response.isHidden)
    // The hidden time is only set when present, so an item without one keeps the entity's default.
    if (response.hiddenLastModifiedTime != null) {
      contentElement.setHistoryHiddenLastModifiedTime(
          DateTime.parse(response.hiddenLastModifiedTime)
      )
    }
    return contentElement
  }

  companion object {
    /**
     * Scales a 0–100 value to a fraction, so 45.0 becomes 0.45.
     */
    private fun toPercentage(value: Double): Double {
      return value / 100
    }
  }
}
