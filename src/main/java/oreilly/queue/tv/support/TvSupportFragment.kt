/*
 * Inflates the TV support screen and fills its version label through Ui.displayVersion, using the
 * fragment's context.
 */
package oreilly.queue.tv.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quadalor.queue.R
import oreilly.queue.utils.Ui

class TvSupportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_tv_support, container, false)
        // requireContext throws if the fragment is not attached, but onCreateView only runs while
        // it is attached.
        val context = requireContext()

        val versionTextView = root.findViewById<TextView>(R.id.tv_support_version)
        Ui.displayVersion(context, versionTextView)

        return root
    }

}
