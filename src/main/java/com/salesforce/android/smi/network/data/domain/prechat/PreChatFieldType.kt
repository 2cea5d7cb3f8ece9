/*
 * Enumerates the input kinds a PreChatField declares; parcelable, and Moshi code generation
 * creates no adapter for it.
 */
package com.salesforce.android.smi.network.data.domain.prechat

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class PreChatFieldType : Parcelable {
    Email,
    Text,
    Number,
    Phone,
    Checkbox,
    ChoiceList,
}
