/*
 * Parcelable wrapper for the display string a PreChatField exposes as labels.
 */
package com.salesforce.android.smi.network.data.domain.prechat

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PreChatLabels(
    val display: String,
) : Parcelable
