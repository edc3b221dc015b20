/*
 * Error type for code generation, built on BusinessException; the plain-message and cause
 * constructors add the prefix "代码生成异常：", while the message-number constructors pass their
 * arguments through unchanged.
 */
package com.gardelio.platform.codeGenerator.generator;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

public class CodeBuilderException extends BusinessException{
	
	/**
	 * Public message-number codes, each with its Chinese text beside it.
	 */
	public static final String ProjectPathNoNull = "PCO0001W";//项目路径不能为空！
	public static final String BoJavaPathNoNull = "PCO0002W";//业务对象路径不能为空！
	public static final String NotGenInf = "PCO0003W";//不支持的主要接口
	public static final String NotCompositor = "PCO0004W";//没有找到与之对应的组合器
	public static final String BoNameNotNull = "PCO0005W";//业务对象Name不存在！
	
	public CodeBuilderException(String message, Throwable cause) {
		super("代码生成异常："+message, cause);
	}

	public CodeBuilderException(String message) {
		super("代码生成异常："+message);
	}
	
	/**
	 * With only a cause, the prefix is followed by the cause's toString, and the cause is kept.
	 */
	public CodeBuilderException(Throwable cause) {
		super("代码生成异常："+cause, cause);
	}
	
	public CodeBuilderException(String msgClass, String messageNo,
			Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public CodeBuilderException(String msgClass, String messageNo,
			List<String> messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	public CodeBuilderException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}
}
