/*
 * Lets blank values through, then checks the trimmed value twice with separate codes: ValidateInt1
 * for the signed-digit format and ValidateInt2 for fitting in an int.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

/**
 * 整数校验：只能是整数，且在Integer的取值范围内
 */
public class IntValidator extends Validator {
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		String value = fieldValue.trim();
		if (!matches("^[+-]?[0-9]+$", value)) {
			throw new DataFormatException("DP", DataFormatException.ValidateInt1, fieldName, fieldLabel);
		}
		try {
			// A leading plus is removed before parsing. 2147483648 passes the pattern but
			// overflows and fails with ValidateInt2.
			Integer.parseInt(value.startsWith("+") ? value.substring(1) : value);
		} catch (NumberFormatException e) {
			throw new DataFormatException("DP", DataFormatException.ValidateInt2, fieldName, fieldLabel);
		}
		return null;
	}
}
