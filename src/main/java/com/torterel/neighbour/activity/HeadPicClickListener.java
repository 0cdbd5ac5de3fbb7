/*
 * Click handler for confirming a new head picture: with no photo selected it shows a toast asking
 * for one, and otherwise it starts the upload through the host.
 */
package com.torterel.neighbour.activity;

import android.view.View;

import com.torterel.neighbour.image.DialogUtils;

class HeadPicClickListener implements View.OnClickListener {
    final ChangeHeadPicActivity host;

    HeadPicClickListener(ChangeHeadPicActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.photoView.getSelectedPhotoes().size() == 0) {
            DialogUtils.showToast(host, "请选择一张图片");
        } else {
            host.uploadHeadPic();
        }
    }
}
