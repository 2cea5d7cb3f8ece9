/*
 * Holds a web view's title, base URL and the query and path parameter maps, plus an optional
 * formatted URL that stays null unless given. The parameter maps are mutable, so entries can be
 * changed after the object is built.
 */
package com.salesforce.android.smi.core.internal.data.domain.webview

import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView
import java.net.URL

internal data class InternalTemplatedWebView(
    override val title: String,
    override val baseUrl: URL,
    override val queryParams: MutableMap<String, String>,
    override val pathParams: MutableMap<String, String>,
    override val formattedUrl: URL? = null,
) : TemplatedWebView
