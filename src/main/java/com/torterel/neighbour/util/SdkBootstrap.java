/*
 * The single entry point that starts NeighbourService; a repeated call while it runs delivers
 * another start and no second instance.
 */
package com.torterel.neighbour.util;

import android.content.Context;
import android.content.Intent;

import com.torterel.neighbour.service.NeighbourService;

public final class SdkBootstrap {

    /** Starts the component's service. */
    public static void init(Context context) {
        context.startService(new Intent(context, NeighbourService.class));
    }
}
