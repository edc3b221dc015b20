/*
 * Query-condition failure raised as a BusinessException; the message-text constructors prefix the
 * text with a fixed label, while the message-class and message-number constructors pass codes and
 * parameters straight to the parent, as QueryConditionService does with class "DP" and codes such
 * as PDP0027E.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

/**
 * 查询组件异常，运行异常
 */
public class QueryConditionCompositionException extends
		BusinessException {
	public QueryConditionCompositionException(String msg,Throwable cause) {
		super("查询组件异常："+msg,cause);
	}
	
	public QueryConditionCompositionException(String msg) {
		super("查询组件异常："+msg);
	}
	
	public QueryConditionCompositionException(Throwable e) {
		// Only the cause's toString goes into the message; the throwable is not attached as the
		// chained cause.
		super("查询组件异常："+e);
	}
	
	public QueryConditionCompositionException(String msgClass,String messageNo,List<String> messageParameters) {
		super(msgClass,messageNo,messageParameters);
	}
	
	public QueryConditionCompositionException(String msgClass, String messageNo, Object...  messageParameters) {
		super(msgClass,
	            messageNo,
	            messageParameters);
	}
	
	public QueryConditionCompositionException(Throwable cause,String msgClass, String messageNo, Object... messageParameters) {
		super(cause,msgClass,
	            messageNo,
	            messageParameters);
	}


}//end QueryConditionCompositionException
