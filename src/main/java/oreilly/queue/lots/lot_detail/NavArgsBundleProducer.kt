package oreilly.queue.lots.lot_detail

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Class that provides a `() -> Bundle` function for convenience accessing `Fragment.getArguments()`
 */
private class NavArgsBundleProducer(private val fragment: Fragment) : () -> Bundle {
    /**
     * Missing arguments fail loudly instead of yielding empty defaults.
     */
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
