package com.torterel.neighbour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    protected Handler handler;
    private int contextHeight;
    private int contextWidth;
    protected Bitmap bitmap;
    protected Matrix baseMatrix;
    protected Matrix suppMatrix;
    private Matrix tempMatrix;
    private float[] matrixValues;
    private int imageWidth;
    private int imageHeight;
    private float scaleRate; // 适应屏幕的缩放比例
    float maxScale; // 最大缩放比例

    float minScale; // 最小缩放比例

    float flingOffset;

    public void setContextWidth(int paramInt) {
        this.contextWidth = paramInt;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    private void computeScaleRate() {
        scaleRate = Math.min((float) this.contextWidth / imageWidth, (float) this.contextHeight / imageHeight);
    }

    public void setContextHeight(int paramInt) {
        this.contextHeight = paramInt;
    }

    protected ZoomImageView(Context context) {
        super(context);
        this.suppMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.handler = new Handler();
    }


    protected float getMatrixScale(Matrix paramMatrix) {
        return getMatrixValue(paramMatrix, 0);
    }

    protected float getMatrixValue(Matrix paramMatrix, int paramInt) {
        paramMatrix.getValues(this.matrixValues);
        minScale = (float) contextWidth / 2 / imageWidth;
        return this.matrixValues[paramInt];
    }

    public void setImageHeight(int paramInt) {
        this.imageHeight = paramInt;
    }

    public void setImageWidth(int paramInt) {
        this.imageWidth = paramInt;
    }

    public void centerImage() {
        float f1 = this.imageWidth;
        float f2 = this.imageHeight;

        float f3 = this.contextWidth - f1;
        float f4 = this.contextHeight - f2;
        float f5 = f3 > 0 ? f3 / 2 : 0.0F;
        float f6 = f4 > 0 ? f4 / 2 : 0.0F;
        translateBy(f5, f6);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomToCenter(float paramFloat) {
        zoomTo(paramFloat, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        int i = 4;
        int j = 0;
        boolean bool;
        if ((paramInt == i)
                && (paramKeyEvent.getRepeatCount() == j)) {
            paramKeyEvent.startTracking();
            bool = true;
        } else {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean a;

        if ((paramInt == 4) && (paramKeyEvent.isTracking())
                && (!paramKeyEvent.isCanceled()) && (getScale() > 1.0F)) {
            zoomToCenter(1.0F);
            a = true;
            return a;
        }

        a = super.onKeyUp(paramInt, paramKeyEvent);
        return a;
    }

    protected float getScale() {
        return getMatrixScale(this.suppMatrix);
    }

    protected void zoomTo(float paramFloat1, float paramFloat2, float paramFloat3) {
        boolean bool = true;
        if (paramFloat1 > this.maxScale) {
            paramFloat1 = this.maxScale;
        } else if (paramFloat1 < this.minScale) {
            paramFloat1 = this.minScale;
        }

        float f1 = paramFloat1 / getScale();
        this.suppMatrix.postScale(f1, f1, paramFloat2, paramFloat3);
        setImageMatrix(getImageViewMatrix());
        clampToBounds(bool, bool);
    }

    protected void clampToBounds(boolean paramBoolean1, boolean paramBoolean2) {
        if (this.bitmap != null) {
            Matrix localMatrix = getImageViewMatrix();
            RectF localRectF = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            localMatrix.mapRect(localRectF);

            float f1 = localRectF.height();
            float f2 = localRectF.width();
            float f3 = 0;
            float f4 = 0;

            if (paramBoolean2) {
                int i = getHeight();
                if (f1 < i) {
                    f3 = (i - f1) / 2.0F - localRectF.top;
                } else if (localRectF.top > 0.0F) {
                    f3 = -localRectF.top;
                } else if (localRectF.bottom < i) {
                    f3 = getHeight() - localRectF.bottom;
                }
            }

            if (paramBoolean1) {
                int j = getWidth();

                if (f2 < j) {
                    f4 = (j - f2) / 2.0F - localRectF.left;
                } else if (localRectF.left > 0.0F) {
                    f4 = -localRectF.left;
                } else if (localRectF.right < j) {
                    f4 = j - localRectF.right;
                }
            }

            translateBy(f4, f3);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void translateBy(float paramFloat1, float paramFloat2) {
        this.suppMatrix.postTranslate(paramFloat1, paramFloat2);
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        this.bitmap = bitmap;

        computeScaleRate();
        centerImage();
    }

    protected void fling(float paramFloat1, float paramFloat2) {
        this.flingOffset = 0.0F;
        long l = System.currentTimeMillis();
        FlingRunnable localFlingRunnable = new FlingRunnable(this, paramFloat2, l, paramFloat1 / paramFloat2);
        this.handler.post(localFlingRunnable);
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
