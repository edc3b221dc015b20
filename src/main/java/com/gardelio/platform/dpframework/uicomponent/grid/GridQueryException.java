/*
 * Exception raised when a grid query fails. The constructors that take a plain message prefix it
 * with "Grid查询异常："; the others forward unchanged to BusinessException.
 */
package com.gardelio.platform.dpframework.uicomponent.grid;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class GridQueryException extends BusinessException {
	private static final long serialVersionUID = 5059683008819298704L;
	
	public GridQueryException(String message, Throwable cause) {
		super("Grid查询异常：" + message, cause);
	}

	public GridQueryException(String message) {
		super("Grid查询异常：" + message);
	}

	public GridQueryException(Throwable cause) {
		super(cause);
	}

	/**
	 * The message class and number forms get no prefix; the text comes from BusinessException.
	 */
	public GridQueryException(String msgClass, String messageNo, List<String> messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public GridQueryException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public GridQueryException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}
}
