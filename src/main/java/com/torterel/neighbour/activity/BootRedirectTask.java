/*
 * Runnable run by the boot screen that picks the first screen to show and then finishes the boot
 * activity. The checks run in order: first launch goes to the welcome screen, then a session with
 * user id 0 goes to login, then a session with zone id 0 goes to zone selection, and otherwise the
 * home page opens.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;

class BootRedirectTask implements Runnable {
    final BootActivity host;

    BootRedirectTask(BootActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 首次登陆应用，将先跳转到欢迎界面
        boolean isFirstBoot = PreferenceUtils.getBoolean("isFirstBoot", true);
        if (isFirstBoot) {
            // 登陆一次后，将修改首次登陆应用的标志
            PreferenceUtils.putBoolean("isFirstBoot", false);
            host.startActivity(new Intent(host, WelcomeActivity.class));
        }
        // 未登录，则跳转到登陆界面
        else if (CommonUtils.getUserSession().getUserId() == 0) {
            host.startActivity(new Intent(host, LoginActivity.class));
        }
        // 未选择小区
        else if (CommonUtils.getUserSession().getZoneId() == 0) {
            host.startActivity(new Intent(host, SelectZoneActivity.class));
        }
        // 已经有了小区，直接跳转到主界面
        else {
            host.startActivity(new Intent(host, HomePageActivity.class));
        }

        // Finishing in every branch keeps the boot screen out of the back stack.
        host.finish();
    }
}
