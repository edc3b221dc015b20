/*
 * Hibernate entity over table AUTHX keyed by FIELDNAME, holding a check-table name and a ROLLNAME
 * for each field; the accessors simply read and write the fields.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="AUTHX")
public class DataAUTHField extends BaseObject {
	
	/**
	 * FIELDNAME has no generator, so the caller assigns it, and it is the identity Hibernate uses
	 * to find the row.
	 */
	@Id
	@Column(name="FIELDNAME",nullable = true)
	private String FIELDNAME;
	
	@Column(name="CHECKTABLE")
	private String CHECKTABLE;
	
	@Column(name="ROLLNAME")
	private String ROLLNAME;
	    
	
	
	
	// Property accessors

	
	public String getFIELDNAME() {
		return FIELDNAME;
	}


	public void setFIELDNAME(String fieldname) {
		FIELDNAME = fieldname;
	}


	
	public String getCHECKTABLE() {
		return CHECKTABLE;
	}


	public void setCHECKTABLE(String checktable) {
		CHECKTABLE = checktable;
	}


	

	public String getROLLNAME() {
		return ROLLNAME;
	}


	public void setROLLNAME(String rollname) {
		ROLLNAME = rollname;
	}


	

	
	
}
