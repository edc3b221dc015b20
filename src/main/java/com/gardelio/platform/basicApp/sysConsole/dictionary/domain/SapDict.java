/*
 * Holds one dictionary description record keyed by the domain name, with its data type, length,
 * development class and short text, all as strings. Column names come from @Column and input
 * limits from @ValidateRule, where maxLength caps the fields at 10, 4, 30 and 60 characters and
 * none is required. The identifier carries a generator declaration of strategy uuid.hex.
 * SapDictService._get fills one through SapDictJdbcDao.get, or returns an empty instance when the
 * id is blank.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

/**
 * 表名: 字典描述
 */
public class SapDict extends BaseObject {

	/** 使用组件名*/
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "DOMNAME")
	private String domName;
	
	/** ABAP 字典中的数据类型*/
	@Column(name = "DATATYPE")
	@ValidateRule(dataType = 9, label = "ABAP 字典中的数据类型", maxLength = 10, required = false)
	private String dataType;
	
	/** 长度指数*/
	@Column(name = "LENG")
	@ValidateRule(dataType = 9, label = "长度指数", maxLength = 4, required = false)
	private String leng;
	
	/** 传输组织器的开发类*/
	@Column(name = "DEVCLASS")
	@ValidateRule(dataType = 9, label = "传输组织器的开发类", maxLength = 30, required = false)
	private String devClass;
	
	/** 描述 R/3 资源库对象的短文本*/
	@Column(name = "DDTEXT")
	@ValidateRule(dataType = 9, label = "描述 R/3 资源库对象的短文本", maxLength = 60, required = false)
	private String ddText;


	//方法
	public String getDomName() {
		return domName;
	}
	public void setDomName(String domName) {
		this.domName = domName;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	/**
	 * Length is kept as text, so callers must parse it themselves; validation allows at most four
	 * characters.
	 */
	public String getLeng() {
		return leng;
	}
	public void setLeng(String leng) {
		this.leng = leng;
	}
	public String getDevClass() {
		return devClass;
	}
	public void setDevClass(String devClass) {
		this.devClass = devClass;
	}
	public String getDdText() {
		return ddText;
	}
	public void setDdText(String ddText) {
		this.ddText = ddText;
	}
}
