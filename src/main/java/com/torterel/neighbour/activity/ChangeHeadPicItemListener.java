/*
 * Item callback on the profile editor that opens the head picture screen for a result, tagged with
 * REQUEST_HEAD_PIC so the reply can be matched to this request.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class ChangeHeadPicItemListener implements ItemCallback {

    final EditProfileActivity activity;

    ChangeHeadPicItemListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击了头像列表项后的事件
     */
    @Override
    public void onItemAction(ItemHolder holder) {
        activity.startActivityForResult(new Intent(activity,
                ChangeHeadPicActivity.class), EditProfileActivity.REQUEST_HEAD_PIC);
    }
}
