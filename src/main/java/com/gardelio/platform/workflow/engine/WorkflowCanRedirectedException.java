/*
 * Workflow business exception that also implements CanRedirectedException, with the same
 * constructor forms as WorkflowException.
 */
package com.gardelio.platform.workflow.engine;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

public class WorkflowCanRedirectedException extends BusinessException implements CanRedirectedException {
	
	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Code-based form: message class, code and parameters pass to BusinessException unchanged.
	 */
	public WorkflowCanRedirectedException(String msgClass, String messageNo,
			Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public WorkflowCanRedirectedException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	/**
	 * 处理表明工作流运行出错,如果需要具体描述,直接创建WorkflowException,并提供Throwable

	 * @param message
	 * @param cause
	 */
	public WorkflowCanRedirectedException(String message, Throwable cause) {
		// Free text gets the 工作流异常： prefix before it is passed on.
		super("工作流异常：" + message, cause);
	}

	public WorkflowCanRedirectedException(String message) {
		super("工作流异常：" + message);
	}

	public WorkflowCanRedirectedException(Throwable cause) {
		super(cause);
	}
}
