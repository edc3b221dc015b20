/*
 * Validates the trimmed, upper-cased number by length first. A 15-character value must be all
 * digits with a valid 19yy date. An 18-character value needs 17 digits, a valid date and a final
 * character equal to the computed check code.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验：15位（全数字）或18位（17位数字加校验码，校验码按GB 11643计算）
 */
public class IdCardValidator extends Validator {

	/**
	 * 前17位的加权因子
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/**
	 * 加权和模11对应的校验码
	 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldLabel) throws DataFormatException {
		if (isEmpty(fieldValue)) {
			return null;
		}
		String idCard = fieldValue.trim().toUpperCase();
		// Any other length fails with its own code, ValidateIDCardLength, before format checks
		// run.
		if (idCard.length() != 15 && idCard.length() != 18) {
			throw new DataFormatException("DP", DataFormatException.ValidateIDCardLength, fieldName, fieldLabel);
		}
		boolean valid;
		if (idCard.length() == 15) {
			// The 15-digit form stores a two-digit year in positions 6 to 11, so "19" is prefixed
			// to make an eight-digit date.
			valid = matches("^[0-9]{15}$", idCard) && isValidDate("19" + idCard.substring(6, 12));
		} else {
			valid = matches("^[0-9]{17}[0-9X]$", idCard) && isValidDate(idCard.substring(6, 14))
					&& getCheckCode(idCard) == idCard.charAt(17);
		}
		if (!valid) {
			throw new DataFormatException("DP", DataFormatException.ValidateIDCard, fieldName, fieldLabel);
		}
		return null;
	}

	private char getCheckCode(String idCard) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted digit sum modulo 11 indexes CHECK_CODES; for example, remainder 2 gives
		// 'X'. Because of the earlier toUpperCase, a lowercase x also matches.
		return CHECK_CODES[sum % 11];
	}

	private boolean isValidDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as month 13 or 0230 instead of rolling
		// them over.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
