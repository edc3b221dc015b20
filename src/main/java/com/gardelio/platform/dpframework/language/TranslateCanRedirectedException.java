/*
 * Business exception for translation (multilingual text) handling; because it also implements
 * CanRedirectedException, error handling can treat it as one that allows redirecting.
 */
package com.gardelio.platform.dpframework.language;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

/**
 * 翻译（多语言文本）处理中可跳转处理的异常
 */
public class TranslateCanRedirectedException extends BusinessException implements CanRedirectedException {

	private static final long serialVersionUID = 1L;

	public TranslateCanRedirectedException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

}
