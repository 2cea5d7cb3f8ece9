/*
 * Enumerates the parcelable stages of the sign-in flow, each carrying a name string. Fixed stages
 * are singletons with literal names, while Loading, Success and Failure take their name from a
 * constructor argument.
 */
package oreilly.queue.auth

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class AuthUiState<out T>(val name: String = "") : Parcelable {
    @Parcelize
    object Initial : AuthUiState<Nothing>("initial")

    @Parcelize
    object MultiSso : AuthUiState<Nothing>("multi_sso")

    @Parcelize
    object SingleSso : AuthUiState<Nothing>("single_sso")

    @Parcelize
    data class Loading(val lastPage: String) : AuthUiState<Nothing>(name = lastPage)

    @Parcelize
    data class Success<T>(val data: @RawValue T, val uiStateName: String) : AuthUiState<T>(name = uiStateName)

    @Parcelize
    data class Failure(val res: Int, val uiStateName: String) : AuthUiState<Nothing>(name = uiStateName)

    @Parcelize
    object Password : AuthUiState<Nothing>("password")

    @Parcelize
    object PairingCode : AuthUiState<Nothing>("pairing_code")
}
