/*
 * Plain two-value enum. Each constant stands for one registration state of the device.
 */
package com.salesforce.android.smi.core.internal.data.domain

/** Whether this install's push token is registered with the messaging service. */
internal enum class DeviceRegistrationStatus {
    Registered,
    Unregistered,
}
