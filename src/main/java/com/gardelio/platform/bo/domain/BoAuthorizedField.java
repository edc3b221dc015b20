/*
 * Maps a row of YBOAUTHFIELDS, which names one field of a business object and the operation type
 * allowed on it. The owning BusinessObject is loaded through the BOID column. boId is a separate
 * in-memory value kept for callers.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "YBOAUTHFIELDS")
public class BoAuthorizedField extends BaseObject {
	/**
	 * No generator is declared, so the caller must assign this id before the entity is persisted;
	 * the six-argument constructor leaves it unset.
	 */
	@Id
	@Column(name = "BOAUTHFIELDSID")
	private String boAuthFieldsId;
	
	/**
	 * Not persisted and not kept in step with businessObject; it holds whatever the constructor or
	 * setter was given.
	 */
	@Transient
	private String boId;
	
	@ManyToOne
	@JoinColumn(name = "BOID")
	private BusinessObject businessObject;
			
	@Column(name = "BONAME")
	private String boName;
	
	@Column(name = "FIELDNAME")
	private String fieldName;
	
	@Column(name = "FIELDDESC")
	private String fieldDesc;
	
	@Column(name = "ALLOWOPERTYPE")
	private String allowOperationType;

	public String getBoAuthFieldsId() {
		return boAuthFieldsId;
	}

	public void setBoAuthFieldsId(String boAuthFieldsId) {
		this.boAuthFieldsId = boAuthFieldsId;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public String getAllowOperationType() {
		return allowOperationType;
	}

	public void setAllowOperationType(String allowOperationType) {
		this.allowOperationType = allowOperationType;
	}
	
	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	public BoAuthorizedField(){
		
	}
	
	/**
	 * Sets every field except boAuthFieldsId. bo supplies the BOID foreign key when the entity is
	 * saved, while boId only lives in memory.
	 */
	public BoAuthorizedField(String boId , String boName,String fieldName, String fieldDesc, String allowOperationType,BusinessObject bo){
		this.boId = boId;
		this.boName = boName;
		this.fieldName = fieldName;
		this.fieldDesc = fieldDesc;
		this.allowOperationType = allowOperationType;
		this.businessObject = bo;
	}

}
