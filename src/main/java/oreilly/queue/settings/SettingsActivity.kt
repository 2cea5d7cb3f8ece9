/*
 * Builds the settings screen from a view controller, a SettingsFragment placed in the content
 * container, and a SettingsViewModel from the application's factory. The view model's
 * hasSeenNewBadge LiveData drives the fragment's new-badge visibility through an observer. When
 * the storage permission request returns granted, a local broadcast with
 * ENABLE_EXTERNAL_STORAGE_INTENT tells any registered receivers that external storage may be used.
 */
package oreilly.queue.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueAuthorizedActivity
import oreilly.queue.QueueViewModelFactory
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager

class SettingsActivity : QueueAuthorizedActivity() {
    /**
     * The badge observer calls this instance, so it must be the same fragment that onCreate
     * commits.
     */
    private val settingsFragment: SettingsFragment = SettingsFragment()
    private var viewModel: SettingsViewModel? = null

    private val hasSeenNewBadgeObserver = Observer<Boolean> {
        hasSeen -> settingsFragment.updateNewBadgeVisibility(hasSeen)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewController(SettingsViewController::class.java, savedInstanceState)

        supportFragmentManager.beginTransaction()
                .replace(R.id.layout_settings_content, settingsFragment)
                .commit()

        // The provider scopes the view model to this activity, so it outlives configuration
        // changes.
        viewModel = ViewModelProvider(this, QueueViewModelFactory(QueueApplication.from(this)))
                .get(SettingsViewModel::class.java)

        // Observing with the activity as owner delivers values only while the activity is started
        // and drops the observer when it is destroyed.
        viewModel?.hasSeenNewBadge?.observe(this, hasSeenNewBadgeObserver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code must match the one used when storage permission was requested; only a
        // first result of GRANTED triggers the broadcast, and an empty result from a cancelled
        // request is ignored.
        if(requestCode == SharedPreferencesManager.WRITE_EXTERNAL_STORAGE_REQUEST_ID && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ENABLE_EXTERNAL_STORAGE_INTENT))
        }
    }

    companion object {
        /**
         * Receivers must filter on this exact action string to hear the broadcast.
         */
        const val ENABLE_EXTERNAL_STORAGE_INTENT = "ENABLE_EXTERNAL_STORAGE"
    }
}
