/*
 * Uses a FragmentContainerView with a generated id as its view. On attach it adds a
 * YourOReillyFragment unless the container already holds a fragment. On detach it removes whatever
 * fragment is there.
 */
package oreilly.queue.youroreilly

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import oreilly.queue.QueueViewController

private const val MAX_REGISTERED_LOTS_DISPLAY = 6

/**
 * The your-O'Reilly dashboard as a view controller: it holds a [YourOReillyFragment] in its
 * view while attached.
 */
class YourOReillyViewController : QueueViewController() {

    /**
     * findFragmentById looks fragments up by this container id, so the id must be unique in the
     * activity.
     */
    override fun createUi(context: Context): View = FragmentContainerView(context).apply { id = View.generateViewId() }

    override fun uiAttached() {
        super.uiAttached()
        val fragmentManager = getActivity<FragmentActivity>().supportFragmentManager
        // The check stops a second fragment from being added when the manager already has one in
        // this container.
        if (fragmentManager.findFragmentById(view.id) == null) {
            fragmentManager.beginTransaction().add(view.id, YourOReillyFragment()).commit()
        }
    }

    override fun uiDetached() {
        val fragmentManager = getActivity<FragmentActivity>().supportFragmentManager
        // commit is asynchronous, so the removal runs after this method returns.
        fragmentManager.findFragmentById(view.id)?.let { fragmentManager.beginTransaction().remove(it).commit() }
        super.uiDetached()
    }
}
