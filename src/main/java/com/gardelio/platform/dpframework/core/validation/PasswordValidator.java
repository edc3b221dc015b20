/*
 * Lets blank values through and otherwise throws DataFormatException (ValidatePassword) unless the
 * value has 6 to 20 letters, digits or underscores.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 密码校验：6到20位字母、数字或下划线
 */
public class PasswordValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		// Because the value is trimmed, surrounding spaces do not count toward the length.
		if (!matches("^[A-Za-z0-9_]{6,20}$", fieldValue.trim())) {
			throw new DataFormatException("DP", DataFormatException.ValidatePassword, fieldName, fieldLabel);
		}
		return null;
	}
}
