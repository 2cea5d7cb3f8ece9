/*
 * Loads popular courses through the use case and saves a successful response in the DAO. It then
 * reads the cache back to publish up to five course views and the full legacy video list through
 * LiveData. On failure it logs the error and still publishes whatever the cache holds, flagged as
 * an error. Click tracking maps a selected course back to its legacy video by reading the cache
 * again.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.logging.AppLogger
import oreilly.queue.structured_learning.data.dao.PopularCoursesDao
import oreilly.queue.structured_learning.domain.use_case.GetPopularCoursesUseCase
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToCourseViewMapper
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToVideoSeriesMapper
import oreilly.queue.structured_learning.presentation.popular_course.model.CourseView

@HiltViewModel
class PopularCoursesViewModel @Inject constructor(
    private val useCase: GetPopularCoursesUseCase,
    private val mapper: CourseModelToCourseViewMapper,
    private val legacyMapper: CourseModelToVideoSeriesMapper,
    private val popularCoursesDao: PopularCoursesDao,
    private val analytics: OrmAnalytics
) : ViewModel() {

    val uiState = MutableLiveData<PopularCourseUiState>()
    val legacyVideos = MutableLiveData<List<VideoSeries>>()


    /**
     * Reads the cache once and maps each item through both mappers, so the two lists keep the same
     * order. A null DAO result gives a null first list and an empty second list.
     */
    private suspend fun getVideos(): Pair<List<CourseView>?, List<VideoSeries>> {
        val legacyVideos = mutableListOf<VideoSeries>()
        val videos =
            popularCoursesDao.retrieve()?.map {
                legacyVideos.add(legacyMapper.mapFrom(it))
                mapper.mapFrom(it)
            }
        return videos to legacyVideos
    }


    /**
     * Reads and maps the whole cache again on every call. Returns null when no legacy video's
     * identifier matches the view's id.
     */
    private suspend fun mapCourseViewToContentElement(courseView: CourseView): VideoSeries? {
        return getVideos().second.find { it.identifier == courseView.id }
    }

    fun fetchPopularCourses() {
        viewModelScope.launch {
            // A fresh default state means isError here is always false, so the success branch
            // clears any earlier error.
            val currentState = PopularCourseUiState()
            val result = useCase()
            if (result.isSuccess) {
                val response = result.getOrThrow()
                // The response is saved before the read-back, so the published lists come from the
                // cache rather than straight from the response.
                popularCoursesDao.save(response)
                val videos = getVideos()
                legacyVideos.value = videos.second.toMutableList()
                // Only the first five course views are shown, while legacyVideos keeps every
                // cached item; for example, eight cached courses give five views and eight videos.
                uiState.value = currentState.copy(
                    courses = videos.first?.take(5),
                    isLoading = false,
                    isError = currentState.isError
                )
            } else {
                // Falls back to the cached courses, if there are any, while setting the error
                // flag.
                result.exceptionOrNull()?.let { exception ->
                    AppLogger.e("**** PopularCoursesViewModel *****", exception)
                    val videos = getVideos()
                    legacyVideos.value = videos.second.toMutableList()
                    uiState.value = currentState.copy(
                        courses = videos.first?.take(5),
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }

    fun trackClickEventOnPopularCourses(currentSelection: CourseView) {
        viewModelScope.launch {
            val contentElement: VideoSeries? = mapCourseViewToContentElement(currentSelection)
            analytics.recordEvent(
                "Popular Courses",
                contentElement,
                mapOf(
                    "page" to "Popular Courses"
                )
            )
        }
    }

    /**
     * Runs at once, outside any coroutine, and sends no course with the event, unlike the
     * per-course click.
     */
    fun trackClickEventSeeAll() {
        analytics.recordEvent(
            "Popular Courses",
            null,
            mapOf(
                "page" to "Popular Courses",
                "Popular Courses" to "See More"
            )
        )
    }
}
