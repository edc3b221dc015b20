/*
 * Persistent record, in table YDATATRANSFER, of one source system's database connection: system
 * name, database type, connection string, user name, password and an optional module name.
 * Hibernate generates the string id on insert. The ValidateRule annotations give every field a
 * 100-character limit and leave only the module name optional. Values move in and out only through
 * plain getters and setters.
 */
package com.gardelio.platform.dpframework.dataTransfers.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * dynamicInsert and dynamicUpdate make Hibernate's INSERT list only non-null columns and its
 * UPDATE only changed columns, so a field left null on insert takes the column's database default.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicInsert=true,dynamicUpdate=true)
@Table(name = "YDATATRANSFER")
public class DataTransfer extends BaseObject{
	/**
	 * Hibernate's uuid.hex generator fills this on first save with a 32-character hexadecimal
	 * string.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "DATATRANSFERID")
	private String datatransferid;
	@Column(name = "SYSTEMNAME")
	@ValidateRule(dataType=9,maxLength=100,label="系统名称",required=true)
	private String systemname;
	@Column(name = "DBTYPE")
	@ValidateRule(dataType=9,maxLength=100,label="数据库类型",required=true)
	private String dbtype;
	@Column(name = "DBURL")
	@ValidateRule(dataType=9,maxLength=100,label="数据库连接串",required=true)
	private String dburl;
	@Column(name = "USERNAME")
	@ValidateRule(dataType=9,maxLength=100,label=" 用户名",required=true)
	private String username;
	@Column(name = "PASSWORD")
	@ValidateRule(dataType=9,maxLength=100,label="密码",required=true)
	private String password;
	/**
	 * The only field whose validation rule does not require a value.
	 */
	@Column(name = "MODULAR")
	@ValidateRule(dataType=9,maxLength=100,label="模块名称",required=false)
	private String modular;
	
	
	
	public String getDatatransferid() {
		return datatransferid;
	}
	public void setDatatransferid(String datatransferid) {
		this.datatransferid = datatransferid;
	}
	public String getSystemname() {
		return systemname;
	}
	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}
	public String getDbtype() {
		return dbtype;
	}
	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
	public String getDburl() {
		return dburl;
	}
	public void setDburl(String dburl) {
		this.dburl = dburl;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getModular() {
		return modular;
	}
	public void setModular(String modular) {
		this.modular = modular;
	}

}
