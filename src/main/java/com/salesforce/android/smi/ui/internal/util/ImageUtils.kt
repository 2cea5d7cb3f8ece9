package com.salesforce.android.smi.ui.internal.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.widget.ImageView
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType

internal object ImageUtils {
    private val bitmapConfig = Bitmap.Config.ARGB_8888

    /**
     * A BitmapDrawable's own bitmap is returned directly rather than copied.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bd = drawable
        // Drawables with no intrinsic size report -1, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
            bd.intrinsicWidth,
            bd.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        bd.setBounds(0, 0, canvas.width, canvas.height)
        bd.draw(canvas)
        return bitmap
    }

    /**
     * Loads a [Bitmap] that represents a PDF page rendered at the given [densityDpi].
     */
    fun loadPdfPage(
        pdfRenderer: PdfRenderer,
        densityDpi: Int,
        pageIndex: Int = 0
    ): Bitmap {
        // The page is closed after rendering so the renderer can open another page.
        val page = pdfRenderer.openPage(pageIndex)
        val bitmap = createWhiteBitmap(
            page.width.pdfPointsToPixels(densityDpi),
            page.height.pdfPointsToPixels(densityDpi)
        )
        // Rendering onto a white base keeps transparent PDF areas from showing as black.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        page.close()
        return bitmap
    }

    private fun createWhiteBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return bitmap
    }

    /**
     * Converts a size in PDF points (72 per inch) to pixels at the given [densityDpi],
     * resized with the [scalingFactor].
     */
    private fun Int.pdfPointsToPixels(
        densityDpi: Int,
        // At full size the rendered page is too large; a smaller factor keeps it readable.
        scalingFactor: Float = .4f
    ): Int =
        (densityDpi * this / 72 * scalingFactor).toInt()

    /**
     * Scales to fit within maxWidth or maxHeight bounds
     */
    private fun fitBitmap(image: Bitmap, maxWidth: Float, maxHeight: Float): Bitmap? {
        // Chooses the limiting side: a 200x100 image in 300x300 bounds gives resized height 150 <
        // 300, so the result is 300x150.
        val aspectRatio: Float = image.width / image.height.toFloat()
        val resizedHeight = maxWidth / aspectRatio
        val resizedWidth = maxHeight * aspectRatio

        var dstHeight = maxHeight
        var dstWidth = maxWidth

        if (resizedHeight < maxHeight) {
            dstHeight = resizedHeight
        } else {
            dstWidth = resizedWidth
        }
        return Bitmap.createScaledBitmap(
            image,
            dstWidth.toInt(),
            dstHeight.toInt(),
            true
        )
    }

    /**
     * Scales image to half of the screen's height and current imageView's max width
     */
    fun scaleBitmap(image: Bitmap, view: ImageView): Bitmap? {
        val dm = view.context.resources.displayMetrics
        var dstWidth = view.maxWidth.toFloat()
        // Height is capped at half the display height; width is capped at the view's maxWidth.
        var dstHeight = dm.heightPixels * 0.5f
        val aspectRatio: Float = image.width / image.height.toFloat()
        val resizedHeight = dstWidth / aspectRatio
        val resizedWidth = dstHeight * aspectRatio
        if (resizedHeight < dstHeight) {
            dstHeight = resizedHeight
        } else {
            dstWidth = resizedWidth
        }
        return Bitmap.createScaledBitmap(
            image,
            dstWidth.toInt(),
            dstHeight.toInt(),
            true
        )
    }

    /**
     * Scales image to half of the screen's height and current imageView's max width.
     * Sets image and applies appropriate bubble corners for each image type
     */
    fun resizeImageForPreview(
        view: ImageView,
        bitmap: Bitmap,
        type: UIImageItemType
    ) {
        val maxWidth = view.maxWidth.toFloat()
        val maxHeight = view.context.resources.displayMetrics.heightPixels * 0.5f
        val cornerRadius = view.context.resources.getDimensionPixelSize(R.dimen.smi_bubble_border_radius).toFloat()

        // Each bubble type squares off a different bottom corner so the image sits flush with its
        // bubble's tail.
        fitBitmap(bitmap, maxWidth, maxHeight)?.let {
            when (type) {
                UIImageItemType.InputImageItem -> {
                    view.setImageBitmap(roundCorners(it, cornerRadius, false, false))
                }

                UIImageItemType.RichLink -> {
                    view.setImageBitmap(roundCorners(it, cornerRadius, true, true))
                }

                UIImageItemType.InboundAttachment -> {
                    view.setImageBitmap(roundCorners(it, cornerRadius, true, false))
                }

                UIImageItemType.OutboundAttachment -> {
                    view.setImageBitmap(roundCorners(it, cornerRadius, false, true))
                }

                else -> {
                    view.setImageBitmap(it)
                }
            }
        }
    }

    /**
     * Helper for adding round bubble corners
     * @param bitmap img to apply round corners to
     * @param pixels corner radius in pixels
     * @param squareBL if we shouldn't apply round corner to bottom left
     * @param squareBR if we shouldn't apply round corner to bottom right
     */
    private fun roundCorners(
        bitmap: Bitmap,
        pixels: Float,
        squareBL: Boolean,
        squareBR: Boolean
    ): Bitmap {
        val dstBitmap: Bitmap
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()

        dstBitmap = Bitmap.createBitmap(
            width.toInt(),
            height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(dstBitmap)
        // Clears to fully transparent so that areas outside the mask stay see-through.
        canvas.drawARGB(0, 0, 0, 0)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rectF = RectF(0f, 0f, width, height)
        canvas.drawRoundRect(rectF, pixels, pixels, paint)

        // Draw square for specified corners
        if (squareBL) {
            // Filling the bottom-left quadrant covers the rounding of that corner only.
            canvas.drawRect(0f, height / 2, width / 2, height, paint)
        }
        if (squareBR) {
            canvas.drawRect(width / 2, height / 2, width, height, paint)
        }

        // SRC_IN keeps the bitmap's pixels only where the mask was painted, which cuts out the
        // rounded shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, null, rectF, paint)
        return dstBitmap
    }
}
