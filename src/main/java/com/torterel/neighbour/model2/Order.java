/*
 * Holds an order's type, status, label, sort order, count and level, plus two UserInfo references
 * for a primary and a secondary item. No setter checks its value, so any int is stored as given.
 */
package com.torterel.neighbour.model2;

public class Order {
    private int type;

    private int status;

    private String label;

    private int sortOrder;

    private int count;

    /**
     * Both item references stay null until set, and nothing here requires them to differ.
     */
    private UserInfo primaryItem;

    private UserInfo secondaryItem;

    private int level;
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrimaryItem(UserInfo primaryItem) {
        this.primaryItem = primaryItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSecondaryItem(UserInfo secondaryItem) {
        this.secondaryItem = secondaryItem;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public UserInfo getPrimaryItem() {
        return primaryItem;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
