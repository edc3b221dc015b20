/*
 * Carries the parameters for one template generation run as plain fields with getters and setters
 * and no logic: project location, schema and BO names, application model, and template and Java
 * paths. It also holds the string type keys that callers compare against.
 */
package com.gardelio.platform.codeGenerator.domain;

/**
 * 模板生成参数值封装类
 */
public class TemplateConfig {
	
	private String projectPath;
	private String projectName;
	
	private String schemaName;
	private String boName;
	private String appModel;
	
	private String templatePath;
	private String javaPath;
	private String webContentName;
	
	/**
	 * These type keys are static but not final, so an assignment anywhere changes the value every
	 * reader sees. Each value is the literal key text; for example, the controller key is
	 * "contoller".
	 */
	public static String HIBERNATEDAO_TYPE = "hibernateDao";
	public static String JDBCDAO_TYPE = "jdbcDao";
	public static String SERVICE_TYPE = "service";
	public static String DOMAIN_TYPE = "domain";
	public static String CONTROLLER_TYPE = "contoller";
	public static String ADD_PAGE_TYPE = "addpage";
	public static String EDIT_PAGE_TYPE = "editpage";
	public static String VIEW_PAGE_TYPE = "viewpage";
	public static String MANAGE_PAGE_TYPE = "managepage";
	public static String CHART_PAGE_TYPE = "chartpage";

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}


	public String getWebContentName() {
		return webContentName;
	}

	public void setWebContentName(String webContentName) {
		this.webContentName = webContentName;
	}

	public String getAppModel() {
		return appModel;
	}

	public void setAppModel(String appModel) {
		this.appModel = appModel;
	}

	public String getJavaPath() {
		return javaPath;
	}

	public void setJavaPath(String javaPath) {
		this.javaPath = javaPath;
	}

	public String getProjectPath() {
		return projectPath;
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}



}
