/*
 * Lets blank values through and throws DataFormatException (ValidateTelephone) unless the trimmed
 * value matches one of two alternatives.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 电话号码校验：固定电话（可带国家、区号和分机号）或11位手机号
 */
public class TelephoneValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		// The first alternative is an optional country prefix, an optional area code starting with
		// 0, seven or eight digits and an optional extension. The second is an optional +86
		// followed by 11 digits starting with 1.
		if (!matches("^(\\+?[0-9]{1,4}[- ]?)?(\\(?0[0-9]{2,3}\\)?[- ]?)?[0-9]{7,8}([- ]?[0-9]{1,4})?$|^(\\+?86[- ]?)?1[0-9]{10}$", fieldValue.trim())) {
			throw new DataFormatException("DP", DataFormatException.ValidateTelephone, fieldName, fieldLabel);
		}
		return null;
	}
}
