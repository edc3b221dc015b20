/*
 * Hibernate interceptor that stamps client, user and time fields and fills null defaults before
 * entities are saved or flushed, and trims string values after load. Each callback first asks
 * isNeedIntercepted, which reads a properties file of excluded classes or packages. Save and flush
 * then take the client and user from UserContextHolder.getLocalUserContext. Every callback returns
 * whether it wrote into the state array, which is how Hibernate learns to use the altered values.
 */
package com.gardelio.platform.dpframework.core.domain;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 领域对象拦截器，用于实际处理写入和读取数据数据的拦截处理。
 */
public class DomainInterceptor extends EmptyInterceptor {

	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * 就是用户更新实体的时候，对实体字段修改的拦截处理。
	 * 对于不需要拦截处理的实体，请配置在domainInterceptor.properties文件中。
	 * 
	 * @param entity 需要拦截处理的实体对象
	 * @param id 拦截的实体对象的ID
	 * @param currentState 拦截的实体对象的字段的当前最新值
	 * @param previousState 拦截的实体对象的字段的存储到数据库中的值
	 * @param propertyNames 实体字段的名称         
	 * @param types 实体字段的类型
	 * 
	 */
	public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState,
			Object[] previousState, String[] propertyNames, Type[] types) {
		//  如果是不需要拦截处理的实体，就直接返回。
		if (!isNeedIntercepted(entity)) {
			return true;
		}
		// 取出当前操作用户信息
		UserContextHolder context = UserContextHolder.getLocalUserContext();
		// Without a user context nothing is stamped, and false reports the state as unchanged.
		if (context == null) {
			return false;
		}
		UserContext userContext = context.getUserContext();

		boolean goon = false;	// 判断是否设置当前的状态对象（currentState）过。

		// 循环遍历每个实体字段
		for (int i = 0; i < propertyNames.length; i++) {
			Type type = types[i];	
			
			if (propertyNames[i].equalsIgnoreCase("degree")) {
				String aa = "";
				aa = "bb";
			}
			
			if ("client".equalsIgnoreCase(propertyNames[i])) {	
				currentState[i] = userContext.getClient();
				goon = true;
			} else if ("modifyer".equalsIgnoreCase(propertyNames[i])
					|| "modifyor".equalsIgnoreCase(propertyNames[i])		
					|| "lastModifyor".equalsIgnoreCase(propertyNames[i])
					|| "lastModifyer".equalsIgnoreCase(propertyNames[i])) {
				currentState[i] = userContext.getUser().getUserId();
				goon = true;
			} else if ("lastModifyTime".equalsIgnoreCase(propertyNames[i])
					|| "modifyTime".equalsIgnoreCase(propertyNames[i])) {
				// Stored as a string formatted with DateUtils.STORE_FORMAT rather than as a date
				// object.
				currentState[i] = DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT);
				goon = true;
			} else {
				Object value = currentState[i];
				// Type names are Hibernate's; for names client, remark, qty typed string, string,
				// integer with state [x, null, null], the result is [the user's client, " ", 0]
				// and goon is true.
				if (type.getName().equalsIgnoreCase("string")) {	// 设置当前字符串类型的实体字段的默认值
					if (value == null || StringUtils.isNullBlank((String) value)){
						currentState[i] = " ";
						goon = true;
					}
				} else if (type.getName().equalsIgnoreCase("integer")
								|| type.getName().equalsIgnoreCase("int") ) {	// 设置当前整型类型的实体字段的默认值
					if (value == null){
						currentState[i] = 0;
						goon = true;
					}
				}  else if (type.getName().equalsIgnoreCase("big_decimal") || 
						type.getName().equalsIgnoreCase("big_integer") ) {		// 设置当前数值类型的实体字段的默认值
					if (value == null){
						// The zero matches the declared type, so a big_integer field never
						// receives a BigDecimal.
						currentState[i] = type.getName().equalsIgnoreCase("big_decimal") ? (Object) BigDecimal.ZERO : BigInteger.ZERO;
						goon = true;
					}
				} 
			}
		}
		return goon;
	}

	/**
	 * 就是用户保存实体的时候，对实体字段修改的拦截处理。
	 * 对于不需要拦截处理的实体，请配置在domainInterceptor.properties文件中。
	 * 
	 * @param entity
	 *            需要拦截处理的实体对象
	 * @param id
	 *            拦截的实体对象的ID
	 * @param state
	 *            拦截的实体对象的字段的值
	 * @param propertyNames
	 *            实体字段的名称
	 * @param types
	 *            实体字段的类型
	 * 
	 */
	public boolean onSave(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {
		//		  如果是不需要拦截处理的实体，就直接返回。

		if (!isNeedIntercepted(entity)) {
			return true;
		}
		// 取出当前操作用户信息
		UserContextHolder context = UserContextHolder.getLocalUserContext();
		if (context == null) {
			return false;
		}
		UserContext userContext = context.getUserContext();
		boolean goon = false;	// 判断是否设置当前的状态对象（state）过。
		
		
		// Same rules as onFlushDirty, plus creator and createTime, which are stamped only here
		// when the entity is first saved.
		for (int i = 0; i < propertyNames.length; i++) {
			Type type = types[i];
			if ("client".equalsIgnoreCase(propertyNames[i])) {
				state[i] = userContext.getClient();
				goon = true;
			} else if ("creator".equalsIgnoreCase(propertyNames[i])) {
				state[i] = userContext.getUser().getUserId();
				goon = true;
			} else if ("createTime".equalsIgnoreCase(propertyNames[i])) {
				state[i] = DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT);
				goon = true;
			} else if ("modifyer".equalsIgnoreCase(propertyNames[i])
					|| "modifyor".equalsIgnoreCase(propertyNames[i])
					|| "lastModifyor".equalsIgnoreCase(propertyNames[i])
					|| "lastModifyer".equalsIgnoreCase(propertyNames[i])) {
				state[i] = userContext.getUser().getUserId();
				goon = true;
			} else if ("lastModifyTime".equalsIgnoreCase(propertyNames[i])
					|| "modifyTime".equalsIgnoreCase(propertyNames[i])) {
				state[i] = DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT);
				goon = true;	
			} else {
				Object value = state[i];
				if (type.getName().equalsIgnoreCase("string")) {	// 设置当前字符串类型的实体字段的默认值
					if (value == null || StringUtils.isNullBlank((String) value)){
						state[i] = " ";
						goon = true;
					}
				} else if (type.getName().equalsIgnoreCase("integer")
						|| type.getName().equalsIgnoreCase("int")) {	// 设置当前整数类型的实体字段的默认值
					if (value == null){
						state[i] = 0;
						goon = true;
					}
				}else if (type.getName().equalsIgnoreCase("big_decimal") || 
						type.getName().equalsIgnoreCase("big_integer") ) {		// 设置当前数值类型的实体字段的默认值
					if (value == null){
						state[i] = type.getName().equalsIgnoreCase("big_decimal") ? (Object) BigDecimal.ZERO : BigInteger.ZERO;
						goon = true;
					}
				} 
			}
		}
		return goon;
	}

	/**
	 * Reloads every config/domainInterceptor.properties on the classpath at each call, and only
	 * the keys are used: an exact class name excludes that class, and a key containing * excludes
	 * every class whose name starts with the text before the first *.
	 */
	private boolean isNeedIntercepted(Object entity) {
		try {
			// 加载配置文件domainInterceptor.properties文件，获取不需要拦截的实体的配置。
			Properties props = PropertiesLoaderUtils
					.loadAllProperties("config/domainInterceptor.properties");
			Enumeration enumer = props.keys();
			while (enumer.hasMoreElements()) {
				// 不需要拦截的实体类
				String clazz = (String) enumer.nextElement();	
				// 当前执行要拦截的实体的类名称
				String entityClazz = entity.getClass().getName();
				// 如果当前执行要拦截的实体在不需要拦截的实体类配置文件中，直接返回，不需要拦截。
				if (entityClazz.equals(clazz)) {
					return false;
				}
				// 如果当前执行要拦截的实体在不需要拦截的实体类配置文件中的包中，也不需要拦截，直接返回。
				if (clazz.indexOf("*") > -1) {	
					// For example com.x.model.* gives the prefix com.x.model., which also matches
					// classes in subpackages, and com.x.Foo* matches com.x.FooBar.
					String packageName = clazz.substring(0, clazz.indexOf("*"));
					if (entityClazz.startsWith(packageName)) {
						return false;
					}
				}
			}
			return true;
		} catch (IOException e) {
			// A failed read becomes an unchecked exception, so the save, flush or load in progress
			// fails.
			throw new RuntimeException(
					"实体拦截器找不到配置文件或者配置文件配置错误，它位于config/domainInterceptor.properties文件中，实现不需要拦截的实体类配置。");
		}
	}
	
	
	/**
	 * Needs no user context; each String value is passed through StringUtils.trim and written
	 * back, and true is returned whenever any field holds a String, changed or not.
	 */
	public boolean onLoad(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {
		//		  如果是不需要拦截处理的实体，就直接返回。
		if (!isNeedIntercepted(entity)) {
			return true;
		} 
		boolean goon = false;
		for (int i = 0; i < propertyNames.length; i++) {  
			Object value = state[i];  
			if (value instanceof String) {  
				String strValue = (String) value;
				if (strValue != null) {
					strValue = StringUtils.trim(strValue);
					state[i] = strValue;
					goon = true;
				} 
			} 
		} 
		return goon;
	}
}
