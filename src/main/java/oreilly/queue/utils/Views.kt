package oreilly.queue.utils

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * This method is responsible for to reduce viewpager2 sensitivity
 * @param [VPR_SENSITIVITY] this variable represent factor to reduce sensitivity
 *
 */
@SuppressLint("PrivateApi")
fun ViewPager2.reduceDragSensitivity(VPR_SENSITIVITY : Int = 4) {

    // Reads private fields by reflection, so this throws if the library renames mRecyclerView or
    // mTouchSlop.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField[this] as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField[recyclerView] as Int
    // A larger slop needs a longer drag before paging starts. Calling this again multiplies the
    // slop again, because it scales the current value.
    touchSlopField[recyclerView] = touchSlop * VPR_SENSITIVITY
}
