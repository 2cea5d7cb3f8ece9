package com.salesforce.android.smi.core

/**
 * Log category, each tied to a package name.
 */
enum class LogCategory(val packageName: String) {
    /**
     * Each constant's packageName is a short lowercase package name.
     */
    SMI("smi"),
    COMMON("common"),
    NETWORK("network"),
    CORE("core"),
    UI("ui")
}
