/*
 * A live event's registration status and flags; the nullable flags default to false.
 */
package com.oreilly.base_ui.models.lot

data class LiveEventRegistrationUi(
    val status: String? = null,
    val isCanceled: Boolean? = false,
    val isOpen: Boolean? = false,
    val hasWaitlist: Boolean? = false
)
