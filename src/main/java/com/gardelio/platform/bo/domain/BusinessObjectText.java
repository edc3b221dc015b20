package com.gardelio.platform.bo.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Transient;

/**
 * 业务对象多语言文本描述（对应数据库表YBOTEXT，由BusinessObjectJdbcDao按BOID读取）
 * {@link #boId}业务对象ID<br>
 * {@link #languageCode}语言代码（T002.SPRAS）<br>
 * {@link #description}该语言下的描述<br>
 * {@link #businessObject}业务对象<br>
 */
public class BusinessObjectText implements Serializable {

	private static final long serialVersionUID = -6094335196214306263L;

	@Column(name = "BOID")
	private String boId;

	@Column(name = "LANGUAGE")
	private String languageCode;

	@Column(name = "DESCRIPTION")
	private String description;

	@Transient
	private BusinessObject businessObject;

	/**
	 * @return the boId
	 */
	public String getBoId() {
		return boId;
	}

	/**
	 * @param boId the boId to set
	 */
	public void setBoId(String boId) {
		this.boId = boId;
	}

	/**
	 * @return the languageCode
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * @param languageCode the languageCode to set
	 */
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the businessObject
	 */
	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	/**
	 * @param businessObject the businessObject to set
	 */
	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

}
