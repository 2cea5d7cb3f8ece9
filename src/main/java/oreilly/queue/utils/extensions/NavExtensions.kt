/*
 * Navigates only when the current destination defines the direction's action. Otherwise the call
 * is skipped without error.
 */
package oreilly.queue.utils.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(direction: NavDirections) {
    currentDestination?.getAction(direction.actionId)?.run { navigate(direction) }
}

/**
 * Navigates by action id with the given bundle, so the direction's own arguments are not passed
 * on.
 */
fun NavController.safeNavigate(direction: NavDirections, bundle: Bundle = bundleOf()) {
    currentDestination?.getAction(direction.actionId)?.run { navigate(
        direction.actionId,
        bundle
    ) }
}
