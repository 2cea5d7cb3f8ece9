/*
 * Shows one Leanback row of settings cards whose contents depend on whether the app has a valid
 * user: support plus sign-out when there is one, and support plus sign-in otherwise.
 * updateDisplayedItems swaps the row's list. It runs in onActivityCreated, in each onStart and
 * after a logout, so the row reflects the current sign-in state whenever the screen becomes
 * visible. Each card's click calls one private handler, which starts the login or support activity
 * or logs out. setAlignment adds this screen's own top margin to the offset given by the host.
 */
package oreilly.queue.tv.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.tv.auth.TvLoginActivity
import oreilly.queue.tv.support.TvSupportActivity
import oreilly.queue.tv.widget.TvDetailsFragment

class TvSettingsFragment : RowsSupportFragment() {

    /**
     * The bound references tie each card's click to this fragment instance's handler.
     */
    private val SETTINGS_OPTION_SUPPORT = SettingsCardPresenter.SettingsOption(R.drawable.ic_tv_feedback, R.string.tv_settings_support, ::showSupport)
    private val SETTINGS_OPTION_SIGNOUT = SettingsCardPresenter.SettingsOption(R.drawable.ic_tv_signout, R.string.tv_settings_signout, ::performLogout)
    private val SETTINGS_OPTION_SIGNIN = SettingsCardPresenter.SettingsOption(R.drawable.ic_tv_signin, R.string.tv_settings_signin, ::performLogin)
    private val SETTINGS_LIST_AUTHENTICATED: List<SettingsCardPresenter.SettingsOption> = listOf(SETTINGS_OPTION_SUPPORT, SETTINGS_OPTION_SIGNOUT)
    private val SETTINGS_LIST_UNAUTHENTICATED: List<SettingsCardPresenter.SettingsOption> = listOf(SETTINGS_OPTION_SUPPORT, SETTINGS_OPTION_SIGNIN)

    private var windowAlignmentOffsetTop: Int = 0

    /**
     * rowsAdapter holds the single ListRow, and listRowAdapter holds the cards inside it.
     */
    private val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val listRowAdapter: ArrayObjectAdapter = ArrayObjectAdapter(SettingsCardPresenter())

    /**
     * The adapter is set during construction, so it is already in place before any lifecycle
     * callback runs.
     */
    init {
        adapter = rowsAdapter
    }

    private fun performLogin(v: View) {
        val intent = Intent(context, TvLoginActivity::class.java)
        intent.putExtra(Intent.EXTRA_INTENT, Intent(context, MainActivity::class.java))
        startActivity(intent)
    }

    private fun performLogout(v: View) {
        // If the fragment has no context, nothing runs: no analytics event, no logout and no
        // refresh.
        context?.let {
            AnalyticsHelper.captureLogoutEvent(
                "TvSettingsFragment.performLogout",
                "User tapped on logout card in settings",
                it
            )
            QueueApplication.from(it).logout()
            // After logout, hasValidUser decides the list, so the sign-out card is normally
            // replaced by sign-in.
            updateDisplayedItems()
        }
    }

    private fun showSupport(v: View) {
        activity?.let {
            val supportIntent = Intent(it, TvSupportActivity::class.java)
            it.startActivity(supportIntent)
        }
    }

    private fun updateDisplayedItems() {
        context?.let {
            if (QueueApplication.from(it).hasValidUser()) {
                // With a null diff callback, setItems replaces the whole list.
                listRowAdapter.setItems(SETTINGS_LIST_AUTHENTICATED, null)
            } else {
                listRowAdapter.setItems(SETTINGS_LIST_UNAUTHENTICATED, null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All setup depends on a non-null activity, and none of it happens without one.
        activity?.let { act ->
            if (act is TvDetailsFragment.DetailsUpdateListener) {
                act.hideDetailsDisplay()
            }

            // The offset stays 0 until this line runs, so setAlignment adds nothing before then.
            windowAlignmentOffsetTop = resources.getDimensionPixelSize(R.dimen.tv_settings_rows_margin_top)
            view?.setBackgroundResource(R.drawable.tv_diagonal_gradient)

            updateDisplayedItems()

            val listTitleHeader = HeaderItem(1, act.getString(R.string.tv_settings_title))
            rowsAdapter.add(ListRow(listTitleHeader, listRowAdapter))

            // This tells the hosting fragment that the row content is ready to show.
            mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
        }
    }

    override fun onStart() {
        super.onStart()
        // The refresh here catches a sign-in that completed in TvLoginActivity before the user
        // came back.
        updateDisplayedItems()
    }

    override fun setAlignment(windowAlignOffsetFromTop: Int) {
        // For example, a host offset of 100 px with a 48 px margin aligns rows at 148 px.
        super.setAlignment(windowAlignOffsetFromTop + windowAlignmentOffsetTop)
    }
}
