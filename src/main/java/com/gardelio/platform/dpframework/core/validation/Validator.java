package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

import java.util.regex.Pattern;

/**
 * 字段格式校验器基类，具体校验器由ValidatorFactory按ValidateRule.dataType创建
 */
public abstract class Validator {

	/**
	 * 校验字段值的格式
	 * 
	 * @param fieldName 字段（属性）名
	 * @param fieldValue 字段值
	 * @param fieldLabel 字段的显示文本
	 * @return 错误信息，没有错误时返回null
	 * @throws DataFormatException 字段值格式不正确
	 */
	protected abstract String checkField(String fieldName, String fieldValue, String fieldLabel)
			throws DataFormatException;

	/**
	 * 字段值是否为空（空值不做格式校验，必输校验由CommonValidator完成）
	 */
	protected boolean isEmpty(String fieldValue) {
		return fieldValue == null || fieldValue.trim().length() == 0;
	}

	/**
	 * 字段值是否完全匹配正则表达式
	 */
	protected boolean matches(String regex, String fieldValue) {
		return Pattern.compile(regex).matcher(fieldValue).matches();
	}
}
