/*
 * Lets blank values through and otherwise throws DataFormatException (ValidatePostcode) unless the
 * trimmed value is exactly six digits.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 邮政编码校验：6位数字
 */
public class PostcodeValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		// For example, 100080 passes, while 10008 and 1000800 fail.
		if (!matches("^[0-9]{6}$", fieldValue.trim())) {
			throw new DataFormatException("DP", DataFormatException.ValidatePostcode, fieldName, fieldLabel);
		}
		return null;
	}
}
