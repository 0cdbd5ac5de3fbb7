/*
 * Plain result of CustomMessage.getUnreadSummary: unread count and one avatar url.
 */
package com.torterel.neighbour.message;

public class UnreadSummary {
    public String picUrl;
    public int totalCount = 0;
}
