/*
 * Maps YCONFAUTHXOBJECT, an authorization object with a name and description, attached to one
 * business object through the BOID column. Its AUTHID key has no generator, so it must come from
 * the caller, through the setter or the four-argument constructor.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "YCONFAUTHXOBJECT")
public class ConfDataAUTHXobject extends BaseObject {
	
	/**
	 * The field name starts with a capital letter, so the setter below assigns it without "this"
	 * and relies only on the difference in case between the field and the parameter.
	 */
	@Id
	@Column(name = "AUTHID")
	private String ConfDataAUTHXobjectId;
	
	@Column(name = "AUTHOBJECTNAME")
	private String dataAUTHXobjectName;
	
	@Column(name = "AUTHDESCRIPTION")
	private String description;
	
	/**
	 * Many rows may reference the same business object; a null here leaves BOID null on save.
	 */
	@ManyToOne
	@JoinColumn(name = "BOID")
	private BusinessObject businessObject;

	public String getConfDataAUTHXobjectId() {
		return ConfDataAUTHXobjectId;
	}

	public void setConfDataAUTHXobjectId(String confDataAUTHXobjectId) {
		ConfDataAUTHXobjectId = confDataAUTHXobjectId;
	}

	public String getDataAUTHXobjectName() {
		return dataAUTHXobjectName;
	}

	public void setDataAUTHXobjectName(String dataAUTHXobjectName) {
		this.dataAUTHXobjectName = dataAUTHXobjectName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}
	
	public ConfDataAUTHXobject(){
		
	}
	
	public ConfDataAUTHXobject(String confDataAUTHXobjectId,String dataAUTHXobjectName,String description,BusinessObject bo){
		this.ConfDataAUTHXobjectId = confDataAUTHXobjectId;
		this.dataAUTHXobjectName = dataAUTHXobjectName;
		this.description = description;
		this.businessObject = bo;
	}
	
	
}
