package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 业务对象标准方法文本
 * {@link #smId}主键<br>
 * {@link #smText}标准方法文本<br>
 * {@link #languageCode}语言<br>
 * {@link #standardMethod}标准方法<br>
 */
@Entity
@Table(name = "YSMTEXT")
public class StandardMethodText extends BaseObject{
	@Id
	@Column(name="SMID")
	private String smId;
	
	@Transient
	private StandardMethod standardMethod;
	
	@Column(name="SMTEXT")
	private String smText;
	
	@Column(name="LANGUAGE")
	private String languageCode;

	/**
	 * @return the smId
	 */
	public String getSmId() {
		return smId;
	}

	/**
	 * @param smId the smId to set
	 */
	public void setSmId(String smId) {
		this.smId = smId;
	}

	/**
	 * @return the smText
	 */
	public String getSmText() {
		return smText;
	}

	/**
	 * @param smText the smText to set
	 */
	public void setSmText(String smText) {
		this.smText = smText;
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
	 * @return the standardMethod
	 */
	public StandardMethod getStandardMethod() {
		return standardMethod;
	}

	/**
	 * @param standardMethod the standardMethod to set
	 */
	public void setStandardMethod(StandardMethod standardMethod) {
		this.standardMethod = standardMethod;
	}
	
	
}
