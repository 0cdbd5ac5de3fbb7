/*
 * Orders users by ascending user id. For ids 3 and 7, compare returns -4, so user 3 sorts first.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.UserInfo;

import java.util.Comparator;

class NeighbourComparator implements Comparator<UserInfo> {

    final LoadNeighbourTask task;

    NeighbourComparator(LoadNeighbourTask task) {
        this.task = task;
    }

    public int compare(UserInfo a, UserInfo b) {
        return a.getUserId() - b.getUserId();
    }
}
