/*
 * Holds callbacks that BaseService.fireBoEvent calls, one for each BOEvent type code.
 */
package com.gardelio.platform.dpframework.core.event;

public interface BOEventListener<T> {
	public void boAdded(BOEvent<T> boEvent);
	
	public void boDeleted(BOEvent<T> boEvent);
	
	public void boUpdated(BOEvent<T> boEvent);
}
