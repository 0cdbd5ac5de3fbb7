/*
 * Shows a bitmap that can be zoomed and panned through the ImageView matrix. The drawn matrix is
 * baseMatrix followed by supplementMatrix, and every zoom and pan here edits supplementMatrix,
 * whose X scale is what getScale reports. Setting an image stores its size, computes the fit scale
 * from the size given to setViewSize, zooms to that scale around the view center and centers the
 * image, so setViewSize must be called first. fitToBounds, which also runs on every draw, centers
 * the image on an axis where it is smaller than the view and removes edge gaps where it is larger.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {
    int currentIndex = -1;
    /**
     * Applied first in getImageViewMatrix.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * Holds all zoom and pan. Changes are post-concatenated, so each one compounds on the earlier
     * ones.
     */
    protected Matrix supplementMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix, so every caller gets the same object, overwritten on the next
     * call.
     */
    private final Matrix imageViewMatrix = new Matrix();

    private final float[] matrixValues = new float[9];
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * The fit scale, the smaller of the two view-to-image ratios. A 1080×1920 view and a 2160×1920
     * image give 0.5 and 1.0, so 0.5.
     */
    private float scaleRate;

    protected Bitmap bitmap = null;

    int pendingIndex = -1;

    float maxScale = 2.0f;
    /**
     * Half the view-to-image width ratio, so a view of 1080 and an image of 2160 give 0.25.
     */
    float minScale;

    /**
     * Bound to the thread that builds the view, and animation steps run on it.
     */
    protected Handler handler = new Handler();

    /**
     * The vertical offset a fling has applied so far.
     */
    float lastScrollOffset = 0;

    public ZoomableImageView(Context context) {
        super(context);
        // The MATRIX scale type makes setImageMatrix decide where the image is drawn.
        this.setupScaleType();
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupScaleType();
    }

    private void computeScaleRate() {
        float scaleX = (float) viewWidth / (float) this.imageWidth;
        float scaleY = (float) viewHeight / (float) this.imageHeight;
        scaleRate = Math.min(scaleX, scaleY);
    }

    private void setupScaleType() {
        this.setScaleType(ScaleType.MATRIX);
    }

    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getMatrixValue(Matrix matrix, int mode) {
        matrix.getValues(this.matrixValues);
        // Also refreshes minScale from the current view and image widths on every value read.
        minScale = (float) this.viewWidth / 2 / (float) this.imageWidth;
        return this.matrixValues[mode];
    }

    public void centerImage() {
        // Moves the image by half the gap on each axis where it is smaller than the view, so a
        // 1080 view and a scaled width of 800 move it right by 140. The move is relative and adds
        // to any earlier offset.
        float width = this.imageWidth
                * this.getScale();
        float height = this.imageHeight
                * this.getScale();
        float dx = this.viewWidth - width;
        float dy = this.viewHeight - height;
        float x = dx > 0 ? dx / 2 : 0;
        float y = dy > 0 ? dy / 2 : 0;
        this.translateBy(x, y);
        this.setImageMatrix(this.getImageViewMatrix());
    }

    protected void zoomToCenter(float scale) {
        // Uses the laid-out size, not the size given to setViewSize.
        this.zoomToPoint(scale, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
    }

    public void translateBy(float x, float y) {
        this.supplementMatrix.postTranslate(x, y);// 原来已经有过平移，postTranslate沿着当前方向在平移
        this.setImageMatrix(this.getImageViewMatrix());
    }

    protected void zoomToPoint(float scale, float x, float y) {
        // Read first, so minScale is that of the image now shown.
        float currentScale = this.getScale();
        // The scale is clamped to [minScale, maxScale], and its ratio to the current scale is
        // applied about (x, y), which stays fixed on screen. Starting from 0.5, a request of 3.0
        // becomes 2.0 and scales by 4.
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }
        float deltaScale = scale / currentScale;
        this.supplementMatrix.postScale(deltaScale, deltaScale, x, y);
        this.setImageMatrix(this.getImageViewMatrix());
        // The image is re-fitted afterwards, so zooming out cannot leave gaps or an off-center
        // image.
        this.fitToBounds(true, true);
    }

    protected void animateZoom(float scale, float focusX, float focusY,
                               float duration) {
        // Turns the change into a per-millisecond rate for ZoomAnimation, which measures time with
        // currentTimeMillis.
        float scaleDiff = scale - getScale();
        float d = scaleDiff / duration;
        float startScale = this.getScale();
        long thisTime = System.currentTimeMillis();
        this.handler.post(new ZoomAnimation(this, duration, thisTime,
                startScale, d, focusX, focusY));
    }

    public void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
    }

    protected void fitToBounds(boolean allow_x, boolean allow_y) {
        if (this.bitmap == null) {
            return;
        }
        // Maps the bitmap's rectangle through the full matrix to get its on-screen bounds.
        Matrix m = this.getImageViewMatrix();
        RectF rect = new RectF(0, 0, this.bitmap.getWidth(),
                this.bitmap.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (allow_y) {
            int viewH = this.getHeight();
            // If the image is shorter than the view it is centered, so a 1920 view, a height of
            // 1000 and a top of 100 give deltaY 360. If it is taller, a gap at the top is closed,
            // or else a gap at the bottom.
            if (height < viewH) {
                deltaY = (viewH - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewH) {
                deltaY = this.getHeight() - rect.bottom;
            }
        }

        // The same three cases apply horizontally.
        if (allow_x) {
            int viewW = this.getWidth();
            if (width < viewW) {
                deltaX = (viewW - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewW) {
                deltaX = this.getWidth() - rect.right;
            }
        }
        this.translateBy(deltaX, deltaY);
        this.setImageMatrix(this.getImageViewMatrix());
    }

    protected void fling(float distance, float duration) {
        // Reset so the first FlingAnimation step measures from zero. The velocity is in pixels per
        // millisecond.
        lastScrollOffset = 0;
        float v = distance / duration;
        long startTime = System.currentTimeMillis();
        this.handler
                .post(new FlingAnimation(this, duration, startTime, v));
    }

    public int getImageHeight() {
        return imageHeight;
    }

    protected Matrix getImageViewMatrix() {
        imageViewMatrix.set(this.baseMatrix);
        imageViewMatrix.postConcat(this.supplementMatrix);
        return imageViewMatrix;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    protected float getScale() {
        // zoomToPoint always scales X and Y by the same factor, so the X scale stands for both.
        // baseMatrix is not included.
        return this.getMatrixScale(this.supplementMatrix);
    }

    public float getScaleRate() {
        return scaleRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = this.imageWidth
                * this.getScale();
        float height = this.imageHeight
                * this.getScale();

        // When the scaled image is wider than viewWidth, only its vertical position is corrected,
        // which leaves sideways panning free. Otherwise both axes are fitted.
        if (width > this.viewWidth)
            this.fitToBounds(false, true);
        else
            this.fitToBounds(true, true);

        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean success = true;
        // Tracking the first back press lets onKeyUp treat it as a complete press, and the down
        // event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            event.startTracking();
        } else {
            success = super.onKeyDown(keyCode, event);
        }
        return success;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean success = true;
        // A full back press while zoomed above 1.0 zooms back to 1.0 and is consumed. Otherwise
        // the key goes to ImageView.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()
                && this.getScale() > 1.0f) {
            this.zoomToCenter(1.0f);
        } else {
            success = super.onKeyUp(keyCode, event);
        }
        return success;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // bitmap must not be null, since its width and height are read right after.
        super.setImageBitmap(bitmap);
        //获取原图片的宽高
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        this.bitmap = bitmap;

        // The size is stored before this call because the fit scale depends on it.
        computeScaleRate();
        //初始图片显示的比例
        this.zoomToPoint(scaleRate, viewWidth / 2.0f,
                viewHeight / 2.0f);
        //初始图片居中，图片和容器之间的上下或左右会有白边
        this.centerImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null clears the view. A layout's image source comes from the ImageView constructor, before
        // the matrices exist, and is shown as it is.
        if (drawable == null || this.supplementMatrix == null) {
            this.bitmap = null;
            super.setImageDrawable(drawable);
            return;
        }
        // Any other drawable must be a BitmapDrawable. Its bitmap is rewrapped with this view's
        // resources and fitted the same way as in setImageBitmap.
        Bitmap bitmap =((BitmapDrawable) drawable).getBitmap();
        super.setImageDrawable(new BitmapDrawable(this.getContext()
                .getResources(), bitmap));

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        this.bitmap = bitmap;

        computeScaleRate();
        this.zoomToPoint(scaleRate, viewWidth / 2.0f,
                viewHeight / 2.0f);
        this.centerImage();
    }

    /**
     * Changes only the stored size, and scaleRate and the matrices are not recomputed until the
     * next image is set.
     */
    public void setImageHeight(int h) {
        this.imageHeight = h;

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public void setImageWidth(int w) {
        this.imageWidth = w;
    }


}
