/*
 * Base of the beans, giving each one an int id that stays zero until set.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

/**
 * Holds the id every bean has; beans travel in Intent extras, so it is Serializable.
 */
public class BaseBean implements Serializable {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
