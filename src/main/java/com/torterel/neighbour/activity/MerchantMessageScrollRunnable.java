/*
 * Posted with a delay after the merchant list is filled; it selects the last row.
 */
package com.torterel.neighbour.activity;

class MerchantMessageScrollRunnable implements Runnable {

    final LoadMerchantMessagesTask task;

    MerchantMessageScrollRunnable(LoadMerchantMessagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count is read when this runs, so with 10 rows it selects position 9.
        task.activity.listView.setSelection(task.activity.adapter.getCount() - 1);
    }
}
