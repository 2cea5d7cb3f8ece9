/*
 * A developer debug screen that hooks each tappable row of its layout to a test action, such as
 * clearing image caches, changing token state, switching night mode, restoring the settings badge
 * or crashing the app. onCreateView inflates the binding and takes over the host activity's
 * toolbar, and onViewCreated attaches all click listeners. The forced reclaim depends on a flag
 * across the lifecycle: a tap sets it, onPause reads it to start a delayed kill of the package,
 * and onResume clears it. Several actions reach into the host activity's fragments and bottom
 * navigation instead of views this fragment owns.
 */
package oreilly.queue

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentDeveloperToolsBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.remote.auth.presentation.viewmodel.AuthorizationJwtViewModel
import oreilly.queue.lots.LiveEventGeneratorDialogFragment
import oreilly.queue.lots.LiveEventsViewModel
import oreilly.queue.utils.currentlyUsingNightMode

@AndroidEntryPoint
class DeveloperToolsFragment : Hilt_DeveloperToolsFragment() {

    companion object {
        fun newInstance() = DeveloperToolsFragment()
    }

    /**
     * Assigned in onCreateView, so reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentDeveloperToolsBinding
    private val binding get() = _binding

    /**
     * Cleared on every resume, so one tap triggers at most one reclaim, on the next pause only.
     */
    private var isForceReclaimOnPause: Boolean = false

    /**
     * Both view models are scoped to this fragment through viewModels(), so they live only as long
     * as this screen.
     */
    private val authorizationJwtViewModel: AuthorizationJwtViewModel by viewModels()
    private val liveEvensViewModel: LiveEventsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeveloperToolsBinding.inflate(inflater, container, false)

        setupToolbar()

        return binding.root
    }

    /**
     * Each step is null-safe, so if the activity has no such toolbar or search item, nothing
     * changes.
     */
    private fun setupToolbar() {
        val mainToolBar: Toolbar? =
            activity?.findViewById(R.id.toolbar_content_navigation)
        val menuSearch: MenuItem? =
            mainToolBar?.menu?.findItem(R.id.action_search)
        menuSearch?.isVisible = false

        mainToolBar?.title = getString(R.string.debug_dev_tools)
    }

    override fun onResume() {
        super.onResume()
        isForceReclaimOnPause = false
    }

    override fun onPause() {
        super.onPause()
        scheduleReclaimIfEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the label before any tap, so it matches the mode in effect when the screen opens.
        updateDarkModeLabel()

        binding.containerForceCoilCacheClear.setOnClickListener {
            clearCoilCache()
        }

        binding.containerForceJwtRefresh.setOnClickListener {
            authorizationJwtViewModel.refreshToken()
        }

        binding.containerForceCrash.setOnClickListener {
            forceCrash()
        }

        binding.containerDarkMode.setOnClickListener {
            forceDarkOrLightMode()
            updateDarkModeLabel()
        }

        binding.containerResetDotNotification.setOnClickListener {
            resetDotNotification()
        }

        binding.containerForceLotNotification.setOnClickListener {
            liveEvensViewModel.triggerDebugLotReminderNotifications()
        }

        binding.containerInvalidateJwtToken.setOnClickListener {
            authorizationJwtViewModel.invalidJwtToken()
        }

        binding.containerInvalidateRefreshToken.setOnClickListener {
            authorizationJwtViewModel.invalidRefreshToken()
        }

        binding.containerInsertFakeLiveEvent.setOnClickListener {
            val newFragment = LiveEventGeneratorDialogFragment()
            // Shown with an empty tag through the child manager, so the dialog belongs to this
            // fragment.
            newFragment.show(childFragmentManager, "")
        }

        binding.containerForceReclaim.setOnClickListener {
            forceReclaim()
        }

        binding.containerHideToolBar.setOnClickListener {
            // The cast throws ClassCastException if the host is not a QueueBaseActivity.
            val currentFragmentList = (activity as QueueBaseActivity).supportFragmentManager.fragments
            for (fragment in currentFragmentList) {
                if (fragment is ContentNavigationFragment) {
                    // Skips this fragment when the bottom navigation view is not found.
                    val bottomNavigation = requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView) ?: continue
                    val menu = bottomNavigation.menu
                    for (i in 0 until menu.size()) {
                        val menuItem = menu.getItem(i)
                        // Matches by visible title, so every item with that title is hidden.
                        if (menuItem.title == getString(R.string.bottom_nav_menu_tools)) {
                            menuItem.isVisible = false
                        }
                    }
                }
            }
        }

    }

    private fun updateDarkModeLabel() {
        val darkModeLabelTextString = getString(R.string.debug_force_dark_or_light_mode)
        val usingNightMode = requireContext().currentlyUsingNightMode()
        // Names the mode a tap will switch to: when night mode is on, the label offers "Light".
        val modeNameString =
            if (usingNightMode) "Light" else "Dark"

        // Locale.US keeps formatting the same whatever the device locale. The string resource is
        // expected to take one string argument.
        binding.tvDarkModeLabel.text = String.format(Locale.US, darkModeLabelTextString, modeNameString)

        val darkModeIconDrawable: Drawable? =
            if (usingNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_dev_tools_light_mode)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_dev_tools_dark_mode)
            }

        binding.ivForceDarkOrLightMode.setImageDrawable(darkModeIconDrawable)
    }

    private fun clearCoilCache() {
        // Each call's disk and memory caches are cleared if present. A null cache is skipped.
        QueueApplication.from(requireActivity()).newImageLoader().diskCache?.clear()
        QueueApplication.from(requireActivity()).newImageLoader().memoryCache?.clear()
    }

    private fun forceCrash() {
        // Thrown on the main thread from a click listener, so it is not caught and the app
        // crashes.
        throw (IllegalStateException("DEBUG"))
    }

    private fun forceDarkOrLightMode() {
        val usingNightMode = requireContext().currentlyUsingNightMode()
        val newMode = if (usingNightMode) {
            AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AppCompatDelegate.MODE_NIGHT_YES
        }
        // Sets the default for the whole app, and AppCompat applies it by recreating started
        // activities.
        AppCompatDelegate.setDefaultNightMode(newMode)
    }

    private fun resetDotNotification() {
        // The editor may be null, in which case nothing is written but the badge below is still
        // shown. commit writes synchronously.
        val prefsEditor  = SharedPreferencesManager.putBooleanForCurrentUser(
            "PREFS_HAS_SEEN_NOTIFICATION_DOT",
            false
        )

        prefsEditor?.commit()

        // Passing false makes the badge and settings action view appear again.
        updateDotNotificationVisibility(false)
    }

    private fun updateDotNotificationVisibility(hasSeen: Boolean) {
        run {
            // With no attached activity, the chain stops and nothing is updated.
            activity?.supportFragmentManager?.let { fm ->
                fm.fragments.let { list ->
                    list.forEach {
                        if (it is ContentNavigationFragment) {
                            val bottomNavigation = requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView) ?: return@forEach
                            val badge =
                                bottomNavigation.getOrCreateBadge(R.id.settings)
                            badge.isVisible = !hasSeen

                            val menu = bottomNavigation.menu
                            for (index in 0 until menu.size()) {
                                val item = menu.getItem(index)
                                if (item.title == getString(R.string.settings_title)) {
                                    // When seen, the action view is removed. Otherwise the
                                    // notification layout is inflated into the item.
                                    if (hasSeen) {
                                        item.actionView = null
                                    } else {
                                        item.setActionView(R.layout.layout_settings_notification)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    private fun forceReclaim() {
        // Nothing is killed yet. The kill is only scheduled when the fragment next pauses.
        this.isForceReclaimOnPause = true

        val snackbar = Snackbar.make(
            binding.root,
            getString(R.string.debug_reclaim_message),
            Snackbar.LENGTH_LONG
        )

        // The Snackbar is anchored to the bottom navigation when a ContentNavigationFragment is
        // present, so it appears above the bar.
        val currentFragmentList = (activity as QueueBaseActivity).supportFragmentManager.fragments
        for (fragment in currentFragmentList) {
            if (fragment is ContentNavigationFragment) {
                snackbar.anchorView =
                    requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            }
        }
        snackbar.show()
    }

    // Once the app is in the background, asks the system to kill its process after a short delay
    private fun scheduleReclaimIfEnabled() {
        // Without a prior tap on force reclaim, pausing has no side effect.
        if (!isForceReclaimOnPause) {
            return
        }

        // Fetched on the main thread, because requireActivity could throw later on the worker
        // thread once the fragment is detached.
        val manager =
            requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // A plain thread not tied to the lifecycle, so it keeps running after this fragment is
        // gone. The delay gives the app time to move to the background, which
        // killBackgroundProcesses requires.
        Thread(Runnable {
            try {
                Thread.sleep(5000L)
            } catch (e: InterruptedException) {
                // An interruption only cuts the wait short, and the kill request still runs.
                e.printStackTrace()
            }

            manager.killBackgroundProcesses("com.quadalor.queue")
        }).start()

    }

}
