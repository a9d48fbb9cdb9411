/*
 * A GridView that scrolls its own content sideways under finger drags, and asks its parent not to
 * intercept once a drag is judged horizontal. onInterceptTouchEvent claims the gesture after the
 * finger moves more than 5 pixels from the down point, which sends later moves to onTouchEvent. On
 * the first move, onTouchEvent decides the direction, then scrolls by the distance since the last
 * recorded x, clamped between 0 and a right limit. The two handlers share lastX/lastY,
 * deltaX/deltaY and isDirectionChecked, and lastX is reset to 0 on up or cancel.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StringUtils;

/**
 * 可横向拖动的GridView，横向滑动时阻止父容器拦截触摸事件
 */

public class HorizontalGridView extends GridView {
    private Context context;

    private float lastX;
    private float lastY;
    private float currentX;
    private float currentY;
    private float deltaX;
    private float deltaY;

    private float downX;
    private float downY;
    private boolean isDirectionChecked = false;
    private boolean isHorizontalScroll = false;
    private static final String TAG = HorizontalGridView.class.getSimpleName();
    private boolean isTouchDown = false;

    public HorizontalGridView(Context context) {
        super(context);
        this.context = context;

    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Delta is last minus current, so a drag to the left (x shrinking) gives a positive deltaX
        // and moves the content toward its right end.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = event.getX();
            currentY = event.getY();
            deltaX = lastX - currentX;
            deltaY = lastY - currentY;
            // The direction is decided once per gesture, on the first move after
            // isDirectionChecked was cleared by a down here or by the intercept handler; equal
            // distances count as horizontal.
            if (!isDirectionChecked) {
                isDirectionChecked = true;
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    //左右滑动
                    isHorizontalScroll = true;
                    // Only a horizontal drag locks out the parent; a vertical first move leaves
                    // the parent free to take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    isHorizontalScroll = false;
                    //上下滑动
                }
            }
            if (isHorizontalScroll) {

                // The cast assumes the parent is a LinearLayout, as does the offset calculation
                // below.
                LogUtil2.debug(TAG, "当前位置：" + lastX + "滚动位置：" + currentX + "需要滚动：" + deltaX + "已经滚动：" + getScrollX()
                        + "right:" + getRight() + "left:" + getLeft() + "parent left:" + ((LinearLayout) getParent()).getLeft());

                // lastX advances on each horizontal move, so each move scrolls by the step since
                // the previous move, not since the down point.
                lastX = currentX;

                // offset is the parent width left of this view's left edge, and the right limit is
                // getRight() + 10dp - offset. Example: left 20, right 620, parent width 320 gives
                // offset 300 and a limit of 320 px plus 10dp.
                int offset = ((LinearLayout) getParent()).getWidth() - getLeft();
                // A step that would pass 0 pins to 0, one past the right limit pins to the limit,
                // and any other step scrolls by deltaX truncated to an int.
                if (getScrollX() + deltaX < 0) {
                    scrollTo(0, 0);
                } else if (getScrollX() + deltaX > getRight() + StringUtils.dp2px(context, 10) - offset) {
                    scrollTo(getRight() - offset + StringUtils.dp2px(context, 10), 0);
                } else {
                    scrollBy((int) deltaX, 0);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            LogUtil2.debug(TAG, "事件取消");
            getParent().requestDisallowInterceptTouchEvent(false);
            // Zeroing lastX lets the next down record a fresh start point, because the down branch
            // only sets it when it is 0.
            lastX = 0f;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil2.debug(TAG, "事件弹起");

            getParent().requestDisallowInterceptTouchEvent(false);
            lastX = 0f;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDirectionChecked = false;
            if (lastX == 0) {
                lastX = event.getX();
                lastY = event.getY();
            }
        }

        // Every event is consumed and GridView's own onTouchEvent is not called, so this method
        // alone handles touches that reach it.
        return true;    //返回true，自己处理滚动。
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            isTouchDown = true;
        }

        // After up or cancel, the next move with no down in between becomes the new reference
        // point.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouchDown = false;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isTouchDown) {
                downX = event.getX();
                downY = event.getY();
                isTouchDown = true;
            } else {

                // These writes go to the fields shared with onTouchEvent, so its first delta is
                // measured from this point. Example: down at x=100 and a move to x=107 give deltaX
                // 7 > 5, so the gesture is intercepted and the direction check is reset.
                lastX = event.getX();
                lastY = event.getY();
                deltaX = lastX - downX;
                deltaY = lastY - downY;
                if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
                    flag = true;
                    isDirectionChecked = false;
                    LogUtil2.debug(TAG, "开始移动：" + lastX + "Y:" + lastY + "lanjieX" + downX + "lanjieY" + downY);
                    return flag;
                }
            }

        }
        // Below the 5-pixel threshold, GridView's own interception decides.
        flag = super.onInterceptTouchEvent(event);
        return flag;

    }


}
