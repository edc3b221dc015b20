/*
 * Exception for input-format and validation failures. Its public constants are message numbers,
 * meant to be passed as messageNo so BaseException can resolve the message text. The
 * Assert-prefixed codes belong to assert methods and the Validate-prefixed codes to validate
 * methods.
 */
package com.gardelio.platform.dpframework.core;

public class DataFormatException extends BaseException {

	// assert 方法相关错误常量以 Assert 开头
    public static final String AssertNumber = "DFE0001E";
    /**
     * Each code is distinct, and none is repeated among these constants.
     */
    public static final String AssertChinese = "DFE0002E";
    
    // validate 方法相关错误常量以 Validate 开头
    public static final String ValidateEMail = "DFE0003E";
    public static final String ValidateEnglish = "DFE0004E";
    public static final String ValidateIDCard = "DFE0005E";
    public static final String ValidateIDCardLength = "DFE0006E";
    public static final String ValidateInt1 = "DFE0007E";
    public static final String ValidateInt2 = "DFE0008E";
    public static final String ValidatePassword = "DFE0009E";
    public static final String ValidatePostcode = "DFE0010E";
    public static final String ValidateUrl = "DFE0011E";
    public static final String ValidateNotNull = "DFE0012E";
    public static final String ValidateMaxLength = "DFE0013E";
    public static final String ValidateMinLength = "DFE0014E";
    public static final String ValidateMaxValueButNotNumber = "DFE0015E";
    public static final String ValidateValueButNotNumber = "DFE0016E";
    public static final String ValidateMaxValue = "DFE0017E";
    public static final String ValidateMinValueButNotNumber = "DFE0018E";
    public static final String ValidateMinValue = "DFE0019E";
    /**
     * This constant has neither prefix.
     */
    public static final String NoValidator = "DFE0020E";
    public static final String ValidateTelephone = "DFE0021E";
	
	/**
	 * This class has no List overload. A List passed here arrives as a single varargs element
	 * rather than spread into parameters.
	 */
	public DataFormatException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}
	public DataFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataFormatException(String message) {
		super(message);
	}

	public DataFormatException(Throwable cause) {
		super(cause);
	}
}
