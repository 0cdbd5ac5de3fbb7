/*
 * Global static switches; PushReceiver checks notifyNewMessage before it shows a notification for
 * a new peer message.
 */
package com.torterel.neighbour;

public class AppConfig {

	public static boolean debugMode = false;
	
	public static boolean autoUpdate = true;

	/**
	 * 新消息提示
	 */
	public static boolean notifyNewMessage = true;
	
	public static boolean enableCache = true; 
}
