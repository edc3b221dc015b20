/*
 * A JPA entity for YGENERATESCHEMA rows describing one code-generation template scheme by id, name
 * and description. Unlike the BaseObject entities it has no id generator, so the id must be set
 * before the entity is saved; a null id cannot be persisted.
 */
package com.gardelio.platform.codeGenerator.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 代码生成模板方案实体类
 * <p>
 * 方案名称即模板目录（工程模板路径下的子目录）名称，模板文件存放在
 * &lt;projectPath&gt;/&lt;projectName&gt;/&lt;webContentName&gt;/&lt;templatePath&gt;/&lt;schemaName&gt;/ 下。
 * </p>
 */
@Entity
@Table(name = "YGENERATESCHEMA")
public class CodeGenerateSchema {

	/**
	 * 方案ID（由CodeGenerateService生成UUID）
	 */
	@Id
	@Column(name = "SCHEMAID")
	private String schemaId;

	/**
	 * 方案名称
	 */
	@Column(name = "SCHEMANAME")
	private String schemaName;

	/**
	 * 方案描述
	 */
	@Column(name = "SCHEMADESC")
	private String schemaDesc;

	public String getSchemaId() {
		return schemaId;
	}

	/**
	 * Whatever is set here becomes the primary key on save.
	 */
	public void setSchemaId(String schemaId) {
		this.schemaId = schemaId;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getSchemaDesc() {
		return schemaDesc;
	}

	public void setSchemaDesc(String schemaDesc) {
		this.schemaDesc = schemaDesc;
	}

}
