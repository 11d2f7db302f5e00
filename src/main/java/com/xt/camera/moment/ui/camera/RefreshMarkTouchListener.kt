/*
 * Lets a view be dragged inside a container. Each move shifts its left and top margins by the
 * pointer's raw screen delta and clamps them to the container size held in the shared IntRefs. The
 * result is then copied into the activity's curMode before the layout params are reapplied.
 */
package com.xt.camera.moment.ui.camera

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

/** 拖动水印视图的触摸监听器 */
class RefreshMarkTouchListener(
    private val width: Ref.IntRef,        // 容器宽度
    private val height: Ref.IntRef,        // 容器高度
    private val activity: CKHomeCameraActivity
) : View.OnTouchListener {
    /**
     * Last raw pointer position, set on down and updated on every move.
     */
    var startX = 0
    var startY = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // The delta is measured from the previous event, not from the down, because the
                // start point is reset below; for example, rawX 100 then 112 gives dx 12.
                val dx = event.rawX.toInt() - startX
                val dy = event.rawY.toInt() - startY
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()

                val lp = v.layoutParams
                // Margins can only be moved when the parent supplies margin layout params;
                // otherwise the move is ignored.
                if (lp is ViewGroup.MarginLayoutParams) {
                    val l = lp.leftMargin
                    val t = lp.topMargin
                    val targetL = l + dx
                    val targetT = t + dy

                    // 左边界：限制在 [0, width-childW]
                    lp.leftMargin = when {
                        targetL < 0 -> 0
                        // With a width of 1080 and a view 300 wide, a target of 900 is clamped to
                        // 780.
                        targetL > width.element - v.measuredWidth ->
                            width.element - v.measuredWidth
                        else -> targetL
                    }

                    // 上边界：限制在 [0, height-childH]
                    lp.topMargin = when {
                        targetT < 0 -> 0
                        targetT > height.element - v.measuredHeight ->
                            height.element - v.measuredHeight
                        else -> targetT
                    }

                    // 回写到当前模式
                    activity.curMode!!.left = lp.leftMargin
                    activity.curMode!!.top = lp.topMargin
                    v.layoutParams = lp
                }
            }
        }
        // Returning true consumes every event, so move events keep arriving after the down.
        return true
    }
}
