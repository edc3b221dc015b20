/*
 * Sequence-specific BusinessException. Every constructor passes its arguments unchanged to the
 * matching superclass constructor. It carries either a plain message or a message class, number
 * and parameters, in each case optionally with a cause.
 */
package com.gardelio.platform.dpframework.uicomponent.number;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

/**
 * <pre>
 * 序列异常
 * </pre>
 *
 */
public class NumberException extends BusinessException {

    private static final long serialVersionUID = 2330865805584271245L;

    public NumberException(String message) {
        super(message);

    }

    /**
     * A List argument binds to this overload, not to the varargs one below, because Java prefers a
     * match that needs no varargs expansion.
     */
    public NumberException(String msgClass, String messageNo, List<String> messageParameters) {
        super(msgClass, messageNo, messageParameters);

    }

    public NumberException(String msgClass, String messageNo, Object... messageParameters) {
        super(msgClass, messageNo, messageParameters);

    }

    public NumberException(String message, Throwable cause) {
        super(message, cause);

    }

    public NumberException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
        super(cause, msgClass, messageNo, messageParameters);

    }

    public NumberException(Throwable cause) {
        super(cause);

    }

}
