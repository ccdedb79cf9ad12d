/*
 * Holds one pattern id and one widget id, two ints that stay zero until set.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

public class MiddleBean extends BaseBean implements Serializable {
	
	private int patternid;
	private int widgetid;
	
	public int getPatternid() {
		return patternid;
	}
	public void setPatternid(int patternid) {
		this.patternid = patternid;
	}
	public int getWidgetid() {
		return widgetid;
	}
	public void setWidgetid(int widgetid) {
		this.widgetid = widgetid;
	}
}
