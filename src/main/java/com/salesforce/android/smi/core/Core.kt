/*
 * Declares client-wide operations reached through CoreClient's companion, which delegates them to
 * InternalCoreClient.Companion: clearing, deleting from or destroying local storage, handing over
 * a push device token, and setting log level, each needing only a Context.
 */
package com.salesforce.android.smi.core

import android.content.Context

import com.salesforce.android.smi.common.api.Result

import java.util.UUID
import java.util.logging.Level

/**
 * Interacts with something that manages the entire client connection.
 */
interface Core {

    /**
     * Storage management apis.
     */

    suspend fun clearStorage(context: Context): Result<Unit>

    /**
     * Unlike its neighbours, it returns a bare Int rather than a Result.
     */
    suspend fun delete(context: Context, conversationId: UUID): Int

    suspend fun destroyStorage(context: Context): Result<Boolean>

    // Used to provide device token for push case
    @Deprecated(
        message = "developerName is no longer needed for registering notifications.",
        replaceWith = ReplaceWith(
            "provideDeviceToken(context, token)",
            "com.salesforce.android.smi.core.internal.InternalCoreClient.Companion.provideDeviceToken",
        ),
    )
    /**
     * A two-argument call resolves to the non-deprecated overload, because Kotlin prefers the
     * candidate that needs no default values.
     */
    suspend fun provideDeviceToken(
        context: Context,
        token: String,
        developerName: String = DEFAULT,
    ): Result<String>

    suspend fun provideDeviceToken(context: Context, token: String): Result<String>

    fun setLogLevel(level: Level, logCategory: LogCategory = LogCategory.SMI)

    companion object {
        // Within this file, used only as the default developerName of the deprecated overload.
        private const val DEFAULT = "Default"
    }
}
