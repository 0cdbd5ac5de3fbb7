/*
 * Item callback on the profile editor that opens the generic option list titled for gender, with
 * the choices male and female, and asks for a result.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class EditOptionItemListener implements ItemCallback {

    final EditProfileActivity activity;

    EditOptionItemListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击了列表项后的事件
     */
    @Override
    public void onItemAction(ItemHolder holder) {
        Intent intent = new Intent(activity, OptionListActivity.class);
        intent.putExtra("title", "性别");
        intent.putExtra("options", new String[] { "男", "女" });
        // The request code is the same one the free-text profile item editor uses.
        activity.startActivityForResult(intent, EditProfileActivity.REQUEST_EDIT_ITEM);
    }
}
