package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

/**
 * A suspend hook that returns the templated web view after its values have been filled in.
 */
interface TemplatedUrlValuesProvider {
    /**
     * Use this method to provide the values of a templated web view.
     *
     * @param input the templated web view
     * @return the web view after you processed it
     */
    suspend fun setValues(input: TemplatedWebView):  TemplatedWebView
}
