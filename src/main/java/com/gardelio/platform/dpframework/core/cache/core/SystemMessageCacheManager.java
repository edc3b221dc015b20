/*
 * Loads every system message from SystemMessageService into the pool's core cache, keyed by
 * message class, language and message number joined with no separator. A full reload reruns init.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.service.SystemMessageService;

import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SystemMessageCacheManager extends CacheItemManagerAdapter{
	
	@Autowired
	private SystemMessageService systemMessageService;
	
	public void setSystemMessageService(
			SystemMessageService systemMessageService) {
		this.systemMessageService = systemMessageService;
	}

	protected Log log = LogFactory.getLog(getClass());
	
	public void init() {
		log.info("开始加载系统消息表...");
		log.info("--------------------------------------------");				
		List<SystemMessage> list = systemMessageService.getAllSystemMessage();
		for(SystemMessage systemMessage:list){
			// Class "SYS", language "ZH" and number "001" give the key "SYSZH001".
			String msgKey = new StringBuilder().append(systemMessage.getMessageClass()).append(systemMessage.getLanguage()).append(systemMessage.getMessageNo()).toString();
			this.sysCachePool.putCoreCacheElem(msgKey, systemMessage);
			log.debug(new StringBuilder().append("设置缓存msgKey:").append(msgKey).toString());
		}
		log.info("--------------------------------------------");			
		log.info("系统消息表加载完毕.");	
	}
	
	/**
	 * A reload overwrites entries by key; nothing is removed first.
	 */
	public void refreshAll() {
		this.init();
	}

	public void init(Set<String> items) {
		this.init();
	}

	public void refresh(Set<String> items) {
		
	}

	public void refresh(String key) {
		
	}
}
