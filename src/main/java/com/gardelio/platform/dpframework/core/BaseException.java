/*
 * Base for unchecked exceptions whose text can come from a stored SystemMessage instead of a
 * literal string. The message-code constructors look that message up by class and number through a
 * service bean fetched from the application context. getMessage then prefers the message's info
 * over the superclass text.
 */
package com.gardelio.platform.dpframework.core;

import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.service.SystemMessageService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.List;

public abstract class BaseException extends RuntimeException {
	
	/**
	 * Static and shared by every subclass. It is filled on the first call to
	 * getSystemMessageService.
	 */
	private static SystemMessageService systemMessageService;
	private static final long serialVersionUID = -8176410501655951669L;
	private SystemMessage systemMessage;
	
	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseException(String message) {
		super(message);
	}
	
	/**
	 * With a null list, the lookup runs without parameters. Otherwise the list is copied into a
	 * String array. The super constructor gets no message, so getMessage returns null if the
	 * lookup result is null.
	 */
	public BaseException(String msgClass, String messageNo, List<String> messageParameters) {
		if (messageParameters == null) {
			this.systemMessage = getSystemMessageService().getSystemMessage(msgClass, messageNo);
		} else {
			this.systemMessage = getSystemMessageService().getSystemMessage(msgClass, messageNo, messageParameters.toArray(new String[messageParameters.size()]));
		}
	}
	
	@Override
	public String getMessage() {
		if(this.systemMessage != null){
			return this.systemMessage.getMessageInfo();
		}
		// For the cause-only and cause-plus-code constructors, this superclass message comes from
		// the cause.
		return super.getMessage();
	}

	public BaseException(String msgClass, String messageNo, Object...messageParameters) {
		this.systemMessage = getSystemMessageService().getSystemMessage(msgClass, messageNo, messageParameters);
	}

	public BaseException(Throwable cause, String msgClass, String messageNo, Object...messageParameters) {
		super(cause);
		this.systemMessage = getSystemMessageService().getSystemMessage(msgClass, messageNo, messageParameters);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
	
	public SystemMessage getSystemMessage() {
		return systemMessage;
	}

	public void setSystemMessage(SystemMessage systemMessage) {
		this.systemMessage = systemMessage;
	}

	/**
	 * The first call looks up the bean named "systemMessageService" and keeps it. Later calls
	 * reuse it, so the application context must be available before any message-code constructor
	 * runs.
	 */
	protected static SystemMessageService getSystemMessageService() {
		if (systemMessageService == null) {
			systemMessageService = (SystemMessageService) EasyApplicationContextUtils.getBeanByName("systemMessageService");
		}
		return systemMessageService;
	}
	
}
