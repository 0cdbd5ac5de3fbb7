/*
 * Gallery that cooperates with zoomable image pages. When the selected child is a ZoomImageView
 * larger than the viewport, a horizontal drag pans the image until its edge meets the viewport
 * edge, and only then scrolls the gallery. On finger release, an image that has drifted off its
 * top or bottom is flung back. Page flings are disabled. The viewport size comes from
 * setContextWidth and setContextHeight; both start at 0, which makes every image count as
 * oversized.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class MyGallery extends Gallery{

        ZoomImageView currentImage;

	/**
	 * Unlike the two-argument constructor, this one does not install ZoomTouchListener.
	 */
	public MyGallery(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	
	public MyGallery(Context context, AttributeSet attrs){
		super(context, attrs);
                this.setOnTouchListener(new ZoomTouchListener(this));
	}
   
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
		// Since super is not called, a swipe never starts a gallery fling; pages move only through
		// onScroll.
		return false;
	}
	
        private int contextHeight;

        private int contextWidth;
        /**
         * 避免手指离开屏幕后，图片飞出去的情况
         * @param event
         * @return
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
           switch(event.getAction()){
               
               case MotionEvent.ACTION_UP:

                   View view = getSelectedView();
                   if(view instanceof ZoomImageView){
                        currentImage = (ZoomImageView) view;
                        // On-screen size is scale times intrinsic size; for example, scale 2 on an
                        // 800x600 image gives 1600x1200.
                        float realWidth = currentImage.getScale()*currentImage.getImageWidth();
                        float realHeight = currentImage.getScale()*currentImage.getImageHeight();
                        if(!(((int)realWidth <= contextWidth) && ((int)realHeight <= contextHeight))){
                            /*
                             * 如果图片大于屏幕，就需要测量顶部与底部的距离，避免手指离开屏幕后，图片飞出去的情况
                             */
                            float[] values = new float[9];
                            Matrix m = currentImage.getImageMatrix();
                            m.getValues(values);
                            // MTRANS_Y is the image's top edge in view coordinates; a positive top
                            // means a gap above the image.
                            float top = values[Matrix.MTRANS_Y];
                            float bottom = top + realHeight;
                            if(top > 0){
                                // The first argument is the distance that brings the top edge back
                                // to 0; for example, top 40 gives -40.
                                currentImage.fling(-top,200.0F);
                            }
                            Log.i("manga","bottom:"+bottom);
                            if(bottom < contextHeight){
                                // Example: viewport height 1000 and bottom 900 give 100, the gap
                                // below the image.
                                currentImage.fling(contextHeight - bottom,200.0F);
                            }
                        }
                    }
                    break;
            }
     
           // The gallery still receives every event after this adjustment.
           return super.onTouchEvent(event);
        }
      

        /**
	 * 解决图片缩放后和Gallery 滑动冲突问题
	 * @return
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		   View view = getSelectedView();
           if(view instanceof ZoomImageView){
        	   currentImage = (ZoomImageView) view;
        	   float[] values = new float[9];
               Matrix m = currentImage.getImageMatrix();
               m.getValues(values);
               float currentScale = currentImage.getScale();
               float realWidth = currentScale*currentImage.getImageWidth();
   			   float realHeight = currentScale*currentImage.getImageHeight();
               // An image that fits within the viewport in both directions always hands the drag
               // to the gallery.
               if(!(((int)realWidth <= contextWidth) && ((int)realHeight <= contextHeight))){
            	   
                   float left = values[Matrix.MTRANS_X];
                   float right = left + realWidth;
                   //图片在屏幕上的可见区域
                   Rect visibleRect = new Rect();
                   currentImage.getGlobalVisibleRect(visibleRect);
                   // If this page is not yet fully on screen (visible left above 0), the gallery
                   // keeps scrolling. Otherwise it scrolls only once the image's right edge is
                   // inside the view; for example, left -700, width 1600 and view 900 give right
                   // 900, which is not below 900, so the image pans instead. The pan negates the
                   // distances because scroll distances are old minus new finger position.
                   if(distanceX > 0){//向左滑
                       if(visibleRect.left > 0){
                    	  super.onScroll(e1, e2, distanceX, distanceY);
                       }else{
                           //判断当前图片的右侧是否已经到达屏幕的最右侧
                           if(right < contextWidth){
                        	   super.onScroll(e1, e2, distanceX, distanceY);
                           }else{
                        	   //平移图片
                        	   currentImage.translateBy(-distanceX,-distanceY);
                           }
                       }
                   }else if(distanceX < 0){//向右滑
                       // This is the mirror of the leftward case: the gallery scrolls while the
                       // page's right side is off screen, or once the image's left edge has moved
                       // past 0.
                       if(visibleRect.right < contextWidth){
                    	   super.onScroll(e1, e2, distanceX, distanceY);
                       }else{
                           //判断当前图片的左侧是否已经到达屏幕的最左侧
                           if(left > 0){
                        	   super.onScroll(e1, e2, distanceX, distanceY);
                           }else{
                               //平移图片
                        	   currentImage.translateBy(-distanceX,-distanceY);
                           }
                       }
                   }
               }else{
            	   super.onScroll(e1, e2, distanceX, distanceY);
               }
           }else{
        	   super.onScroll(e1, e2, distanceX, distanceY);
           }
			
			return false;
	}

	
	/**
	 * The overflow tests above compare the scaled image against these two values.
	 */
	public void setContextHeight(int height){
		this.contextHeight = height;
	}
	
	public void setContextWidth(int width){
		this.contextWidth = width;
	}
}
