package oreilly.queue.migration

import android.content.Context
import com.quadalor.queue.R
import oreilly.queue.app.InstallationSettings

/**
 * Migration to update encryption keys for the Heron user ID to reference instead to the Groot user ID.
 */
class EncryptionKeysMigration : Migration(R.string.migration_title_encryption_keys) {
    override fun cleanup() {
    }

    override fun isRequired(context: Context,
                            heronId: String,
                            grootId: String): Boolean {
        // Only needed when keys are still stored under the Heron ID.
        return InstallationSettings().hasSecretKeysForUser(heronId)
    }

    public override fun performMigration(context: Context,
                                         heronId: String,
                                         grootId: String) {
        // Rewrites the stored keys so they refer to the Groot ID.
        InstallationSettings().updateUserIdForSecretKeys(heronId, grootId)
    }
}
