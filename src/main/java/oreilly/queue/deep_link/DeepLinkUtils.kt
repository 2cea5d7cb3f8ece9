/*
 * Decides whether a web link opens in the app or in the browser. It matches the link's relative
 * path against four whole-path patterns and, on a match, pins the view intent to the app's own
 * package.
 */
package oreilly.queue.deep_link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * The web paths that open a title in the app, matched against a link's relative URL with a
 * trailing slash: a book ("/library/view/<slug>/<identifier>/"), one of its chapters (one more
 * segment, the chapter key), a video course ("/videos/<slug>/<identifier>/") and one of its clips.
 */
object DeepLinkUtils {
    /**
     * Regex.matches needs the whole path to match, and each [^/]+ is exactly one non-empty
     * segment, so the detail and chapter patterns differ only in segment count.
     */
    val BOOK_DETAIL_REGEX = Regex("/library/view/[^/]+/[^/]+/")
    val BOOK_CHAPTER_REGEX = Regex("/library/view/[^/]+/[^/]+/[^/]+/")
    val MEDIA_DETAIL_REGEX = Regex("/videos/[^/]+/[^/]+/")
    val MEDIA_CLIP_REGEX = Regex("/videos/[^/]+/[^/]+/[^/]+/")

    private val ROUTED_REGEXES = listOf(BOOK_DETAIL_REGEX, BOOK_CHAPTER_REGEX, MEDIA_DETAIL_REGEX, MEDIA_CLIP_REGEX)

    /**
     * An intent for a web link: one the app itself opens when the relative URL is a title path,
     * else one for the browser; null without a URL.
     */
    fun getRoutedIntent(relativeUrl: String?, absoluteUrl: String?, context: Context, extras: Bundle?): Intent? {
        if (absoluteUrl.isNullOrEmpty()) return null
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(absoluteUrl))
        // A missing trailing slash is added so both forms match: "/videos/some-course/12345"
        // becomes "/videos/some-course/12345/" and matches MEDIA_DETAIL_REGEX. A null relative URL
        // skips routing and leaves a browser intent.
        val path = relativeUrl?.let { if (it.endsWith("/")) it else "$it/" }
        if (path != null && ROUTED_REGEXES.any { it.matches(path) }) {
            intent.setPackage(context.packageName)
        }
        // Extras are copied onto the intent whether or not it was routed to the app.
        extras?.let { intent.putExtras(it) }
        return intent
    }
}
