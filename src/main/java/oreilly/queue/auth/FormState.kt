/*
 * Holds the sign-in form's inputs with per-field error text and flags, as a Parcelable so it can
 * be saved in a Bundle.
 */
package oreilly.queue.auth

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FormState(
    val email: String = "",
    val password: String = "",
    val emailError: String = "",
    val passwordError: String = "",
    val hasPasswordError: Boolean = false,
    val hasEmailError: Boolean = false,

    val currentUiStateName: String? = ""
) : Parcelable
