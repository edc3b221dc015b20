/*
 * Hibernate entity for a data-permission object in table TOBJ, keyed by its name in OBJCT. It
 * holds five permission field names plus a class and a role column, a one-to-one link to a
 * DataAUTHXobjectValue, and the set of DataAUTHXobjectText descriptions. Loading an object eagerly
 * loads its texts, and every entity operation cascades from the object to those texts.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * @ClassName: DataAUTHXobject
 * @Description: 数据权限对象
 * 
 */
@Entity
@Table(name = "TOBJ")
public class DataAUTHXobject extends BaseObject {

	/**
	 * The key is assigned by the caller, since no generator is declared.
	 */
	@Id
	@Column(name = "OBJCT")
	private String dataAUTHXobjectName;

	/**
	 * @fieldName: FIEL1
	 * @fieldType: String
	 * @Description: 权限字段.
	 */
	@Column(name = "FIEL1")
	private String FIEL1;

	/**
	 * @fieldName: FIEL2
	 * @fieldType: String
	 * @Description: 权限字段
	 */
	@Column(name = "FIEL2")
	private String FIEL2;

	/**
	 * @fieldName: FIEL3
	 * @fieldType: String
	 * @Description: 权限字段
	 */
	@Column(name = "FIEL3")
	private String FIEL3;

	/**
	 * @fieldName: FIEL4
	 * @fieldType: String
	 * @Description: 权限字段
	 */
	@Column(name = "FIEL4")
	private String FIEL4;

	/**
	 * @fieldName: FIEL5
	 * @fieldType: String
	 * @Description: 权限字段
	 */
	@Column(name = "FIEL5")
	private String FIEL5;

	/**
	 * @fieldName: OCLSS
	 * @fieldType: String
	 * @Description: 类别
	 */
	@Column(name = "OCLSS")
	private String OCLSS;

	/**
	 * @fieldName: BNAME
	 * @fieldType: String
	 * @Description: 角色
	 */
	@Column(name = "BNAME")
	private String BNAME;

	/**
	 * OBJCT serves as both the primary key column and the join column of this one-to-one link, so
	 * the linked value is found by matching this object's name against the referenced column of
	 * DataAUTHXobjectValue.
	 */
	@OneToOne
	@JoinColumn(name = "OBJCT", referencedColumnName = "dataAuthxObjectName",nullable = true)
	private DataAUTHXobjectValue dataAUTHXobjectValue;

	/**
	 * @fieldName: dataAUTHXobjectText
	 * @fieldType: Set<DataAUTHXobjectText>
	 * @Description: 数据权限对象描述
	 */

	@OneToMany(mappedBy = "dataAUTHXobject", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Set<DataAUTHXobjectText> dataAUTHXobjectText;

	// Property accessors
	public String getDataAUTHXobjectName() {
		return dataAUTHXobjectName;
	}

	public void setDataAUTHXobjectName(String dataAUTHXobjectName) {
		this.dataAUTHXobjectName = dataAUTHXobjectName;
	}

	public String getOCLSS() {
		return OCLSS;
	}

	public void setOCLSS(String oclss) {
		OCLSS = oclss;
	}

	public String getBNAME() {
		return BNAME;
	}

	public void setBNAME(String bname) {
		BNAME = bname;
	}

	public String getFIEL1() {
		return FIEL1;
	}

	public void setFIEL1(String fiel1) {
		FIEL1 = fiel1;
	}

	public String getFIEL2() {
		return FIEL2;
	}

	public void setFIEL2(String fiel2) {
		FIEL2 = fiel2;
	}

	public String getFIEL3() {
		return FIEL3;
	}

	public void setFIEL3(String fiel3) {
		FIEL3 = fiel3;
	}

	public String getFIEL4() {
		return FIEL4;
	}

	public void setFIEL4(String fiel4) {
		FIEL4 = fiel4;
	}

	public String getFIEL5() {
		return FIEL5;
	}

	public void setFIEL5(String fiel5) {
		FIEL5 = fiel5;
	}

	/**
	 * Returns the entity's own set, so adding or removing texts through it changes what the
	 * cascade saves; the texts' side owns the relation, so each text's own key decides which
	 * object it is stored under.
	 */
	public Set<DataAUTHXobjectText> getDataAUTHXobjectText() {
		return dataAUTHXobjectText;
	}

	/**
	 * Replacing the set swaps the collection Hibernate tracks; texts left out are not deleted
	 * automatically, since orphan removal is not enabled.
	 */
	public void setDataAUTHXobjectText(
			Set<DataAUTHXobjectText> dataAUTHXobjectText) {
		this.dataAUTHXobjectText = dataAUTHXobjectText;
	}

	public DataAUTHXobjectValue getDataAUTHXobjectValue() {
		return dataAUTHXobjectValue;
	}

	public void setDataAUTHXobjectValue(
			DataAUTHXobjectValue dataAUTHXobjectValue) {
		this.dataAUTHXobjectValue = dataAUTHXobjectValue;
	}

	/**
	 * No-argument constructor that Hibernate uses to instantiate loaded rows.
	 */
	public DataAUTHXobject() {
		super();
	}

	/**
	 * @Title: 构造方法
	 */
	public DataAUTHXobject(String dataAUTHXobjectName, String fiel1,
			String fiel2, String fiel3, String fiel4, String fiel5,
			String oclss, String bname,
			DataAUTHXobjectValue dataAUTHXobjectValue,
			Set<DataAUTHXobjectText> dataAUTHXobjectText) {
		super();
		// Stores every argument as given without linking the texts back to this object; each text
		// is stored under its own object name, not under dataAUTHXobjectName.
		this.dataAUTHXobjectName = dataAUTHXobjectName;
		FIEL1 = fiel1;
		FIEL2 = fiel2;
		FIEL3 = fiel3;
		FIEL4 = fiel4;
		FIEL5 = fiel5;
		OCLSS = oclss;
		BNAME = bname;
		this.dataAUTHXobjectValue = dataAUTHXobjectValue;
		this.dataAUTHXobjectText = dataAUTHXobjectText;
	}

}
