package oreilly.queue.annotations.data.mapper

import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationModel
import oreilly.queue.data.entities.markup.Range

/**
 * Converts between AnnotationModel and Annotation; the two directions copy different field sets,
 * so the pair is not a lossless round trip.
 */
object AnnotationMapper {

    /**
     * Converts an AnnotationModel to an Annotation.
     *
     * @param model The AnnotationModel object to be converted.
     * @return The Annotation object obtained from the conversion.
     */
    fun mapAnnotationModelToAnnotation(model: AnnotationModel): Annotation {
        // Creating an Annotation object by setting each field as per the model's field values.
        val range = Range().apply {
            // A missing model range becomes offsets 0 with null paths rather than a null range on
            // the Annotation.
            startOffset = model.range?.startOffset ?: 0
            startPath = model.range?.startPath
            endOffset = model.range?.endOffset ?: 0
            endPath = model.range?.endPath
        }
        // Only identity, chapter and range fields are copied here; text, quote, fragment,
        // coverUrl, isPublic and lastModifiedTime keep whatever defaults a new Annotation has.
        return Annotation().apply {
            identifier = model.identifier
            epubIdentifier = model.epubIdentifier
            epubTitle = model.epubTitle
            chapterOurn = model.chapterOurn
            chapterTitle = model.chapterTitle
            chapterUrl = model.chapterUrl
            workOurn = model.workOurn
            chapterId = model.chapterId
            chapterApiUrl = model.chapterApiUrl
            this.range = range
        }
    }

    /**
     * Converts an Annotation object to an AnnotationModel object.
     *
     * @param annotation The Annotation object to be converted.
     * @return The AnnotationModel object representing the provided Annotation object.
     */
    fun mapAnnotationToAnnotationModel(annotation: Annotation): AnnotationModel {
        // Retrieve relevant fields from the Annotation object.
        val fragment = annotation.fragment
        val chapterUrl = annotation.chapterUrl
        val epubIdentifier = annotation.epubIdentifier
        val chapterTitle = annotation.chapterTitle
        val coverUrl = annotation.coverUrl
        val text = annotation.text
        val quote = annotation.quote
        val chapterId = annotation.chapterId
        // epubTitle is read into `title` and passed back as epubTitle below.
        val title = annotation.epubTitle
        val identifier = annotation.identifier
        val isPublic = annotation.isPublic
        val lastModifiedTime = annotation.lastModifiedTime
        // Fully qualified because the markup Range is imported under the same simple name. This
        // builds the domain Range, and annotation.range is read without a null check.
        val range = oreilly.queue.annotations.domain.Range(
            startPath = annotation.range.startPath,
            endPath = annotation.range.endPath,
            startOffset = annotation.range.startOffset,
            endOffset = annotation.range.endOffset
        )
        val chapterApiUrl = annotation.chapterApiUrl
        val chapterOurn = annotation.chapterOurn
        val workOurn = annotation.workOurn

        // Create a new AnnotationModel object using the retrieved field values.
        return AnnotationModel(
            identifier = identifier, // Unique identifier of the annotation.
            text = text, // Text content of the annotation.
            quote = quote, // Quote text associated with the annotation.
            fragment = fragment, // Fragment information of the annotation.
            range = range, // Range information of the annotation.
            isPublic = isPublic, // Whether the annotation is public or not.
            lastModifiedTime = lastModifiedTime, // Time when the annotation was last modified.
            epubIdentifier = epubIdentifier, // Identifier of the EPUB file associated with the annotation.
            coverUrl = coverUrl, // URL of the cover image associated with the EPUB file.
            chapterTitle = chapterTitle, // Title of the chapter associated with the annotation.
            chapterId = chapterId, // Identifier of the chapter associated with the annotation.
            epubTitle = title, // Title of the EPUB file associated with the annotation.
            chapterUrl = chapterUrl, // URL of the chapter associated with the annotation.
            chapterApiUrl = chapterApiUrl, // API URL of the chapter associated with the annotation.
            workOurn = workOurn, // OURN of the work associated with the annotation.
            chapterOurn = chapterOurn // OURN of the chapter associated with the annotation.
        )
    }

}
