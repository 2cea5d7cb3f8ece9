/*
 * Holds SMIDialogView's texts as four string resource ids; a caller can override any of them by
 * name while the rest keep their defaults.
 */
package com.salesforce.android.smi.ui.internal.dialog

import androidx.annotation.StringRes
import com.salesforce.android.smi.ui.R

/** The texts of an in-screen dialog; the defaults are those of the failed-message retry dialog. */
internal data class DialogConfig(
    @StringRes val alertTitle: Int = R.string.smi_alert_title_retry,
    @StringRes val alertMessage: Int = R.string.smi_alert_message_retry,
    @StringRes val positiveButtonText: Int? = R.string.smi_action_retry,
    @StringRes val negativeButtonText: Int? = R.string.smi_action_cancel,
) {
    /**
     * title and message only read back the alert fields.
     */
    val title: Int get() = alertTitle
    val message: Int get() = alertMessage
}
