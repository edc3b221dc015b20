/*
 * Maps one row of table DD07T, a text entry for a dictionary domain value: the domain name, the
 * low value and its short text, plus language, position and version fields. Hibernate's
 * dynamicInsert and dynamicUpdate settings make the generated statements leave out null columns on
 * insert and unchanged columns on update. SapDictService._saveOrUpdate creates, updates and
 * deletes these entries, and it writes a matching SapDictRow for each new one.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 表名: 字典
 */
@Entity
@Table(name="DD07T")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class SapDictDetail extends BaseObject {

	/** 域值: 单值/上限*/
	@Column(name = "DOMVALUE_L")
	@ValidateRule(dataType = 9, label = "域值: 单值/上限", maxLength = 10, required = false)
	private String domValue_l;
	
	/** 说明简要文字*/
	@Column(name = "DDTEXT")
	@ValidateRule(dataType = 9, label = "说明简要文字", maxLength = 60, required = false)
	private String ddText;
	
	/** 使用组件名*/
	@Id
	@Column(name = "DOMNAME")
	private String domName;
	
	/**
	 * The four fields from here on carry no mapping annotations; on insert SapDictService fills
	 * them with language "1", a four-digit valPos, as4Local "A" and as4Vers "0000".
	 */
	private String ddLanguage;
	
	private String valPos;
	
	private String as4Local;
	
	private String as4Vers;
	
	
	public String getAs4Vers() {
		return as4Vers;
	}
	public void setAs4Vers(String as4Vers) {
		this.as4Vers = as4Vers;
	}
	public String getAs4Local() {
		return as4Local;
	}
	public void setAs4Local(String as4Local) {
		this.as4Local = as4Local;
	}
	public String getValPos() {
		return valPos;
	}
	public void setValPos(String valPos) {
		this.valPos = valPos;
	}
	public String getDdLanguage() {
		return ddLanguage;
	}
	public void setDdLanguage(String ddLanguage) {
		this.ddLanguage = ddLanguage;
	}
	public String getDomName() {
		return domName;
	}
	public void setDomName(String domName) {
		this.domName = domName;
	}
	public String getDomValue_l() {
		return domValue_l;
	}
	public void setDomValue_l(String domValue_l) {
		this.domValue_l = domValue_l;
	}
	public String getDdText() {
		return ddText;
	}
	public void setDdText(String ddText) {
		this.ddText = ddText;
	}
}
