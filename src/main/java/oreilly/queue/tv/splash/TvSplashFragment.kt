/*
 * Shows the TV splash screen while featured content loads, then opens the main activity. Once the
 * activity is created, it gets the activity-scoped FeaturedViewModel and watches its results so it
 * can route the user. It first asks the view model to read a cached copy. If that read reports an
 * error, it switches to a different error observer and fetches from the network, retrying
 * immediately up to a fixed limit. After the limit it shows an error group with exit and retry
 * buttons.
 */
package oreilly.queue.tv.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quadalor.queue.R

import oreilly.queue.binding.spatula.BindView
import oreilly.queue.binding.spatula.OnClick
import oreilly.queue.binding.spatula.Spatula
import oreilly.queue.logging.AppLogger
import oreilly.queue.tv.main.FeaturedViewModel
import oreilly.queue.tv.main.MainActivity

/**
 * Counts fetch failures before giving up: the first fetch plus four retries, five calls in all.
 */
private const val FETCH_FEATURED_RESULTS_MAX_ATTEMPTS = 5

/**
 * The splash screen for Queue android tv.
 */
class TvSplashFragment : Fragment() {
    private lateinit var featuredViewModel: FeaturedViewModel

    /**
     * Counts fetch failures since the screen started or since the retry button was last pressed.
     */
    private var fetchFeaturedResultsFailedAttempts = 0

    @BindView(R.id.tv_splash_progressbar)
    private lateinit var loadingSpinner: View

    @BindView(R.id.tv_splash_error_group)
    private lateinit var errorGroup: View

    private fun checkCachedFeaturedResults() {
        // Read cached featured results first; a failure falls back to fetching them from the network
        loadingSpinner.visibility = View.VISIBLE
        errorGroup.visibility = View.GONE

        featuredViewModel.hasError.observe(viewLifecycleOwner, readFeaturedFailedObserver)
        featuredViewModel.readFeaturedResults(requireContext())

    }

    private val readFeaturedFailedObserver = Observer<Boolean> {
        if(it) {
            AppLogger.d(TAG, "No featured results cached, fetch from api")
            fetchFeaturedResults()
        }
    }

    private fun fetchFeaturedResults() {
        loadingSpinner.visibility = View.VISIBLE
        errorGroup.visibility = View.GONE

        // The read observer is removed first so that a later error reaches only the retry logic
        // and does not start another fresh fetch.
        featuredViewModel.hasError.removeObserver(readFeaturedFailedObserver)
        featuredViewModel.hasError.observe(viewLifecycleOwner, fetchFeaturedFailedObserver)
        featuredViewModel.fetchFeaturedResults(requireContext())
    }

    private val fetchFeaturedFailedObserver = Observer<Boolean> {
        if(it) {
            // The count is incremented before the check, so failures one to four retry and the
            // fifth shows the error group.
            val newFetchCount = ++fetchFeaturedResultsFailedAttempts
            if(fetchFeaturedResultsFailedAttempts < FETCH_FEATURED_RESULTS_MAX_ATTEMPTS) {
                AppLogger.d(TAG, "Failed to fetch featured results, retry again, failed attempts = $newFetchCount")
                // TODO: wait then fetch again
                context?.let { featuredViewModel.fetchFeaturedResults(it) }
            } else {
                AppLogger.d(TAG, "Failed to fetch featured results, max retries attempted, fail now, failed attempts = $newFetchCount")
                loadingSpinner.visibility = View.GONE
                errorGroup.visibility = View.VISIBLE
            }
        }
    }

    private fun initializeViewModel() {
        activity?.let {
            featuredViewModel = ViewModelProvider(it).get(FeaturedViewModel::class.java)
            // Any emitted value counts as success, whether it came from the cache or from the
            // network.
            featuredViewModel.featuredResults.observe(viewLifecycleOwner) { featuredResults ->
                AppLogger.d(TAG, "Successfully found featured results, route user")
                routeUser()
            }
        }
    }

    @OnClick(R.id.tv_splash_error_exit)
    private fun onExitButtonClicked(view: View) {
        activity?.finish()
    }

    @OnClick(R.id.tv_splash_error_retry)
    private fun onRetryButtonClicked(view: View) {
        // Resetting the count gives the user a full new set of five attempts.
        fetchFeaturedResultsFailedAttempts = 0
        fetchFeaturedResults()
    }

    private fun routeUser() {
        startActivity(Intent(context, MainActivity::class.java))
        // Finishing the host activity keeps the splash screen off the back stack.
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before the cache read, which uses it. Both steps observe with
        // viewLifecycleOwner, which is available here because onCreateView has already run.
        initializeViewModel()
        checkCachedFeaturedResults()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tv_splash, container, false).also {
            Spatula.bind(this, it)
        }
    }

    companion object {
        private const val TAG = "2469"
    }

}
