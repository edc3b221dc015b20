/*
 * Lets blank values through and otherwise throws DataFormatException (ValidateEnglish) unless the
 * trimmed value is made only of ASCII letters.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 英文字母校验
 */
public class EnglishCharValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		// Inner spaces, digits and accented letters all fail.
		if (!matches("^[A-Za-z]+$", fieldValue.trim())) {
			throw new DataFormatException("DP", DataFormatException.ValidateEnglish, fieldName, fieldLabel);
		}
		return null;
	}
}
