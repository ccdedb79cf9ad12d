/*
 * Header record with two public int fields, a start code and a length.
 */
package com.fenritia.smarthome.pojo;

public class CustomBufferHead {
	
	public int startcode;
	public int length;

}
