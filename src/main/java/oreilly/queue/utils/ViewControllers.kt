package oreilly.queue.utils

import android.app.Activity
import android.content.Intent
import android.content.res.Resources

import androidx.fragment.app.FragmentActivity

import oreilly.queue.controller.ViewController

/**
 * An extension to call `ViewControllers`'s original `finish()` function
 * which also invokes the original `finish` function of [Activity]
 */
fun ViewController.finish() = getActivity<Activity>().finish()

/**
 * The [ViewController]'s activity as a property ([ViewController.getActivity] is generic, so
 * Kotlin makes no property of it).
 */
val ViewController.activity: Activity
    get() = getActivity<Activity>()

/**
 * An extension helps to cast [ViewController]'s
 * activity ([ViewController.getActivity]) as
 * [FragmentActivity]
 */
fun ViewController.getFragmentActivity() = getActivity<FragmentActivity>()

/**
 * An extension function to return resources from
 * activity [ViewController.getActivity].[android.content.res.Resources]
 */
fun ViewController.getResources(): Resources = getActivity<Activity>().resources

/**
 * An extension to run action on main looper or UI thread
 */
fun ViewController.runOnUiThread(f:()->Unit) = getActivity<Activity>().runOnUiThread {f()}

/**
 * An extension function that sets [result] as the OK result of
 * [ViewController]'s activity and then finishes it.
 */
fun ViewController.finish(result : Intent) {
    // The result has to be set before the activity finishes, or the caller receives
    // RESULT_CANCELED instead of [result].
    getActivity<Activity>().setResult(Activity.RESULT_OK,result)
    // This resolves to the no-argument extension above, so it finishes the activity rather than
    // recursing.
    finish()
}
