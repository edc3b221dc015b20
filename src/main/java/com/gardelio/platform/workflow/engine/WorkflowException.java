/*
 * Workflow business exception holding the engine's message codes, each a PWF prefix, a four-digit
 * sequence and a severity letter. Callers pass a message class and one of these codes, as
 * SignalProcessCallBack does with "DP" and WorkFlowIsSignal, or a plain message that gets a fixed
 * prefix.
 */
package com.gardelio.platform.workflow.engine;

import com.gardelio.platform.dpframework.core.BusinessException;

public class WorkflowException extends BusinessException {
	//	模块ID（PWF）+序号（四位数）  +D/W/E  
	
	//	D : 常用（DP），    W：模块（PLM），    E：系统
	public static final String ProcessInfoIncomplete = "PWF0001W";//流程核心信息不足
	public static final String ASCIIOnly = "PWF0002W";
	public static final String ExecutionContextIsNull = "PWF0003W";
	public static final String CanNotGetCommonProcessId = "PWF0004W";	//无法获取普通流程定义ID
	public static final String CanNotGetSubProcessId = "PWF0005W";
	public static final String ExtProcessInsCopyException = "PWF0006W"; //流程实例父子关系查询为空，复制扩展流程实例异常
	public static final String ProcessDefNotFound = "PWF0007W";		//流程定义不存在
	public static final String ProcessDefNotFound2 = "PWF0008W";
	/**
	 * Thrown by SignalProcessCallBack with the task name as its single parameter when the task has
	 * no token.
	 */
	public static final String TokenNotFoundInTaskInst = "PWF0009W";	//令牌不存在
	/**
	 * Thrown with the process definition name as its parameter when a task of an ended process is
	 * advanced.
	 */
	public static final String ProcessAlreadyEnd = "PWF0010W";		//流程已经结束
	public static final String NoActiveProcessDefinitionFound = "PWF0011W";	//未找到有效的流程定义
	public static final String NotUniqueActiveProcessDefinition = "PWF0012W";	//有效流程定义不唯一
	public static final String NoProcessDefFoundRelateToBO = "PWF0013W";	//关联OB的流程不存在
	public static final String NotUniqueProcessDefRelateToBO = "PWF0014W";	//关联OB的流程定义不唯一
	public static final String ProcessConfigNotCorrect = "PWF0015W";	//流程配置不正确
	public static final String MethodNotFoundInProcessConfig = "PWF0016W";	//作业方法不存在
	public static final String NodeInfoNotFoundRelateToTask = "PWF0017W";	//任务相关的节点信息不存在
	public static final String LFFail_IllegalFileType = "PWF0018W";
	public static final String LFFail_IllegalVersion = "PWF0019W";
	public static final String LFFail_ProDefFileNotFound = "PWF0020W";	//流程定义文件未找到
	public static final String RlsFail_ProDefFileNotFound = "PWF0021W";	//(上传)流程定义文件未找到
	public static final String SetCurrentProcessActionExcetpion = "PWF0022W";
	public static final String TaskInstOrTaskIsNull = "PWF0023W";
	public static final String IllegalArgumentInSignalProcessInstance = "PWF0024W";
	public static final String TaskAlreadyDone = "PWF0025W"; //任务已经提交
	/**
	 * Codes from here through ParseSqlError5 end in E, the system level; the last two return to W.
	 */
	public static final String ProcessFileEncodingException = "PWF0026E";
	public static final String LFFail_IOException = "PWF0027E";
	public static final String TaskIDNotNull = "PWF0028E";
	public static final String ParseSqlError1 = "PWF0029E";
	public static final String ParseSqlError2 = "PWF0030E";
	public static final String ParseSqlError3 = "PWF0031E";
	public static final String ParseSqlError4 = "PWF0032E";
	public static final String ParseSqlError5 = "PWF0033E";
	public static final String WorkflowExamineNotNull = "PWF0034W";
	/**
	 * Raised when the task's node was already advanced for the business record, blocking a
	 * repeated submission.
	 */
	public static final String WorkFlowIsSignal = "PWF0035W";
		
	/**
	 * Code-based constructor: message class, code and parameters go to BusinessException
	 * unchanged.
	 */
	public WorkflowException(String msgClass, String messageNo,
			Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public WorkflowException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	/**
	 * 处理表明工作流运行出错,如果需要具体描述,直接创建WorkflowException,并提供Throwable

	 * @param message
	 * @param cause
	 */
	public WorkflowException(String message, Throwable cause) {
		// Free-text messages get a fixed prefix, so "token missing" becomes "工作流异常：token missing".
		super("工作流异常：" + message, cause);
	}

	public WorkflowException(String message) {
		super("工作流异常：" + message);
	}

	public WorkflowException(Throwable cause) {
		super(cause);
	}
	
}
