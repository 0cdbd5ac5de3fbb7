/*
 * A ListView that draws a rounded border around its rows and sizes itself to show every row
 * without scrolling. On each touch-down it swaps the selector drawable for the rounded shape that
 * matches the touched row's place. In onLayout it measures every adapter row to compute its own
 * height.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.ViewMeasureUtils;

public class ItemListView extends ListView
{
    public ItemListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupView(context);
    }

    public ItemListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context)
    {
        this.setBackgroundResource(R.drawable.rouded_border_listview_style);
        this.setPadding(1, 1, 1, 1);
        setOnItemClickListener(new ItemListClickListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // The selector is picked on touch-down from the row under the finger; a touch outside
            // any row leaves it unchanged.
            int position = this.pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION)
            {
                if (position == 0)
                {
                    // Row 0 that is also the last row means a one-row list, which needs rounded
                    // corners at both top and bottom.
                    if (position == this.getAdapter().getCount() - 1)
                    {
                        this.setSelector(R.drawable.rounded_border_listview_sole_item);
                    }
                    else
                    {
                        this.setSelector(R.drawable.rounded_border_listview_top_item);
                    }
                }
                else if (position == this.getAdapter().getCount() - 1)
                {
                    this.setSelector(R.drawable.rounded_border_listview_bottom_item);
                }
                else
                {
                    this.setSelector(R.drawable.rounded_border_listview_middle_item);
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        ListAdapter adapter = getAdapter();
        if (adapter != null)
        {
            int height = 0;
            int count = adapter.getCount();
            for (int i = 0; i < count; i++)
            {
                // Each row is built fresh with no recycled view, then measured, and its height is
                // added; an empty adapter gives zero.
                View view = adapter.getView(i, null, this);
                ViewMeasureUtils.measureView(view);
                height += view.getMeasuredHeight();
                System.out.println("measured height is:" + i + ":" + view.getMeasuredHeight());
            }

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Get height of divider
            int dividerHeight = getDividerHeight();
            // Dividers sit only between rows: three rows of 40 px with a 1 px divider give 120 + 1
            // × 2 = 122, and Math.max keeps the divider count at zero for an empty adapter.
            height += dividerHeight * Math.max(adapter.getCount() - 1, 0);
            layoutParams.height = height;

            // Children are laid out in a box whose bottom is top plus the summed height, not the
            // bottom passed in.
            super.onLayout(changed, left, top, right, top + layoutParams.height);
        }
    }

}
