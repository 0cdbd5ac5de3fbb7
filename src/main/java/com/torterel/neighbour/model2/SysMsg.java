/*
 * Holds one system message. parseSysMsgs builds a list of messages from a JSON object in which
 * each value is a message object with id, content, title and createdTime; the keys themselves are
 * not kept.
 */
package com.torterel.neighbour.model2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SysMsg {

	private int id;
	private int createdTime;
	private String title;
	private String content;
	
	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public String getTitle() {
		return title;
	}
	
	@SuppressWarnings("unchecked")
	public static List<SysMsg> parseSysMsgs(JSONObject response){
		List<SysMsg> messageList=new ArrayList<SysMsg>();
		try{
			Iterator it = response.keys();
			while(it.hasNext()){
				JSONObject msgJson=response.getJSONObject(it.next().toString());
				SysMsg msg=new SysMsg();
				msg.setId(msgJson.getInt("id"));
				msg.setContent(msgJson.getString("content"));
				msg.setTitle(msgJson.getString("title"));
				msg.setCreatedTime(msgJson.getInt("createdTime"));
				messageList.add(msg);
			}
		}catch(Exception e){
			// Any failure, such as a missing field or a value that is not an object, throws away
			// the messages already read and returns null; an empty object gives an empty list.
			messageList=null;
		}
		return messageList;
	}

	public int getDate() {
		return createdTime;
	}
}
