/*
 * Caches rendered PDF pages in a SparseArray keyed by page index, keeping a window around the
 * current position. The constructor preloads up to POOL_SIZE pages from the start. getPage reads
 * the cache, or renders the page without storing it on a miss. loadMore shifts the window,
 * dropping pages that leave it and rendering new neighbours.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.SparseArray
import com.salesforce.android.smi.ui.internal.util.ImageUtils
import kotlin.ranges.IntProgression

/**
 *  Pool of bitmaps to load pdf data in memory at a time.
 */
internal class PdfBitmapPool(
    private val renderer: PdfRenderer,
    private val densityDpi: Int
) {
    val bitmaps = SparseArray<Bitmap>()
    var currentIndex = 0

    init {
        // Preload some data
        (0 until (if (renderer.pageCount > POOL_SIZE) POOL_SIZE else renderer.pageCount)).forEach { index ->
            bitmaps.append(index, ImageUtils.loadPdfPage(renderer, densityDpi, index))
        }
    }

    private fun createPageRange(currentIndex: Int): IntProgression {
        // With POOL_SIZE 5, index 7 gives 5..9; near the start the range goes negative, e.g. index
        // 0 gives -2..2.
        return (currentIndex - POOL_SIZE / 2)..(currentIndex + POOL_SIZE / 2)
    }

    private fun removeOutOfRange(newRange: IntProgression) {
        // Drops cached pages from the old window around currentIndex that fall outside the new
        // one; e.g. moving from 2 to 3 removes page 0.
        createPageRange(currentIndex).filterNot { newRange.contains(it) }.forEach { index ->
            bitmaps.get(index)?.let { bitmaps.remove(index) }
        }
    }

    fun getPage(index: Int): Bitmap {
        return bitmaps.get(index) ?: ImageUtils.loadPdfPage(renderer, densityDpi, index)
    }

    fun loadMore(newLimitIndex: Int) {
        val newRange = createPageRange(newLimitIndex)
        removeOutOfRange(newRange)
        val start = newRange.first
        val endInclusive = newRange.last
        val increment = newRange.step
        for (pagenumber in start..endInclusive step increment) {
            if (pagenumber == newLimitIndex) {
                continue
            }
            if (pagenumber in 0..(bitmaps.size() - 1)) {
                if (bitmaps.indexOfKey(pagenumber) < 0) {
                    bitmaps.append(pagenumber, ImageUtils.loadPdfPage(renderer, densityDpi, pagenumber))
                }
            }
        }
        currentIndex = newLimitIndex
    }

    companion object {
        const val POOL_SIZE = 5
    }
}
