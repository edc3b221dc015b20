/*
 * Pairs a template file with a business object instance.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain;

import java.io.File;

public class ExcelTemplateData {

	private File templateFile;
	private Object boInstance;
}
