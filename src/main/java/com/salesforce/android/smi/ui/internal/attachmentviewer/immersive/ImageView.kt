/*
 * Shows a bitmap that can be pinch-zoomed, double-tap-zoomed and panned by transforming the drawn
 * image with one matrix. setImageBitmap stores the bitmap size, and every measure pass calls
 * fitToView, which resets to the fitted view and recomputes the padding, content size and scroll
 * limits. Each touch goes to three detectors: ZoomGestureListener changes the zoom through zoomAt,
 * CustomOnScaleGestureListener turns pager and PDF interaction on or off, and the gesture detector
 * handles taps and the swipe that dismisses the view. onTouchEvent then pans within the limits and
 * applies the matrix.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer.immersive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.accessibility.AccessibilityEvent
import com.salesforce.android.smi.ui.internal.attachmentviewer.AttachmentViewerDialog
import com.salesforce.android.smi.ui.internal.attachmentviewer.PdfFragment
import kotlin.math.abs
import kotlin.math.roundToInt

internal class ImageView(
    context: Context,
    attr: AttributeSet?
) : ImmersiveView(context, attr) {

    private var imageListener: AttachmentViewerDialog.ImageListener? = null
    private var pdfListener: PdfFragment.PdfListener? = null

    /**
     * Drives pinch zoom through ZoomGestureListener. The public scaleGestureDetector below only
     * toggles interaction.
     */
    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector

    /**
     * Zoom relative to the fitted size, so 1 means the image just fits. zoomAt keeps it between
     * minScale and maxScale.
     */
    private var zoomScale = 1f
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * Empty margin on each side after fitting, e.g. a 500x500 bitmap in a 1000x2000 view gives
     * paddingX 0 and paddingY 500.
     */
    private var paddingX = 0f
    private var paddingY = 0f
    var scaleGestureDetector: ScaleGestureDetector? = null

    private var imageWidth = 0f
    private var imageHeight = 0f

    // Scrolling limits
    private var maxScrollX = 0f
    /**
     * Furthest the matrix translation may go below zero on each axis. It equals the scaled content
     * size minus the view size, so the content's far edge can't pass the view's far edge.
     */
    private var maxScrollY = 0f
    /**
     * Size of the displayed image at zoom 1, the view size minus both margins.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f

    private var mode = Mode.NONE
    private val lastPoint = PointF()
    private val downPoint = PointF()

    private val minScale = 1f
    private val maxScale = 5f
    private val zoomThreshold = 0.1
    private val imageMatrix = Matrix()

    /**
     * Scratch buffer that is reused to read the matrix translation, so no array is allocated per
     * event.
     */
    private val matrixValues = FloatArray(9)

    /**
     * The 0.1 margin means a scale such as 1.05 still counts as not zoomed.
     */
    private fun isZoomed() = zoomScale > minScale + zoomThreshold

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        fitToView()
    }

    /**
     * Example: a 1000x2000 view and a 500x500 bitmap give scaleX 2 and scaleY 4. The smaller
     * value, 2, keeps the whole image visible at 1000x1000, centred with paddingY 500.
     */
    private fun fitToView() {
        val scaleX = viewWidth / imageWidth
        val scaleY = viewHeight / imageHeight
        val scale = scaleX.coerceAtMost(scaleY)

        imageMatrix.setScale(scale, scale)
        setImageMatrix(imageMatrix)
        zoomScale = 1f

        paddingY = (viewHeight - scale * imageHeight) / 2
        paddingX = (viewWidth - scale * imageWidth) / 2

        // The translation is added after the first setImageMatrix call, so the matrix is applied
        // again below to show the centring.
        imageMatrix.postTranslate(paddingX, paddingY)

        contentWidth = viewWidth - 2 * paddingX
        contentHeight = viewHeight - 2 * paddingY

        maxScrollX = viewWidth * zoomScale - viewWidth - 2 * paddingX * zoomScale
        maxScrollY = viewHeight * zoomScale - viewHeight - 2 * paddingY * zoomScale

        imageMatrix?.let { setImageMatrix(it) }
    }

    private fun setUserInputEnabled(enableUserInput: Boolean) {
        imageListener?.toggleViewPagerInteraction(enableUserInput)

        pdfListener?.togglePdfInteraction(enableUserInput)
    }

    private inner class ZoomGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = Mode.ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomAt(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }


    }

    /**
     * Multiplies the current zoom by factor. When the result leaves the range, the zoom is clamped
     * and the factor is recomputed so the matrix lands exactly on the bound. Example: zoom 4 and
     * factor 1.5 would give 6, so zoom becomes 5 and the factor 1.25.
     */
    private fun zoomAt(factor: Float, xPos: Float, yPos: Float) {
        var scaleFactor = factor
        val previousScale = zoomScale
        zoomScale *= scaleFactor

        if (zoomScale > maxScale) {
            zoomScale = maxScale
            scaleFactor = maxScale / previousScale
        } else if (zoomScale < minScale) {
            zoomScale = minScale
            scaleFactor = minScale / previousScale
        }
        maxScrollX = viewWidth * zoomScale - viewWidth - 2 * paddingX * zoomScale
        maxScrollY = viewHeight * zoomScale - viewHeight - 2 * paddingY * zoomScale

        // While the scaled content still fits in either dimension, zoom is centred on the view
        // rather than on the fingers, which keeps the narrow axis centred.
        if (contentWidth * zoomScale <= viewWidth || contentHeight * zoomScale <= viewHeight) {
            imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2)
            if (scaleFactor < 1) {
                imageMatrix.getValues(matrixValues)
                val x = matrixValues[Matrix.MTRANS_X]
                val y = matrixValues[Matrix.MTRANS_Y]
                if (scaleFactor < 1) {
                    // Only the axis that overflows the view can be out of range, so on zoom-out
                    // only that axis is pulled back into the range from -maxScroll to 0.
                    if ((contentWidth * zoomScale).roundToInt() < viewWidth) {
                        if (y < -maxScrollY) imageMatrix.postTranslate(
                            0f,
                            -(y + maxScrollY)
                        ) else if (y > 0) imageMatrix.postTranslate(0f, -y)
                    } else {
                        if (x < -maxScrollX) imageMatrix.postTranslate(
                            -(x + maxScrollX),
                            0f
                        ) else if (x > 0) imageMatrix.postTranslate(-x, 0f)
                    }
                }
            }
        } else {
            // Once the content overflows both axes, scaling is anchored at the gesture focus.
            // Zoom-in is left unclamped, and zoom-out pulls both translations back into range.
            imageMatrix.postScale(scaleFactor, scaleFactor, xPos, yPos)
            imageMatrix.getValues(matrixValues)

            val x = matrixValues[Matrix.MTRANS_X]
            val y = matrixValues[Matrix.MTRANS_Y]

            if (scaleFactor < 1) {
                if (x < -maxScrollX)
                    imageMatrix.postTranslate(-(x + maxScrollX), 0f)
                else if (x > 0)
                    imageMatrix.postTranslate(-x, 0f)
                if (y < -maxScrollY)
                    imageMatrix.postTranslate(0f, -(y + maxScrollY))
                else if (y > 0)
                    imageMatrix.postTranslate(0f, -y)
            }
        }
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Zoomed: input is handed back to the pager and the image refits. Not zoomed: input is held
     * and the image zooms in at the tap point. From zoom 1 the factor 5 reaches maxScale, and from
     * 1.05 it clamps to 5.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        setUserInputEnabled(isZoomed())

        pdfListener?.togglePdfInteraction(isZoomed())

        if (isZoomed()) {
            fitToView()
        } else {
            zoomAt(maxScale, e.x, e.y)
        }
        return true
    }

    override fun onDown(p0: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * distanceX is measured since the previous scroll callback, positive for leftward movement. At
     * fitted zoom, a step such as distanceX 100 with distanceY 10 passes 10 + 75 and dismisses the
     * view.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (!isZoomed() && distanceX > distanceY + DISMISS_BUFFER) {
            imageListener?.dismissView()
        }
        return false
    }

    /**
     * An accessibility event is sent before the normal click handling.
     */
    override fun performClick(): Boolean {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        return super.performClick()
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * A confirmed single tap always re-enables outer interaction before toggling immersive mode.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        setUserInputEnabled(true)

        pdfListener?.togglePdfInteraction(true)

        imageListener?.toggleImmersiveMode()
        return true
    }

    /**
     * All three detectors see every event before the manual drag handling, so zoom and tap
     * callbacks have already run when the translation is read.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        scaleGestureDetector?.onTouchEvent(event)

        imageMatrix.getValues(matrixValues)
        val x = matrixValues[Matrix.MTRANS_X]
        val y = matrixValues[Matrix.MTRANS_Y]

        val currentPoint = PointF(event.x, event.y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(event.x, event.y)
                downPoint.set(lastPoint)
                mode = Mode.DRAG
            }

            MotionEvent.ACTION_UP -> {
                mode = Mode.NONE
                val xDiff = abs(currentPoint.x - downPoint.x).toInt()
                val yDiff = abs(currentPoint.y - downPoint.y).toInt()
                // The tap tolerance is CLICK's ordinal, 3 pixels, so reordering Mode changes it.
                if (xDiff < Mode.CLICK.ordinal && yDiff < Mode.CLICK.ordinal) performClick()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                mode = Mode.NONE
            }

            // A second finger resets the anchor, so the next move does not jump by the distance
            // between the fingers.
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastPoint.set(event.x, event.y)
                downPoint.set(lastPoint)
                mode = Mode.ZOOM
            }

            MotionEvent.ACTION_MOVE -> {
                // Since && binds tighter than ||, this pans during any zoom gesture but drags only
                // above scale 1.
                if (mode == Mode.ZOOM || mode == Mode.DRAG && zoomScale > minScale) {
                    var deltaX = currentPoint.x - lastPoint.x
                    var deltaY = currentPoint.y - lastPoint.y
                    val scaleWidth = (contentWidth * zoomScale).roundToInt().toFloat()
                    val scaleHeight = (contentHeight * zoomScale).roundToInt().toFloat()
                    // An axis whose content fits gets no movement. Any other axis is clamped so
                    // its translation stays between -maxScroll and 0. Example: x -900, maxScrollX
                    // 1000 and deltaX -200 would reach -1100, so deltaX becomes -100 and x stops
                    // at -1000.
                    if (scaleWidth < viewWidth) {
                        deltaX = 0f
                        if (y + deltaY > 0)
                            deltaY = -y
                        else if (y + deltaY < -maxScrollY)
                            deltaY = -(y + maxScrollY)
                    } else if (scaleHeight < viewHeight) {
                        deltaY = 0f
                        if (x + deltaX > 0)
                            deltaX = -x
                        else if (x + deltaX < -maxScrollX)
                            deltaX = -(x + maxScrollX)

                    } else {
                        if (x + deltaX > 0)
                            deltaX = -x
                        else if (x + deltaX < -maxScrollX)
                            deltaX = -(x + maxScrollX)
                        if (y + deltaY > 0)
                            deltaY = -y
                        else if (y + deltaY < -maxScrollY)
                            deltaY = -(y + maxScrollY)
                    }
                    imageMatrix.postTranslate(deltaX, deltaY)
                    // The anchor only moves when a pan is applied.
                    lastPoint.set(currentPoint.x, currentPoint.y)
                }
            }
        }
        // The matrix is applied after every event, including taps that only changed it through
        // zoomAt or fitToView.
        imageMatrix?.let { setImageMatrix(it) }
        invalidate()
        return true
    }

    /**
     * Gesture state for onTouchEvent. CLICK is never assigned; only its ordinal is used.
     */
    enum class Mode {
        NONE,
        DRAG,
        ZOOM,
        CLICK
    }

    /**
     * Stores the bitmap size that fitToView uses on the next measure pass.
     */
    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        imageWidth = bm.width.toFloat()
        imageHeight = bm.height.toFloat()
    }

    fun setListener(listener: AttachmentViewerDialog.ImageListener) {
        imageListener = listener
    }

    fun setPdfListener(listener: PdfFragment.PdfListener) {
        pdfListener = listener
    }

    /**
     * The same object listens for both gestures and double taps, and MATRIX scale type makes the
     * view draw with imageMatrix.
     */
    init {
        isClickable = true
        scaleDetector = ScaleGestureDetector(context, ZoomGestureListener())
        gestureDetector = GestureDetector(context, this)
        gestureDetector.setOnDoubleTapListener(this)

        imageMatrix.setTranslate(1f, 1f)
        imageMatrix?.let { setImageMatrix(it) }
        scaleType = ScaleType.MATRIX

        scaleGestureDetector = ScaleGestureDetector(context, CustomOnScaleGestureListener())
    }

    /**
     * Only gates outer scrolling. The pager and PDF stay locked during a pinch, and are released
     * afterwards only if the zoom ended near 1.
     */
    inner class CustomOnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            setUserInputEnabled(false)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            setUserInputEnabled(!isZoomed())
        }
    }

}
