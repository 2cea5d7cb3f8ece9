/*
 * Image view that spins itself through a message loop on a Handler. Starting posts a delayed
 * message, and each handled message adds the step size to the rotation and posts the next.
 * Stopping clears the flag, so the loop ends at the next message, and resets the rotation to zero.
 */
package oreilly.queue.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Convenience class for rotation handling
 */
class RotatingImageView : AppCompatImageView, Handler.Callback {

    private var isSpinning: Boolean = false
    /**
     * Handler(Callback) binds to the looper of the constructing thread, so the view must be built
     * on a thread that has one, normally the main thread.
     */
    private val handler = Handler(this)
    private var degreeStepSize: Int = DEFAULT_ROTATION_INCREMENT

    fun setDegreeStepSize(degreeStepSize: Int) {
        this.degreeStepSize = degreeStepSize
    }

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    private fun requestRotation() {
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ID, HANDLER_DELAY.toLong())
    }

    private fun setDefaultView() {
        rotation = 0f
    }

    private fun setSpinning(isSpinning: Boolean) {
        this.isSpinning = isSpinning
        if (isSpinning) {
            requestRotation()
        } else {
            setDefaultView()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // A message still pending after stopSpinning lands here with the flag false and neither
        // rotates nor reposts.
        if (isSpinning) {
            rotation = rotation + degreeStepSize.toFloat()
            requestRotation()
        }
        return true
    }

    fun startSpinning() {
        setSpinning(true)
    }

    fun stopSpinning() {
        setSpinning(false)
    }

    companion object {

        /**
         * With a 16 ms delay and the default 18 degree step, a full turn takes 20 messages, about
         * 320 ms plus scheduling lag.
         */
        private const val HANDLER_DELAY = 16
        private const val HANDLER_MESSAGE_ID = 0

        /**
         * Degrees rotated on each frame by default
         */
        private const val DEFAULT_ROTATION_INCREMENT = 6 * 3

    }
}
