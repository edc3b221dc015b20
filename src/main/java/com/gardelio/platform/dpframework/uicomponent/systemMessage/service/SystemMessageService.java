/*
 * Turns a message class and number into display text: it takes the message from SysCachePoolUtils
 * for a language and fills the & markers in its text from the caller's parameters. The Object...
 * getMessage resolves the language from the thread's user context, with ZH as the default, and
 * delegates to getMessageByLanguageIso. The List getMessage and getSystemMessage ask
 * LanguageService for the current language themselves. All three follow the same marker rules: a
 * bare & takes the next parameter in order, and the i-th match replaces &(i+1) with parameter i.
 * getSystemMessage returns the message object, with the filled text in messageInfo.
 */
package com.gardelio.platform.dpframework.uicomponent.systemMessage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.dao.SystemMessageDao;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统消息Service层<br/>
 *
 */
@Service
public class SystemMessageService extends BaseService {
	
	private Log log = LogFactory.getFactory().getLog(getClass());

	/**
	 * Spring injects this field, and the setter below can replace it.
	 */
	@Autowired
	private SystemMessageDao systemMessageDao;
	
	public void setMessageMessageDao(SystemMessageDao systemMessageDao) {
		this.systemMessageDao = systemMessageDao;
	}
	/**
	 * 获取所有消息数据列表 
	 */
	public List<SystemMessage> getAllSystemMessage() {
		// This goes straight to the DAO, so it reads the table rather than the cache.
		return this.systemMessageDao.getAllSystemMessage();
	}

	/**
	 * 根据配置的消息编号获取消息内容
	 * @param messageNo    消息编号
	 * @param messageParameters   参数集合,如果参数仅有一个，可以传入一个字符串
	 * @return messageText 消息内容
	 */
	public String getMessage(String msgClass,String messageNo, List<String> messageParameters) {
		//取得当前用户环境中的语言
		String language  = LanguageService.getCurrentLangIso();
		//获取消息,从缓存中取
		SystemMessage systemMessage = SysCachePoolUtils.getSystemMessage(msgClass,language,messageNo);
		// A message missing from the cache yields an empty string, not an exception.
		if(systemMessage == null) {
			return "";
		}
		String message = systemMessage.getText();
		
		log.debug("原始消息为："+message);
		
		// 如果param不为空，则替换
		if (messageParameters != null && messageParameters.size() >= 1 && message.indexOf("&")>=0 ) {
			// The pattern matches & followed by any digits, plus at most one space on each side.
			// Matches are scanned in order, and the loop stops when the parameters run out, so
			// extra markers stay in the text and extra parameters are ignored.
			Pattern pattern = Pattern.compile("([ ]?&\\d*[ ]?)");// 正则表达式
			Matcher matcher = pattern.matcher(message);
			StringBuffer messageBuffer = new StringBuffer();
			int i = 0;
			boolean isSingle = false;
			while (matcher.find() && i < messageParameters.size()) {
				String parameter  = matcher.group(1);
				// appendReplacement writes the parameter for a bare & into the buffer and drops
				// the spaces the match took. quoteReplacement keeps any $ or backslash in the
				// parameter as literal text.
				if( "&".equals(parameter.trim())){
					matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement(messageParameters.get(i)));
					isSingle = true;
				}else{
					// Whatever digits the i-th match has, parameter i replaces every &(i+1) in
					// message; for &1:&2 with A and B, the result is A:B.
					message = message.replaceAll("&"+(i+1),Matcher.quoteReplacement(messageParameters.get(i)));
				}
				
				i++;
			}
			// Once any bare & has been seen, the buffer built from the original text is returned,
			// so replacements made on message in the same call are not part of the result.
			if( isSingle){
				matcher.appendTail(messageBuffer); 
				log.debug("替换后消息为："+messageBuffer.toString());
				 return messageBuffer.toString();
			}else{
				log.debug("替换后消息为："+message);
				return message;
			}
			
		}

		return message;
	}

	/**
	 * 根据配置的消息编号获取消息内容
	 * 
	 * @param messageNo
	 *            消息编号
	 * @param messageParameters
	 *            参数集合 ,如果参数仅有一个，可以传入一个字符串
	 * @return messageText 消息内容
	 */
	public String getMessage(String msgClass,String messageNo, Object... messageParameters) {
		// ZH is used when this thread has no user context.
		String languageIso = "ZH";
		// 用户环境
		UserContext userContext = null;
		// 取得用户环境
		if (UserContextHolder.getLocalUserContext() != null) {
			userContext = UserContextHolder.getLocalUserContext()
					.getUserContext();
		}

		// 判断用户环境是否存在
		if (userContext != null) {
			// 取出用户环境，语言
			languageIso = userContext.getLanguageIso();
		}
		return this.getMessageByLanguageIso(msgClass, messageNo, languageIso, messageParameters);
	}
	
	/**
	 * 根据配置的消息编号获取消息内容
	 * 用户指定语言。例如系统进行版本发布后，执行IMPORT输出信息时，需要读取YSYSTEMMESSAGE表中，
	 * 针对导入的版本默认语言输出信息。而此时系统当前用户的默认语言与消息语言可能不一致，此时需要方法
	 * 有该功能
	 * 
	 * @param messageNo
	 *            消息编号
	 * @param messageParameters
	 *            参数集合 ,如果参数仅有一个，可以传入一个字符串
	 * @return messageText 消息内容
	 */
	public String getMessageByLanguageIso(String msgClass,String messageNo,String languageIso, Object... messageParameters) {
		// 验证外部传入的参数是否为空
		if (StringUtils.isBlank(msgClass)) {
			// A blank class or number is rejected before the cache is consulted.
			throw new BusinessException("消息类型不能为空！");
		}
		// 验证外部传入的参数是否为空
		if (StringUtils.isBlank(messageNo)) {
			throw new BusinessException("消息编号不能为空！");
		}
		
		// 获取消息,从缓存中取
		SystemMessage systemMessage = SysCachePoolUtils.getSystemMessage(msgClass,languageIso,messageNo);
		if(systemMessage == null) {
			return "";
		}
		String message = systemMessage.getText();
		log.debug("原始消息为："+message);
		
		// 如果param不为空，则替换
		if (messageParameters != null && messageParameters.length >= 1 && message.indexOf("&")>=0 ) {
			Pattern pattern = Pattern.compile("([ ]?&\\d*[ ]?)");// 正则表达式
			Matcher matcher = pattern.matcher(message);
			int i = 0;
			StringBuffer messageBuffer = new StringBuffer();
			boolean isSingle = false;
			while (matcher.find() && i < messageParameters.length) {
				String parameter  = matcher.group(1);
				if( "&".equals(parameter.trim())){
					matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement(messageParameters[i].toString()));
					isSingle = true;
				}else{
					try {
						//在转text中不应该出现$需要预先转成\$  再转成\\$就识别了
						messageParameters[i] = messageParameters[i].toString().replaceAll("\\$", "\\\\\\$");
						message = message.replaceAll("&"+(i+1),messageParameters[i].toString());
					}
					catch(ArrayIndexOutOfBoundsException e) {
						log.error("错误了，消息标号为:"+messageNo+"，消息体定义错误！"+systemMessage.getText());
						e.printStackTrace();
					}
					
				}
				
				i++;
			}
			if( isSingle){
				matcher.appendTail(messageBuffer); 
				log.debug("替换后消息为："+messageBuffer.toString());
				 return messageBuffer.toString();
			}else{
				log.debug("替换后消息为："+message);
				return message;
			}
		}

		return message;
	}

	/**
	 * 根据配置的消息编号获取消息对象
	 * 取决于当前用户的语言信息
	 * 
	 * @param messageNo
	 *            消息编号
	 * @param messageParameters
	 *            参数集合 ,如果参数仅有一个，可以传入一个字符串
	 * @return messageText 消息内容
	 */
	public SystemMessage getSystemMessage(String msgClass,String messageNo, Object... messageParameters) {
		// 验证外部传入的参数是否为空
		if (StringUtils.isBlank(msgClass)) {
			throw new BusinessException("消息类型不能为空！");
		}
		// 验证外部传入的参数是否为空
		if (StringUtils.isBlank(messageNo)) {
			throw new BusinessException("消息编号不能为空！");
		}
		SystemMessage systemMessage = null;
		//取得当前用户环境中的语言
		String language  = LanguageService.getCurrentLangIso();
		
		//获取消息,从缓存中取
		systemMessage = SysCachePoolUtils.getSystemMessage(msgClass,language,messageNo);
		if (systemMessage==null) {
			// Unlike the string methods, a cache miss here gives a new empty SystemMessage rather
			// than an empty string.
			return new SystemMessage();
		}
		String message = systemMessage.getText();
		log.debug("原始消息为："+message);
		// Text without an & is copied to messageInfo unchanged, whatever parameters were passed.
		if( message.indexOf("&")<0){
			systemMessage.setMessageInfo(message);
			return systemMessage;
		}
		
		// 如果param不为空，则替换
		if (messageParameters != null && messageParameters.length >= 1 ) {
			Pattern pattern = Pattern.compile("([ ]?&\\d*[ ]?)");// 正则表达式
			Matcher matcher = pattern.matcher(message);
			int i = 0;
			StringBuffer messageBuffer = new StringBuffer();
			boolean isSingle = false;
			while (matcher.find() && i < messageParameters.length) {
				String parameter  = matcher.group(1);
				if( "&".equals(parameter.trim())){
					matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement(messageParameters[i].toString()));
					isSingle = true;
				}else{
					try {
						// Here the parameter is protected with quoteReplacement instead of being
						// escaped in place, so the caller's array is left unchanged.
						message = message.replaceAll("&"+(i+1),Matcher.quoteReplacement(messageParameters[i].toString()));
					}
					catch(ArrayIndexOutOfBoundsException e) {
						log.error("错误了，消息标号为:"+messageNo+"，消息体定义错误！"+systemMessage.getText());
						e.printStackTrace();
					}
				}
				i++;
			}
			if( isSingle){
				matcher.appendTail(messageBuffer); 
				log.debug("替换后消息为："+messageBuffer.toString());
				systemMessage.setMessageInfo(messageBuffer.toString());
				return systemMessage;
			}else{
				log.debug("替换后消息为："+message);
				systemMessage.setMessageInfo(message);
				return systemMessage;
			}
		}
		// This is reached with null or no parameters, so the markers stay in messageInfo as
		// stored.
		systemMessage.setMessageInfo(message);
		return systemMessage;
	}

}
