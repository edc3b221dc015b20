/*
 * A JPA/Hibernate entity mapped to table YWF_PROCESSDEF. Each row is one process definition,
 * stored as text metadata plus two binary document columns. The string key is generated by
 * Hibernate's uuid.hex strategy when the entity is first persisted. Because of dynamicInsert and
 * dynamicUpdate, generated SQL lists only the non-null columns on insert and only the changed
 * columns on update. The accessors read and write the fields directly, with no conversion or
 * checks.
 */
package com.gardelio.platform.workflow.manager.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "YWF_PROCESSDEF")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class ProcessDefinition extends BaseObject {

	/**
	 * The key is left null on new objects and filled by the named generator at save time. Setting
	 * it by hand makes the object point at an existing row.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "PROCESSDEFID")
	private String processdefid;

	/**
	 * Each ValidateRule caps the field's length and marks it optional, so null or empty values
	 * pass. For example, a 41-character name exceeds maxLength 40 for this field.
	 */
	@Column(name = "PROCESSNAME")
	@ValidateRule(dataType = 9, label = "流程名称", maxLength = 40, required = false)
	private String processname;

	@Column(name = "PROCESSDESC")
	@ValidateRule(dataType = 9, label = "流程描述", maxLength = 50, required = false)
	private String processdesc;

	@Column(name = "VERSION")
	@ValidateRule(dataType = 9, label = "版本号", maxLength = 3, required = false)
	private String version;

	@Column(name = "ISPUBLIC")
	@ValidateRule(dataType = 9, label = "是否已发布", maxLength = 1, required = false)
	private String ispublic;

	@Column(name = "CREATOR")
	@ValidateRule(dataType = 9, label = "创建人", maxLength = 32, required = false)
	private String creator;
	
	/**
	 * The creation and modification times are stored as strings of at most 12 characters, not as
	 * date types. Any formatting is up to the caller.
	 */
	@Column(name = "CREATETIME")
	@ValidateRule(dataType = 9, label = "创建日期", maxLength = 12, required = false)
	private String createtime;

	@Column(name = "LASTMODIFYER")
	@ValidateRule(dataType = 9, label = "最后修改者", maxLength = 36, required = false)
	private String lastmodifyer;
	
	@Column(name = "LASTMODIFYTIME")
	@ValidateRule(dataType = 9, label = "最后修改日期", maxLength = 12, required = false)
	private String lastmodifytime;

	/**
	 * The two byte-array columns have no validation rule. They are written whole on each change.
	 */
	@Column(name="DEFDOCUMENT")
	private byte[] defDocument;

	@Column(name="POSDOCUMENT")
	private byte[] posDocument;

	/**
	 * The getter and setter share the same array reference with the caller. Changing the returned
	 * array changes the entity's state.
	 */
	public byte[] getDefDocument() {
		return defDocument;
	}

	public void setDefDocument(byte[] defDocument) {
		this.defDocument = defDocument;
	}


	public byte[] getPosDocument() {
		return posDocument;
	}

	public void setPosDocument(byte[] posDocument) {
		this.posDocument = posDocument;
	}

	public String getProcessdefid() {
		return processdefid;
	}

	public void setProcessdefid(String processdefid) {
		this.processdefid = processdefid;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public String getProcessdesc() {
		return processdesc;
	}

	public void setProcessdesc(String processdesc) {
		this.processdesc = processdesc;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIspublic() {
		return ispublic;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLastmodifyer() {
		return lastmodifyer;
	}

	public void setLastmodifyer(String lastmodifyer) {
		this.lastmodifyer = lastmodifyer;
	}

	public String getLastmodifytime() {
		return lastmodifytime;
	}

	public void setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
	}
	
	
	
	
}
