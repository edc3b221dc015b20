/*
 * Gives callers static access to message texts without injecting the service: each method looks up
 * the systemMessageService bean by name at call time and forwards to it. getDPMessage fixes the
 * message class to DP and lets the service pick the user's language. getDPMessageByLanguageIso
 * takes the language from the caller. getSystemMessage returns the message object instead of plain
 * text.
 */
package com.gardelio.platform.dpframework.uicomponent.systemMessage;

import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.service.SystemMessageService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工具类，用于客户端获取系统消息使用
 */
public class SysMsgHelper {
	private static Log log = LogFactory
	.getFactory().getLog("SystemMessageHelper");
	/**
	 * 从数据库取得系统消息文本内容
	 */
	public static String getMessage(String msgClass, String messageNo,
			String... messageParameters) {
		// The String[] of parameters is passed on as the service's Object... array, so the
		// Object... overload is chosen rather than the List overload.
		String strMsg = "";
		// 获取SystemMessageService
		SystemMessageService systemMessageService = (SystemMessageService) EasyApplicationContextUtils
				.getBeanByName("systemMessageService");
		// 调用Service方法获取系统消息
		strMsg = systemMessageService.getMessage(msgClass, messageNo,
				messageParameters);
		return strMsg;
	}

	/**
	 * 取得由当前语言决定的信息
	 * 
	 * @param messageNo
	 * @param messageParameters
	 * @return
	 */
	public static String getDPMessage(String messageNo, Object... messageParameters) {
		// No language is passed here; the service reads it from the thread's user context and uses
		// ZH when there is none.
		String msgClass =SysMsgConstants.MSG_CLASS_DP;
		String strMsg = "";
		// 获取SystemMessageService
		SystemMessageService systemMessageService = (SystemMessageService) EasyApplicationContextUtils
				.getBeanByName("systemMessageService");
		// 调用Service方法获取系统消息
		strMsg = systemMessageService.getMessage(msgClass, messageNo,
				messageParameters);
		return strMsg;
	}
	
	/**
	 * 取得由指定语言决定的信息
	 * 
	 * @param messageNo
	 * @param languageIso
	 * @param messageParameters
	 * @return
	 */
	public static String getDPMessageByLanguageIso(String messageNo,String languageIso,
			 Object... messageParameters) {
		// The given languageIso is used as it is, and the user context is not consulted.
		String msgClass = SysMsgConstants.MSG_CLASS_DP;
		String strMsg = "";
		// 获取SystemMessageService
		SystemMessageService systemMessageService = (SystemMessageService) EasyApplicationContextUtils
				.getBeanByName("systemMessageService");
		// 调用Service方法获取系统消息
		strMsg = systemMessageService.getMessageByLanguageIso(msgClass, messageNo,
				languageIso, messageParameters);
		return strMsg;
	}
	/**
	 * 得到抽象系统信息对象
	 */
	public static SystemMessage getSystemMessage(String msgClass, String messageNo,
		 Object... messageParameters) {
		// 得到返回对象
		SystemMessage systemMessage = new SystemMessage();
		// 获取SystemMessageService
		SystemMessageService systemMessageService = (SystemMessageService) EasyApplicationContextUtils
				.getBeanByName("systemMessageService");
		// 调用Service方法获取系统消息
		systemMessage = systemMessageService.getSystemMessage(msgClass, messageNo, messageParameters);
		// The SystemMessage created above is replaced by the service's result, which is a new
		// empty SystemMessage when no text is cached.
		return systemMessage;	
	}
}
