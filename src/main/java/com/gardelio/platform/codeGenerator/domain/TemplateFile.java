/*
 * A plain holder, with no JPA mapping, that pairs a template number with the name of its template
 * file and a template type; instances are filled through the setters.
 */
package com.gardelio.platform.codeGenerator.domain;

/**
 * 模板文件映射（对应数据库表YTEMPLATEFILE，由TemplateFileJdbcDao读取）
 * <p>
 * 模板编号（如1、2B、5JS）对应的FreeMarker模板文件名。
 * </p>
 */
public class TemplateFile {

	/**
	 * 模板编号
	 */
	private String templateId;

	/**
	 * 模板文件名
	 */
	private String templateFile;

	/**
	 * 模板类型
	 */
	private String templateType;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateFile() {
		return templateFile;
	}

	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

}
