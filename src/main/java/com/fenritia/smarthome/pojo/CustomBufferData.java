/*
 * Pairs a header record with a byte array; both fields are public.
 */
package com.fenritia.smarthome.pojo;

public class CustomBufferData {

	public CustomBufferHead head;
	public byte[] data;
	
}
