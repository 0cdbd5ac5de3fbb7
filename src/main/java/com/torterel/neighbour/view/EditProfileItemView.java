/*
 * One profile row: inflates its layout and keeps its name and content text views. A click on the
 * wrapper goes to EditProfileItemClickListener, which receives this view and the context.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;

public class EditProfileItemView extends LinearLayout {
    TextView contentView;
    TextView nameView;

    public EditProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= LayoutInflater.from(context);
        inflater.inflate(R.layout.cmp_profile_edit_item,this);
        contentView= (TextView) findViewById(R.id.profile_item_content);
        nameView= (TextView) findViewById(R.id.profile_item_name);
        LinearLayout wrapper= (LinearLayout) findViewById(R.id.profile_item_wrapper);
        wrapper.setOnClickListener(new EditProfileItemClickListener(this,context));
    }

    /**
     * The value is whatever text the content view currently shows.
     */
    public String getItemValue(){
        return contentView.getText().toString();
    }
}
