package oreilly.queue.migration

import android.content.Context
import oreilly.queue.logging.QueueLogger
import java.util.UUID

/**
 * Base class that represents a database or caching migration that needs to be performed
 * for a particular user.
 */
abstract class Migration
/**
 * Constructor for a migration, setting the string resource for its display name.
 *
 * @param displayNameResId The string resource ID for a user-friendly name for this migration
 */
constructor(val displayNameResId: Int) {

    /**
     * Identifies this migration instance in log messages.
     */
    val uuid = UUID.randomUUID().mostSignificantBits

    /**
     * Error message for catching exceptions thrown by [migrateSafely].
     */
    var errorMessage: String? = null

    // Status only moves forward: NOT_STARTED, then PROCESSING, then COMPLETE or
    // STOPPED_WITH_ERROR.
    enum class Status {
        NOT_STARTED,
        PROCESSING,
        STOPPED_WITH_ERROR,
        COMPLETE
    }
    // Every assignment is logged, but the callback fires only on a real change, so setting the
    // same status twice notifies once.
    var status = Status.NOT_STARTED
        set(value) {
            QueueLogger.d("2117", "Setting status for migration $uuid to ${value.name}")
            if (value != field) {
                field = value
                statusChangeCallback?.onStatusChange(this, value)
            }
        }

    /**
     * Behavior passed in by the caller that is executed whenever [status] changes.
     */
    var statusChangeCallback: StatusChangeCallback? = null

    // Store the message before changing status so the callback can already read errorMessage; the
    // message may be null.
    fun updateStatusForException(e: Exception) {
        errorMessage = e.message
        status = Status.STOPPED_WITH_ERROR
    }

    interface StatusChangeCallback {
        fun onStatusChange(migration: Migration?, newStatus: Status?)
    }

    /**
     * Test if the migration needs to be performed.
     *
     * @param context The Android application Context in order to access application-level state information
     * @param heronId The current Heron User ID as provided from the Heron identity provider
     * @param grootId The current Groot User ID
     * @return true if the migration needs to be performed; false if the migration has already been performed
     */
    open fun isRequired(context: Context, heronId: String, grootId: String): Boolean {
        // By default a migration always runs; subclasses override this to skip work that has
        // already been done.
        return true
    }

    /**
     * Perform a specific migration.
     * Note that [migrateSafely] should always be used instead of calling this method directly.
     *
     * @param context The Android application Context in order to access application-level state information
     * @param heronId The current Heron User ID as provided from the Heron identity provider
     * @param grootId The current Groot User ID
     * @throws Exception if the migration was unsuccessful
     */
    @Throws(Exception::class)
    protected fun migrate(context: Context, heronId: String, grootId: String) {
        // Cleanup runs only when performMigration succeeds; an exception skips both cleanup and
        // COMPLETE and leaves the status at PROCESSING until migrateSafely marks the error.
        status = Status.PROCESSING
        QueueLogger.d("2117", "migrate for migration $uuid")
        performMigration(context, heronId, grootId)
        cleanup()
        status = Status.COMPLETE
    }

    /**
     * Perform a specific migration, catching any exceptions and logging the error message.
     *
     * @param context The Android application Context in order to access application-level state information
     * @param heronId The current Heron User ID as provided from the Heron identity provider
     * @param grootId The current Groot User ID
     */
    fun migrateSafely(context: Context, heronId: String, grootId: String) {
        QueueLogger.d("2117", "starting migration for $uuid")
        // Only Exception is caught here, so an Error still propagates with the status left at
        // PROCESSING.
        try {
            migrate(context, heronId, grootId)
        } catch (e: Exception) {
            QueueLogger.d("2117", "failed to migrateSafely with exception: ${e.message}")
            QueueLogger.printStackTrace()
            updateStatusForException(e)
        }
        QueueLogger.d("2117", "migration done for $uuid")
    }

    /**
     * Implements a specific migration.  Cleanup should be handled in the [cleanup] method.  Subclasses
     * are not supposed to call this method directly; instead use [migrateSafely].
     *
     * @param context The Android application Context in order to access application-level state information
     * @param heronId The current Heron User ID as provided from the Heron identity provider
     * @param grootId The current Groot User ID
     * @throws Exception if the migration was unsuccessful
     */
    @Throws(Exception::class)
    abstract fun performMigration(context: Context, heronId: String, grootId: String)

    /**
     * Implements any cleanup operations associated with this migration.
     */
    @Throws(Exception::class)
    abstract fun cleanup()

    override fun toString(): String {
        return "${this::class.simpleName}(uuid=$uuid)"
    }
}
