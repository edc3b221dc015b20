/*
 * Turns a ValidateRule dataType code into a new Validator instance on every call, for
 * CommonValidator to run as its final per-field check.
 */
package com.gardelio.platform.dpframework.core.validation;

public class ValidatorFactory {
	
	public static Validator buildValidator(int dataType) {
		
		// Codes 0 to 11 each pick one class. Code 9 and every unlisted code, such as 12 or -1,
		// both give a StringValidator, so this method never returns null.
		switch (dataType) {
		case 0:
			return new NumberValidator();
		case 1:
			return new EmailValidator();
		case 2:
			return new TelephoneValidator();
		case 3:
			return new PostcodeValidator();
		case 4:
			return new UrlValidator();
		case 5:
			return new EnglishCharValidator();
		case 6:
			return new ChinessCharValidator();
		case 7:
			return new IntValidator();
		case 8:
			return new DateValidator();
		case 9:
			return new StringValidator();
		case 10:
			return new PasswordValidator();
			
		case 11:
			return new IdCardValidator();
		default:
			return new StringValidator();
		}
	}

	
}
