/*
 * Shows progress on a button: onDraw paints a disabled-color bar across the full width, overlays
 * an enabled-color bar scaled by progress, then lets the button draw its text. setProgress drives
 * updateForProgress, which enables the button only at full progress and switches the label from
 * the loading format to the ready text.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.quadalor.queue.R
import java.util.Locale
import oreilly.queue.logging.AppLogger

/**
 * A button whose background fills with the enabled color in proportion to its progress.
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * E.g. loading text "Loading" at progress 0.426 gives "Loading... 42%", because the percentage
     * is truncated to an Int.
     */
    private val progressText: String
        get() = String.format(Locale.US, PROGRESS_LABEL_PLACEHODLER, mLoadingText, (mProgress * 100).toInt())

    private val mDisabledPaint = Paint()
    private val mEnabledPaint = Paint()

    private var mLoadingText: String? = null
    private var mProgress: Float = 0.toFloat()
    private var mReadyText: String? = null

    init {
        mDisabledPaint.style = Paint.Style.FILL
        mEnabledPaint.style = Paint.Style.FILL

        initializeAttributes(context, attrs)

        // mProgress already starts at 0, so this call changes nothing, and updateForProgress is
        // called explicitly to set the initial state.
        setProgress(0f)
        updateForProgress()
    }

    private fun initializeAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressButton, 0, 0
        )

        try {
            // Indices follow the ProgressButton styleable array; both colors fall back to color
            // resources when the attribute is unset.
            val enabledColor = typedArray.getColor(2, ContextCompat.getColor(this.context, R.color.vsg_red))
            val disabledColor = typedArray.getColor(0, ContextCompat.getColor(this.context, R.color.gray_dim))
            val readyText = typedArray.getText(3)
            val loadingText = typedArray.getText(1)

            setEnabledColor(enabledColor)
            setDisabledColor(disabledColor)

            if (readyText != null) {
                setReadyText(readyText.toString())
            }

            if (loadingText != null) {
                setLoadingText(loadingText.toString())
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun updateText() {
        text = if (mProgress >= 1.0f) mReadyText else progressText
    }

    override fun onDraw(canvas: Canvas) {
        AppLogger.d(this, "onDraw: $mProgress, ${width * mProgress}")
        // E.g. width 200 at progress 0.25 fills 50 px with the enabled color over the disabled
        // background; super.onDraw runs last so the text stays on top.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mDisabledPaint)
        canvas.drawRect(0f, 0f, mProgress * width, height.toFloat(), mEnabledPaint)

        super.onDraw(canvas)
    }

    fun setDisabledColor(disabledColor: Int) {
        mDisabledPaint.color = disabledColor
    }

    fun setEnabledColor(enabledColor: Int) {
        mEnabledPaint.color = enabledColor
    }

    fun setLoadingText(loadingText: String?) {
        mLoadingText = loadingText
        updateText()
    }

    fun setProgress(progress: Float) {
        // Equal values return early, avoiding a redundant redraw.
        if (progress != mProgress) {
            mProgress = progress
            updateForProgress()
        }
    }

    fun setReadyText(readyText: CharSequence?) {
        mReadyText = readyText?.toString() ?: ""
        updateText()
    }

    fun updateForProgress() {
        // Enabling needs exactly 1.0, while updateText shows the ready text for any value of 1.0
        // or more.
        isEnabled = mProgress == 1.0f
        updateText()
        invalidate()
    }

    companion object {
        private const val PROGRESS_LABEL_PLACEHODLER = "%s... %d%%"
    }
}
