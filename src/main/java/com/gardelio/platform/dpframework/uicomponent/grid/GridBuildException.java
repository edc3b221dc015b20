/*
 * Exception raised when a grid cannot be built. The constructors that take a plain message prefix
 * it with "Grid构建异常："; the others forward unchanged to BusinessException.
 */
package com.gardelio.platform.dpframework.uicomponent.grid;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class GridBuildException extends BusinessException {
	private static final long serialVersionUID = 1091970983170077135L;
	
	public GridBuildException(String message, Throwable cause) {
		super("Grid构建异常：" + message, cause);
	}

	public GridBuildException(String message) {
		super("Grid构建异常：" + message);
	}

	public GridBuildException(Throwable cause) {
		super(cause);
	}

	/**
	 * The message class and number forms get no prefix; the text comes from BusinessException.
	 */
	public GridBuildException(String msgClass, String messageNo, List<String> messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public GridBuildException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public GridBuildException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}
}
