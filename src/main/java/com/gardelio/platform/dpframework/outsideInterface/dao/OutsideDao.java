/*
 * Contract for persisting business objects to an outside system, either by a method name or by an
 * OutsideInterface configuration, whose execute lets that configuration choose between save and
 * get.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;

public interface OutsideDao {
	public void save(Object boInst, String methodName);
	
	public void save(Object boInst, OutsideInterface outsideInterface);

	public void update(Object boInst, String methodName);

	public void delete(Object boInst, String methodName);

	public Object get(String BoName, String key, String methodName);

	public void get(Object boInst, OutsideInterface outsideInterface);
	
	public void execute(Object boInst, OutsideInterface outsideInterface);	
}
