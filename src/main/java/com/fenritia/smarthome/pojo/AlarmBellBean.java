/*
 * Serializable record for one alarm bell. It holds the widget and furniture ids it belongs to, a
 * long study code, a display name and an int status, each with a plain getter and setter. Two
 * constants are declared beside them, TURNON as 1 and TURNOFF as 2. The status setter accepts any
 * int.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

public class AlarmBellBean extends BaseBean implements Serializable{

	public static final int TURNON = 1;
	public static final int TURNOFF = 2;
	
	private int widgetid;
	private int furnitureid;
	private long studycode;
	private String name;
	private int status;
	public int getWidgetid() {
		return widgetid;
	}
	public void setWidgetid(int widgetid) {
		this.widgetid = widgetid;
	}
	public int getFurnitureid() {
		return furnitureid;
	}
	public void setFurnitureid(int furnitureid) {
		this.furnitureid = furnitureid;
	}
	public long getStudycode() {
		return studycode;
	}
	public void setStudycode(long studycode) {
		this.studycode = studycode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
