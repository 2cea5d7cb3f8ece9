package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.install.InstallBuild
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * Maps a Network RegisterDevice into a Database NotificationToken.
 */
internal fun mapToDatabaseNotificationToken(input: RegisterDeviceRequest): DatabaseNotificationToken =
    DatabaseNotificationToken(
        deviceId = input.deviceId,
        deviceToken = input.deviceToken,
        appVersion = null,
        status = DeviceRegistrationStatus.Registered,
    )

/**
 * Maps a Database NotificationToken into a Network RegisterDevice.
 */
internal fun mapToNetworkDevice(input: DatabaseNotificationToken): RegisterDeviceRequest =
    RegisterDeviceRequest(
        deviceId = input.deviceId,
        deviceToken = input.deviceToken,
        capabilitiesVersion = InstallBuild.capabilitiesVersion
    )
