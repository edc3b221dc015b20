/*
 * Accepts a value only when it starts with HTTP, HTTPS, FTP or MAILTO, in any letter case,
 * followed by a colon. On success it returns null, and any other value raises DataFormatException
 * DFE0011E.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlValidator extends Validator{
	@Override
	protected String checkField(String fieldName, String fieldValue, String fieldName2) throws DataFormatException{
		String parStr = "^(HTTP|HTTPS|FTP|MAILTO):.*";
		
		Pattern pattern = Pattern.compile(parStr, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(fieldValue);
		boolean result = matcher.matches();
		
		if (!result) {
			
			throw new DataFormatException("DP", "DFE0011E", fieldName,fieldName2); 
		}
		String errMsg = null;
		
		return errMsg;
	}
}
