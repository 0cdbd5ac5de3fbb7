/*
 * report only appends a "taskId event" string to one synchronized list shared by the whole process
 * and open to everyone through the public field. Repeated events are kept as separate entries.
 */
package com.torterel.neighbour.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the events of promoted items ("taskId event": 1000 shown, 1006 closed, 1008 closed after
 * use, 1019 opened). The server they were sent to is unknown, so they stay here.
 */
public final class EventReporter {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void report(String taskId, int event, Context context) {
        events.add(taskId + " " + event);
    }
}
