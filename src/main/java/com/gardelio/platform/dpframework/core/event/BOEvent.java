/*
 * Carries one business-object change to listeners, pairing a type code with the affected object;
 * the fields are set only in the constructor and have no setters.
 */
package com.gardelio.platform.dpframework.core.event;

public class BOEvent<T> {
	/**
	 * BaseService.fireBoEvent switches on these three codes, and an event built with any other
	 * code reaches no listener.
	 */
	public static final int TYPE_ADD = 0x01;
	public static final int TYPE_DELETE = 0x02;
	public static final int TYPE_UPDATE = 0x03;
	
	private int type;
	
	private T target;
	
	public BOEvent(int type, T target) {
		this.type = type;
		this.target = target;
	}

	public int getType() {
		return type;
	}

	public T getTarget() {
		return target;
	}
}
