/*
 * Runs a user's data migrations when moving from the heron id to the groot id, and tracks how far
 * they have got. migrate() keeps only the entries of the migrations list that report themselves as
 * required, stores them in requiredMigrations keyed by uuid and passes that map to the listener.
 * It then runs each one in turn and works out an overall status from their individual statuses
 * after every run. The listener is told of every real status change. Once the overall status is
 * DONE or STOPPED_COMPLETE, a per-user success flag is committed, and unifiedMigrationsAreRequired
 * reads that flag to stop offering migrations.
 */
package oreilly.queue.migration

import android.content.Context
import android.content.SharedPreferences
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.utils.Objects
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.QueueLogger

class MigrationManager(val context: Context,
                       val heronId: String,
                       val grootId: String) {

    companion object {
        const val SUCCESSFUL_MIGRATION_KEY = "MIGRATION_MANAGER_SUCCESSFUL_MIGRATION_KEY"
        const val UNSUCCESSFUL_MIGRATION_KEY = "MIGRATION_MANAGER_UNSUCCESSFUL_MIGRATION_KEY"
        const val HAS_CURATED_MIGRATIONS_KEY = "MIGRATION_MANAGER_HAS_CURATED_MIGRATIONS_KEY"
        const val APP_INSTALLED_PRE_GROOT = "APP_INSTALLED_PRE_GROOT"

        /**
         * Returns true only when all three checks pass: the app-wide pre-groot flag is set, the
         * user is ready with a heron id in the JWT, and none of the three per-user flags is set.
         * For example, a pre-groot install with a ready user but the unsuccessful flag set gives
         * false. The !! throws if no preferences come back for the user.
         */
        @JvmStatic
        fun unifiedMigrationsAreRequired(user: User) = when {
            // we should only show these migrations if the user installed the app before groot
            !SharedPreferencesManager.getSharedPreferencesForApplication().getBoolean(APP_INSTALLED_PRE_GROOT, false) -> false
            // never start migrations for a user that hasn't finished authentication
            // and has had a heron id assigned to them
            !user.isReady() || user.jwt?.heronId == null -> false
            else -> with(SharedPreferencesManager.getSharedPreferencesForUser(user)!!) {
                // we don't need to migrate if they've already upgraded or declined
                val hasCuratedMigrationKey = getBoolean(HAS_CURATED_MIGRATIONS_KEY, false)
                val hasSuccessfulGrootMigration = getBoolean(SUCCESSFUL_MIGRATION_KEY, false)
                val hasUnsuccessfulGrootMigration = getBoolean(UNSUCCESSFUL_MIGRATION_KEY, false)

                // Any one flag is enough to stop migrations, including the unsuccessful key that
                // migrate() writes when nothing needed migrating.
                val userHasUpgradedOrDeclined = hasCuratedMigrationKey || hasSuccessfulGrootMigration || hasUnsuccessfulGrootMigration

                QueueLogger.d(2212, mapOf(
                                "curatedMigrationKey" to hasCuratedMigrationKey,
                                "hasSuccessfulGrootMigration" to hasSuccessfulGrootMigration,
                                "hasUnsuccessfulGrootMigration" to hasUnsuccessfulGrootMigration,
                                "userHasUpgradedOrDeclined" to userHasUpgradedOrDeclined).toString())

                !userHasUpgradedOrDeclined
            }
        }
    }

    /**
     * Extends the per-migration callback so that addMigration can hand this same listener to each
     * migration as well.
     */
    interface StatusChangeListener : Migration.StatusChangeCallback {
        fun onMigrationsDiscovered(migrations: Map<Long, Migration>)
        fun onProcessStatusChange(newStatus: Status)
    }

    /**
     * Should be set before migrate(), because addMigration copies the reference into each
     * migration then; the status setter reads it each time it fires.
     */
    var statusChangeListener: StatusChangeListener? = null

    /**
     * Candidates only; setup moves into requiredMigrations just those that report themselves as
     * required.
     */
    var migrations = arrayListOf<Migration>()
    /**
     * Keyed by uuid so that retry and skip can find an entry; a second migration with the same
     * uuid replaces the first.
     */
    private val requiredMigrations = mutableMapOf<Long, Migration>()

    /**
     * The setter logs every assignment but notifies the listener only on an actual change, so
     * repeated WORKING results fire once.
     */
    var status = Status.NOT_STARTED
        set(value) {
            QueueLogger.d("2117", "migration manager setting status to " + value)
            if (field != value) {
                field = value
                statusChangeListener?.onProcessStatusChange(value)
            }
        }

    fun cleanup() {}

    enum class Status {
        NOT_STARTED,
        STARTING,
        WORKING,
        STOPPED_INCOMPLETE, // one or more migration errored out
        STOPPED_COMPLETE,   // successfully finished with all migrations
        DONE // no additional migrations required
    }

    /**
     * Asks the migration with the context and both ids; only required ones get the listener and a
     * map entry.
     */
    private fun addMigration(migration: Migration) {
        if (migration.isRequired(context, heronId, grootId)) {
            QueueLogger.d(2386, "adding $migration")
            migration.statusChangeCallback = statusChangeListener
            requiredMigrations[migration.uuid] = migration
        } else {
            QueueLogger.d(2386, "not adding $migration, reported itself as not required")
        }
    }

    /**
     * Entries left from an earlier call stay in the map. The listener and a status update are
     * triggered only when something is required.
     */
    private fun setupAndDetermineRequirement(): Boolean {
        migrations.forEach { addMigration(it) }

        val migrationsAreRequired = requiredMigrations.isNotEmpty()

        if (migrationsAreRequired) {
            statusChangeListener?.onMigrationsDiscovered(requiredMigrations)
            updateStatus()
        }

        return migrationsAreRequired
    }

    /**
     * An empty map gives STOPPED_COMPLETE. For example, COMPLETE plus STOPPED_WITH_ERROR gives
     * STOPPED_INCOMPLETE, but adding one NOT_STARTED returns WORKING early, whatever errors were
     * seen.
     */
    val overallStatus
        get() : Status {
            var hasErrors = false
            synchronized(requiredMigrations) { requiredMigrations.values.forEach {
                when(it.status) {

                    // if any migrations are currently processing or queued to process, this process
                    // is currently working
                    Migration.Status.PROCESSING, Migration.Status.NOT_STARTED -> return Status.WORKING

                    // if this migration is stopped with errors
                    // track this so we can return the overall status as an unsuccessful stop
                    Migration.Status.STOPPED_WITH_ERROR -> hasErrors = true

                    Migration.Status.COMPLETE -> {}
                }
            } }

            // if any stopped with an error, return an incomplete status
            // otherwise this process successfully is done
            return if (hasErrors) Status.STOPPED_INCOMPLETE else Status.STOPPED_COMPLETE
        }

    fun hasPerformedMigrations() = Objects.isAny(this.status, Status.DONE, Status.STOPPED_COMPLETE)

    /**
     * Pushes the derived status through the setter, then commits the success flag if that status
     * is DONE or STOPPED_COMPLETE.
     */
    private fun updateStatus() {
        val overallStatus = overallStatus

        QueueLogger.d("2117", "updateStatus: $overallStatus, ${requiredMigrations.size}")

        status = overallStatus
        if(hasPerformedMigrations()) {
            SharedPreferencesManager.putBooleanForCurrentGrootUser(SUCCESSFUL_MIGRATION_KEY, true).commit()
        }
    }

    /**
     * Runs synchronously on the calling thread, and recomputes the status after each migration.
     */
    fun migrate() {
        QueueLogger.d("2117", "migrate: determine requirements")
        status = Status.STARTING
        val needsMigration = setupAndDetermineRequirement()

        if (needsMigration) {
            // Iterates over a copy taken under the lock, so removals made by skip meanwhile don't
            // disturb the loop.
            synchronized(requiredMigrations) { requiredMigrations.values.toList() }.forEach {
                it.migrateSafely(context, heronId, grootId)
                updateStatus()
            }
        } else {
            QueueLogger.d("2117","migrate: no migration needed")

            // mark that this user doesn't need unified migrations
            SharedPreferencesManager
                    .putBooleanForCurrentGrootUser(UNSUCCESSFUL_MIGRATION_KEY, true)
                    .commit()

            // Assigned directly rather than through updateStatus, so this path writes only the
            // unsuccessful flag, not the success flag.
            status = Status.DONE
        }
    }

    fun retry(migrationUuid: Long) {
        // An unknown uuid runs nothing, but the status is still recomputed.
        requiredMigrations[migrationUuid]?.migrateSafely(context, heronId, grootId)
        updateStatus()
    }

    fun skip(migrationUuid: Long) {
        QueueLogger.d("2117", "MigrationManager skipping for $migrationUuid")
        // Cleanup failures are logged, not thrown. Removing the last errored migration can turn
        // STOPPED_INCOMPLETE into STOPPED_COMPLETE and write the success flag.
        synchronized(requiredMigrations) { requiredMigrations.remove(migrationUuid) }?.let {
            try { it.cleanup() } catch (e: Exception) { QueueLogger.e(e) }
        }
        updateStatus()
    }
}
