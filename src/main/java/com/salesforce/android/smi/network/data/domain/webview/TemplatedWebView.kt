/*
 * The members are read-only, but both parameter maps are mutable, so callers fill them in place;
 * formattedUrl may be null.
 */
package com.salesforce.android.smi.network.data.domain.webview

import java.net.URL

/** A web view whose URL the app fills in ([queryParams], [pathParams]) before it is shown. */
interface TemplatedWebView {
    val title: String
    val baseUrl: URL
    val queryParams: MutableMap<String, String>
    val pathParams: MutableMap<String, String>
    val formattedUrl: URL?
}
