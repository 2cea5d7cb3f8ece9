package oreilly.queue.tv.widget

import com.quadalor.queue.R

/**
 * Two minutes between header image changes: 2 * 60 * 1000 = 120000 ms.
 */
private const val ANIMAL_IMAGE_ROTATION_INTERVAL_MS = 2L * 60 * 1000

/**
 * Pause before the next image starts fading in.
 */
private const val ANIMAL_IMAGE_FADE_IN_DELAY_MS = 800L

/**
 * Length of each fade, shorter than the rotation interval so one fade ends before the next begins.
 */
private const val ANIMAL_IMAGE_FADE_DURATION_MS = 2000L

/**
 * Header images cycled in list order; order and count here decide the rotation sequence.
 */
private val ANIMAL_IMAGE_RES_IDS = listOf(
    R.drawable.tv_header_1,
    R.drawable.tv_header_2,
    R.drawable.tv_header_3,
    R.drawable.tv_header_4,
    R.drawable.tv_header_5,
    R.drawable.tv_header_6,
    R.drawable.tv_header_7,
    R.drawable.tv_header_8,
    R.drawable.tv_header_9,
    R.drawable.tv_header_10,
    R.drawable.tv_header_11,
    R.drawable.tv_header_12,
    R.drawable.tv_header_13,
    R.drawable.tv_header_14,
    R.drawable.tv_header_15,
    R.drawable.tv_header_16,
    R.drawable.tv_header_17,
    R.drawable.tv_header_18,
    R.drawable.tv_header_19,
    R.drawable.tv_header_20,
    R.drawable.tv_header_21,
    R.drawable.tv_header_22,
    R.drawable.tv_header_23,
    R.drawable.tv_header_24,
    R.drawable.tv_header_25,
    R.drawable.tv_header_26,
    R.drawable.tv_header_27,
    R.drawable.tv_header_28,
    R.drawable.tv_header_29,
    R.drawable.tv_header_30,
    R.drawable.tv_header_31,
    R.drawable.tv_header_32,
    R.drawable.tv_header_33,
    R.drawable.tv_header_34
)
