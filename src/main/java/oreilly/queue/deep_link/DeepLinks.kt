/*
 * Reads back the intent that the navigation library stored on the current back stack entry when a
 * deep link opened it. From that intent's URI it picks out live event launch links.
 */
package oreilly.queue.deep_link

import android.content.Intent
import android.net.Uri
import androidx.core.os.BundleCompat
import androidx.navigation.NavController

/**
 * The deep link that opened the current destination, or null when it was reached by navigation.
 */
fun getDeepLink(navController: NavController): Uri? =
    navController.currentBackStackEntry?.arguments?.let {
        // BundleCompat reads the parcelable in the same way on older and newer API levels.
        BundleCompat.getParcelable(it, NavController.KEY_DEEP_LINK_INTENT, Intent::class.java)
    }?.data

/**
 * For a deep link to a live event's launch page (its last path segment is "launch"), that page's
 * URL, which the live event browser opens; else null.
 */
fun getLotLaunchUrl(navController: NavController): String? =
    getDeepLink(navController)?.takeIf { it.lastPathSegment == "launch" }?.toString()
