/*
 * Serializable record for one widget of a furniture item: owning furniture id, an index, an int
 * status, a long down code, a tag and a long widget id, each behind a plain getter and setter.
 * Being Serializable lets it travel inside FurnitureBean's widget list when that bean is passed as
 * an Intent extra.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

public class WidgetBean extends BaseBean implements Serializable{

	private int furnitureId;
	private int index;
	private int status;
	private long downcode;
	private String tag;
	private long widgetid;
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFurnitureId() {
		return furnitureId;
	}

	public void setFurnitureId(int furnitureId) {
		this.furnitureId = furnitureId;
	}

	public long getDowncode() {
		return downcode;
	}

	public void setDowncode(long downcode) {
		this.downcode = downcode;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public long getWidgetid() {
		return widgetid;
	}

	public void setWidgetid(long widgetid) {
		this.widgetid = widgetid;
	}

}
