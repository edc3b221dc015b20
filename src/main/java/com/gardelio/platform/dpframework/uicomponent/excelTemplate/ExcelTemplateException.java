/*
 * Exception raised by the Excel template service. It is either a plain message or a message class,
 * a message number and parameters passed up to BusinessException, with the constants below as the
 * message numbers.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate;

import com.gardelio.platform.dpframework.core.BusinessException;

public class ExcelTemplateException extends BusinessException {

	private static final long serialVersionUID = -13696911935L;
	/**
	 * The service passes these codes as messageNo with class "DP". BONotFound gets the class name
	 * and business id, TempFileNotFound the template id.
	 */
	public static final String BONotFound="PDUE001W";
	public static final String TempFileNotFound="PDUE002W";
	public static final String CreateExcelFileError="PDUE003W";
	public static final String IOException="PDUE004W";
	public static final String ExcelTempNotFound="PDUE005W";
	public static final String ExcelTempNotSet="PDUE006W";
	

	public ExcelTemplateException(String message) {
		super(message);
	}

	public ExcelTemplateException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	public ExcelTemplateException(String msgClass, String messageNo, Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}
}
