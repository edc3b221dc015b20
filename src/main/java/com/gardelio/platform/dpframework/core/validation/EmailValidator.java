/*
 * Lets blank values through. Otherwise it requires the trimmed value to be local-part@domain with
 * a dotted suffix of two or more letters, and throws DataFormatException (ValidateEMail) if not.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 电子邮件地址校验
 */
public class EmailValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		if (!matches("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$", fieldValue.trim())) {
			throw new DataFormatException("DP", DataFormatException.ValidateEMail, fieldName, fieldLabel);
		}
		return null;
	}
}
