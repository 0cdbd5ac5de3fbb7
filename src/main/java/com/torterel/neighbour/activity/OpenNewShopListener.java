/*
 * Opens the screen for publishing a new shop, passing the list activity's current shop type so the
 * new shop starts in that category.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

class OpenNewShopListener implements View.OnClickListener {

    final ListShopActivity activity;

    OpenNewShopListener(ListShopActivity aActivity){
        activity = aActivity;
    }

    public void onClick(View v) {
        // 打开发布商铺页面
        Intent intent = new Intent();
        intent.setClass(activity, NewShopActivity.class);
        // The value is read at click time, so it follows any shop type change made after the
        // listener was attached.
        intent.putExtra("shopTypeCategory", activity.shopType);
        activity.startActivity(intent);
    }

}
