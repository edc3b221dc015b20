/*
 * Business exception for business-object configuration errors; each constructor passes its
 * arguments straight to BusinessException.
 */
package com.gardelio.platform.codeGenerator;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class BoConfigException extends BusinessException {

    public BoConfigException(String msgClass, String messageNo, List<String> messageParameters) {
        super(msgClass, messageNo, messageParameters);
    }

    public BoConfigException(String msgClass, String messageNo, Object... messageParameters) {
        super(msgClass, messageNo, messageParameters);
    }

    public BoConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public BoConfigException(String message) {
        // The message-only form prefixes the text with a Chinese label meaning business object
        // configuration error.
        super("业务对象配置错误:"+message);
    }

    public BoConfigException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
        super(cause, msgClass, messageNo, messageParameters);
    }

    public BoConfigException(Throwable cause) {
        super(cause);
    }
}
