/*
 * Enumerates the values PreChatField.validate returns and a field's errorType holds.
 */
package com.salesforce.android.smi.network.data.domain.prechat

enum class PreChatErrorType {
    EmailFormat,
    NumberFormat,
    PhoneFormat,
    RequiredField,
    MaxLength,
    None,
}
