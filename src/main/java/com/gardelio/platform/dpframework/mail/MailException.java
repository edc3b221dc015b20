/*
 * Business exception for mail handling, built from a message class, message number and message
 * parameters, optionally wrapping the underlying cause.
 */
package com.gardelio.platform.dpframework.mail;

import com.gardelio.platform.dpframework.core.BusinessException;

/**
 * 邮件处理异常
 */
public class MailException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public MailException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	/**
	 * Keeps the original failure as the cause.
	 */
	public MailException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

}
