package com.fenritia.smarthome.pojo;

import java.io.Serializable;

/**
 * A row of t_mark: the mark of one widget.
 */
public class MarkBean extends BaseBean implements Serializable {

	private int wighetId;
	private int mark;

	public int getWighetId() {
		return wighetId;
	}

	public void setWighetId(int wighetId) {
		this.wighetId = wighetId;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
