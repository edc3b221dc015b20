/*
 * Converts values to String for BeanUtils, formatting Date values with the DateUtils store format
 * and passing every other value to the stock BeanUtils StringConverter.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.converters;

import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 重写StringConverter，避免属性类型转换不合理的时候出现的各种问题
 */
@SuppressWarnings("rawtypes")
public class StringConverter implements Converter {

	org.apache.commons.beanutils.converters.StringConverter defaultConverter = new org.apache.commons.beanutils.converters.StringConverter();
	
	public Object convert(Class type, Object value) {
		if (value instanceof Date) {
			return DateUtils.getDateStr(((Date) value), DateUtils.STORE_FORMAT);
		}
		return defaultConverter.convert(type, value);
	}

}
