/*
 * Extension helpers used across the app cover several areas: string conversion of dates, content
 * types, HTML and URLs, toasts, connectivity and night-mode checks, a primary-calendar lookup,
 * offline availability of content, and applying system-bar insets to views. The offline checks
 * read records from the application's in-memory downloads store, and an HtmlChapter uses its
 * parent book's record when one is found. handleVisualOverlaps captures a view's starting margin
 * or padding once. On each insets dispatch it then sets the system-bar inset plus that baseline,
 * either through updateMargin or through relative padding.
 */
package oreilly.queue.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast

import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.quadalor.queue.R

import okhttp3.HttpUrl.Companion.toHttpUrl

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings

import org.joda.time.DateTime

/**
 * Converts a date String to a [DateTime]
 */
fun String?.convertToDateTime(): DateTime {
    return Dates.stringToDate(this@convertToDateTime)
}

/**
 * Only a receiver of "video" or "video-course" (case-insensitive) can change, and only to "course"
 * when the classification is "course" or "structured-learning". For example, "Video" with
 * "Structured-Learning" gives "course", while "book" comes back unchanged whatever the
 * classification.
 */
fun String.convertVideoContentTypeToCourse(videoClassification: String?): String {
    return if (equals("video", true) || equals("video-course", true)) {
        when {
            videoClassification.equals("course", true) || videoClassification.equals(
                "structured-learning",
                true
            ) -> "course"
            else -> this
        }
    } else this
}

//Start Toast Extensions
fun Context.createOfflineToastMessage(duration: Int = Toast.LENGTH_SHORT): Toast =
    Toast.makeText(this, getString(R.string.offline_toast_message), duration)

fun Context.createToastMessage(message: UiContent, duration: Int = Toast.LENGTH_SHORT): Toast =
    Toast.makeText(this, message.asString(this), duration)

/**
 * Returns false both when the application has no network state and when that state reports no
 * connection.
 */
fun Context.currentlyOnline(): Boolean =
    QueueApplication.from(this).networkState?.hasConnection() ?: false

/**
 * Masking uiMode with the night mask keeps the other mode bits out of the comparison.
 */
fun Context.currentlyUsingNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Counts only TOC entries whose section has a positive duration; supplementalDataIsDownloaded
 * compares downloaded children against this count.
 */
fun MediaChapterCollection.getChapterCountWithDuration(): Int {
    return tocItems.count { it.section.durationSeconds > 0 }
}

/**
 * Asks the calendar provider for a visible primary calendar and takes the first matching row's id.
 * It returns -1 when the cursor is null or no row matches.
 */
fun Context.getPrimaryCalendarId(): Long {
    val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY)
    val selection = "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.IS_PRIMARY} = 1"
    var calId: Long = -1

    contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) calId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID))
    }
    return calId
}

/**
 * An entry matches when both its href and the section's apiUrl are non-empty and they agree after
 * Strings.substringToLast with ".". The first match's label is returned, or null when nothing
 * matches.
 */
fun ChapterCollection<out Section>.getSectionTitleFromToc(section: Section): String? {
    return this.tocItems.filter {
        (!section.apiUrl.isNullOrEmpty() && !it.href.isNullOrEmpty()) &&
                (Strings.substringToLast(it.href, ".") == Strings.substringToLast(section.apiUrl, "."))
    }.run {
        if (!this.isNullOrEmpty()) this[0].label
        else null
    }
}

/**
 * A missing accelerometer-rotation setting defaults to 0, which counts as auto-rotate disabled.
 */
fun Activity.isAutoRotateDisabled(): Boolean {
    return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 0
}

/**
 * A null element is never available offline. Otherwise a COMPLETE status counts, and a partially
 * downloaded MediaChapterCollection also counts once at least one of its chapter URLs is
 * downloaded.
 */
fun ContentElement?.isAvailableOffline(): Boolean {
    return when {
        this == null -> false

        else -> {

            // Declared as var because an HtmlChapter may replace it with its book's status below.
            var downloadStatus = this.downloadStatus

            // Html chapters take the download status of their parent book.
            if (this is HtmlChapter) {
                // If the parent id fails Strings.validate or no book record exists, the chapter
                // keeps its own status.
                if (Strings.validate(this.parentIdentifier)) {
                    val book =
                        QueueApplication.instance.inMemoryDownloads.getRecordById(this.parentIdentifier)
                    if (book != null) {
                        downloadStatus = book.downloadStatus
                    }
                }
            }

            return when {
                downloadStatus == Downloadable.Status.PARTIALLY_DOWNLOADED && this is MediaChapterCollection -> {
                    val childCount =
                        QueueApplication.instance.inMemoryDownloads.getDownloadedChildCount(this.chapterUrls)
                    childCount > 0
                }
                else -> downloadStatus == Downloadable.Status.COMPLETE
            }
        }
    }
}

fun Activity.isCurrentActivityClass(activity: Class<*>): Boolean {
    return this::class.java == activity
}

/**
 * True only when the device is offline and the content has no usable download.
 */
fun ContentElement.offlineAndNotDownloaded(context: Context): Boolean =
    !(context.currentlyOnline() || isAvailableOffline())

fun Context.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * For a MediaChapterCollection this is true when the downloaded child count equals the number of
 * chapters with a duration. For example, 5 chapters with 4 timed and 4 downloaded gives true. Any
 * other Work gives false.
 */
fun Work<*, *>.supplementalDataIsDownloaded() = when (this) {

    is MediaChapterCollection -> {
        val downloadedChildCount =
            QueueApplication.instance.inMemoryDownloads.getDownloadedChildCount(this.chapterUrls)
        downloadedChildCount == this.getChapterCountWithDuration()
    }

    else -> false
}

fun String.toHtml(flags: Int = Html.FROM_HTML_MODE_COMPACT): Spanned =
    Html.fromHtml(this, flags)

/**
 * toString drops the spans, leaving only the plain text.
 */
fun String.toHtmlWithNoStyle(flags: Int = Html.FROM_HTML_MODE_COMPACT): String =
    Html.fromHtml(this, flags).toString()

/**
 * Converts a http: protocol URL String to https:.  Will return the original String if the URL is already https.
 * Throws if the String is not a valid URL.
 */
fun String.toHttpsLink(): String {
    // toHttpUrl throws on an unparseable URL, so invalid input never reaches the replacement.
    val isHttps = this.toHttpUrl().isHttps
    return if (!isHttps) {
        this.replaceFirst("http://", "https://")
    } else {
        this
    }
}

/**
 * Parses a given string containing a URL and returns a [Uri].
 * This method never throws an exception. If the string is unparseable
 * then [Uri.EMPTY] is returned.
 */
fun String?.toUri(): Uri = (if (this != null) {
    Uri.parse(this)
} else null) ?: Uri.EMPTY

/**
 * Extended property to get a [LifecycleCoroutineScope] for a fragment's view lifecycle.
 * Required to bind a coroutine's lifecycle to the fragment's VIEW lifecycle.
 */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/**
 * The baseline margin and padding are read once, before the listener exists, so each later
 * dispatch sets inset plus original instead of adding onto a previous result. Only BOTTOM and TOP
 * gravity are handled; any other gravity leaves the view untouched.
 */
@Suppress("DEPRECATION")
fun View.handleVisualOverlaps(
    marginInsteadOfPadding: Boolean = true,
    gravity: Int = Gravity.BOTTOM,
    forceInsetsApplying: Boolean = false
) {
    // Insets are only applied from Android Pie on, unless applying them is forced
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || forceInsetsApplying) {
        val topMarginValue = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val paddingTopValue = this.paddingTop

        // Example: an original bottom margin of 16px and a 48px navigation bar inset give a bottom
        // margin of 64px on every dispatch.
        val bottomMarginValue =
            (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val paddingBottomValue = this.paddingBottom
        setOnApplyWindowInsetsListener { view, insets ->
            when (gravity) {
                Gravity.BOTTOM -> {
                    // From Android R on, insets are read ignoring visibility, so the value does
                    // not change when the system bars hide.
                    val bottomPadding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        insets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.systemBars()
                        ).bottom
                    } else insets.systemWindowInsetBottom
                    if (marginInsteadOfPadding)
                        view.updateMargin(bottom = bottomPadding + bottomMarginValue)
                    else view.setPaddingRelative(
                        view.paddingStart,
                        view.paddingTop,
                        view.paddingEnd,
                        bottomPadding + paddingBottomValue
                    )
                }
                Gravity.TOP -> {
                    val topPadding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
                    } else insets.systemWindowInsetTop
                    if (marginInsteadOfPadding)
                        view.updateMargin(top = topPadding + topMarginValue)
                    else view.setPaddingRelative(
                        view.paddingStart,
                        topPadding + paddingTopValue,
                        view.paddingEnd,
                        view.paddingBottom
                    )
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}

/**
 * Requires MarginLayoutParams on the view. A zero argument means keep the current margin, so a
 * computed total of 0 leaves that side as it is.
 */
private fun View.updateMargin(
    @Px top: Int = 0,
    @Px bottom: Int = 0,
) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams

    val left =
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
    val originalTopMargin =
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val topMargin = if (top == 0) originalTopMargin else top

    val right =
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
    val originalBottomMargin =
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    val bottomMargin = if (bottom == 0) originalBottomMargin else bottom

    layoutParams.setMargins(left, topMargin, right, bottomMargin)
    // Reassigning layoutParams makes the view request a new layout, which applies the margins.
    this.layoutParams = layoutParams
}
