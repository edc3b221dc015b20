/*
 * Unchecked exception for system parameter errors. It extends RuntimeException directly, so no
 * message lookup through BaseException applies.
 */
package com.gardelio.platform.dpframework.core;

public class SysParameterException extends RuntimeException {

	public SysParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	public SysParameterException(String message) {
		super(message);
	}

	public SysParameterException(Throwable cause) {
		super(cause);
	}
	
}
