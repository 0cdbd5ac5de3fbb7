package com.torterel.neighbour.view;

/**
 * Listens on the list footer's click, which loads the next page: the list's own name for
 * deprecated.LoadMoreListener.
 */
public interface LoadMoreListener extends com.torterel.neighbour.deprecated.LoadMoreListener {
}
