package com.salesforce.android.smi.core.internal.data.local.dto

/** The error a failed send left on an entry (the entry's errorMessage and errorCode columns). */
internal data class DatabaseNetworkError(
    val errorMessage: String?,
    val errorCode: Int?,
)
