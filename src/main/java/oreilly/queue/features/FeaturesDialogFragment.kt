/*
 * Shows a full-screen dialog that pages through features in a ViewPager, with one dot per page.
 * Once the view exists, the dialog attaches the adapter and inflates the dots, then styles them
 * for page 0. The page listener dims every dot except the selected one and relabels the close
 * button on the last page. Both the button and the close image dismiss the dialog.
 */
package oreilly.queue.features

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.quadalor.queue.R
import com.quadalor.queue.databinding.IncludedFeaturesBinding
import oreilly.queue.direction.FeaturesPagerAdapter

class FeaturesDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; until then binding is null, so every access goes through safe calls.
     */
    private var _binding: IncludedFeaturesBinding? = null
    val binding: IncludedFeaturesBinding? get() = _binding

    private val onPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Dot child i is taken to match page i; for example, with three pages and position
                // 1, dot 1 gets alpha 1.0 and dots 0 and 2 get 0.4.
                for (i in 0 until (binding?.viewpagerFeatures?.adapter?.count ?: 0)) {
                    val alpha = if (i == position) 1.0f else 0.4f
                    binding?.linearlayoutPagerDots?.getChildAt(i)?.alpha = alpha
                }
                // With three pages lastPosition is 2, so only page 2 sets the got-it label; an
                // empty adapter gives -1, which no position matches.
                val lastPosition = (binding?.viewpagerFeatures?.adapter?.count ?: 0) - 1
                if (position == lastPosition) {
                    binding?.buttonCloseFeatures?.setText(R.string.features_got_it)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        }
    private val mOnCloseButtonClickListener =
        View.OnClickListener { dismiss() }

    private fun populateIndicators() {
        val pagerAdapterCount = binding?.viewpagerFeatures?.adapter?.count ?: 0
        if (pagerAdapterCount <= 1) {
            binding?.linearlayoutPagerDots?.visibility = View.GONE
            return
        }
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, each dot is appended to the dots row in order, which gives
        // onPageSelected its index pairing.
        for (i in 0 until pagerAdapterCount) {
            inflater.inflate(
                R.layout.pager_indicator,
                binding?.linearlayoutPagerDots,
                true
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = IncludedFeaturesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            viewpagerFeatures.adapter = FeaturesPagerAdapter()
            viewpagerFeatures.addOnPageChangeListener(onPageChangeListener)
            buttonCloseFeatures.setOnClickListener(mOnCloseButtonClickListener)
            imageviewFeaturesClose.setOnClickListener(mOnCloseButtonClickListener)
            // This must follow setting the adapter, because the dot count is read from it. It must
            // also come before the direct onPageSelected(0) call, which gives the first dot and
            // the button their starting state.
            populateIndicators()
            onPageChangeListener.onPageSelected(0)
        }
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    companion object {
        const val TAG = "FeaturesDialogFragment"
        fun newInstance(): FeaturesDialogFragment = FeaturesDialogFragment()
    }
}
