/*
 * Sorts replies by ascending getOrder(). Orders 3 and 5 give -2, which puts the first reply
 * earlier.
 */
package com.torterel.neighbour.view;

import com.torterel.neighbour.model2.Reply;

import java.util.Comparator;

class ReplyComparator implements Comparator<Reply> {
    final ReplyLoadTask loadTask;

    ReplyComparator(ReplyLoadTask task) {
        this.loadTask = task;
    }

    @Override
    public int compare(Reply lhs, Reply rhs) {
        return lhs.getOrder() - rhs.getOrder();
    }
}
