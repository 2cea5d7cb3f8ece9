/*
 * Defines the encrypted Room database that stores deployment, participant, conversation, entry,
 * token and pre-chat data for the messaging core. A single instance is built lazily through
 * SingletonHolder from a Context. The database file is named after the device's application id. It
 * is opened through a SQLCipher SupportFactory whose passphrase is an HMAC of that id and the
 * device UUID, computed by EncryptionProvider. Callers reach the tables only through the abstract
 * DAO accessors, which Room generates. clear empties every table but keeps the file, while destroy
 * purges the key and deletes the file.
 */
package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.local.dao.ActiveParticipantDao
import com.salesforce.android.smi.core.internal.data.local.dao.AuthorizationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.ClientMenuCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.ClientMenuDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao
import com.salesforce.android.smi.core.internal.data.local.dao.EntriesDao
import com.salesforce.android.smi.core.internal.data.local.dao.MessageDao
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingResultDao
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingWorkResultDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.AttachmentDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.OptionItemDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.RichLinkDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.WebViewDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationEntryParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.EntriesCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.OptionItemCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant
import com.salesforce.android.smi.core.internal.data.local.migration.Migration6to7
import com.salesforce.android.smi.core.internal.data.local.migration.Migrations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SupportFactory

/**
 * CoreDatabase definition
 */
@Database(
    entities = [
        // Pre-chat & Deployment related entities
        DatabaseDeployment::class,
        DatabaseParticipant::class,
        DatabaseClientMenu::class,
        DatabaseClientMenuOptionItemCrossRef::class,

        // Conversation related entities
        DatabaseConversation::class,
        DatabaseConversationParticipantCrossRef::class,
        DatabaseConversationEntryParticipantCrossRef::class,

        // Entries related entities
        DatabaseEntriesParticipantCrossRef::class,

        // Misc
        DatabaseAuthorizationToken::class,
        DatabaseNotificationToken::class,

        // Entry Payloads
        DatabaseConversationEntry::class,

        // Event Payloads
        DatabaseMessage::class,
        DatabaseEntries::class,
        DatabaseRoutingResult::class,
        DatabaseRoutingWorkResult::class,

        // Single purpose message sub-entities.
        DatabaseOptionItem::class,
        DatabaseOptionItemCrossRef::class,
        DatabaseAttachment::class,
        DatabaseRichLink::class,
        DatabaseWebView::class,

        DatabasePreChatField::class
    ],
    views = [
        DatabaseActiveParticipant::class
    ],
    autoMigrations = [
        AutoMigration(1, 2),
        AutoMigration(3, 4),
        AutoMigration(4, 5),
        AutoMigration(5, 6),
        AutoMigration(6, 7, Migration6to7::class),
        AutoMigration(8, 9),
        AutoMigration(9, 10)
    ],
    version = 10,
    exportSchema = true
)
/**
 * Schema version is 10. The auto migrations cover every step from 1 to 10 except 2→3 and 7→8, so
 * those upgrades rely on Migrations.allMigrations. Any upgrade path Room cannot assemble drops and
 * recreates the tables because of the destructive fallback in the builder. exportSchema must stay
 * true, because auto migrations compare the exported JSON schemas of the two versions.
 */
internal abstract class CoreDatabase : RoomDatabase() {
    abstract fun activeParticipantDao(): ActiveParticipantDao

    abstract fun conversationDao(): ConversationDao

    /**
     * These DAOs manage the join rows declared as CrossRef entities, which relate participants to
     * conversations, conversation entries and entries. They are kept apart from the DAOs of the
     * rows they join.
     */
    abstract fun conversationParticipantCrossRefDao(): ConversationParticipantCrossRefDao
    abstract fun conversationEntryParticipantCrossRefDao(): ConversationEntryParticipantCrossRefDao
    abstract fun entriesCrossRefDao(): EntriesCrossRefDao

    abstract fun authDao(): AuthorizationTokenDao

    abstract fun notificationTokenDao(): NotificationTokenDao

    abstract fun conversationEntryDao(): ConversationEntryDao

    /**
     * Each accessor here serves one of the payload or message sub-entity tables listed under the
     * payload sections of the entity list.
     */
    abstract fun messageDao(): MessageDao
    abstract fun clientMenuDao(): ClientMenuDao
    abstract fun clientMenuCrossRefDao(): ClientMenuCrossRefDao
    abstract fun entriesDao(): EntriesDao
    abstract fun routingDao(): RoutingResultDao
    abstract fun routingWorkDao(): RoutingWorkResultDao
    abstract fun optionItemDao(): OptionItemDao
    abstract fun optionItemCrossRefDao(): OptionItemCrossRefDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun richLinkDao(): RichLinkDao
    abstract fun webViewDao(): WebViewDao

    abstract fun deploymentDao(): DeploymentDao
    abstract fun preChatFieldDao(): PreChatFieldDao
    abstract fun participantDao(): ParticipantDao

    /**
     * Switches to Dispatchers.IO because Room's clearAllTables will not run on the main thread.
     * The schema, file and key stay in place, so the same instance can keep being used afterwards.
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        clearAllTables()
        // The labelled this is needed because a bare this inside withContext is the
        // CoroutineScope. The database is returned so callers can chain further calls on it.
        this@CoreDatabase
    }

    /**
     * Builder handed to SingletonHolder. It passes the application context so no Activity is
     * retained. It names the file by deviceApplicationId, which is the same name destroy later
     * deletes. It installs the SQLCipher open helper before build, so every connection Room opens
     * is keyed.
     */
    companion object : SingletonHolder<CoreDatabase, Context>({ context ->
        Room.databaseBuilder(
            context.applicationContext,
            CoreDatabase::class.java,
            CoreDatabase.getDevice(context).deviceApplicationId
        )
            .openHelperFactory(CoreDatabase.createSupportFactory(context, CoreDatabase.getDevice(context)))
            .fallbackToDestructiveMigration()
            .addMigrations(*Migrations.allMigrations)
            .build()
    }) {

        /**
         * The steps taken to create our SupportFactory:
         *
         * 1. Get the device bound encryption (EncryptionProvider)
         * 2. Use it to create a hmacHash
         * 3. Transforms the above hash into a ByteArray and give it to the SQLCipher
         */
        fun createSupportFactory(context: Context, device: Device): SupportFactory {
            // Both inputs come from the same Device. The application id serves as both the HMAC
            // key argument and the database file name, and the device UUID is the hashed target.
            return SupportFactory(deriveDatabaseKey(context, device.deviceApplicationId, device.deviceUUID))
        }

        /**
         * Derive key to be used to access database
         */
        private fun deriveDatabaseKey(context: Context, key: String, target: String): ByteArray {
            val encryption = EncryptionProvider.getInstance(context.applicationContext)
            // The argument order matters: key is passed first and target second. Swapping them
            // would produce a different hash, and so a passphrase that cannot open an existing
            // file.
            val result = encryption.hashStringWithHmac(key, target)

            // Kotlin's toByteArray encodes the string as UTF-8. SQLCipher therefore receives the
            // text of the hash as passphrase bytes, not a decoded raw digest.
            return result.toByteArray()
        }

        // Uses the application context because the Device lookup feeds both the file name and the
        // key inputs, and may outlive any Activity.
        fun getDevice(context: Context) =
            Device.getInstance(context.applicationContext)

        /**
         * Purges the encryption key and deletes the database file, returning whether the file was deleted.
         */
        suspend fun destroy(context: Context) = withContext(Dispatchers.IO) {
            // Locks on the companion object so that concurrent destroy calls cannot interleave one
            // call's key purge with another's file deletion. Blocking here is acceptable because
            // the block already runs on the IO dispatcher.
            synchronized(this) {
                // The key stored for this application id is purged before the file is removed,
                // inside the same lock.
                EncryptionProvider.getInstance(context.applicationContext).purgeKey(getDevice(context).deviceApplicationId)
                // deleteDatabase returns true only when the file was actually deleted. That
                // Boolean becomes the value of the synchronized block and therefore the result of
                // destroy.
                context.applicationContext.deleteDatabase(getDevice(context).deviceApplicationId)
            }
        }
    }
}
