package oreilly.queue.annotations.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * Parcelable form of an Annotation, sent in intents when a highlight changes.
 */
@Parcelize
data class AnnotationModel(
    val identifier: String?,
    val text: String?,
    val quote: String?,
    val fragment: String?,
    val range: Range?,
    val isPublic: Boolean,
    val lastModifiedTime: DateTime?,
    val epubIdentifier: String?,
    val coverUrl: String?,
    val chapterTitle: String?,
    val chapterId: String?,
    val epubTitle: String?,
    val chapterUrl: String?,
    val chapterApiUrl: String?,
    val workOurn: String?,
    val chapterOurn: String?,
) : Parcelable
