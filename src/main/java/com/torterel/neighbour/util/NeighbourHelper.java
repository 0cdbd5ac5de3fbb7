/*
 * Stateless static helpers shared by the UI and service code; none keeps anything between calls.
 */
package com.torterel.neighbour.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.ui.NeighbourActivity;

public final class NeighbourHelper {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 gives
        // 10.5 + 0.5 = 11.0, so 11 pixels and not the truncated 10.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The intent that shows the item in NeighbourActivity, or its wall of items when isList. */
    public static Intent createExtraIntent(Context context, BaseItem item, boolean isList) {
        Intent intent = new Intent(context, NeighbourActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The keys come from NeighbourActivity.strings, so the sender and the screen share them;
        // the item goes in as a Serializable extra.
        intent.putExtra(NeighbourActivity.strings[6], isList);
        intent.putExtra(NeighbourActivity.strings[4], item);
        return intent;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the caller of the current IPC call, if there is one, and also passes when this
        // app itself holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
