/*
 * Inflates the reply item layout into itself; layout delegates unchanged to LinearLayout, and
 * measuring prints a line before and after the default measure.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;

public class CommentView extends LinearLayout {

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater=LayoutInflater.from(context);
        inflater.inflate(R.layout.cmp_post_reply_item,this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These lines go to standard output on every measure pass.
        System.out.println("item before measure!");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        System.out.println("item after measure!");
    }
}
