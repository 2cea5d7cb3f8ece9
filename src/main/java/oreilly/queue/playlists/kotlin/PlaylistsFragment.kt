/*
 * Shows two playlist tabs, the user's own and explore, in a ViewPager2 whose swipe input is turned
 * off, so pages change through the tab strip. The view binding exists only between onCreateView
 * and onDestroyView. initializeViews runs from onViewCreated and wires the toolbar back button,
 * the adapter, the page callback and the tab labels. The page callback records analytics on each
 * tab change except the first, and onDestroyView unregisters it before it clears the binding.
 */
package oreilly.queue.playlists.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentPlaylistsBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.utils.reduceDragSensitivity

@AndroidEntryPoint
class PlaylistsFragment : Hilt_PlaylistsFragment() {

    /**
     * Nullable backing field so the binding can be dropped in onDestroyView while the fragment
     * itself lives on.
     */
    private var _binding: FragmentPlaylistsBinding? = null
    /**
     * Starts false and flips to true after the first onPageSelected call; nothing resets it.
     */
    private var isInitialized: Boolean = false

    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentPlaylistsBinding
        get() = _binding!!

    private fun initializeViews() {
        binding.playlistsFragmentToolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // The adapter is built with this fragment as its owner.
        binding.playlistsFragmentViewPager.adapter = PlaylistsAdapter(this)

        binding.playlistsFragmentViewPager.registerOnPageChangeCallback(onTabChangeListener)
        binding.playlistsFragmentViewPager.reduceDragSensitivity()
        // Turns off user swiping, so pages change only through the tabs or code.
        binding.playlistsFragmentViewPager.run { isUserInputEnabled = false }

        // Labels the tabs by position: 0 gets the "your playlists" string and every other position
        // gets the "explore playlists" string.
        TabLayoutMediator(
            binding.playlistsFragmentTabLayout,
            binding.playlistsFragmentViewPager,
        ) { tab, position ->
            tab.text = resources.getString(
                if (position == 0) {
                    R.string.playlists_tab_your_playlists
                } else {
                    R.string.playlists_tab_explore_playlists
                }
            )
        }.attach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaylistsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the binding is nulled, because the binding getter throws once _binding
        // is null.
        binding.playlistsFragmentViewPager.unregisterOnPageChangeCallback(onTabChangeListener)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
    }

    /**
     * Kept as a property so the same instance can be unregistered in onDestroyView.
     */
    private val onTabChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The first selection happens on setup and is not a user action, so it is not tracked
            if (isInitialized) {
                // Only positions 0 and 1 record events; any other position records nothing.
                when (position) {
                    0 -> {
                        // Each tracked switch records two events: an Amplitude click event
                        // carrying the localized tab title, and a Firebase view_item_list event
                        // with a fixed category.
                        AnalyticsEvent.Builder()
                            .addEventName("Click Your Playlists Tab")
                            .addAttribute("page", resources.getString(R.string.playlists_tab_your_playlists))
                            .build()
                            .recordAmplitudeEvent(context)
                        AnalyticsEvent.Builder()
                            .addEventName("view_item_list")
                            .addAttribute("item_category", "your_playlists")
                            .build()
                            .recordFirebaseEvent(context)
                    }
                    1 -> {
                        AnalyticsEvent.Builder()
                            .addEventName("Click Discover/Explore Tab")
                            .addAttribute("page", resources.getString(R.string.playlists_tab_explore_playlists))
                            .build()
                            .recordAmplitudeEvent(context)
                        AnalyticsEvent.Builder()
                            .addEventName("view_item_list")
                            .addAttribute("item_category", "explore_playlists")
                            .build()
                            .recordFirebaseEvent(context)
                    }
                }
            }

            // Set after the check, so the call that flips it is the one left untracked.
            isInitialized = true
        }
    }

    companion object {
        const val TAG = "PlaylistsFragment"
        /**
         * Takes no arguments, so each instance is created the same way.
         */
        fun newInstance() = PlaylistsFragment()
    }
}
