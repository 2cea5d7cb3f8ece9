/*
 * Hosts the popular-course details screen by passing a newly created PopularCourseDetailsFragment,
 * under a string tag, to setFragment in onCreate.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PopularCourseActivity : Hilt_PopularCourseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(PopularCourseDetailsFragment.newInstance(), "PopularCourseDetailFragment")
    }
}
