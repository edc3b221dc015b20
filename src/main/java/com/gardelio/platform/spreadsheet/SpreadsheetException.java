/*
 * Signals spreadsheet module failures as a business exception; each constructor passes its
 * message, its cause, or a cause with a message class, message number and parameters straight to
 * the parent.
 */
package com.gardelio.platform.spreadsheet;

import com.gardelio.platform.dpframework.core.BusinessException;

/**
 * Spreadsheet 模块异常
 */
public class SpreadsheetException extends BusinessException {

	private static final long serialVersionUID = 3907562043416374921L;

	public SpreadsheetException(String message) {
		super(message);
	}

	public SpreadsheetException(Throwable cause) {
		super(cause);
	}

	public SpreadsheetException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}
}
