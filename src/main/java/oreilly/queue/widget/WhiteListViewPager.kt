/*
 * A ViewPager that lets registered child views keep their own touch gestures. Views are added
 * directly or by id, and each touch is checked against their hit rects before the pager's normal
 * swipe handling.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 화이트 리스트 등록된 뷰가 터치될때는 confliction없이 등록된 view를 scroll 할수 있도록 해준다(수직/수평일때 다 가능함)
 */
class WhiteListViewPager : ViewPager {
    private val mScrollableChildren: MutableSet<View> = hashSetOf<View>()
    private val mReusableHitRect = Rect()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun allow(child: View) {
        mScrollableChildren.add(child)
    }

    fun allow(childId: Int) {
        val child = findViewById<View>(childId)
        allow(child)
    }

    /**
     * If a touch lands inside any registered view's hit rect, this returns false at once;
     * otherwise the pager's usual interception decides.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!mScrollableChildren.isEmpty()) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            for (child in mScrollableChildren) {
                child.getHitRect(mReusableHitRect)
                if (mReusableHitRect.contains(x, y)) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
