/*
 * Serializable record for one piece of furniture in a room: room id, name, description, tag, a
 * long down code, a last-action string and its widget list. Being Serializable is what lets the
 * pattern dialog pass a whole bean as an Intent extra. WidgetBean is Serializable too, so list
 * entries can go with it. Identity rests on the name alone, through equals and hashCode.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;
import java.util.List;

public class FurnitureBean extends BaseBean implements Serializable {

	private int roomId;
	private String name;
	private String description;
	private String tag;
	private long downcode;
	
	private String lastdo;
	
	private List<WidgetBean> widgetlist;

	/**
	 * Tag values. The pattern dialog matches getTag() against the same literal strings, so a
	 * change here needs the same change there.
	 */
	public static final String AIRCONDITION = "aircondition";
	public static final String LIGHT = "light";
	public static final String CURTAIN = "curtain";
	public static final String ALARMBELL = "alarmbell";
	public static final String CAMERA = "camera";
	public static final String TELEVISION = "television";
	public static final String OUTLET = "outlet";
	
	public String getLastdo() {
		return lastdo;
	}

	public void setLastdo(String lastdo) {
		this.lastdo = lastdo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getDowncode() {
		return downcode;
	}

	public void setDowncode(long downcode) {
		this.downcode = downcode;
	}

	public List<WidgetBean> getWidgetlist() {
		return widgetlist;
	}

	public void setWidgetlist(List<WidgetBean> widgetlist) {
		this.widgetlist = widgetlist;
	}

	@Override
	public boolean equals(Object destination) {
	    boolean retVal = false;

	    // Only the exact same class qualifies, so a subclass instance is never equal. After that
	    // only names count: two beans with one name in different rooms compare equal, and two null
	    // names are equal.
	    if (destination != null && destination.getClass().equals(this.getClass())) {
	    	FurnitureBean furniture = (FurnitureBean) destination;
	        if ((furniture.getName() == null && this.getName() == null)
	            || (furniture.getName() != null && furniture.getName().equals(this.getName()))) {
	            retVal = true;
	        }
	    }

	    return retVal;
	}

	/** Equal beans, by name, have equal hash codes. */
	@Override
	public int hashCode() {
		return getName() == null ? 0 : getName().hashCode();
	}

}
