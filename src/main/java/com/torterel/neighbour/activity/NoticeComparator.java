/*
 * Sorts notices by descending id. For ids 5 and 9, compare returns 4, so notice 9 comes first.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.Banner;

import java.util.Comparator;

class NoticeComparator implements Comparator<Banner> {

    final LoadNoticeTask task;

    NoticeComparator(LoadNoticeTask task) {
        this.task = task;
    }

    public int compare(Banner a, Banner b) {
        return b.getId() - a.getId();
    }
}
