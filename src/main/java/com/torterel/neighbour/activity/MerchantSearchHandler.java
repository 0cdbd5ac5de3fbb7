/*
 * Checks a merchant search keyword carried in a Message's obj. Empty or one-character input gets a
 * toast, and anything of two or more characters starts a MerchantSearchTask.
 */
package com.torterel.neighbour.activity;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.image.DialogUtils;

/**
 * 商家搜索关键字handler
 *
 */
class MerchantSearchHandler extends Handler {

    final SearchMerchantActivity activity;

    MerchantSearchHandler(SearchMerchantActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String searchKeyword = (String)msg.obj;

        //检查关键字
        if(searchKeyword.equals("")){
            DialogUtils.showToast(activity, "商家关键字不能为空！");
        }else if(searchKeyword.length()<2){
            DialogUtils.showToast(activity, "商家关键字至少2个字符！");
        } else {
            // The task gets this handler so it can reach the activity's dialog, adapter and list.
            new MerchantSearchTask(this, searchKeyword).execute();
        }
    }
}
