/*
 * JPA entity for one project's generation settings in YGENERATEENV, keyed by envId and linked to a
 * user through CURRENTUSER. It is persisted by GenerateEnvironmentHibernateDao and also filled row
 * by row by CodeGenerateJdbcDao, which additionally supplies the user's display name.
 */
package com.gardelio.platform.codeGenerator.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 工程配置实体类
 */
@Entity
@Table(name = "YGENERATEENV")
public class GenerateEnvironment {
	
	/**
	 * ENVID is the primary key, so saving two environments with the same id targets the same row.
	 */
	@Id
	@Column(name="ENVID")
	private String envId;
	
	@Column(name="PROJECTNAME")
	private String projectName;
	
	@Column(name="PROJECTPATH")
	private String projectPath;
	
	@Column(name="TEMPLATEPATH")
	private String templatePath;
	
	@Column(name="WEBCONTENTNAME")
	private String webContentName;
	
	/**
	 * Holds the user id; CodeGenerateJdbcDao matches it against YUSER.USERID to find the
	 * environment.
	 */
	@Column(name="CURRENTUSER")
	private String currentUser;
	
	/**
	 * This is not a column of YGENERATEENV. It is filled only by the JDBC query that joins YUSER,
	 * and it stays null when the entity is loaded through Hibernate.
	 */
	@Transient
	private String currentUserName;
	
	public String getCurrentUserName() {
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

	public String getEnvId() {
		return envId;
	}

	public void setEnvId(String envId) {
		this.envId = envId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectPath() {
		return projectPath;
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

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

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Every parameter is a String, so the order (id, project name, project path, template path,
	 * web content name, user id, user name) must be kept exactly; swapping two of them still
	 * compiles.
	 */
	public GenerateEnvironment(String envId, String projectName,
			String projectPath, String templatePath,String webContentName,String currentUser,String currentUserName) {
		this.envId = envId;
		this.projectName = projectName;
		this.projectPath = projectPath;
		this.templatePath = templatePath;
		this.webContentName = webContentName;
		this.currentUser = currentUser;
		this.currentUserName = currentUserName;
	
	}

	/**
	 * JPA requires a no-argument constructor to instantiate the entity.
	 */
	public GenerateEnvironment() {
	
	}

}
