/*
 * Accepts any value and always returns null without inspecting it.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

public class NumberValidator extends Validator{
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldName2)
	throws DataFormatException{
	return null;
	}
}
