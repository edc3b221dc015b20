package com.gardelio.platform.dpframework.core.web;

import com.gardelio.platform.bo.dao.BusinessObjectJdbcDao;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.dpframework.core.annotation.BDPController;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.web.servlet.handler.AbstractUrlHandlerMapping;

public class BDPSimpleUrlHandlerMapping extends AbstractUrlHandlerMapping {

	protected Log log = LogFactory.getLog(getClass());

	private final Map urlMap = new HashMap();

	/**
	 * Map URL paths to handler beans.
	 * @param mappings properties with URLs as keys and bean names (or bean objects)
	 * as values
	 */
	public void setMappings(Properties mappings) {
		this.urlMap.putAll(mappings);
	}

	/**
	 * Map URL paths to handler bean names.
	 * @param urlMap map with URLs as keys and bean names or bean objects as values
	 * @see #registerHandler(String, Object)
	 */
	public void setUrlMap(Map urlMap) {
		this.urlMap.putAll(urlMap);
	}

	/**
	 * Allow Map access to the URL path mappings, with the option to add or
	 * override specific entries.
	 * <p>Useful for specifying entries directly, for example via "urlMap[myKey]".
	 * This is particularly useful for adding or overriding entries in child
	 * bean definitions.
	 */
	public Map getUrlMap() {
		return this.urlMap;
	}

	@Override
	public void initApplicationContext() throws BeansException {
		super.initApplicationContext();

        Set<BusinessObject> businessObjects ;
        if (EasyApplicationContextUtils.getSysParamAsBoolean("fastLaunch")) {
            BusinessObjectJdbcDao businessObjectJdbcDao = (BusinessObjectJdbcDao) EasyApplicationContextUtils
                    .getBeanByName("businessObjectJdbcDao");
            businessObjects = businessObjectJdbcDao.getAllBusinessObject();
        }else{
            businessObjects = BusinessObjectService.getAllBusinessObjects();
        }


        Iterator iter = businessObjects.iterator();
		while(iter.hasNext()){
			BusinessObject businessObject = (BusinessObject)iter.next();
			String bin = BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
			String bdpControllerName = bin + "Controller";
			if(!this.getApplicationContext().containsBean(bdpControllerName)){
				continue;
			}
			Object handler = this.getApplicationContext().getBean(bdpControllerName);
			if(!this.isBDPController(handler)){
				continue;
			}
			String bdpControllerUrl = businessObject.getAppModel()+"/"+businessObject.getJavaPath()+"/"+bdpControllerName+".spr";
			this.urlMap.put(bdpControllerUrl,handler);
			log.info("向容器中注入BDP控制器："+bdpControllerName+"，对应URL："+bdpControllerUrl);
		}
		this.registerHandlers(this.urlMap);
	}

	/**
	 * Register all handlers specified in the URL map for the corresponding paths.
	 * @param urlMap Map with URLs as keys and beans as values
	 * @throws BeansException if the handler couldn't be registered
	 * @see #registerHandler(String, Object)
	 */
	protected void registerHandlers(Map urlMap) throws BeansException {
		if (urlMap.isEmpty()) {
			this.log.warn("Neither 'urlMap' nor 'mappings' set on SimpleUrlHandlerMapping");
		}
		else {
			Iterator it = urlMap.keySet().iterator();
			while(it.hasNext()){
				String  url = (String)it.next();
				Object handler = urlMap.get(url);
				if (!url.startsWith("/")) {
					// Prepend with slash for consistency
					url = "/" + url;
				}
				// Remove whitespace from handler bean name
				if (handler instanceof String) {
					handler = ((String) handler).trim();
				}
				this.log.debug("注册通过XML定义的控制器："+handler+"，对应URL："+url);
				registerHandler(url, handler);
			}
		}
	}

	private boolean isBDPController(Object bean){
		if(bean.getClass().getAnnotation(BDPController.class) != null){
			return true;
		}
		return false;
	}
}
