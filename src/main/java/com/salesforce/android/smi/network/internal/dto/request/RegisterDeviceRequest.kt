package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for registering a device.
 */
@JsonClass(generateAdapter = true)
internal data class RegisterDeviceRequest(
  val deviceId: String,
  val deviceToken: String,
  /**
   * Serialized as "appVersion".
   */
  @Json(name = "appVersion") val capabilitiesVersion: String,
  /**
   * Push service provider, "FCM" by default.
   */
  val pushServiceProvider: String = "FCM",
)
