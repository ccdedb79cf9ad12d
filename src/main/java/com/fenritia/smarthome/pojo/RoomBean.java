/*
 * Plain bean for one room: its name, owner user name, host number (deviceNum), description and
 * image path, plus its furniture list.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A row of t_room: a room of one user name and host number, with its devices once loaded.
 */
public class RoomBean extends BaseBean implements Serializable {

	/**
	 * Stays null on a bean made with the no-argument constructor. HomeActivity's add-room cell is
	 * such a bean.
	 */
	private String name;
	private String userName;
	/**
	 * Held as a long, like UserBean's device_number.
	 */
	private long deviceNum;
	private String description;
	private String imagePath;
	/**
	 * Set from outside once the room's furniture has been loaded. Until then it is null.
	 */
	private List<FurnitureBean> furniturelist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getDeviceNum() {
		return deviceNum;
	}

	public void setDeviceNum(long deviceNum) {
		this.deviceNum = deviceNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setFurniturelist(List<FurnitureBean> furniturelist) {
		this.furniturelist = furniturelist;
	}
}
