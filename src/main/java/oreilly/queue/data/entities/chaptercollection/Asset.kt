/*
 * Holds one downloadable asset's paths, status and owner ids. It builds the asset's download URL
 * by appending its normalized relative path to a base URL, and chapter content also gets extra
 * query flags.
 */
package oreilly.queue.data.entities.chaptercollection

import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.utils.Paths
import oreilly.queue.data.entities.utils.Urls

class Asset {

    var fullPath: String? = null
    var relativeUrl: String? = null
    var downloadStatus: Downloadable.Status = Downloadable.Status.NOT_STARTED
        set(status) {
            field = status
        }
    var assetType: String? = null
    var contentIdentifier: String? = null
    var userIdentifier: String? = null

    private fun normalizePath(path: String?): String? {
        var returnPath = Paths.normalize(Urls.getRelativeUrl(path))
        // Drops one leading slash so that appending the path to a base URL that ends in a slash
        // does not double it.
        if (returnPath?.startsWith("/") == true) {
            returnPath = returnPath.substring(1)
        }
        return returnPath
    }

    fun fullUrl(bookAssetUrl: String?): String {
        val fullUrl = bookAssetUrl + normalizePath(relativeUrl)
        return if (assetType == "chapter_content") {
            "$fullUrl?full_src_path=false&rewrite_src_attr=false"
        } else fullUrl
    }

}
