/*
 * Click handler that opens the notice list only for residents of the shown zone. When the
 * session's zone differs from the page's zoneId, it shows a toast refusing access instead.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

class ZoneNoticeClickListener implements View.OnClickListener {
    final ZonePageActivity host;

    ZoneNoticeClickListener(ZonePageActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getUserSession().getZoneId() != host.zoneId) {
            DialogUtils.showToast(host, "非本小区居民，不能查看");
        } else {
            Intent intent = new Intent(host, ListNoticeActivity.class);
            intent.putExtra("zoneId", host.zoneId);
            host.startActivity(intent);
        }
    }
}
