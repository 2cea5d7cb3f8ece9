/*
 * Builds the current user's settings screen from an XML preference resource and connects each
 * entry to its action. The actions include navigation to the downloads, account and display
 * screens, and external intents for feedback, store rating, the privacy policy, notification and
 * exact-alarm settings. Sign-out and account deletion are handled here too. Values live in the
 * user's own shared preferences file, which onCreate selects before inflating; this fragment
 * listens to that file to send highlight-privacy changes to the server and to keep the Wi-Fi
 * warning switch consistent. Local broadcasts keep the screen current: three receivers stay
 * registered from onCreate to onDestroy and three more from onResume to onPause. Storage figures
 * are computed through an async op, with at most one calculation running and one more queued.
 */
package oreilly.queue.settings

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreference

import com.quadalor.queue.R

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.launch

import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewModelFactory
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.data.entities.auth.HighlightPrivacy
import oreilly.queue.data.entities.usageevents.UsageEvent
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.local.transacter.readers.GetUsageEventsReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteUsageEventsWriter
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.feedback.Feedback
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.CallbackOp
import oreilly.queue.os.DeterminativeAsyncOp
import oreilly.queue.os.ResultOp
import oreilly.queue.settings.delete_account.presentation.DeleteAccountPreference
import oreilly.queue.settings.delete_account.presentation.viewmodel.DeleteAccountViewModel
import oreilly.queue.utils.Activities
import oreilly.queue.utils.Files

import org.joda.time.DateTime

import retrofit2.Call

/**
 * Preference fragment that registers itself on the per-user preferences in onCreate. Most fields
 * are filled in onCreate and setupButtons and later dereferenced with !!, so those lookups must
 * succeed before the resume-time handlers and receivers run.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Scoped to this fragment through the viewModels delegate; it supplies the marked-for-deletion
     * state and performs the delete request observed in onViewCreated.
     */
    private val deleteAccountViewModel: DeleteAccountViewModel by viewModels()

    /**
     * Created in onCreate through QueueViewModelFactory; only its hasSeenNewBadge live data is
     * used, and it is forwarded to the display preference badge.
     */
    private var settingsViewModel: SettingsViewModel? = null
    private var mNotificationPreference: Preference? = null
    /**
     * Assigned in setupButtons; while it is null, badge updates do nothing.
     */
    private var mDisplaySetting: DisplaySettingsPreference? = null

    /**
     * Holds the last highlight-privacy request, stored by postHighlightPrivacyChangeSync after the
     * call has executed; updateHighlightPrivacy and onPause cancel it when it is present.
     */
    private var mUpdateHighlightPrivacyCall: Call<HighlightPrivacy?>? = null

    private var mSignOutButton: Preference? = null
    private var mStorageSummary: Preference? = null
    private var mExternalStorageSwitchPreference: SwitchPreference? = null

    /**
     * Tracks whether external storage counts as on, apart from the switch's checked state, because
     * the change listener runs before the switch updates. onCreate seeds it from the stored value.
     * It is set true only when a location is stored or accepted, and the change listener clears it
     * whenever it does not take the enable path.
     */
    private val mExternalStorageIsOn = AtomicBoolean(false)

    /**
     * This flag and the next one coalesce storage recalculations: while one runs, further requests
     * only set this flag, and onSizeCalculationComplete then starts exactly one more run.
     */
    private var mRequestToCalculateWhileWorking: Boolean = false
    private var mIsCalculatingStorageSize: Boolean = false
    private var mDialog: Dialog? = null
    private var mPublicHighlightsSwitchPreference: SwitchPreference? = null

    /**
     * Preferences are inflated in onCreate instead, after the per-user shared preferences file has
     * been selected.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // intentionally empty.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment has no host activity.
        val activity = activity!!
        val application = QueueApplication.from(activity)
        val user = application.user


        // Without a valid user the screen stays empty: no preferences are inflated and no
        // listeners or receivers are registered.
        if (!application.hasValidUser()) {
            return
        }


        // Forces the preference screen style onto the context theme, overriding existing
        // attributes.
        context?.theme?.applyStyle(R.style.OrmTheme_PreferenceScreen, true)

        val preferenceManager = preferenceManager

        // Must come before the preferences are read or inflated, so that preference values are
        // read from and written to the current user's file.
        preferenceManager.sharedPreferencesName = SharedPreferencesManager.getSharedPreferencesFilenameForCurrentUser()

        val sharedPreferences = preferenceManager.sharedPreferences
        sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)

        addPreferencesFromResource(R.xml.preferences)
        // The account entry is required by the !! and is then removed from the screen. Because it
        // is removed, the KEY_ACCOUNT lookup in setupButtons finds nothing and no click handler is
        // attached there.
        val profilePreference: Preference = findPreference<Preference>(KEY_ACCOUNT)!!
        preferenceScreen.removePreference(profilePreference)


        mExternalStorageSwitchPreference = findPreference<SwitchPreference>(KEY_USE_EXTERNAL_STORAGE)
        mExternalStorageSwitchPreference!!.onPreferenceChangeListener = mExternalStoragePreferenceChangeListener
        // Seeds the in-memory flag from the stored value so the change listener can tell a first
        // enable from an already-on state.
        mExternalStorageIsOn.set(
                SharedPreferencesManager.getBooleanForCurrentUser(SettingsFragment.KEY_USE_EXTERNAL_STORAGE, false))

        val sendFeedback = findPreference<Preference>(KEY_SEND_AN_EMAIL)
        sendFeedback?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            Feedback.sendFeedbackEmail(requireContext())
            true
        }

        val rateUsButton = findPreference<Preference>(KEY_RATE_US)
        rateUsButton?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Opens the store link string resource with ACTION_VIEW; requireActivity throws if the
            // fragment has been detached.
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    context?.getString(R.string.settings_rate_us_store_link)))
            requireActivity().startActivity(storeIntent)
            true
        }
        val alarmActivationFlow =
            findPreference<Preference>(SettingsFragment.KEY_ALARM_REMINDER_PERMISSION)

        if (alarmActivationFlow != null) {
            // The exact-alarm settings screen is offered only on releases newer than TIRAMISU; on
            // older releases the entry is disabled and hidden.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                alarmActivationFlow.onPreferenceClickListener =
                    Preference.OnPreferenceClickListener {
                        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                        true
                    }
            } else {
                alarmActivationFlow.shouldDisableView = true
                alarmActivationFlow.isVisible = false
            }
        }
        mPublicHighlightsSwitchPreference = findPreference(KEY_MAKE_ANNOTATIONS_PUBLIC)
        // Dereferences this field with !!, so the XML must contain the public-highlights key. The
        // switch is filled even when it is about to be removed.
        populateHighlightPrivacyValueFromUser()

        // Only platform subscribers keep the public-highlights switch, and it is enabled only
        // while connected because a change is posted to the server. For other users it is removed
        // from the screen, but the field still refers to it, so the connectivity receiver can keep
        // setting it.
        if (user.isPlatformSubscriber()) {
            mPublicHighlightsSwitchPreference!!.isEnabled = application.networkState!!.hasConnection()
        } else {
            preferenceScreen.removePreference(mPublicHighlightsSwitchPreference!!)
        }

        mNotificationPreference = findPreference(KEY_NOTIFICATIONS)
        // From O onward, this opens the app's notification settings; earlier releases get the app
        // details screen addressed by a package: URI. Nothing happens when the fragment has no
        // context.
        mNotificationPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent()
            context?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                } else {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + context.packageName)
                }
                context.startActivity(intent)
            }
            true
        }

        // Runs after the valid-user check, since it reads the user's email.
        setupButtons()

        val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
        // These three stay registered until onDestroy. ENABLE_EXTERNAL_STORAGE_INTENT is sent by
        // onRequestPermissionsResult, and a user_details_fetched broadcast reloads the highlight
        // switch from the user object.
        localBroadcastManager.registerReceiver(mSetExternalStorageBroadcastReceiver, IntentFilter(ENABLE_EXTERNAL_STORAGE_INTENT))
        localBroadcastManager.registerReceiver(mConnectionChangedReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        localBroadcastManager.registerReceiver(mUserDetailsFetchedReceiver, IntentFilter("user_details_fetched"))


        AppLogger.d("1137", "fetch user details")
        val networkState = QueueApplication.instance.networkState
        // User details are requested only when online; a refreshed value reaches the switch
        // through the user_details_fetched receiver.
        if (networkState != null && networkState.hasConnection()) {
            application.userRepository.fetchUserDetails(
                activity, user
            )
        }

        val context: Context = requireContext()
        val application2 = QueueApplication.from(context)
        val factory: ViewModelProvider.Factory = QueueViewModelFactory(application2)
        this.settingsViewModel = ViewModelProvider(this, factory).get<SettingsViewModel>(
            SettingsViewModel::class.java
        )
        // Observed with the fragment itself as owner, not the view, so badge updates follow the
        // fragment's lifecycle.
        this.settingsViewModel?.hasSeenNewBadge
            ?.observe(this, Observer { show -> updateNewBadgeVisibility(show) })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the receivers added in onCreate. After the early return in onCreate they were
        // never added; LocalBroadcastManager ignores unknown receivers.
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager.unregisterReceiver(mSetExternalStorageBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(mConnectionChangedReceiver)
        localBroadcastManager.unregisterReceiver(mUserDetailsFetchedReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewLifecycleOwner = this.viewLifecycleOwner

        // Observed with the view lifecycle, so the handler goes away with the view. Each emission
        // rewires the delete-account preference: its label, its marked state and its confirm
        // action. The cast throws if the key is missing or has another type.
        deleteAccountViewModel.isUserMarkedForDeletionLiveData().observe(viewLifecycleOwner) { isUserMarkedForDeletion ->

            val deleteAccountPreference = findPreference<Preference>(
                KEY_DELETE_ACCOUNT_PREF) as DeleteAccountPreference

            checkIfUserMarkedForDeletion(deleteAccountPreference, isUserMarkedForDeletion)

            // Supplied as a lambda, so the preference reads the value when it asks; after a delete
            // request it is replaced with the request outcome.
            deleteAccountPreference.isAccountMarkForDeletion = { isUserMarkedForDeletion }

            deleteAccountPreference.onConfirmClickListener = {
                this@SettingsFragment.viewLifecycleOwner.lifecycleScope.launch {
                    val isRequestSuccessful = deleteAccountViewModel.deleteAccount()
                    // On success the preference counts as marked and its text becomes the
                    // requested message; on failure it counts as unmarked and an error dialog is
                    // shown.
                    deleteAccountPreference.isAccountMarkForDeletion = { isRequestSuccessful }

                    if (isRequestSuccessful) {
                        val text = getString(R.string.delete_account_requested)
                        deleteAccountPreference.updateDeleteAccountText(text)
                    } else {
                        QueueApplication.instance.dialogProvider
                            .buildDialog(R.string.delete_account_error_title, R.string.delete_account_error_description)
                            .show()
                    }
                }
            }
        }


    }

    /**
     * Installs a label supplier; the string is resolved when the preference asks for it, using the
     * marked state captured from this emission.
     */
    private fun checkIfUserMarkedForDeletion(
        deleteAccountPreference: DeleteAccountPreference,
        isUserMarkedForDeletion: Boolean
    ) {
        deleteAccountPreference.requestAccountLabel = {
            if (isUserMarkedForDeletion) {
                getString(R.string.delete_account_requested)
            } else {
                getString(R.string.delete_account_label)
            }
        }
    }


    /**
     * Called from the hasSeenNewBadge observer.
     */
    fun updateNewBadgeVisibility(show: Boolean) {
        mDisplaySetting?.updateNewBadgeVisibility(show)
    }

    /**
     * Opens the downloads screen; returning false lets the preference's default click handling
     * continue.
     */
    private val mShowDownloadsClickListener = Preference.OnPreferenceClickListener {
        val action = SettingsFragmentDirections.actionSettingsToDownloadFragment()
        val navHostFragment = findNavController()
        navHostFragment.navigate(action)
        false
    }

    /**
     * Sign-out commits the user-initiated flag synchronously before anything else and then starts
     * cached usage-event deletion. It then logs an analytics event, logs the user out, starts the
     * launcher intent and finishes this activity. The activity must be non-null when this runs.
     */
    private val mSignOutClickListener = Preference.OnPreferenceClickListener {
        SharedPreferencesManager.putBoolean(PREFS_USER_INITIATED_LOGOUT, true).commit()
        clearUsageEvents()
        val activity = activity
        AnalyticsHelper.captureLogoutEvent("SettingsFragment.mSignOutClickListener", "User tapped on logout button in settings", activity)
        QueueApplication.from(activity!!).logout()
        Activities.startLauncherIntentBasedOnDeviceType(activity)
        activity.finish()
        false
    }

    /**
     * Registered only between onResume and onPause; re-syncs the external-storage switch when the
     * preference changes elsewhere.
     */
    private val mStoragePrefUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d("external storage pref updated")
            checkForExternalStorageAvailability()
        }
    }


    /**
     * Download status changes trigger a storage recalculation, which is queued if one is already
     * running.
     */
    private val mStorageSizeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateUsedDeviceStorageAmount()
        }
    }

    /**
     * Returning false vetoes the switch change. Enabling while not yet on takes one of three
     * paths. If permission is missing, a request is made and the switch stays off until the grant
     * is rebroadcast. If a base external location exists, it is stored for the user and the change
     * is accepted. Otherwise the directory picker opens and the switch stays off until a directory
     * is accepted. Any other change clears the flag and is accepted.
     */
    private val mExternalStoragePreferenceChangeListener = Preference.OnPreferenceChangeListener { _, isEnabled ->
        if (isEnabled as Boolean && !mExternalStorageIsOn.get()) {
            if (!checkExternalStorageRuntimePermission(activity)) {
                return@OnPreferenceChangeListener false
            }

            val downloadedContentManager = DownloadedContentManager
            val baseExternalStorageLocation = downloadedContentManager.baseExternalStorageLocation
            if (baseExternalStorageLocation != null) {
                downloadedContentManager.setExternalStorageDirectoryForUser(baseExternalStorageLocation.absolutePath)
                mExternalStorageIsOn.set(true)
                return@OnPreferenceChangeListener true
            }

            showExternalStorageLocationSelector()

            return@OnPreferenceChangeListener false
        }

        mExternalStorageIsOn.set(false)
        true
    }

    private val mSetExternalStorageBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The change listener is called before isChecked is set, so turning the switch on
            // after permission is granted still needs a usable location.
            val preference = mExternalStorageSwitchPreference!!
            // callChangeListener runs the same listener as a tap, so the switch is checked only if
            // that listener accepts; a switch that is already checked is left alone.
            if (!preference.isChecked && preference.callChangeListener(true)) {
                preference.isChecked = true
            }
        }
    }

    /**
     * Enables the public-highlights switch only while connected; the field must have been set in
     * onCreate.
     */
    private val mConnectionChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val activity = activity
            if (activity != null) {
                val networkState = QueueApplication.from(activity).networkState
                val hasConnection = networkState!!.hasConnection()
                mPublicHighlightsSwitchPreference!!.isEnabled = hasConnection
            }
        }
    }


    /**
     * Changes in external storage availability trigger a storage recalculation.
     */
    private val mMediaMountChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateUsedDeviceStorageAmount()
        }
    }

    /**
     * Re-reads the highlight privacy flag from the user object.
     */
    private val mUserDetailsFetchedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            populateHighlightPrivacyValueFromUser()
        }
    }

    override fun onPause() {
        super.onPause()

        // Any open dialog is dismissed when the screen pauses.
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }

        // Cancels the stored privacy request; the field then holds a Retrofit clone of it that has
        // not been executed.
        if (mUpdateHighlightPrivacyCall != null) {
            mUpdateHighlightPrivacyCall!!.cancel()
            mUpdateHighlightPrivacyCall = mUpdateHighlightPrivacyCall!!.clone()
        }


        // Removes the three receivers added in onResume, so storage and preference broadcasts are
        // not handled while paused.
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager.unregisterReceiver(mStoragePrefUpdatedReceiver)
        localBroadcastManager.unregisterReceiver(mStorageSizeChangedReceiver)
        localBroadcastManager.unregisterReceiver(mMediaMountChangedReceiver)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The request code matches the one used in checkExternalStorageRuntimePermission. An empty
        // result array means the request was interrupted, and it is ignored.
        if (requestCode == SharedPreferencesManager.WRITE_EXTERNAL_STORAGE_REQUEST_ID && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Relays the grant as a local broadcast to mSetExternalStorageBroadcastReceiver, which
            // runs the enable path of the switch listener again.
            val intent = Intent(ENABLE_EXTERNAL_STORAGE_INTENT)
            LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes everything that may have changed while paused before listening again: storage
        // figures, the external switch, public-sharing availability and the Wi-Fi warning switch.
        updateUsedDeviceStorageAmount()
        checkForExternalStorageAvailability()
        checkForPublicSharingAllowed()

        updateWarnWhenNotOnWifiStatus()

        val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        localBroadcastManager.registerReceiver(mStoragePrefUpdatedReceiver,
                IntentFilter(INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL))
        localBroadcastManager.registerReceiver(mStorageSizeChangedReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"))
        localBroadcastManager.registerReceiver(mMediaMountChangedReceiver,
                IntentFilter(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE))
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Runs for any key in the per-user file; it is skipped when detached, because the handlers
        // call requireActivity and findPreference.
        if (!isAdded) {
            return
        }

        when (key) {
            KEY_USE_EXTERNAL_STORAGE -> {
                //nothing do to here
            }

            KEY_DOWNLOAD_OVER_WIFI_ONLY -> {
                updateWarnWhenNotOnWifiStatus()
            }

            KEY_MAKE_ANNOTATIONS_PUBLIC -> {
                // The new value is already stored when this runs. For example, if the server
                // rejects a change to true, revertHighlightPrivacySetting flips the switch back to
                // false, this runs again with false, and updateHighlightPrivacy returns early
                // because false still equals the user's value.
                val newValue = sharedPreferences?.getBoolean(key, false)
                if (newValue != null) {
                    updateHighlightPrivacy(newValue)
                }
            }
        }
    }

    /**
     * Attaches click handlers for the sign-out, storage, privacy policy, account and display
     * entries. The sign-out and storage entries are required by !!, while the rest are optional.
     */
    private fun setupButtons() {
        mSignOutButton = findPreference(KEY_SIGNOUT)
        mSignOutButton!!.onPreferenceClickListener = mSignOutClickListener
        // The summary shows the user's email tinted with the caption color; with no email it stays
        // empty and the span covers zero characters.
        var summary = SpannableString("")
        if (QueueApplication.from(requireActivity()).user.email != null) {
            val email = QueueApplication.from(requireActivity()).user.email
            summary = SpannableString(email)
        }
        summary.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(),
                R.color.colorCaption)), 0, summary.length, 0)
        mSignOutButton!!.summary = summary

        mStorageSummary = findPreference(KEY_CLEAR_STORAGE)
        mStorageSummary!!.onPreferenceClickListener = mShowDownloadsClickListener

        val privacyPreferences = findPreference<Preference>(KEY_PRIVACY_POLICY_PREF)
        privacyPreferences?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val v = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context?.getString(R.string.url_privacy_policy))
            )
            context?.startActivity(v)
            true
        }

        val accountPreference = findPreference<Preference>(KEY_ACCOUNT)
        accountPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            try {
                // Any exception from navigation is logged, and the click still counts as handled.
                val action = SettingsFragmentDirections.actionSettingsToAccountFragment()
                val navHostFragment = findNavController()
                navHostFragment.navigate(action)

            } catch (e: Exception) {
                AppLogger.e(e)
            }

            true
        }

        mDisplaySetting = findPreference(KEY_DISPLAY_SETTING)
        mDisplaySetting?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            try {
                val action = SettingsFragmentDirections.actionSettingsToDisplaySettingsFragment()
                val navHostFragment = findNavController()
                navHostFragment.navigate(action)
            } catch (e: Exception) {
                AppLogger.e(e)
            }

            true
        }
    }

    /**
     * Only ever disables the switch, for users with public sharing disabled; enabling is left to
     * onCreate and the connectivity receiver. For removed switches the lookup is null and nothing
     * happens.
     */
    private fun checkForPublicSharingAllowed() {
        val disableAnnotationSharingPreference: Preference? = findPreference<SwitchPreference>(KEY_MAKE_ANNOTATIONS_PUBLIC)
        if (disableAnnotationSharingPreference != null) {
            val activity: Activity?
            activity = requireActivity()
            var user = QueueApplication.from(activity).user
            if (user.isPublicSharingDisabled) {
                disableAnnotationSharingPreference.isEnabled = false
            }
        }
    }

    /**
     * Syncs the switch with the stored flag. When external storage is usable, the switch is
     * enabled and shows the path of the user's directory if it exists. Otherwise the switch is
     * disabled, and the stored flag is committed as false and unchecked so that the two agree.
     */
    private fun checkForExternalStorageAvailability() {
        val useExternalStorage = SharedPreferencesManager.getBooleanForCurrentUser(
                KEY_USE_EXTERNAL_STORAGE, false)
        if (mExternalStorageSwitchPreference != null) {
            mExternalStorageSwitchPreference!!.isChecked = useExternalStorage

            val downloadedContentManager = DownloadedContentManager
            if (downloadedContentManager.canUseExternalStorage()) {
                mExternalStorageSwitchPreference!!.isEnabled = true
                val externalStorageLocation = downloadedContentManager.externalStorageLocationForCurrentUser
                if (externalStorageLocation != null) {
                    if (externalStorageLocation.exists()) {
                        val externalStorageAbsolutePath = externalStorageLocation.absolutePath
                        val summary = getString(R.string.settings_use_external_storage_summary_present, externalStorageAbsolutePath)
                        mExternalStorageSwitchPreference!!.summary = summary
                    }
                }
            } else {
                mExternalStorageSwitchPreference!!.isEnabled = false
                val editor = SharedPreferencesManager.putBooleanForCurrentUser(
                        KEY_USE_EXTERNAL_STORAGE, false)
                editor?.commit()
                mExternalStorageSwitchPreference!!.isChecked = false
            }
        }
    }

    /**
     * Skips the request when the value already matches the user object. Otherwise it cancels any
     * earlier request and runs a ResultOp that posts the change, saves the server's value to the
     * user on success, and flips the switch back on failure.
     */
    fun updateHighlightPrivacy(newPrivacyValue: Boolean) {
        val activity = requireActivity()
        val application = QueueApplication.from(activity)
        val currentValue = application.user.areHighlightsPublic()
        if (newPrivacyValue == currentValue) {
            return
        }

        if (mUpdateHighlightPrivacyCall != null) {
            mUpdateHighlightPrivacyCall!!.cancel()
        }


        ResultOp(
                { postHighlightPrivacyChangeSync(newPrivacyValue) },
                { updatedPrivacy -> successfullyUpdatedHighlightPrivacy(updatedPrivacy) },
                { exception -> revertHighlightPrivacySetting() }).start()
    }

    @Throws(IOException::class)
    private fun postHighlightPrivacyChangeSync(newValue: Boolean): HighlightPrivacy? {
        val updatedPrivacy = HighlightPrivacy()
        val highlightPrivacy = if (newValue) "public" else "private"
        updatedPrivacy.highlightPrivacy = highlightPrivacy
        updatedPrivacy.highlightPrivacyUpdated = DateTime.now()
        val activity = requireActivity()
        QueueApplication.from(activity).serviceStore.userService.let {
            val call = it.updateHighlightPrivacy(updatedPrivacy)!!

            val response = call.execute()
            mUpdateHighlightPrivacyCall = call
            if (!response.isSuccessful) {
                throw IllegalStateException("Could not update highlight privacy: " + response.message())

            }
            return response.body()
        }
    }


    /**
     * Copies the server's privacy value onto the user and saves it; skipped once detached. The !!
     * requires a non-null response body.
     */
    private fun successfullyUpdatedHighlightPrivacy(updatedConfirmation: HighlightPrivacy?) {
        val activity = getActivity()
        if (activity != null) {
            val application = QueueApplication.from(activity)
            val user = application.user
            user.highlightPrivacy = updatedConfirmation!!.highlightPrivacy
            application.userRepository.savePreferences(user)
        }
    }

    /**
     * Flips the switch instead of reading the user value, undoing the change that started the
     * failed request; see onSharedPreferenceChanged for how the flip settles.
     */
    private fun revertHighlightPrivacySetting() {
        if (!isAdded) {
            return
        }

        val privacyPreference = findPreference<SwitchPreference>(KEY_MAKE_ANNOTATIONS_PUBLIC)
        if (privacyPreference != null) {
            privacyPreference.isChecked = !privacyPreference.isChecked
        }

        Toast.makeText(activity, R.string.settings_toast_error_updating, Toast.LENGTH_SHORT).show()
    }

    /**
     * Setting isChecked stores the value, which comes back through onSharedPreferenceChanged as an
     * equal value and stops early in updateHighlightPrivacy.
     */
    private fun populateHighlightPrivacyValueFromUser() {
        val activity = requireActivity()
        val user = QueueApplication.from(activity).user
        val areHighlightsPublic = user.areHighlightsPublic()
        mPublicHighlightsSwitchPreference!!.isChecked = areHighlightsPublic
    }

    /**
     * For example, a broadcast arriving during a run sets only the pending flag, and a second one
     * changes nothing more; when the run completes, one more run starts. Nothing is calculated
     * without a valid user.
     */
    private fun updateUsedDeviceStorageAmount() {
        if (mIsCalculatingStorageSize) {
            mRequestToCalculateWhileWorking = true
            return
        }

        if (!QueueApplication.instance.hasValidUser()) {
            return
        }

        mIsCalculatingStorageSize = true

        object : DeterminativeAsyncOp<String>() {

            /**
             * Clearing the running flag on failure too keeps later requests from being queued
             * forever with no calculation running.
             */
            override fun onFailedToGenerateResult(exception: Exception) {
                onSizeCalculationComplete()
                AppLogger.e("probably detached by the time the calculations were complete")

            }


            override fun generateResultOnBackgroundThread(): String {
                return generateStorageSizeMessage()
            }


            override fun onResultGenerated(result: String?) {
                // The running flag is cleared before the summary is set; a queued recalculation
                // starts from inside onSizeCalculationComplete.
                onSizeCalculationComplete()
                mStorageSummary!!.summary = result
            }
        }.start()
    }

    /**
     * Clears the pending flag before recursing, so the follow-up run can queue another request of
     * its own.
     */
    private fun onSizeCalculationComplete() {
        mIsCalculatingStorageSize = false
        if (mRequestToCalculateWhileWorking) {
            mRequestToCalculateWhileWorking = false
            updateUsedDeviceStorageAmount()
        }
    }

    /**
     * Formats downloaded, free and total space for internal storage and, when the user has an
     * external location, adds the same figures for it. For a single-line internal summary,
     * trimIndent reduces the triple-quoted block to that summary plus one newline, so the result
     * has two lines.
     */
    private fun generateStorageSizeMessage(): String {
        var summary: String? = null
        val manager = DownloadedContentManager

        // The !! requires an internal base location. usableSpace counts only the space this app
        // can use, so it can be below the actual free space.
        val internalStorageDirectory = manager.baseInternalStorageLocation!!
        val externalStorageDirectory = manager.externalStorageLocationForCurrentUser

        val totalInternalDeviceSize = internalStorageDirectory.totalSpace
        val freeInternalSize = internalStorageDirectory.usableSpace
        val downloadedContentSizeInternal = manager.getDownloadedContentSizeForLocationAndUser(internalStorageDirectory)
        summary = getString(R.string.settings_storage_usage_values,
                getString(R.string.settings_storage_type_label_internal),
                Files.getHumanReadableFileSize(downloadedContentSizeInternal, false),
                Files.getHumanReadableFileSize(freeInternalSize, false),
                Files.getHumanReadableFileSize(totalInternalDeviceSize, false))
        if (externalStorageDirectory != null) {
            val totalExternalDeviceSize = externalStorageDirectory.totalSpace
            val freeExternalStorageSize = externalStorageDirectory.usableSpace
            val downloadedContentSizeExternal = manager.getDownloadedContentSizeForLocationAndUser(externalStorageDirectory)
            summary = ("""
     $summary

     """.trimIndent() + getString(R.string.settings_storage_usage_values,
                    getString(R.string.settings_storage_type_label_external),
                    Files.getHumanReadableFileSize(downloadedContentSizeExternal, false),
                    Files.getHumanReadableFileSize(freeExternalStorageSize, false),
                    Files.getHumanReadableFileSize(totalExternalDeviceSize, false)))
        }

        return summary
    }

    /**
     * Stores the chosen path for the user, shows it in the switch summary, and recomputes storage
     * figures, since the external line depends on it.
     */
    private fun updateExternalStoragePath(updatedStoragePath: String) {
        DownloadedContentManager.setExternalStorageDirectoryForUser(updatedStoragePath)

        val summary = getString(R.string.settings_use_external_storage_summary_present, updatedStoragePath)
        mExternalStorageSwitchPreference!!.summary = summary
        updateUsedDeviceStorageAmount()
    }

    /**
     * Offers each non-null app-specific external files directory in a single-choice dialog. It
     * returns without a dialog when there are none, and otherwise preselects the entry matching
     * the saved location, or the first one.
     */
    private fun showExternalStorageLocationSelector() {
        val externalStorageDirectories = ContextCompat.getExternalFilesDirs(requireActivity(), null)
        if (externalStorageDirectories.isEmpty()) {
            return
        }

        val currentExternalStorageLocation = SharedPreferencesManager.getStringForCurrentUser(
                "PREF_EXTERNAL_STORAGE_LOCATION", null)
        // Holds the choice that the list listener and the accept button share.
        val selectedPosition = AtomicInteger(0)

        val validPositions: MutableList<String> = ArrayList()
        for (i in externalStorageDirectories.indices) {
            val directory = externalStorageDirectories[i]
            if (directory != null) {
                val absolutePath = directory.absolutePath
                validPositions.add(absolutePath)

                if (Strings.validate(currentExternalStorageLocation) && currentExternalStorageLocation == absolutePath) {
                    selectedPosition.set(i)
                }
            }
        }
        if (CollectionUtils.isNullOrEmpty(validPositions)) {
            AppLogger.e("There are no valid directories to show")
            return
        }

        val validDirectories: Array<String> = validPositions.toTypedArray()

        QueueApplication.instance.dialogProvider.builder
                .setTitle(R.string.settings_use_external_storage_multiple_choices_message)
                .setSingleChoiceItems(validDirectories, selectedPosition.get(), DialogInterface.OnClickListener { _, which -> selectedPosition.set(which) })
                .setPositiveButton(R.string.accept) { _, _ ->
                    val newStoragePath = validDirectories[selectedPosition.get()]
                    updateExternalStoragePath(newStoragePath)
                    if (!mExternalStorageSwitchPreference!!.isChecked) {
                        mExternalStorageIsOn.set(true)
                        mExternalStorageSwitchPreference!!.isChecked = true
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * With Wi-Fi-only downloads on, the warning switch is disabled and shown checked whatever its
     * stored value. Otherwise it is enabled and shows the stored value, which defaults to true. If
     * reading fails, the defaults false and true are used.
     */
    private fun updateWarnWhenNotOnWifiStatus() {
        var wifiOnly = false
        var warnWhenNotOnWifi = true
        try {
            wifiOnly = SharedPreferencesManager.getBooleanForCurrentUser(KEY_DOWNLOAD_OVER_WIFI_ONLY, false)
            warnWhenNotOnWifi = SharedPreferencesManager.getBooleanForCurrentUser(KEY_WARN_WHEN_NOT_ON_WIFI, true)
        } catch (exception: Exception) {
            AppLogger.e("Could not get shared prefs: " + exception.message)
        }

        val warnWhenNotOnWifiSWitchPreference = findPreference<SwitchPreference>(KEY_WARN_WHEN_NOT_ON_WIFI)
        if (warnWhenNotOnWifiSWitchPreference != null) {
            warnWhenNotOnWifiSWitchPreference.isEnabled = !wifiOnly
            warnWhenNotOnWifiSWitchPreference.isChecked = if (warnWhenNotOnWifiSWitchPreference.isEnabled) warnWhenNotOnWifi else true
        }
    }

    private fun clearUsageEvents() {
        CallbackOp {
            fetchUsageEventsFromCache()
        }.start()
    }

    /**
     * Reads every cached usage event through the transacter, collects their identifiers and
     * deletes them in one write; nothing is written when there are none.
     */
    private fun fetchUsageEventsFromCache() {

        val application = QueueApplication.instance
        val transacter = application.transacter
        val events = transacter.read(GetUsageEventsReader())
        if (events.size > 0) {
            val identifiers: MutableList<String?> = ArrayList<String?>()
            for (event in events) {
                identifiers.add(event.identifier)
            }
            transacter.write(DeleteUsageEventsWriter(identifiers))
        }
    }

    /**
     * Preference keys must match the XML for findPreference, and they also serve as storage keys
     * in the per-user file.
     */
    companion object {
        /**
         * Resolves to the canonical class name plus a suffix, i.e.
         * oreilly.queue.settings.SettingsFragment:INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL.
         */
        val INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL = SettingsFragment::class.java.canonicalName + ":INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL"
        const val ENABLE_EXTERNAL_STORAGE_INTENT = "ENABLE_EXTERNAL_STORAGE"
        /**
         * Committed as true on sign-out before logout runs.
         */
        const val PREFS_USER_INITIATED_LOGOUT = "PREFS_USER_INITIATED_LOGOUT"

        // Preference keys.
        const val KEY_ACCOUNT = "pref_account"
        private const val KEY_NOTIFICATIONS = "pref_notifications"
        const val KEY_SIGNOUT = "pref_signout"
        const val KEY_CLEAR_STORAGE = "pref_clear_storage"
        const val KEY_DOWNLOAD_OVER_WIFI_ONLY = "pref_download_over_wifi_only"
        const val KEY_WARN_WHEN_NOT_ON_WIFI = "pref_warn_when_not_on_wifi"
        const val KEY_PRIVACY_POLICY_PREF = "pref_privacy_policy"
        const val KEY_MAKE_ANNOTATIONS_PUBLIC = "pref_make_annotations_public"
        const val KEY_USE_EXTERNAL_STORAGE = "pref_use_external_storage"
        const val KEY_DELETE_ACCOUNT_PREF = "pref_delete_account"
        const val KEY_SEND_AN_EMAIL = "pref_email_help"
        const val KEY_RATE_US = "pref_rate_us"
        const val KEY_ALARM_REMINDER_PERMISSION = "pref_alarm_reminder_permission"
        const val KEY_DISPLAY_SETTING = "pref_display_setting"
        const val KEY_IMMERSIVE_MODE = "pref_immersive_ode"
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

        /**
         * Returns true on TIRAMISU and later without any check. Below that, a denied
         * WRITE_EXTERNAL_STORAGE permission starts a request with
         * WRITE_EXTERNAL_STORAGE_REQUEST_ID and returns false, so the caller must wait for the
         * result. The !! throws if activity is null once the check is reached.
         */
        fun checkExternalStorageRuntimePermission(activity: Activity?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true
            }
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        SharedPreferencesManager.WRITE_EXTERNAL_STORAGE_REQUEST_ID)

                return false
            }

            return true
        }
    }
}
