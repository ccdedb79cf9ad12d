/*
 * Plain bean for one scene: its name, description and owning user id. The inherited id is set from
 * the value returned by the service's add.
 */
package com.fenritia.smarthome.pojo;

import java.io.Serializable;

/**
 * A row of t_pattern: a scene of one user.
 */
public class PatternBean extends BaseBean implements Serializable {

	private String name;
	private int userid;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
