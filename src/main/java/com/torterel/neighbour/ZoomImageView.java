/*
 * An ImageView that zooms and pans by matrices. The shown image uses baseMatrix followed by
 * suppMatrix, and every zoom, pan and fling only changes suppMatrix. The image and area sizes have
 * to be set before setImageBitmap, since that computes the fit ratio and centers the image. Back
 * key handling resets any zoom above 1.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    /**
     * Runs FlingRunnable steps on the thread that built this view.
     */
    protected Handler handler;
    private int contextHeight;
    private int contextWidth;
    protected Bitmap bitmap;
    protected Matrix baseMatrix;
    /**
     * Holds the user's zoom and pan; getScale reads its x scale, so 1.0 means no zoom on top of
     * the base.
     */
    protected Matrix suppMatrix;
    /**
     * Scratch matrix that getImageViewMatrix overwrites and returns, so its result is only valid
     * until the next call.
     */
    private Matrix tempMatrix;
    private float[] matrixValues;
    private int imageWidth;
    private int imageHeight;
    private float scaleRate; // 适应屏幕的缩放比例
    float maxScale; // 最大缩放比例

    float minScale; // 最小缩放比例

    float flingOffset;

    public void setContextWidth(int width) {
        this.contextWidth = width;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    /**
     * Takes the smaller ratio so the whole image fits: for a 1080x1920 area and a 540x1280 image,
     * min(2.0, 1.5) gives 1.5.
     */
    private void computeScaleRate() {
        scaleRate = Math.min((float) this.contextWidth / imageWidth, (float) this.contextHeight / imageHeight);
    }

    public void setContextHeight(int height) {
        this.contextHeight = height;
    }

    protected ZoomImageView(Context context) {
        super(context);
        this.suppMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.handler = new Handler();
    }


    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    /**
     * Also recomputes minScale as half the width fit ratio, so a 1080-wide area and a 540-wide
     * image give 1.0; minScale only changes when a matrix value is read.
     */
    protected float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        minScale = (float) contextWidth / 2 / imageWidth;
        return this.matrixValues[index];
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    /**
     * Uses the unscaled image size, so an image 540 wide in a 1080-wide area moves by 270; a side
     * that does not fit gets no move.
     */
    public void centerImage() {
        float width = this.imageWidth;
        float height = this.imageHeight;

        float spareWidth = this.contextWidth - width;
        float spareHeight = this.contextHeight - height;
        float dx = spareWidth > 0 ? spareWidth / 2 : 0.0F;
        float dy = spareHeight > 0 ? spareHeight / 2 : 0.0F;
        // The move adds to suppMatrix, so each extra call shifts the image again.
        translateBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomToCenter(float scale) {
        zoomTo(scale, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Tracking the first back press is what makes onKeyUp see isTracking for that key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            event.startTracking();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the image is zoomed in, back first resets it to scale 1 and consumes the key;
        // otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.isTracking())
                && (!event.isCanceled()) && (getScale() > 1.0F)) {
            zoomToCenter(1.0F);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    protected float getScale() {
        return getMatrixScale(this.suppMatrix);
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // The lower bound is whatever minScale was set to by the last matrix read.
        if (scale > this.maxScale) {
            scale = this.maxScale;
        } else if (scale < this.minScale) {
            scale = this.minScale;
        }

        // The factor is relative to the current zoom: going from 2 to 3 scales by 1.5 around the
        // given point.
        float factor = scale / getScale();
        this.suppMatrix.postScale(factor, factor, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Done after every zoom so the image does not leave gaps at the edges.
        clampToBounds(true, true);
    }

    /**
     * Maps the bitmap bounds through the full matrix, then centers a side that is smaller than the
     * view, or else removes any gap at its start or end edge.
     */
    protected void clampToBounds(boolean horizontal, boolean vertical) {
        if (this.bitmap != null) {
            Matrix matrix = getImageViewMatrix();
            RectF rect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            matrix.mapRect(rect);

            float height = rect.height();
            float width = rect.width();
            float deltaY = 0;
            float deltaX = 0;

            if (vertical) {
                int viewHeight = getHeight();
                // With a view 1000 high and an image 800 high at top 50, deltaY is 100 minus 50,
                // which is 50.
                if (height < viewHeight) {
                    deltaY = (viewHeight - height) / 2.0F - rect.top;
                } else if (rect.top > 0.0F) {
                    deltaY = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    deltaY = getHeight() - rect.bottom;
                }
            }

            if (horizontal) {
                int viewWidth = getWidth();

                if (width < viewWidth) {
                    deltaX = (viewWidth - width) / 2.0F - rect.left;
                } else if (rect.left > 0.0F) {
                    deltaX = -rect.left;
                } else if (rect.right < viewWidth) {
                    deltaX = viewWidth - rect.right;
                }
            }

            translateBy(deltaX, deltaY);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Applies the matrix at once, so the view shows the new offset right away.
     */
    public void translateBy(float dx, float dy) {
        this.suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        this.bitmap = bitmap;

        // Needs the area and image sizes already set; this is the step that uses them.
        computeScaleRate();
        centerImage();
    }

    /**
     * The velocity is in pixels per millisecond, since FlingRunnable times itself with
     * currentTimeMillis; the fling only moves the image vertically.
     */
    protected void fling(float distance, float duration) {
        // Resetting the offset lets the new fling measure its moves from zero.
        this.flingOffset = 0.0F;
        long now = System.currentTimeMillis();
        FlingRunnable flingRunnable = new FlingRunnable(this, duration, now, distance / duration);
        this.handler.post(flingRunnable);
    }

    protected Matrix getImageViewMatrix() {
        this.tempMatrix.set(this.baseMatrix);
        this.tempMatrix.postConcat(this.suppMatrix);
        return this.tempMatrix;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

}
