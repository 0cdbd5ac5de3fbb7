/*
 * Holds the owner id column name and the row owner.
 */
package com.torterel.neighbour.message;

public class MessageBase
{
  public static String COLUMN_OWNER_ID = "iOwnerId";
  public int ownerId;
  
  public void setOwnerId(int ownerId)
  {
    this.ownerId = ownerId;
  }
}
