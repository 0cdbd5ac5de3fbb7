/*
 * Delayed action that selects the last row of the custom message list.
 */
package com.torterel.neighbour.activity;

class ScrollToBottomRunnable implements Runnable {

    final LoadCustomMessagesTask task;

    ScrollToBottomRunnable(LoadCustomMessagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count is read when this runs, so 6 rows select position 5.
        task.activity.listView.setSelection(task.activity.adapter.getCount() - 1);
    }
}
