/*
 * Callback contract in which run receives the shared assembly context.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

public interface Runner {
	public void run(AssembleContext context);
}
