/*
 * Finds or adds MainFragment in the container and forwards details calls and back presses to it.
 */
package oreilly.queue.tv.main

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.quadalor.queue.databinding.ActivityTvMainBinding

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.tv.widget.TvDetailsFragment

/**
 * The main TV screen: hosts MainFragment (details header over the browse menu) and passes the
 * details updates of its pages on to it.
 */
class MainActivity : FragmentActivity(), TvDetailsFragment.DetailsUpdateListener {
    private var mainFragment: MainFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTvMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val containerId = binding.mainFragmentContainer.id
        // After recreation the fragment manager has already restored MainFragment, so it is taken
        // back rather than replaced by a new instance that would lose its state.
        mainFragment = supportFragmentManager.findFragmentById(containerId) as MainFragment?
            ?: MainFragment().also {
                supportFragmentManager.beginTransaction().replace(containerId, it).commit()
            }
    }

    /**
     * Pages reach this method by casting their activity to DetailsUpdateListener, so their calls
     * always pass through here.
     */
    override fun updateDetailsDisplay(contentElement: ContentElement?) {
        mainFragment?.updateDetailsDisplay(contentElement)
    }

    override fun hideDetailsDisplay() {
        mainFragment?.hideDetailsDisplay()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The browse menu first reopens its headers; only then does back leave the screen.
        if (mainFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
