/*
 * Defines the persistence contract for device notification registration requests, keyed by String.
 * Besides plain read and save, callers can fetch the unregistered request and toggle its
 * registered status, and each of those calls returns a nullable request.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

internal interface NotificationTokenDomainDao : PersistenceProvider<String, RegisterDeviceRequest> {
    override suspend fun read(id: String): RegisterDeviceRequest?
    override suspend fun save(result: RegisterDeviceRequest): String
    suspend fun readUnregistered(): RegisterDeviceRequest?
    suspend fun updateStatusRegistered(): RegisterDeviceRequest?
    suspend fun updateStatusUnregistered(): RegisterDeviceRequest?
}
