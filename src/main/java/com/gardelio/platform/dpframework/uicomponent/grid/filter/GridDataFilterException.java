/*
 * Business exception raised while filtering grid data. The plain-message constructors prefix the
 * text with a fixed label, while the message-class constructors pass a class, number and
 * parameters, such as "DP" and "PDP0021E", unchanged to BusinessException.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.filter;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class GridDataFilterException extends BusinessException {
    /** 
     * @see java.lang.Exception#Exception(String message, Throwable cause) 
     */
    public GridDataFilterException(String message, Throwable cause) {
        super("Grid数据过滤异常："+message, cause);
    }

    /** 
     * @see java.lang.Exception#Exception(String message) 
     */
    public GridDataFilterException(String message) {
        super("Grid数据过滤异常："+message);
    }

    /** 
     * @see java.lang.Exception#Exception(Throwable cause) 
     */
    public GridDataFilterException(Throwable cause) {
        super(cause);
    }


    /**
     * A List<String> argument selects this overload over the varargs one, because Java tries
     * non-varargs matches first.
     */
    public GridDataFilterException(String msgClass,
      String messageNo, List<String> messageParameters) {
      super(msgClass, messageNo, messageParameters);
    }

    public GridDataFilterException(String msgClass, String messageNo,
      Object... messageParameters) {
      super(msgClass, messageNo, messageParameters);
    }

    public GridDataFilterException(Throwable cause, String msgClass,
      String messageNo, Object... messageParameters) {
      super(cause, msgClass, messageNo, messageParameters);
    }
}
