/*
 * Stacks item views vertically and gives each a rounded-border background by its position, so the
 * group reads as one rounded list. addItem marks a lone item as sole; once there are two or more,
 * it marks the first as top and each new one as middle. applyBottomBackground then turns the last
 * into bottom, so it must run after the final addItem.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;

public class ItemContainerView extends LinearLayout
{

    public ItemContainerView(Context context)
    {
        this(context, null);
    }

    public ItemContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public void applyBottomBackground()
    {
        // With one child the sole background stays, since that item is both top and bottom.
        if (this.getChildCount() > 1)
        {
            View item = this.getChildAt(this.getChildCount() - 1);
            item.setBackgroundResource(R.drawable.rounded_border_listview_bottom_item);
        }
    }

    public void addItem(ItemHolder itemHolder)
    {
        if (itemHolder.getListener() != null)
        {
            // 为item加listener
            itemHolder.view.setOnClickListener(new ItemContainerClickListener(this, itemHolder));
        }

        this.addView(itemHolder.view);
        if (this.getChildCount() == 1)
        {
            itemHolder.view.setBackgroundResource(R.drawable.rounded_border_listview_sole_item);
        }
        else
        {
            this.getChildAt(0).setBackgroundResource(R.drawable.rounded_border_listview_top_item);
            itemHolder.view.setBackgroundResource(R.drawable.rounded_border_listview_middle_item);
        }
    }

}
