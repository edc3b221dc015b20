/*
 * Hibernate entity for the language-specific description of a data-permission object, stored in
 * TOBJT with one row per object name and language. The key is the pair OBJECT and LANGU, and the
 * back reference to DataAUTHXobject reads the same OBJECT column without writing it.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * @ClassName: DataAUTHXobjectText
 * @Description: 数据权限对象描述
 * 
 */
@Entity
@Table(name = "TOBJT")
public class DataAUTHXobjectText extends BaseObject {

	@Id
	@Column(name = "OBJECT")
	private String DataAUTHXobjectName;

	/**
	 * @fieldName: LANGU
	 * @fieldType: String
	 * @Description: 语言
	 */
	@Id
	@Column(name = "LANGU")
	private String LANGU;

	/**
	 * @fieldName: TTEXT
	 * @fieldType: String
	 * @Description: 文本
	 */
	@Column(name = "TTEXT")
	private String TTEXT;

	/**
	 * @fieldName: dataAUTHXobject
	 * @fieldType: DataAUTHXobject
	 */
	@ManyToOne
	@JoinColumn(name = "OBJECT", insertable = false, updatable = false)
	private DataAUTHXobject dataAUTHXobject;

	public String getDataAUTHXobjectName() {
		return DataAUTHXobjectName;
	}

	public void setDataAUTHXobjectName(String dataAUTHXobjectName) {
		DataAUTHXobjectName = dataAUTHXobjectName;
	}

	public String getLANGU() {
		return LANGU;
	}

	public void setLANGU(String langu) {
		LANGU = langu;
	}

	public String getTTEXT() {
		return TTEXT;
	}

	public void setTTEXT(String ttext) {
		TTEXT = ttext;
	}

	

	public DataAUTHXobject getDataAUTHXobject() {
		return dataAUTHXobject;
	}

	/**
	 * Setting the object does not change the stored OBJECT value, because the join column is
	 * neither insertable nor updatable; only setDataAUTHXobjectName does.
	 */
	public void setDataAUTHXobject(DataAUTHXobject dataAUTHXobject) {
		this.dataAUTHXobject = dataAUTHXobject;
	}

	public DataAUTHXobjectText() {
		super();
	}

	/**
	 * @Title: DataAUTHXobjectText
	 */
	public DataAUTHXobjectText(String dataAUTHXobjectName, String langu,
			String ttext, DataAUTHXobject dataAUTHXobject) {
		// If dataAUTHXobjectName differs from the name of dataAUTHXobject, the row is saved under
		// dataAUTHXobjectName and reloads pointing at the object with that name.
		super();
		DataAUTHXobjectName = dataAUTHXobjectName;
		LANGU = langu;
		TTEXT = ttext;
		this.dataAUTHXobject = dataAUTHXobject;
	}

	

}
