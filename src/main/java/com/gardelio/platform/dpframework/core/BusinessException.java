/*
 * Exception for business rule failures. It adds nothing to BaseException, and each constructor
 * forwards its arguments unchanged to the matching superclass constructor.
 */
package com.gardelio.platform.dpframework.core;

import java.util.List;

public class BusinessException extends BaseException {
	private static final long serialVersionUID = -8176410501655951669L;

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException(String message) {
		super(message);
	}
	
	/**
	 * A List argument selects this overload, which spreads the list into message parameters. The
	 * varargs one would treat the list as one parameter.
	 */
	public BusinessException(String msgClass, String messageNo, List<String> messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public BusinessException(String msgClass, String messageNo, Object...messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public BusinessException(Throwable cause, String msgClass, String messageNo, Object...messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
	
}
