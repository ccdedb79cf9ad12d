/*
 * Plain bean linking a widget id to a mark value. PatternAdapter sends with sendCurtCode for mark
 * 1 and with sendDownCode for mark 2.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

/**
 * A row of t_mark: the mark of one widget.
 */
public class MarkBean extends BaseBean implements Serializable {

	private int widgetId;
	private int mark;

	public int getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
