/*
 * Hosts the browse fragment and a details header, both children in fragment_tv_main, and forwards
 * calls to them. onActivityCreated finds both by id. Until then the null fields make the update
 * and hide methods do nothing, and onBackPressed returns false.
 */
package oreilly.queue.tv.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quadalor.queue.R
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.tv.widget.TvDetailsFragment

class MainFragment : Fragment() {
    private var browseFragment: MainBrowseFragment? = null
    private var detailsFragment: TvDetailsFragment? = null

    fun updateDetailsDisplay(contentElement: ContentElement?) {
        detailsFragment?.apply {
            updateDetailsDisplay(contentElement)
            // The panel is updated first and then made visible, so this also reveals a panel that
            // hideDetailsDisplay hid.
            view?.visibility = View.VISIBLE
        }
    }

    fun hideDetailsDisplay() {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        detailsFragment?.view?.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both children must exist in the layout with these types; the non-null casts throw
        // otherwise.
        detailsFragment = childFragmentManager.findFragmentById(R.id.tv_main_details_header) as TvDetailsFragment
        browseFragment = childFragmentManager.findFragmentById(R.id.tv_main_browse_fragment) as MainBrowseFragment
    }

    fun onBackPressed(): Boolean {
        return browseFragment?.onBackPressed() ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tv_main, container, false)
    }
}
