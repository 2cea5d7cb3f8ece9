/*
 * Describes a parcelable pre-chat form field: read-only settings such as type, order, maxLength,
 * labels and required, mutable errorType, isHidden and userInput, and a validate call returning a
 * PreChatErrorType.
 */
package com.salesforce.android.smi.network.data.domain.prechat

import android.os.Parcelable

interface PreChatField : Parcelable {
    val type: PreChatFieldType
    val name: String
    val order: Int
    val maxLength: Int
    val labels: PreChatLabels
    val required: Boolean

    var errorType: PreChatErrorType
    var isHidden: Boolean
    var userInput: String

    val isValid: Boolean
    fun validate(): PreChatErrorType
}
