/*
 * Maps one row of table DD07L, the value entry for a dictionary domain, holding the low and high
 * values, appVal, and the position and version fields. SapDictService._saveOrUpdate builds one
 * from each newly inserted SapDictDetail, copying its domain name, low value, valPos, as4Local and
 * as4Vers, and deletes it together with that detail. As with SapDictDetail, Hibernate writes only
 * non-null columns on insert and changed columns on update.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="DD07L")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class SapDictRow extends BaseObject {

	/** 域值: 单值/上限*/
	@Column(name = "DOMVALUE_L")
	@ValidateRule(dataType = 9, label = "域值: 单值/上限", maxLength = 10, required = false)
	private String domValue_l;
	
	/**
	 * Set to a single space rather than left null when SapDictService creates a row.
	 */
	private String domValue_h;
	
	private String appVal;

	/** 使用组件名*/
	@Id
	@Column(name = "DOMNAME")
	private String domName;
	
	private String valPos;
	
	private String as4Local;
	
	private String as4Vers;
	
	
	public String getDomValue_l() {
		return domValue_l;
	}
	public void setDomValue_l(String domValue_l) {
		this.domValue_l = domValue_l;
	}
	public String getDomValue_h() {
		return domValue_h;
	}
	public void setDomValue_h(String domValue_h) {
		this.domValue_h = domValue_h;
	}
	public String getAppVal() {
		return appVal;
	}
	public void setAppVal(String appVal) {
		this.appVal = appVal;
	}
	public String getDomName() {
		return domName;
	}
	public void setDomName(String domName) {
		this.domName = domName;
	}
	public String getValPos() {
		return valPos;
	}
	public void setValPos(String valPos) {
		this.valPos = valPos;
	}
	public String getAs4Local() {
		return as4Local;
	}
	public void setAs4Local(String as4Local) {
		this.as4Local = as4Local;
	}
	public String getAs4Vers() {
		return as4Vers;
	}
	public void setAs4Vers(String as4Vers) {
		this.as4Vers = as4Vers;
	}
}
