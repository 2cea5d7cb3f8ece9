/*
 * Drives a signed-in session through step strings (tap, type, back) and, after each move, checks
 * which fragment sits on the top activity and which texts show. top() and fragments() re-read the
 * run's state on every call, so each assertion sees the screen the previous step left. The order
 * of steps matters: each back returns to the screen that holds the label the next tap needs.
 */
package oreilly.queue.structured_learning

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.content.kotlin.ui.WorkDetailFragment
import oreilly.queue.recommendations.RecommendationsFragment
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.structured_learning.presentation.popular_course.view.PopularCourseDetailsFragment
import oreilly.queue.structured_learning.presentation.roles.RoleSelectionFragment
import oreilly.queue.structured_learning.presentation.skills.SkillSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Courses and recommendations as the program joins them (through [StartRun], against the stand-in
 * platform server): discover's "Recommended for you" lists the recommended titles; "See all courses"
 * lists the popular courses and one opens its detail; a role shows its skills; the skill sheet
 * takes a skill.
 */
@RunWith(RobolectricTestRunner::class)
class CoursesTest : JobTest() {

    /**
     * The last entry of the run's activity stack, read through get() on each call, so it follows
     * every navigation step.
     */
    private fun top() = run.stack.last().get()

    /**
     * Gathers fragments three levels deep (the top activity's own, their children and their
     * grandchildren) because the screens checked here can be nested inside host fragments. The
     * cast fails if the top activity is not a FragmentActivity.
     */
    private fun fragments() = (top() as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }
        .flatMap { listOf(it) + it.childFragmentManager.fragments }

    @Test
    fun listsCoursesRolesSkillsAndRecommendations() {
        // Every step below relies on this signed-in session.
        run.signIn()

        step("tap:Recommended for you")
        assertTrue(fragments().any { it is RecommendationsFragment })
        // The adapter must be non-null. An itemCount above 1 requires at least two rows in the
        // recommendations list.
        val recommended = top().findViewById<RecyclerView>(R.id.recyclerview_recommendations).adapter!!
        assertTrue(recommended.itemCount > 1)
        // Returns to the screen that holds the next tapped label.
        step("back")

        step("tap:See all courses")
        assertTrue(fragments().any { it is PopularCourseDetailsFragment })
        assertTrue(run.texts().toString(), showing("Python in Five Weeks") && showing("Machine Learning Crash Course"))
        step("tap:Kubernetes Hands-On")
        assertTrue(fragments().any { it is WorkDetailFragment })
        assertTrue(run.texts().toString(), showing("A Cluster of Your Own"))
        step("back")
        // Two backs: the first leaves the work detail, the second leaves the popular course list.
        step("back")

        step("tap:Choose a role")
        assertTrue(fragments().any { it is RoleSelectionFragment })
        // A role search that names no role lists none (the code filters by name); another narrows the list.
        step("type:#input_text_search_roles=pilot")
        assertTrue(run.texts().toString(), !showing("Data Engineer") && !showing("Cloud Engineer"))
        step("type:#input_text_search_roles=data")
        assertTrue(run.texts().toString(), showing("Data Engineer") && !showing("Cloud Engineer"))
        step("tap:Data Engineer")
        step("tap:Choose skills")
        // These skill names are the ones shown after the Data Engineer role is picked.
        assertTrue(run.texts().toString(), showing("Data Engineering") && showing("Cloud Computing"))
        step("tap:Start over")

        step("tap:Build your skills")
        // single() fails on zero or several skill sheets, so the counter read below belongs to the
        // one sheet just opened.
        val skills = fragments().filterIsInstance<SkillSelectionFragment>().single()
        val selected = skills.requireView().findViewById<TextView>(R.id.tv_skill_selected_count)
        // The counter starts at 0, and one tapped skill moves it to 1.
        assertEquals("0", selected.text.toString())
        step("tap:Docker")
        assertEquals("1", selected.text.toString())
    }
}
