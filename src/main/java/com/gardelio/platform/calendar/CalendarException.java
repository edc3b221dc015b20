/*
 * Business exception for the calendar module; each constructor passes its arguments unchanged to
 * BusinessException, taking a message class, number and attributes, optionally with a cause, or
 * only a cause or a plain message.
 */
package com.gardelio.platform.calendar;

import com.gardelio.platform.dpframework.core.BusinessException;

public class CalendarException extends BusinessException {

	private static final long serialVersionUID = -6236941140674410006L;

	public CalendarException(String msgClass, String messageNo, Object... msgAttr) {
		super(msgClass, messageNo, msgAttr);
	}

	public CalendarException(Throwable cause, String msgClass, String messageNo, Object... msgAttr) {
		super(cause, msgClass, messageNo, msgAttr);
	}
	
	public CalendarException(Throwable cause) {
		super(cause);
    }
	public CalendarException(String msg) {
		super(msg);
    }
	
}
