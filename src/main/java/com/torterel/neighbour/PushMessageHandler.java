/*
 * A handler that, for each message, shows the "msg" string from its data bundle in a dialog on the
 * application context.
 */
package com.torterel.neighbour;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

public class PushMessageHandler extends Handler {

    @Override
    public void handleMessage(Message paramMessage) {
        DialogUtils.show(CommonUtils.getAppContext(),
                paramMessage.getData().getString("msg"));
    }
}
