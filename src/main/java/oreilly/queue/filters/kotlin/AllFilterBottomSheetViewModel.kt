/*
 * Builds the rows of an "all filters" summary from a map of FilterModel entries keyed by filter
 * id, which setAllFilter stores. getAllFilters runs one private handler per key. Each handler
 * reads that key's selectedFilter and returns a subtitle, either a string resource or joined
 * display text, plus a flag saying whether a selection is active. The results become ten
 * AllFilterModel rows in a fixed order. A missing key or a selection of an unexpected type falls
 * through to the handler's no-selection result, so calling getAllFilters before setAllFilter gives
 * every row its default subtitle.
 */
package oreilly.queue.filters.kotlin

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.AllFilterModel
import oreilly.queue.utils.UiContent

@HiltViewModel
class AllFilterBottomSheetViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Localized labels for content types and start times are resolved through get() on this
     * reference, at the moment getAllFilters runs.
     */
    private val _context: WeakReference<Context> = WeakReference(context)
    /**
     * Replaced as a whole by setAllFilter and read by every handler, so each getAllFilters call
     * reflects only the map passed most recently.
     */
    private var allFilters: Map<String, FilterModel> = mapOf()

    fun setAllFilter(allFilters: Map<String, FilterModel>) {
        this.allFilters = allFilters
    }


    /**
     * The selection is turned into text with toString, so a missing "sortBy" key becomes the text
     * "null" and falls to the relevance label, the same as any unknown value. For example,
     * "popularity" maps to the popularity label and "foo" maps to relevance.
     */
    private fun handleSortById(): UiContent {
        val selectedFilter = try {
            val filterKey = "sortBy"
            allFilters[filterKey]?.selectedFilter.toString()
        } catch (e: Exception) {
            null
        }
        when (selectedFilter) {
            "last_updated" -> return UiContent.StringResource(R.string.filter_last_updated)
            "average_rating" -> return UiContent.StringResource(R.string.filters_rating)
            "popularity" -> return UiContent.StringResource(R.string.filters_sort_by_popularity)
            "publication_date" -> return UiContent.StringResource(R.string.filters_sort_by_date_published)
            "date_added" -> return UiContent.StringResource(R.string.filters_sort_by_date_added)
            else -> return UiContent.StringResource(R.string.filters_sort_by_relevance)
        }
    }

    private fun handleTopicSubtitle(): Pair<UiContent, Boolean> {
        val selections = try {
            val filterKey = "topics"
            val filterModel : FilterModel? = allFilters[filterKey]
            // Only a LinkedHashSet counts as a selection; a missing key or any other type of value
            // becomes an empty list, so the row reads as no selection.
            filterModel?.selectedFilter as? LinkedHashSet<*> ?: emptyList()
        } catch (e: ClassCastException) {
            emptyList()
        }
        val count = selections.size
        // The count picks the subtitle; for example, three selected topics give the
        // more-selections resource with 3 as its argument.
        when (count) {
            0 -> return Pair(
                UiContent.StringResource(R.string.all_filter_skill_no_selection),
                false
            )
            1 -> return Pair(
                UiContent.StringResource(R.string.all_filter_skill_one_selection),
                true
            )
            else -> return Pair(
                UiContent.StringResource(
                    R.string.all_filter_skill_more_selections,
                    selections.size
                ), true
            )
        }
    }

    /**
     * Any Set is accepted here. Parents and children are collapsed first, then known ids are
     * swapped for localized labels, and the results are joined with ", ". For example, {"course",
     * "on-demand-course", "live-course", "book"} collapses to ["course", "book"] and reads
     * "Course, Book".
     */
    private fun handleContentType(): Pair<UiContent, Boolean> {
        val selections: Collection<Any?> = try {
            val filterKey = "contentType"
            val filterModel : FilterModel? = allFilters[filterKey]
            filterModel?.selectedFilter as? Set<*> ?: emptyList()
        } catch (e: ClassCastException) {
            emptyList()
        }

        // An empty set, a missing key and a non-Set value all end here, flagged as not applied.
        if (selections.isEmpty())
            return Pair(UiContent.StringResource(R.string.all_filter_topics_no_selection), false)
        return Pair(
            UiContent.DynamicContent(
                handleContentTypeListParentChild(selections)
                    .asSequence()
                    .map { selection ->
                        if (selection == "enterprise")
                            // Each map step replaces one id and passes every other value through
                            // unchanged, so the order of the steps does not change the result.
                            _context.get()?.getString(R.string.playlist_sharing_your_organization)
                        else selection
                    }
                    .map { selection ->
                        if (selection == "live-event-series")
                            _context.get()?.getString(R.string.content_type_live_event)
                        else selection
                    }
                    .map { selection ->
                        if (selection == "on-demand-course")
                            _context.get()?.getString(R.string.content_type_on_demand)
                        else selection
                    }
                    .map { selection ->
                        if (selection == "live-course")
                            _context.get()?.getString(R.string.content_type_live_courses)
                        else selection
                    }
                    .joinToString(", ") {
                        // Only the first character is uppercased, for raw ids and localized labels
                        // alike; for example, "book" becomes "Book".
                        it.toString().replaceFirstChar {
                            it.uppercase()
                        }
                    }), true
        )

    }

    private fun handlePublicationDate(): Pair<UiContent, Boolean> {
        val selectedFilter = try {
            val filterKey = "publicationDate"
            allFilters[filterKey]?.selectedFilter
        } catch (e: Exception) {
            null
        }

        // An empty string counts as a cleared selection and gets the same result as a missing key.
        if (selectedFilter != null && selectedFilter == "")
            return Pair(
                UiContent.StringResource(R.string.all_filter_publication_date_no_selection),
                false
            )
        if (selectedFilter != null) {
            // The selected key is looked up among this filter's selectable entries, and that
            // entry's defaultLabelName becomes the subtitle.
            val keyName = allFilters["publicationDate"]
                ?.currSelectableFilter
                ?.firstOrNull {
                    it.key == selectedFilter
                }
                ?.defaultLabelName
                ?: ""

            return Pair(UiContent.DynamicContent(keyName), true)
        } else {
            return Pair(UiContent.StringResource(R.string.all_filter_publication_date_no_selection), false)
        }
    }

    private fun handleRatings(): Pair<UiContent, Boolean> {
        val selectedFilter = try {
            val filterKey = "ratings"
            allFilters[filterKey]?.selectedFilter
        } catch (e: Exception) {
            null
        }
        // Matching uses equals against strings, so only the exact text "1" to "4" is recognized. A
        // non-string value such as the number 4 shows as no selection.
        when (selectedFilter) {
            "1" -> return Pair(UiContent.StringResource(R.string.filter_rating_1), true)
            "2" -> return Pair(UiContent.StringResource(R.string.filter_rating_2), true)
            "3" -> return Pair(UiContent.StringResource(R.string.filter_rating_3), true)
            "4" -> return Pair(UiContent.StringResource(R.string.filter_rating_4), true)
            else -> return Pair(
                UiContent.StringResource(R.string.all_filter_ratings_no_selection),
                false
            )
        }
    }

    private fun handlePublishers(): Pair<UiContent, Boolean> {
        val selections = try {
            val filterKey = "publishers"
            // Same rule as topics: only a LinkedHashSet is counted, and everything else is treated
            // as empty.
            allFilters[filterKey]?.selectedFilter as? LinkedHashSet<*> ?: emptyList()
        } catch (e: ClassCastException) {
            emptyList()
        }
        // With one publisher the subtitle is the one-selection resource; with more, the count is
        // passed as the resource argument.
        when (selections.size) {
            0 -> return Pair(
                UiContent.StringResource(R.string.all_filter_publishers_no_selection),
                false
            )
            1 -> return Pair(
                UiContent.StringResource(R.string.all_filter_publishers_one_selection),
                true
            )
            else -> return Pair(
                UiContent.StringResource(
                    R.string.all_filter_publishers_more_selections,
                    selections.size
                ), true
            )
        }
    }

    private fun handleContentLevel(): Pair<UiContent, Boolean> {
        val selectedFilter = try {
            val filterKey = "contentLevel"
            allFilters[filterKey]?.selectedFilter
        } catch (e: Exception) {
            null
        }
        // Only these five exact level strings are recognized; any other value, or a missing key,
        // gives the no-selection subtitle.
        return when (selectedFilter) {
            "beginner" -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_beginner),
                true
            )
            "intermediate" -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_intermediate),
                true
            )
            "advanced" -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_advanced),
                true
            )
            "beginner-intermediate" -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_beginner_to_intermediate),
                true
            )
            "intermediate-advanced" -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_intermediate_to_advanced),
                true
            )
            else -> Pair(
                UiContent.StringResource(R.string.all_filter_content_level_no_selection),
                false
            )
        }
    }

    private fun handleLanguage(): Pair<UiContent, Boolean> {
        val selections = try {
            val filterKey = "language"
            // The cast checks only that the value is a Set, not its element type. A missing key or
            // a non-Set value throws, is caught, and gives null.
            allFilters[filterKey]?.selectedFilter as Set<String>
        } catch (e: Exception) {
            null
        }

        // isNotEmpty on a nullable set yields Boolean?, so a failed cast (null) and an empty set
        // (false) both take the else branch.
        return when (selections?.isNotEmpty()) {
            true -> {
                Pair(
                    UiContent.DynamicContent(selections.joinToString(", ") {
                        // Each code is shown as a language name in the device's default locale;
                        // for example, "en" reads "English" when that locale is English.
                        Locale(it).displayName
                    }), true
                )

            }

            else -> {
                Pair(
                    UiContent.StringResource(R.string.all_filter_language_no_selection),
                    false
                )
            }
        }
    }

    private fun handleDuration(): Pair<UiContent, Boolean> {
        val selections = try {
            val filterKey = "duration"
            allFilters[filterKey]?.selectedFilter as Set<String>
        } catch (e: Exception) {
            null
        }

        // As with language, null and an empty set both take the no-selection branch.
        return when (selections?.isNotEmpty()) {
            true -> {
                Pair(
                    UiContent.DynamicContent(selections.joinToString(", ") {
                        // Raw duration values are shown with only their first character
                        // uppercased; for example, "short" becomes "Short".
                        it.replaceFirstChar {
                            it.uppercase()
                        }
                    }), true
                )

            }

            else -> {
                Pair(
                    UiContent.StringResource(R.string.all_filter_duration_no_selection),
                    false
                )
            }
        }
    }

    private fun handleStartTime(): Pair<UiContent, Boolean> {
        val selections = try {
            val filterKey = "startTime"
            allFilters[filterKey]?.selectedFilter as Set<String>
        } catch (e: Exception) {
            null
        }
        // This covers both a failed cast and an empty set. After this check the compiler treats
        // selections as non-null.
        if (selections.isNullOrEmpty())
            return Pair(
                UiContent.StringResource(R.string.all_filter_start_time_no_selection),
                false
            )
        val filtersValues = selections.map {
            // Each known slot key maps to its localized label, and any unrecognized value maps to
            // the night label. For example, {"morning", "evening"} reads as the morning and
            // evening labels joined with ", ".
            when (it) {
                "earlyMorning" -> _context.get()?.getString(R.string.filter_start_time_early_morning)
                "morning" -> _context.get()?.getString(R.string.filter_start_time_morning)
                "midday" -> _context.get()?.getString(R.string.filter_start_time_midday)
                "afternoon" -> _context.get()?.getString(R.string.filter_start_time_afternoon)
                "evening" -> _context.get()?.getString(R.string.filter_start_time_evening)
                else -> _context.get()?.getString(R.string.filter_start_time_night)
            }

        }.joinToString(", ")


        return Pair(
            UiContent.DynamicContent(filtersValues),
            true
        )
    }

    // Shows only the parent type when all of its child types are selected, otherwise only the children.
    private fun handleContentTypeListParentChild(selection: Collection<Any?>): List<Any?> {
        // Removals go to a copy, so both containment checks below test the selection as it was
        // given. Each remove drops only the first matching element.
        val selectionCopy: MutableList<Any?> = selection.toMutableList()

        // The else branch drops the "course" parent even when it was picked alone. {"course"}
        // becomes an empty list, so the content-type subtitle is empty while still flagged as
        // applied.
        if (hasAllCourseTypes(selection)) {
            selectionCopy.remove("on-demand-course")
            selectionCopy.remove("live-course")
        } else {
            selectionCopy.remove("course")
        }

        // For example, {"playlist", "expert", "public"} lacks "enterprise", so "playlist" is
        // dropped and the subtitle lists expert and public.
        if (hasAllPlaylistTypes(selection)) {
            selectionCopy.remove("expert")
            selectionCopy.remove("public")
            selectionCopy.remove("enterprise")
        } else {
            selectionCopy.remove("playlist")
        }

        return selectionCopy
    }

    private fun hasAllCourseTypes(selection: Collection<Any?>): Boolean {
        // The parent id must be present along with both child ids; the two children without
        // "course" do not count as complete.
        return selection.containsAll(listOf("course", "on-demand-course", "live-course"))
    }

    private fun hasAllPlaylistTypes(selection: Collection<Any?>): Boolean {
        // All four ids are needed, the parent included, before the child playlist types are
        // collapsed into "playlist".
        return selection.containsAll(listOf("playlist", "expert", "public", "enterprise"))
    }

    /**
     * Every call recomputes all rows from the current map and caches nothing. The handlers run in
     * a different order than the rows are listed, which is harmless because none of them changes
     * shared state.
     */
    fun getAllFilters(): List<AllFilterModel> {
            val (publisherContent, hasPublishersSelection) = handlePublishers()
            val (topicSubtitleContent, hasTopicsSelection) = handleTopicSubtitle()
            val (contentTypeContent, hasContentTypeSelection) = handleContentType()
            val (publicationDateContent, hasPublicationDateSelection) = handlePublicationDate()
            val (ratingsContent, hasRatingsSelection) = handleRatings()
            val (contentLevelContent, hasContentLevelSelection) = handleContentLevel()
            val (langContent, hasLanguageSelection) = handleLanguage()
            val (durationContent, hasDurationSelection) = handleDuration()
            val (startTimeContent, hasStartTimeSelection) = handleStartTime()

            // The rows are listed in display order. The sortBy row is always flagged as applied,
            // and its subtitle is computed inline because it has no flag of its own.
            return listOf(
                AllFilterModel(
                    id = "contentType",
                    title = R.string.all_filter_formats,
                    subtitle = contentTypeContent,
                    isFilterApplied = hasContentTypeSelection
                ),
                AllFilterModel(
                    id = "topics",
                    title = R.string.all_filter_skills,
                    subtitle = topicSubtitleContent,
                    isFilterApplied = hasTopicsSelection
                ),
                AllFilterModel(
                    id = "publicationDate",
                    title = R.string.all_filter_publication_date,
                    subtitle = publicationDateContent,
                    isFilterApplied = hasPublicationDateSelection
                ),
                AllFilterModel(
                    id = "ratings",
                    title = R.string.all_filter_ratings,
                    subtitle = ratingsContent,
                    isFilterApplied = hasRatingsSelection
                ),
                AllFilterModel(
                    id = "publishers",
                    title = R.string.all_filter_publishers,
                    subtitle = publisherContent,
                    isFilterApplied = hasPublishersSelection
                ),
                AllFilterModel(
                    id = "contentLevel",
                    title = R.string.all_filter_level,
                    subtitle = contentLevelContent,
                    isFilterApplied = hasContentLevelSelection
                ),
                AllFilterModel(
                    id = "language",
                    title = R.string.all_filter_language,
                    subtitle = langContent,
                    isFilterApplied = hasLanguageSelection
                ),
                AllFilterModel(
                    id = "duration",
                    title = R.string.all_filter_duration,
                    subtitle = durationContent,
                    isFilterApplied = hasDurationSelection
                ),
                AllFilterModel(
                    id = "startTime",
                    title = R.string.all_filter_start_time,
                    subtitle = startTimeContent,
                    isFilterApplied = hasStartTimeSelection
                ),
                AllFilterModel(
                    id = "sortBy",
                    title = R.string.all_filter_sort_by,
                    subtitle = handleSortById(),
                    isFilterApplied = true
                )
            )
    }
}
