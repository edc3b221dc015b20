/*
 * Carries lock conflict messages as a business exception that is also marked as redirectable, with
 * constructors that only pass message class, number, parameters, a cause or text to the parent.
 */
package com.gardelio.platform.dpframework.uicomponent.lock;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

import java.util.List;

public class LockException extends BusinessException implements
		CanRedirectedException {

	public LockException(String msgClass, String messageNo, List<String> messageParameters) {
		super(msgClass, messageNo,  messageParameters);
	}

	/**
	 * Same as the list form, but the message parameters are given inline.
	 */
	public LockException(String msgClass, String messageNo, String ... messageParameters) {
		super(msgClass, messageNo,  messageParameters);
	}

	public LockException(Throwable e) {
		super(e);
	}

	public LockException(String msg) {
		super(msg);
	}

}
