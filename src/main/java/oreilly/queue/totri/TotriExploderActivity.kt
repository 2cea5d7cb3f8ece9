/*
 * Builds the whole screen in onCreate: it inflates the toolbar layout, makes the navigation icon
 * finish the activity, then asks the subclass for its view and adds it to the container, filling
 * it in both directions.
 */
package oreilly.queue.totri

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.quadalor.queue.databinding.ActivityTotriExploderBinding
import oreilly.queue.QueueAuthorizedActivity

/**
 * Shows one element of a chapter enlarged, under a toolbar titled by the intent's EXTRA_TITLE;
 * subclasses give the view that shows the element.
 */
abstract class TotriExploderActivity : QueueAuthorizedActivity() {

    /**
     * Called once from onCreate, after setContentView, so the intent and layoutInflater are ready;
     * the returned view must not already have a parent.
     */
    abstract fun getExploderView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTotriExploderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTotriExploder.title = intent.getStringExtra(EXTRA_TITLE)
        binding.toolbarTotriExploder.setNavigationOnClickListener { finish() }
        binding.framelayoutTotriExploderElementContainer.addView(
            getExploderView(),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    companion object {
        const val EXTRA_TITLE = "EXTRA_TITLE"
    }
}
