/*
 * Business exception raised when a permission check fails, marked as CanRedirectedException;
 * MethodAuthenticationInterceptor throws it with the symbol DP and a key from MsgConstants.
 */
package com.gardelio.platform.basicApp.authManage;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

/**
 * 
 * 功能说明：权限认证时发生的异常信息
 * 
 */
public class AuthenticationException extends BusinessException implements
		CanRedirectedException {

	public AuthenticationException(String message) {
		super(message);
	}

	public AuthenticationException(String applicationSymbol, String messageKey,
			Object... messageParameters) {
		super(applicationSymbol, messageKey, messageParameters);
	}
}
