/*
 * Shows a screen that runs a set of data migrations for the current user and lets them retry or
 * skip failed ones. A MigrationManager is built in uiCreated with four migrations and started in a
 * CallbackOp. Its listener callbacks are moved onto the UI thread, where they add one row per
 * discovered migration and then refresh that row's status text, colour, buttons and indicator.
 * When the manager reports that migrations were performed, the app starts at once if no rows were
 * added; otherwise the go button appears, and tapping it cleans up, sets a flag, logs in and
 * launches.
 */
package oreilly.queue.migration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewController
import oreilly.queue.app.DialogProvider
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.binding.spatula.OnClick
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.QueueLogger
import oreilly.queue.os.CallbackOp
import oreilly.queue.utils.Activities
import oreilly.queue.utils.activity
import oreilly.queue.utils.getResources
import oreilly.queue.view.Views
import oreilly.queue.widget.DownloadStateIndicator

/**
 * View controller for Unified Auth Migration
 */
class UnifiedAuthMigrationsViewController : QueueViewController() {
    @BindView(R.id.button_migrations_go)
    private var buttonGo: Button? = null

    @BindView(R.id.linearlayout_migrations)
    private var linearLayout: LinearLayout? = null

    @BindView(R.id.textview_overall_migrations_status)
    private var statusLabel: TextView? = null

    /**
     * Row views keyed by migration uuid, in insertion order; filled only by addRow and never
     * emptied here.
     */
    private val migrationViewMap = LinkedHashMap<Long, View>()
    /**
     * Built at construction, but the lambda reads migrationManager only when it runs, so start()
     * must come after uiCreated assigns the manager. It becomes null only after the user confirms
     * cancelling.
     */
    private var migrationsOp: CallbackOp? = CallbackOp { migrationManager.migrate() }
    private lateinit var migrationManager: MigrationManager

    /**
     * runOnUiThread posts each callback's work to the UI thread, so the views are only changed
     * there.
     */
    private val statusChangeListener = object : MigrationManager.StatusChangeListener {
        override fun onMigrationsDiscovered(migrations: Map<Long, Migration>) {
            activity.runOnUiThread {
                migrations.values.forEach { addRow(it) }
            }
        }

        // Both arguments are force-unwrapped, so a null migration or status throws on the UI
        // thread.
        override fun onStatusChange(migration: Migration?, status: Migration.Status?) {
            activity.runOnUiThread {
                onMigrationStatusChange(migration!!, status!!)
            }
        }

        override fun onProcessStatusChange(status: MigrationManager.Status) {
            activity.runOnUiThread {
                val statusMessageId = getMessageFromMigrationManagerStatus(status)
                QueueLogger.d("2117", "migrations vc process status update: $statusMessageId")
                statusLabel?.setText(statusMessageId)

                // This is checked on every process status change, so whichever update first finds
                // migrations performed triggers completion.
                if (migrationManager.hasPerformedMigrations()) {
                    onMigrationsComplete()
                }
            }
        }
    }

    override fun uiCreated(savedInstanceState:Bundle?) {
        super.uiCreated(savedInstanceState)

        // The user's jwt, its heronId and the identifier must all be non-null, or the !! operators
        // throw before any migration starts.
        val user = QueueApplication.from(context).user

        migrationManager = MigrationManager(
            context,
            user.jwt!!.heronId!!,
            user.identifier!!
        ).also {
            // Supplies the migrations in this order; each one discovered is reported back through
            // onMigrationsDiscovered.
            it.migrations = arrayListOf(DownloadsMigration(), LocalUserDatabaseMigration(), SharedPreferencesMigration(), EncryptionKeysMigration())
        }
        // The listener is attached before start(), so the first status reports are not missed.
        migrationManager.statusChangeListener = statusChangeListener

        migrationsOp?.start()
    }

    override fun onBackPressed() : Boolean {
        // Let the default back behaviour happen only when no migrations op is pending and the
        // migrations were successful; otherwise ask before cancelling them.
        if (migrationsOp == null &&
            SharedPreferencesManager.getBooleanForCurrentGrootUser(
                "MIGRATION_MANAGER_SUCCESSFUL_MIGRATION_KEY", false)) {
            return false
        }
        
        // Any other case, including a still-running op, asks the user to confirm cancelling.
        QueueApplication.getInstance().dialogProvider.confirm(
                "${getResources().getString(R.string.migration_vc_cancel_warning)}",
                cancelMigrationsConfirmationListener)

        // Returning true consumes the back press, so the screen stays until the dialog answer
        // arrives.
        return true
    }


    /**
     * Creates a view for every failing migration.
     *
     * @param migration
     */
    private fun addRow(migration: Migration) {
        // With attachToRoot true, inflate returns the parent rather than the row, so the new row
        // is then taken as the last child.
        LayoutInflater.from(activity).inflate(R.layout.row_migration, linearLayout, true)

        linearLayout?.let {
            val view = it.getChildAt(it.childCount - 1)
            val nameView = view.findViewById<TextView>(R.id.textview_migrations_title)

            view.tag = migration.uuid
            nameView.setText(migration.displayNameResId)
            setupActionButtons(migration.uuid, view)

            // Storing the row lets status updates and skip find it by uuid.
            migrationViewMap[migration.uuid] = view
        }
    }

    /**
     * A status that arrives before its row exists finds no view and is only logged.
     */
    private fun updateRowWithStatus(view : View?, migration: Migration?, status: Migration.Status) {

        if (view == null) {
            QueueLogger.d("2117", "Did not find view for: ${migration?.uuid}")
            return
        }

        if ( migration == null ) {
            return
        }

        val nameView = view.findViewById<TextView>(R.id.textview_migrations_title)
        nameView.setText(migration.displayNameResId)

        val statusView = view.findViewById<TextView>(R.id.textview_migrations_status)

        // The message is based on migration.status, while the colour, buttons and indicator use
        // the status argument passed in.
        val statusMessage = getStatusMessageFromMigration(migration)
        val color = getColorFromMigrationStatus(status)

        statusView.text = statusMessage
        statusView.setTextColor(ContextCompat.getColor(activity, color))

        showOptionsFromMigrationStatus(status, view)
        showDownloadIndicatorWithStatus(status, view)
    }

    private fun onMigrationsComplete() {
        // The map empties only when no row was ever added, and in that case the app is started
        // directly with no button.
        if (migrationViewMap.isEmpty()) {
            startApplication(null)
        } else {
            val button = buttonGo
            button?.visibility = View.VISIBLE
        }
    }

    /**
     * Rows are looked up by uuid, so unknown migrations fall through to the null-view branch.
     */
    private fun onMigrationStatusChange(migration: Migration, status: Migration.Status) {
        QueueLogger.d("2117", "onMigrationStatusChange:  ${migration.uuid}, $status")
        updateRowWithStatus(migrationViewMap[migration.uuid], migration, status)
    }

    /**
     * Each button's tag holds the migration id, and the shared click listeners read it back.
     */
    private fun setupActionButtons(id: Long, view: View) {
        val retry = view.findViewById<Button>(R.id.button_migrations_retry)
        retry.tag = id
        retry.setOnClickListener(retryMigrationClickListener)

        val skip = view.findViewById<Button>(R.id.button_migrations_skip)
        skip.tag = id
        skip.setOnClickListener(skipMigrationClickListener)
    }

    private fun showOptionsFromMigrationStatus(status: Migration.Status, view: View) {
        val skip = view.findViewById<View>(R.id.button_migrations_skip)
        val retry = view.findViewById<View>(R.id.button_migrations_retry)

        // Retry and skip appear only for STOPPED_WITH_ERROR; every other status hides them.
        val visibility = if (status == Migration.Status.STOPPED_WITH_ERROR) View.VISIBLE else View.GONE

        skip.visibility = visibility
        retry.visibility = visibility
    }


    private fun showDownloadIndicatorWithStatus(status: Migration.Status, view: View) {
        val indicator = view.findViewById<DownloadStateIndicator>(R.id.downloadstateindicator_migration)

        // For example, PROCESSING or any status other than error or complete shows as STARTED.
        val downloadStatus = when(status) {
            Migration.Status.STOPPED_WITH_ERROR -> Downloadable.Status.ERROR
            Migration.Status.COMPLETE -> Downloadable.Status.COMPLETE
            else -> Downloadable.Status.STARTED
        }

        indicator.setDownloadStatus(downloadStatus, false)
    }

    /**
     * On confirmation, the running op is cancelled with interruption allowed and cleared. The
     * unsuccessful-migration flag is then written synchronously with commit() before the activity
     * finishes. A negative answer does nothing.
     */
    private val cancelMigrationsConfirmationListener = DialogProvider.ConfirmationListener {
        result ->
        if (result) {
            val op = migrationsOp
            if (op != null) {
                op.cancel(true)
                migrationsOp = null
            }
            SharedPreferencesManager.putBooleanForCurrentGrootUser(
                    "MIGRATION_MANAGER_UNSUCCESSFUL_MIGRATION_KEY", true).commit()
            activity.finish()
        }
    }

    private val skipMigrationClickListener = View.OnClickListener {
        view ->
        val id = view.tag as Long
        QueueLogger.d("2117", "skipping migration $id")
        // The skip runs in its own op, which is started and not awaited.
        CallbackOp { migrationManager.skip(id) }.start()
        // Only the row view is removed; its map entry stays, so completion still shows the go
        // button.
        Views.remove(migrationViewMap[id])
    }

    private val retryMigrationClickListener = View.OnClickListener {
        view ->
        val id = view.tag as Long
        QueueLogger.d("2117", "retrying migration $id")
        // The row stays, and its status is refreshed when the manager reports the retry's
        // progress.
        CallbackOp { migrationManager.retry(id) }.start()
    }


    private fun getStatusMessageFromMigration(migration: Migration) : String? {
        when (migration.status) {
            Migration.Status.STOPPED_WITH_ERROR -> {
                var errorMessage = getResources().getString(R.string.migration_vc_error)

                // For example, with error text "disk full", the label becomes the error string
                // followed by ": disk full".
                if (!Strings.isNullOrEmpty(migration.errorMessage)) {
                    errorMessage += ": ${migration.errorMessage}"
                }

                return errorMessage
            }
            Migration.Status.COMPLETE -> return getResources().getString(R.string.migration_vc_complete)
            Migration.Status.PROCESSING -> return getResources().getString(R.string.migration_vc_processing)
            else -> return null
        }
    }

    /**
     * Statuses other than error and complete keep the neutral colour.
     */
    private fun getColorFromMigrationStatus(status: Migration.Status) : Int {
        var color = R.color.result_neutral

        when(status) {
            Migration.Status.STOPPED_WITH_ERROR -> color = R.color.result_failure
            Migration.Status.COMPLETE -> color = R.color.result_success
            else -> {}
        }

        return color
    }

    private fun getMessageFromMigrationManagerStatus(status: MigrationManager.Status) : Int {
        // Each listed manager status maps to its string resource; any other status keeps -1.
        var message = -1
        QueueLogger.d("2117", "getMessageFromMigrationManagerStatus status = $status")

        when (status) {
            MigrationManager.Status.STARTING -> message = R.string.migration_manager_starting
            MigrationManager.Status.DONE -> message = R.string.migration_manager_done
            MigrationManager.Status.WORKING -> message = R.string.migration_manager_processing
            MigrationManager.Status.STOPPED_COMPLETE -> message = R.string.migration_manager_complete
            MigrationManager.Status.STOPPED_INCOMPLETE -> message = R.string.migration_manager_incomplete
            else -> {}
        }

        return message
    }

    /**
     * This is called both by the go button and directly from onMigrationsComplete with a null
     * view. In the direct case the safe cast skips the label change.
     */
    @OnClick(R.id.button_migrations_go)
    private fun startApplication(view: View?) {

        // Cleanup is started in the background and not awaited before login and launch.
        CallbackOp{ migrationManager.cleanup() }.start()

        SharedPreferencesManager.putBooleanForCurrentGrootUser(
                "MIGRATION_MANAGER_HAS_CURATED_MIGRATIONS_KEY", true)

        (view as Button?)?.setText(R.string.common_ui_loading_label)

        // Login and launching the device-specific launcher run right after the flag is written.
        QueueApplication.from(context).login()

        Activities.startLauncherIntentBasedOnDeviceType(context)
    }


    /**
     * The layout is inflated without a parent; the base class handles attaching it.
     */
    override fun createUi(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_migrations, null)
    }
}
