/*
 * Process-wide mutable device name, password and id, null until assigned.
 */
package com.fenritia.smarthome.pojo;

public class SystemValue {
	public static String deviceName = null;
	public static String devicePass = null;
	public static String deviceId = null;
}
