/*
 * Business exception raised when a search-help query fails. Each constructor only passes its
 * arguments to the matching BusinessException constructor. An instance can carry a plain message,
 * a cause, or a message class and number with parameters given as a List or inline, optionally
 * combined with a cause.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class SearchHelpQueryException extends BusinessException {

	public SearchHelpQueryException(String message) {
		super(message);
	}

	public SearchHelpQueryException(String msgClass, String messageNo,
			List<String> messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	/**
	 * The varargs form lets callers pass message parameters directly instead of building a List
	 * first.
	 */
	public SearchHelpQueryException(String msgClass, String messageNo,
			Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public SearchHelpQueryException(String message, Throwable cause) {
		super(message, cause);
	}

	public SearchHelpQueryException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	public SearchHelpQueryException(Throwable cause) {
		super(cause);
	}	 
}
