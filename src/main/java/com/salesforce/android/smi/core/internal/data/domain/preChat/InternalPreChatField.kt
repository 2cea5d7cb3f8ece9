/*
 * Validates pre-chat form input and carries it in two parcelable field types, one plain and one
 * backed by a choice list. Both types share the same check routine. Reading isValid runs it with
 * no side effects, while validate runs it and stores the outcome in errorType so the error can be
 * shown.
 */
package com.salesforce.android.smi.core.internal.data.domain.preChat

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
/**
 * Accepts an optional leading plus, then at least three digits, spaces, parentheses or hyphens. So
 * "+44 (0) 12-34" passes, while "12" (too short) and "12a" (a letter) fail.
 */
private val PHONE = Regex("^[+]?[0-9 ()-]{3,}$")

/** Checks a field's input against its type, length and whether it is required. */
internal fun PreChatField.check(): PreChatErrorType = when {
    // The order of these cases matters. Required emptiness is tested first, so a required field
    // holding only spaces gives RequiredField before any length or format rule runs.
    required && userInput.isBlank() -> PreChatErrorType.RequiredField
    // A maxLength of zero or less means no limit. With maxLength 5, "abcdef" (6 chars) gives
    // MaxLength even if it would pass the format rules.
    maxLength > 0 && userInput.length > maxLength -> PreChatErrorType.MaxLength
    // An optional field left empty passes here. An optional field holding only spaces is not
    // empty, so it still goes through the format rules below and an Email field would fail.
    userInput.isEmpty() -> PreChatErrorType.None
    type == PreChatFieldType.Email && !EMAIL.matches(userInput) -> PreChatErrorType.EmailFormat
    type == PreChatFieldType.Phone && !PHONE.matches(userInput) -> PreChatErrorType.PhoneFormat
    type == PreChatFieldType.Number && userInput.toDoubleOrNull() == null -> PreChatErrorType.NumberFormat
    else -> PreChatErrorType.None
}

@Parcelize
internal data class InternalPreChatField(
    override val name: String,
    override val order: Int,
    override val labels: PreChatLabels,
    override val type: PreChatFieldType,
    override val required: Boolean,
    override val maxLength: Int,
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
    override var isHidden: Boolean = false,
    val labelsMissing: Boolean = false,
) : PreChatField {
    /**
     * Computed from the current userInput on every read, so there is no stored value to parcel and
     * reading it never changes errorType.
     */
    @IgnoredOnParcel
    override val isValid: Boolean get() = check() == PreChatErrorType.None

    /**
     * Runs the same check as isValid but also records the result in errorType. The field's shown
     * error only updates when this is called.
     */
    override fun validate(): PreChatErrorType = check().also { errorType = it }
}

@Parcelize
internal data class InternalChoiceListField(
    override val name: String,
    override val order: Int,
    override val labels: PreChatLabels,
    override val type: PreChatFieldType,
    override val required: Boolean,
    override val maxLength: Int,
    override val choiceListId: String,
    override var choiceList: ChoiceList?,
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
    override var isHidden: Boolean = false,
) : ChoiceListField {
    @IgnoredOnParcel
    override val isValid: Boolean get() = check() == PreChatErrorType.None

    /**
     * Same rules as the plain field. The choice list plays no part in the check; only userInput,
     * type, maxLength and required do.
     */
    override fun validate(): PreChatErrorType = check().also { errorType = it }
}
