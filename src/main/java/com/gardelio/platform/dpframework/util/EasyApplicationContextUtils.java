/*
 * Keeps the Spring ApplicationContext in a static field that the nested ContextSetter bean fills
 * in when the container builds it. Every bean lookup depends on that call having happened first:
 * the type-based lookups and getBeanByName throw BusinessException PDP0035E while the context is
 * unset. System parameters come from a Map bean named "sysParams", looked up on first use and then
 * cached for the life of the class.
 */
package com.gardelio.platform.dpframework.util;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring ApplicationContext 工具类
 *
 */
public class EasyApplicationContextUtils {
	/**
	 * Spring ApplicationContext.
	 */
	private static ApplicationContext ctx;
	private static final Log logger = LogFactory
			.getLog(EasyApplicationContextUtils.class);

	/**
	 * Stays null until the first getSysParam call, then holds the "sysParams" bean for all later
	 * calls.
	 */
	private static Map<String, Object> sysParams;

	public static void setApplicationContext(ApplicationContext ctx) {
		EasyApplicationContextUtils.ctx = ctx;
	}

	/**
	 * 容器创建时设置ApplicationContext（在Spring配置文件中最先声明）
	 */
	public static class ContextSetter implements ApplicationContextAware {
		/**
		 * Spring calls this while creating the ContextSetter bean, so beans created before it
		 * cannot use the static lookups during their own setup.
		 */
		public void setApplicationContext(ApplicationContext ctx) {
			EasyApplicationContextUtils.setApplicationContext(ctx);
		}
	}

	/**
	 * 返回以类的class为key的实例
	 * 
	 * @param clazz
	 *            要返回的类
	 * @return 返回对应的bean的object
	 */
	@SuppressWarnings("unchecked")
	public static Object getBeanByType(Class clazz) {
		AssertUtil._notNull(ctx, "PDP0035E");
		// 取得该类下的所有实例
		Map map = ctx.getBeansOfType(clazz);
		// Returns an instance only when exactly one bean has the type; both zero and several
		// matches are logged and give null.
		if (map.size() == 1) {
			Object obj = null;
			for (Object o : map.keySet()) {
				obj = map.get(o);
			}
			return obj;
		} else {
			if (map.size() == 0) {
				logger.error("在Spring容器中没有类型为" + clazz.getName() + "的Bean");
			} else {
				logger.error("在Spring容器中有多个类型为" + clazz.getName() + "的Bean");
			}
			return null;
		}
	}

	/**
	 * 根据接口得到实现类所有Bean的名称
	 * 
	 * @param clazz
	 *            接口的Class类型
	 * @return Object[] Bean名称的数组
	 */
	@SuppressWarnings("unchecked")
	public static Object[] getBeansByType(Class clazz) {
		AssertUtil._notNull(ctx, "PDP0035E");
		// 取得该类下的所有实例
		Map map = ctx.getBeansOfType(clazz);
		// Returns bean names (the map keys), not instances, and null rather than an empty array
		// when nothing matches.
		if (map.size() == 0) {
			logger.error("在Spring容器中没有类型为" + clazz.getName() + "的Bean");
			return null;
		} else {
			// 存放Bean名称
			Object[] types = new Object[map.size()];
			int i = 0;
			for (Object o : map.keySet()) {
				types[i] = o;
				i++;
			}
			return types;
		}

	}

	/**
	 * @param beanName
	 *            xml文件定义的bean名字
	 * @return 根据名字返回spring管理的bean自定义对象
	 */
	public static Object getBeanByName(String beanName) {
		// A null or empty name returns null before the context check; an unknown name or a bean
		// that fails to be created also gives null, because BeansException is caught.
		if (org.apache.commons.lang.StringUtils.isEmpty(beanName)) {
			return null;
		}
		AssertUtil._notNull(ctx, "PDP0035E");
		try {
			return ctx.getBean(beanName);
		} catch (BeansException e) {
			return null;
		}
	}

	/**
	 * 返回ApplicationContext实例
	 * 
	 * @return ApplicationContext
	 */
	public static ApplicationContext getApplicationContext() {
		return ctx;
	}

	/**
	 * 得到系统参数
	 * @param key 键值
	 * @return 属性值
	 */
	public static String getSysParamAsString(String key) {
		Object value = getSysParam(key);
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	public static boolean getSysParamAsBoolean(String key) {
		Object value = getSysParam(key);
		if (value == null) {
			return false;
		}
		// Only the text "true", in any letter case, gives true; a missing key or any other value
		// gives false.
		return Boolean.parseBoolean(value.toString());
	}

	/**
	 * 得到系统参数
	 * @param key 键值
	 * @return 属性值
	 */
	@SuppressWarnings("unchecked")
	public static Object getSysParam(String key) {
		if (sysParams == null) {
			// Looked up once; the cast assumes the "sysParams" bean is a Map with String keys.
			sysParams = (Map<String, Object>) (getBeanByName("sysParams"));
		}
		return sysParams.get(key);
	}
}
