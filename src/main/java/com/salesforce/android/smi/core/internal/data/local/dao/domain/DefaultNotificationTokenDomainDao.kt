/*
 * Keeps one device notification token in the local database and hands it to the network layer as
 * register-device requests. Reads go through the in-memory cachedToken, which is filled from the
 * database on a miss. Saves write only when the device token or device id differs from the stored
 * row. Status updates write the new registration status first and then re-read the row. Instances
 * are built by the companion's SingletonHolder factory from the application-context database and
 * Device.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus.Registered
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus.Unregistered
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.mapToNetworkDevice
import com.salesforce.android.smi.network.internal.api.rest.NotificationTokenDomainDao
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

internal class DefaultNotificationTokenDomainDao private constructor(
    context: Context,
    private val database: CoreDatabase,
    private val device: Device,
) : NotificationTokenDomainDao {

    companion object : SingletonHolder<DefaultNotificationTokenDomainDao, Context>({ context ->
        DefaultNotificationTokenDomainDao(
            context,
            CoreDatabase.getInstance(context.applicationContext),
            Device.getInstance(context)
        )
    })

    /**
     * Set only by loadCachedToken and by successful saves, and never cleared.
     */
    private var cachedToken: DatabaseNotificationToken? = null

    private fun getTokenDao() = database.notificationTokenDao()

    private suspend fun loadCachedToken(): DatabaseNotificationToken? =
        getTokenDao().read().apply {
            if (this != null) {
                // Only a non-null read replaces the cache, so an empty table leaves an older
                // cached token in place even though this call returns null.
                cachedToken = this
            }
        }

    // Returns the known token; when a status is given, only if the token has that status.
    private suspend fun getTokenForStatus(status: DeviceRegistrationStatus? = null) = (cachedToken ?: loadCachedToken()).let {
        // With a status filter, a cached Registered token makes readUnregistered return null
        // without touching the database.
        if (status != null && it?.status != status) null else it
    }

    private suspend fun saveToken(databaseNotificationToken: DatabaseNotificationToken): String {
        // Reads the database rather than the field so the comparison uses the stored row; this
        // local shadows the field, hence this.cachedToken below.
        val cachedToken = loadCachedToken()
        if (cachedToken?.deviceToken != databaseNotificationToken.deviceToken ||
            cachedToken.deviceId != databaseNotificationToken.deviceId
        ) {
            // A result of -1L is treated as failure and leaves the cache unchanged. If the same
            // token and device id are already stored, nothing is written and the token is still
            // returned.
            getTokenDao().save(databaseNotificationToken).also { saveResult ->
                when (saveResult) {
                    -1L -> throw Exception("Unknown error occurred saving FCM token")
                    else -> {
                        this.cachedToken = databaseNotificationToken
                        return databaseNotificationToken.deviceToken
                    }
                }
            }
        }

        return databaseNotificationToken.deviceToken
    }

    override suspend fun readUnregistered(): RegisterDeviceRequest? =
        getTokenForStatus(Unregistered)?.let { mapToNetworkDevice(it) }

    suspend fun saveUnregistered(token: String): String? =
        saveToken(DatabaseNotificationToken(deviceId = device.deviceId, deviceToken = token))

    override suspend fun updateStatusRegistered() =
        getTokenDao().updateStatus(Registered).run {
            // updateStatus runs first, then the row is reloaded so the returned request and the
            // cache carry the new status.
            loadCachedToken()?.let { mapToNetworkDevice(it) }
        }

    override suspend fun updateStatusUnregistered() =
        getTokenDao().updateStatus(Unregistered).run {
            loadCachedToken()?.let { mapToNetworkDevice(it) }
        }

    /**
     * Applies no status filter, so it returns the stored token whether it is registered or not.
     */
    override suspend fun read(id: String) = getTokenForStatus()?.let { mapToNetworkDevice(it) }

    override suspend fun save(result: RegisterDeviceRequest): String =
        mapToDatabaseNotificationToken(result).run {
            saveToken(this)
            // The caller gets the request's deviceToken; saveToken's return value is not used.
            return result.deviceToken
        }

}
