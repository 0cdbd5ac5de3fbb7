/*
 * Item callback that opens the single-field editor for one profile row. It reads the row's title
 * and current value from the view given at construction and asks for a result under
 * REQUEST_EDIT_ITEM.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class EditProfileItemListener implements ItemCallback {

    final EditProfileActivity activity;
    final View view;

    EditProfileItemListener(EditProfileActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 点击了列表项后的事件
     */
    @Override
    public void onItemAction(ItemHolder holder) {
        Intent intent = new Intent(activity, EditProfileItemActivity.class);
        // Both lookups use the stored view, not the holder, so that view must contain
        // profile_item_title and profile_item_value.
        intent.putExtra("title", ((TextView) view.findViewById(R.id.profile_item_title)).getText().toString());

        TextView content = (TextView) view.findViewById(R.id.profile_item_value);
        intent.putExtra("content", content.getText().toString());
        activity.startActivityForResult(intent, EditProfileActivity.REQUEST_EDIT_ITEM);
    }
}
