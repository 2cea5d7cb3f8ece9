/*
 * Stores and loads the popular courses list through Caches under the PopularCoursesDao.NAME key,
 * using the application context rather than any activity's.
 */
package oreilly.queue.structured_learning.data.dao

import android.content.Context
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.utils.Caches

class PopularCoursesDaoImpl @Inject constructor(@ApplicationContext private val context: Context) :
    PopularCoursesDao {
    override suspend fun retrieve(): List<Course>? {
        // The anonymous TypeToken subclass keeps the List<Course> element type at runtime, which
        // erasure would otherwise drop for Gson.
        return Caches.readCacheSync(
            context,
            PopularCoursesDao.NAME,
            object : TypeToken<List<Course>>() {}.type
        )
    }

    override suspend fun save(courses: List<Course>?) {
        return Caches.writeCacheSync(context, courses, PopularCoursesDao.NAME)
    }
}
