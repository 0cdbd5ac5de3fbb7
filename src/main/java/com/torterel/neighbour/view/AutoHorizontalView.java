/*
 * Flow layout of fixed-size cells with 10 px gaps, filled left to right and wrapping to a new row
 * when a row would pass the width. setItemSize must be called before measuring, because both
 * passes use itemWidth and itemHeight rather than the children's own sizes. onMeasure counts rows
 * to set an exact height unless fixedDimension is set.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoHorizontalView extends ViewGroup {

    private int itemWidth;
    private int itemHeight;
    private boolean fixedDimension=false;

    public AutoHorizontalView(Context context) {
        super(context);
    }

    public AutoHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemSize(int width,int height){
        this.itemHeight=height;
        this.itemWidth=width;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount=getChildCount();
        // currentY is the offset of the current row
        int currentX=getPaddingLeft(),currentY=0;
        for(int i=0;i<childCount;i++){
            View child=getChildAt(i);
            if (child.getVisibility()==GONE){
                continue;
            }
            // Each cell takes itemWidth plus a 10 px gap, and the gap sits to the cell's left.
            int childRight=currentX+itemWidth+10;
            int childBottom=currentY+itemHeight+10;

            currentX=childRight;
            // Example: width 300 with 80 px items places cells ending at 90, 180 and 270; the
            // fourth would end at 360, so it wraps to x 90 on the next row.
            if (currentX>r-l){
                currentX=getPaddingLeft()+itemWidth+10;
                currentY+=itemHeight+10;
                childBottom=getPaddingTop()+itemHeight+10+currentY;
            }
            // The child spans the itemWidth and itemHeight just left of and above the current
            // corner.
            child.layout(currentX-itemWidth,childBottom-itemHeight,currentX,childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When fixed, the default measure is used and no row height is computed.
        if (fixedDimension){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxHeight=0;
        int lineCount=0;
        int currentLineWidth=0;
        int parentWidth=MeasureSpec.getSize(widthMeasureSpec);
        for (int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            if (child.getVisibility()==GONE){
                continue;
            }
            // AT_MOST caps each child at the cell size.
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth,MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(itemHeight,MeasureSpec.AT_MOST));
            int childWidth=child.getMeasuredWidth();
            currentLineWidth=currentLineWidth+childWidth+10;
            // Height for L extra rows is (h+10)*L+10+h. Example: h 80 with one wrap gives 90+10+80
            // = 180.
            maxHeight=(itemHeight+10)*lineCount+10+itemHeight;
            // The wrap test uses the full spec width without padding.
            if (currentLineWidth>parentWidth){
                currentLineWidth=childWidth+10;
                lineCount++;
                maxHeight=(itemHeight+10)*lineCount+10+itemHeight;
            }
        }
        // With no visible children the height is 0, and it is forced exactly.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    public void setFixedDimenstion(boolean fixedDimenstion) {
        this.fixedDimension = fixedDimenstion;
    }
}
