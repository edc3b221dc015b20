/*
 * Session timeout exception that carries only a literal message, with no message-code lookup.
 */
package com.gardelio.platform.dpframework.core;

/**
 * 会话超时异常
 *
 */
public class SessionTimeOutException extends BaseException{

	private static final long serialVersionUID = 1L;
	
	public SessionTimeOutException(String message) {
		super(message);
	}
}
