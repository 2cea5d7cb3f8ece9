/*
 * Gives implementers a default check that compares the build fingerprint with the value
 * Robolectric sets.
 */
package oreilly.queue.utils

import android.os.Build

/**
 * Lets a class tell whether it runs under Robolectric (unit tests), where some platform services
 * such as the Android keystore are missing.
 */
interface RobolectricChecker {
    fun isUnitTest(): Boolean = Build.FINGERPRINT == "robolectric"
}
