/*
 * Supplies the device details read through DeviceInfo: a random UUID kept in private shared
 * preferences, the OS name and release, and the model. The constructor is private, so instances
 * come only through the companion's SingletonHolder, which is handed that constructor and a
 * Context.
 */
package com.salesforce.android.smi.core.internal.data.install

import android.content.Context
import android.os.Build
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.network.internal.api.authorization.DeviceInfo
import java.util.UUID

/** This install's identity, kept in the app's preferences so it stays the same across launches. */
internal class Device private constructor(context: Context) : DeviceInfo {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * On first run no UUID is stored, so a random one is made and saved with apply, which writes
     * in the background. Later launches read the saved value, keeping deviceId stable.
     */
    val deviceUUID: String = preferences.getString(KEY_UUID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_UUID, it).apply() }
    /**
     * For package "com.example.app" this gives "smi_com.example.app.db".
     */
    val deviceApplicationId: String = "smi_${context.packageName}.db"

    override val deviceId: String get() = deviceUUID
    override val osName: String = "Android"
    /**
     * The empty-string fallbacks keep these values non-null even if the platform field is null.
     */
    override val osVersion: String = Build.VERSION.RELEASE ?: ""
    override val deviceType: String = Build.MODEL ?: ""

    companion object : SingletonHolder<Device, Context>(::Device) {
        private const val PREFERENCES = "smi_device"
        private const val KEY_UUID = "device_uuid"
    }
}
