/*
 * Gallery that turns a fling into a single-item step by sending a DPAD key to onKeyDown. It also
 * feeds every intercepted event to its own touch handling and steals move events from its
 * children. onMeasure records the spec sizes for callers such as EmotionView.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryWithoutFling extends Gallery {
    private int fullWidth,fullHeight;


    public GalleryWithoutFling(Context context) {
        super(context);
    }

    public GalleryWithoutFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryWithoutFling(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private boolean isSwipingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        // Swiping right moves to the previous item, which is the DPAD left key.
        if (isSwipingRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // The fling's velocity is ignored, so each fling moves at most one item.
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        // Pass every event to onTouchEvent and intercept move events.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public int getFullHeight() {
        return fullHeight;
    }

    public int getFullWidth() {
        return fullWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are recorded before super so getFullHeight reflects the latest pass.
        fullHeight=MeasureSpec.getSize(heightMeasureSpec);
        fullWidth=MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
