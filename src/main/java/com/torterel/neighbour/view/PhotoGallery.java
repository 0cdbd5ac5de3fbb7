/*
 * A Gallery that pages through photos and lets a zoomed ZoomableImageView be panned before the
 * gallery moves on. onMeasure records the gallery's size, and onScroll compares the selected
 * image's scaled size and matrix offset with it to decide whether a drag pans the image or scrolls
 * the gallery. On finger-up, a zoomed image that left a gap above or below is flung back. onFling
 * turns any fling into one step.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.torterel.neighbour.R;

public class PhotoGallery extends Gallery
{

    ZoomableImageView selectedImage;
    /**
     * Gallery size from the last onMeasure; both values are zero until the first measure.
     */
    int fullWidth, fullHeight;
    private GestureDetector gestureDetector;

    public PhotoGallery(Context c)
    {
        this(c, null);
    }

    public PhotoGallery(Context context, AttributeSet attrs)
    {
        // The one-argument constructor comes here too. Only these two set the look and the pinch
        // listener; the three-argument one sets up just the double-tap detector.
        super(context, attrs);
        this.setBackgroundColor(context.getResources().getColor(R.color.black));
        this.setUnselectedAlpha(100f);
        gestureDetector = new GestureDetector(new PhotoGalleryDoubleTapListener(this));
        setOnTouchListener(new PhotoGalleryTouchListener(this));
    }

    public PhotoGallery(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);
        gestureDetector = new GestureDetector(new PhotoGalleryDoubleTapListener(this));
    }

    private boolean isSwipingRight(MotionEvent e1, MotionEvent e2)
    {
        return e2.getX() > e1.getX();
    }

    public int getFullHeight()
    {
        return fullHeight;
    }

    public int getFullWidth()
    {
        return fullWidth;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A rightward fling sends DPAD_LEFT for the previous photo and a leftward one sends
        // DPAD_RIGHT, so a fling moves one step whatever its speed.
        onKeyDown(isSwipingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        fullHeight = MeasureSpec.getSize(heightMeasureSpec);
        fullWidth = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        View selectedView = getSelectedView();
        if (selectedView instanceof ZoomableImageView)
        {
            selectedImage = (ZoomableImageView) selectedView;

            float xValue;

            float[] matrixValues = new float[9];
            selectedImage.getImageMatrix().getValues(matrixValues);

            // The image counts as zoomed if either scaled side exceeds the gallery: for example,
            // 500 px wide at scale 2 is 1000 px, more than a 720 px gallery.
            float imgWidth = selectedImage.getScale() * selectedImage.getImageWidth();
            float imgHeight = selectedImage.getScale() * selectedImage.getImageHeight();

            if ((int) imgWidth > fullWidth || (int) imgHeight > fullHeight)
            {
                // Matrix index 2 is the X translation, so xValue is the image's left edge and x1
                // its right edge.
                xValue = matrixValues[2];
                float x1 = xValue + imgWidth;
                int[] location = new int[2];
                Rect rec = new Rect();
                selectedImage.getGlobalVisibleRect(rec);

                //If it's scrolling more vertically than horizontally
                if (Math.abs(distanceY) > Math.abs(distanceX) + 15)
                {
                    // Drags that are clearly more vertical than horizontal, by over 15 px, only
                    // pan the image vertically and never move the gallery.
                    selectedImage.translateBy(0, -distanceY);
                }
                else
                {

                    if (distanceX > 0)
                    {
                        // Dragging left, the gallery scrolls once the image's right edge is within
                        // the gallery or the view is shifted right. With width 1000, xValue -300
                        // gives x1 700 ≤ 720, so the next photo moves in; at xValue -200, x1 is
                        // 800 and the image pans instead.
                        if (rec.left > 0 || x1 <= fullWidth)
                        {
                            super.onScroll(e1, e2, distanceX, distanceY);
                        }
                        else
                        {
                            selectedImage.translateBy(-distanceX, -distanceY);
                        }
                    }
                    else if (distanceX < 0)
                    {
                        selectedImage.getLocationOnScreen(location);
                        // Dragging right, the gallery scrolls if the image's left edge is past the
                        // view origin, if the view's global visible rect has right edge 0, or if a
                        // left-shifted image's visible right edge falls short of the gallery
                        // width; otherwise the image pans.
                        if ((xValue < 0 && rec.right < fullWidth) || rec.right == 0 || xValue > 0)
                        {
                            super.onScroll(e1, e2, distanceX, distanceY);
                        }
                        else
                        {
                            selectedImage.translateBy(-distanceX, -distanceY);

                        }
                    }
                }
            }
            else
            { // if the image hasn't been zoomed on
                super.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        else
        { // if the selected view is not a ZoomableImageView
            super.onScroll(e1, e2, distanceX, distanceY);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);

        switch (event.getAction())
        {
        case MotionEvent.ACTION_UP:
            View selectedView = getSelectedView();
            if (selectedView instanceof ZoomableImageView)
            { // check if the image
                // is scrolled past the
                // border
                selectedImage = (ZoomableImageView) selectedView;

                float imgWidth = selectedImage.getScale() * selectedImage.getImageWidth();
                float imgHeight = selectedImage.getScale() * selectedImage.getImageHeight();

                if ((int) imgWidth > fullWidth || (int) imgHeight > fullHeight)
                {

                    float[] matrixValues = new float[9];
                    selectedImage.getImageMatrix().getValues(matrixValues);
                    // Index 5 is the Y translation, so yValue is the image's top and y1 its
                    // bottom.
                    float yValue = matrixValues[5];
                    float y1 = yValue + imgHeight;

                    // A gap above flings the image up by yValue; a gap below, such as y1 900 in a
                    // 1000 px gallery, flings it down by 100; an image shorter than the gallery
                    // gets both flings.
                    if (yValue > 0)
                    {
                        selectedImage.fling(-yValue, 200);
                    }
                    if (y1 < fullHeight)
                    {
                        selectedImage.fling(fullHeight - y1, 200);
                    }
                }
            }

            break;
        }
        return super.onTouchEvent(event);
    }
}
