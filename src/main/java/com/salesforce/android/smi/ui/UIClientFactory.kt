/*
 * Declares how a UIClient is built from a UIConfiguration.
 */
package com.salesforce.android.smi.ui

interface UIClientFactory {

    fun create(configuration: UIConfiguration): UIClient
}
