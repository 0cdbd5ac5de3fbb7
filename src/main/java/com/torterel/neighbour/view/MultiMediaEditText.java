/*
 * An EditText that can append text shown as an image. appendImage wraps the whole given text in an
 * image span, so the drawable is drawn in place of those characters while the characters stay in
 * the edited text.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class MultiMediaEditText extends EditText
{

    public MultiMediaEditText(Context context)
    {
        super(context);
    }

    public MultiMediaEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public void appendImage(String text, int drawableResource, int width, int height)
    {
        
        SpannableString spannable = new SpannableString(text);
        Drawable theDrawable = getResources().getDrawable(drawableResource);
        // The bounds fix the drawn size at width × height pixels, whatever the drawable's own
        // size.
        theDrawable.setBounds(0, 0, width, height);
        DynamicDrawableSpan dyDrawableSpan = new ImageSpan(theDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
        spannable.setSpan(dyDrawableSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        append(spannable);
    }

}
