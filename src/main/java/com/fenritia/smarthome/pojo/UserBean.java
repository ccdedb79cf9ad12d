/*
 * Plain bean pairing a user name with one host number, with the id inherited from BaseBean.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

/**
 * A row of t_user: a user name with one of its host numbers.
 */
public class UserBean extends BaseBean implements Serializable {

	private String name;
	/**
	 * Held as a long, matching RoomBean's deviceNum.
	 */
	private long device_number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDevice_number() {
		return device_number;
	}

	public void setDevice_number(long device_number) {
		this.device_number = device_number;
	}
}
