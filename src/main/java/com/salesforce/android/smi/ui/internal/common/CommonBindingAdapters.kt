/*
 * Data-binding adapters shared across layouts: one runs an optional lambda on click, one shows a
 * URL's host in a TextView, and two turn a nullable Boolean into a view's visibility.
 */
package com.salesforce.android.smi.ui.internal.common

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.JvmStatic

@Suppress("unused")
internal object CommonBindingAdapters {

    /**
     * The view argument is not used; a null listener makes the click do nothing.
     */
    private fun invokeListener(listener: (() -> Unit)?, view: View) {
        listener?.invoke()
    }

    @BindingAdapter("hostFromUrl")
    @JvmStatic
    fun hostFromUrl(textView: TextView, url: String?) {
        // URL throws MalformedURLException for a null or malformed string; the host is then
        // shown empty.
        textView.text = try { URL(url).host } catch (e: MalformedURLException) { "" }
    }

    @BindingAdapter("onClick")
    @JvmStatic
    fun onClick(view: View, listener: (() -> Unit)?) {
        // The click listener is set even when the lambda is null, so the view still becomes
        // clickable.
        view.setOnClickListener {
            invokeListener(listener, it)
        }
    }

    @BindingAdapter("visibleOrGone")
    @JvmStatic
    fun visibleOrGone(view: View, isVisible: Boolean?) {
        // A null value leaves the current visibility unchanged; false removes the view from layout
        // entirely.
        if (isVisible != null) view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("visibleOrInvisible")
    @JvmStatic
    fun visibleOrInvisible(view: View, isVisible: Boolean?) {
        // Unlike visibleOrGone, false hides the view but keeps its layout space.
        if (isVisible != null) view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
