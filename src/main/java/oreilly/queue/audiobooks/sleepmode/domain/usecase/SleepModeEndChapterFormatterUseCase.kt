/*
 * Turns a remaining time in milliseconds into one of three string resources. From one hour up, it
 * passes hours and minutes derived from whole seconds. Under one whole minute, it uses fixed text
 * with no arguments. Otherwise, it passes minutes and the seconds left over.
 */
package oreilly.queue.audiobooks.sleepmode.domain.usecase

import com.quadalor.queue.R
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.extensions.msToHour
import oreilly.queue.utils.extensions.msToMinutes
import oreilly.queue.utils.extensions.msToSeconds
import oreilly.queue.utils.extensions.secondsToHour
import oreilly.queue.utils.extensions.secondsToMinutes

class SleepModeEndChapterFormatterUseCase {

    operator fun invoke(ms: Long): UiContent {
        val sleepModeMins = ms.msToMinutes()
        return if (ms.msToHour() >= 1) {
            val sleepModeSeconds = ms.msToSeconds()
            UiContent.StringResource(
                resId = R.string.audiobooks_sleep_end_chapter_more_than_hour,
                sleepModeSeconds.secondsToHour(),
                sleepModeSeconds.secondsToMinutes()
            )
        } else {
            // This is the remainder after whole minutes, e.g. 150000 ms is 150 s, which gives 30.
            val seconds: Long = ms.msToSeconds() % 60
            if (sleepModeMins < 1) {
                UiContent.StringResource(R.string.audiobooks_sleep_less_than_a_minute)
            } else {
                UiContent.StringResource(
                    R.string.audiobooks_sleep_end_chapter_less_than_hour,
                    sleepModeMins,
                    seconds
                )
            }
        }
    }
}
