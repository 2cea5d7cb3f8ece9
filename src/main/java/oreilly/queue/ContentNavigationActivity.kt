/*
 * Builds the main screen from a view binding. It wires the toolbar, the bottom navigation and a
 * destination listener to the controller of the NavHostFragment in the content container. On each
 * creation it asks the view model to refresh data and fetch the user's topics. Later intents are
 * forwarded to the graph as deep links. The toolbar and bottom-navigation toggles touch the
 * binding, so they need onCreate to have run first.
 */
package oreilly.queue

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerContentNavigationBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.features.FeaturesDialogFragment

private const val IS_SHOW_FEATURES_ANNOUNCEMENTS_ENABLED = false

/**
 * The main screen: the toolbar, the bottom navigation and the main_navigation graph hosted by
 * [ContentNavigationFragment], with the audiobook mini player beneath.
 */
@AndroidEntryPoint
class ContentNavigationActivity : Hilt_ContentNavigationActivity() {

    private lateinit var binding: ViewcontrollerContentNavigationBinding
    private val viewModel: ContentNavigationViewModel by viewModels()

    /**
     * Looks the host fragment up on every read, so it works only after the layout with that
     * container is set. The cast fails if the container holds any other fragment.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.relativelayout_content_container) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewcontrollerContentNavigationBinding.inflate(layoutInflater)
        mBaseLayout = binding.root
        setContentView(binding.root)
        val navController = navController
        // The player and other views beside the host find the graph's controller from the root.
        Navigation.setViewNavController(binding.root, navController)
        binding.bottomNavigationView.setupWithNavController(navController)
        val toolbar = binding.toolbarContentNavigation
        // The bottom-navigation menu items count as top-level destinations, so the toolbar shows
        // no Up arrow on them.
        toolbar.setupWithNavController(navController, AppBarConfiguration(binding.bottomNavigationView.menu))
        toolbar.inflateMenu(R.menu.discover)
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_search) {
                // The search screen of the graph (search_navigation), where its filter sheets and
                // the title detail find their navigation controller.
                navController.navigate(R.id.search_navigation)
                true
            } else {
                false
            }
        }
        // The logo stands in for the title on the discover screen only.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isDiscover = destination.id == R.id.discover
            binding.imageviewDiscoverscreenLogo.visibility = if (isDiscover) View.VISIBLE else View.GONE
            // This listener is added after the toolbar's own setup, so on discover the blank title
            // replaces the label the toolbar applies; other destinations keep their label.
            if (isDiscover) toolbar.title = ""
        }
        // Runs on every creation, including recreation after rotation. The view model outlives the
        // activity, so its one-time stored-topic read is not repeated.
        viewModel.refresh()
        viewModel.fetchUserTopics()
        // The announcement dialog shows only when the flag constant is true and the preference
        // under the fragment's key is not already true.
        if (IS_SHOW_FEATURES_ANNOUNCEMENTS_ENABLED &&
            !SharedPreferencesManager.getBoolean(ContentNavigationFragment.featureAnnouncementPreferencesKey, false)
        ) {
            FeaturesDialogFragment.newInstance().show(supportFragmentManager, FeaturesDialogFragment.TAG)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to this running activity goes to the graph, which navigates only if
        // the intent carries a deep link it matches.
        navController.handleDeepLink(intent)
    }

    /**
     * The toggles use GONE, so the content takes the freed space.
     */
    fun hideToolbar() {
        binding.appbarlayoutContentNavigation.visibility = View.GONE
    }

    fun showToolbar() {
        binding.appbarlayoutContentNavigation.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigationView.visibility = View.GONE
    }

    fun showBottomNavigation() {
        binding.bottomNavigationView.visibility = View.VISIBLE
    }
}
