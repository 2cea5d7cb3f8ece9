/*
 * Carries the six optional string arguments of the work-detail screen and converts them to and
 * from a Bundle or a SavedStateHandle. Both directions use the same six key names, so a value
 * written by toBundle or toSavedStateHandle is read back by the matching from method, and any
 * absent key comes back as null.
 */
package oreilly.queue.content.kotlin.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field defaults to null, so callers may set any subset; no combination of fields is checked
 * here.
 */
data class WorkDetailFragmentArgs(
        val slug: String? = null,
        val provider: String? = null,
        val ourn: String? = null,
        val format: String? = null,
        val identifier: String? = null,
        val chapterKey: String? = null
) : NavArgs {
    /**
     * Writes all six keys even when a value is null, so the bundle always holds every key and
     * fromBundle reads null through the containsKey branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("slug", this.slug)
        result.putString("provider", this.provider)
        result.putString("ourn", this.ourn)
        result.putString("format", this.format)
        result.putString("identifier", this.identifier)
        result.putString("chapterKey", this.chapterKey)
        return result
    }

    /**
     * Like toBundle, it sets every key, null ones included, on a new handle, so no earlier state
     * carries over.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("slug", this.slug)
        result.set("provider", this.provider)
        result.set("ourn", this.ourn)
        result.set("format", this.format)
        result.set("identifier", this.identifier)
        result.set("chapterKey", this.chapterKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkDetailFragmentArgs {
            // Points the bundle at this class's loader before any read, because Bundle uses that
            // loader when it unparcels its contents.
            bundle.setClassLoader(WorkDetailFragmentArgs::class.java.classLoader)
            // Each key is checked with containsKey first, so a missing key and a key stored as
            // null both yield null. getString also returns null when the stored value is not a
            // String.
            val __slug : String?
            if (bundle.containsKey("slug")) {
                __slug = bundle.getString("slug")
            } else {
                __slug = null
            }
            val __provider : String?
            if (bundle.containsKey("provider")) {
                __provider = bundle.getString("provider")
            } else {
                __provider = null
            }
            val __ourn : String?
            if (bundle.containsKey("ourn")) {
                __ourn = bundle.getString("ourn")
            } else {
                __ourn = null
            }
            val __format : String?
            if (bundle.containsKey("format")) {
                __format = bundle.getString("format")
            } else {
                __format = null
            }
            val __identifier : String?
            if (bundle.containsKey("identifier")) {
                __identifier = bundle.getString("identifier")
            } else {
                __identifier = null
            }
            val __chapterKey : String?
            if (bundle.containsKey("chapterKey")) {
                __chapterKey = bundle.getString("chapterKey")
            } else {
                __chapterKey = null
            }
            // The argument order must match the constructor: slug, provider, ourn, format,
            // identifier, chapterKey. Because every parameter is String?, swapping two would move
            // values without a type error.
            return WorkDetailFragmentArgs(__slug, __provider, __ourn, __format, __identifier, __chapterKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WorkDetailFragmentArgs {
            // Mirrors fromBundle, using the handle's contains and indexed get, so absent keys give
            // null in the same way.
            val __slug : String?
            if (savedStateHandle.contains("slug")) {
                __slug = savedStateHandle["slug"]
            } else {
                __slug = null
            }
            val __provider : String?
            if (savedStateHandle.contains("provider")) {
                __provider = savedStateHandle["provider"]
            } else {
                __provider = null
            }
            val __ourn : String?
            if (savedStateHandle.contains("ourn")) {
                __ourn = savedStateHandle["ourn"]
            } else {
                __ourn = null
            }
            val __format : String?
            if (savedStateHandle.contains("format")) {
                __format = savedStateHandle["format"]
            } else {
                __format = null
            }
            val __identifier : String?
            if (savedStateHandle.contains("identifier")) {
                __identifier = savedStateHandle["identifier"]
            } else {
                __identifier = null
            }
            val __chapterKey : String?
            if (savedStateHandle.contains("chapterKey")) {
                __chapterKey = savedStateHandle["chapterKey"]
            } else {
                __chapterKey = null
            }
            return WorkDetailFragmentArgs(__slug, __provider, __ourn, __format, __identifier, __chapterKey)
        }
    }
}
