/*
 * Combines a WorkProgressBar and a text label in a horizontal row inflated from a layout resource.
 * Init reads the label and indicator colors, the indicator alpha and a label mode from styled
 * attributes. updateProgressViews then pushes the indicator settings and the progress into the
 * bar. It also rewrites the label according to the mode, showing either a percentage or the
 * elapsed and total time.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalor.queue.R
import java.util.Locale

class WorkProgressBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val progressBar: WorkProgressBar
    private val percentLabel: TextView
    private var labelColor: Int
    private var indicatorColor: Int
    private var indicatorAlpha: Float
    private var remainingDurationType: Int

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.widget_work_progress_container, this)
        progressBar = view.findViewById(R.id.progress_bar)
        percentLabel = view.findViewById(R.id.textview_progress_percent_label)

        orientation = HORIZONTAL
        // With weightSum 1, a label given weight 1 in the elapsed-time mode takes all the width
        // the bar leaves free.
        weightSum = 1f

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WorkProgressBarLayout, 0, 0
        ).apply {
            labelColor = getColor(
                R.styleable.WorkProgressBarLayout_labelColor,
                ContextCompat.getColor(context, R.color.concrete)
            )
            indicatorColor = getColor(
                R.styleable.WorkProgressBarLayout_labelColor,
                ContextCompat.getColor(context, R.color.colorOnSurface)
            )
            // A 0 to 1 fraction, turned into a 0 to 255 paint alpha each time progress is updated.
            indicatorAlpha = getFloat(
                R.styleable.WorkProgressBarLayout_indicatorAlpha,
                1f
            )
            remainingDurationType = getInt(
                R.styleable.WorkProgressBarLayout_remainingDurationType,
                0
            )
        }
            .recycle()
    }

    /**
     * Splits seconds into minutes and the remainder, e.g. 125 gives 2 and 5, for the duration
     * label resource.
     */
    private fun getFormattedSeconds(seconds: Int): String {
        return String.format(
            Locale.US,
            context.resources.getString(
                R.string.chapter_collection_chapter_duration_label_no_time,
                seconds / 60,
                seconds % 60
            )
        )
    }

    fun updateProgressViews(progress: Int, position: Float, duration: Int?, animate: Boolean) {
        progressBar.visibility = View.VISIBLE
        progressBar.indicatorColor = indicatorColor
        // E.g. an alpha of 0.5 becomes 127.
        progressBar.indicatorAlpha = (indicatorAlpha * 255).toInt()
        progressBar.setProgress(progress, position, animate)
        // 0 shows the percent complete, 1 shows elapsed and total duration
        when (remainingDurationType) {
            0 -> {
                percentLabel.text =
                    context.resources.getString(R.string.percent_placeholder, progress)
                // Wraps the percentage text so the bar keeps the rest of the row.
                percentLabel.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            1 -> {
                // With no duration, the label text and layout stay as they were.
                duration?.let {
                    percentLabel.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
                    percentLabel.text =
                        String.format(
                            Locale.US,
                            context.resources.getString(R.string.chapter_toc_duration_label),
                            getFormattedSeconds((it * position).toInt()),
                            getFormattedSeconds(duration)
                        )
                }
            }
        }
    }
}
