/*
 * JPA entity for table YEXCELTEMPLATE that ties a business object and one of its methods to an
 * Excel template. The template file itself is stored as an attachment whose business id is this
 * row's tempId. ValidateRule annotations declare each field's label, maximum length and whether it
 * is required. The two time fields hold a storage-format string: setters convert input with
 * DateUtils.toStoreStr and getters convert back with toDisplayStr. So the value read is never the
 * raw column value.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;


@Entity
@Table(name="YEXCELTEMPLATE")
public class ExcelTemplate extends BaseObject{

	@Column(name="BONAME")
	@ValidateRule(dataType=9,label="业务对象名称", maxLength=64,required=true )	
	private String boName;

	/**
	 * Hibernate fills this with a uuid.hex string on insert. The service nulls it before a save so
	 * that a new id is always generated.
	 */
	@Id
   @GeneratedValue(generator = "paymentableGenerator") 
   @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex") 
	@Column(name="TEMPID")
	private String tempId;

	@Column(name="METHODNAME")
	@ValidateRule(dataType=9,label="方法名", maxLength=32,required=true )
	private String methodName;

	/**
	 * Creator and lastModifyor carry no ValidateRule, so nothing here bounds their length or
	 * requires them.
	 */
	@Column(name="CREATOR")
	private String creator;

	@Column(name="BOID")
	@ValidateRule(dataType=9,label="业务对象", maxLength=12,required=true )
	private String boId;

	/**
	 * The rule gives no maxLength, unlike the other validated string fields.
	 */
	@Column(name="LASTMODIFYTIME")
	@ValidateRule(dataType=9,label="最后修改日期", required=false )	
	private String lastModifytime;
	
	@Column(name="METHODDESC")
	@ValidateRule(dataType=9,label="方法描述", maxLength=100,required=false )
	private String methodDesc;
	
	@Column(name="TEMPDESC")
	@ValidateRule(dataType=9,label="模版描述", maxLength=100,required=false )
	private String tempDesc;
	
	@Column(name="CREATETIME")
	private String createTime;
	
	@Column(name="BODESC")
	@ValidateRule(dataType=9,label="业务对象描述", maxLength=100,required=false )
	private String boDesc;
	
	@Column(name="METHODID")
	@ValidateRule(dataType=9,label="方法ID", maxLength=12,required=true )
	private String methodId;
	
	@Column(name="LASTMODIFYOR")
	private String lastModifyor;
	
	
	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	/**
	 * Returns the stored value reformatted with DISPLAY_FORMAT, not what the column holds.
	 */
	public String getLastModifytime() {
		return DateUtils.toDisplayStr(lastModifytime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Stores whatever toStoreStr makes of the input, so a display-format string from the getter is
	 * converted back before persisting.
	 */
	public void setLastModifytime(String lastModifytime) {
		this.lastModifytime = DateUtils.toStoreStr(lastModifytime);
	}

	public String getMethodDesc() {
		return methodDesc;
	}

	public void setMethodDesc(String methodDesc) {
		this.methodDesc = methodDesc;
	}

	public String getTempDesc() {
		return tempDesc;
	}

	public void setTempDesc(String tempDesc) {
		this.tempDesc = tempDesc;
	}

	public String getCreateTime() {
		return DateUtils.toDisplayStr(createTime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Same storage conversion as the last-modify time.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = DateUtils.toStoreStr(createTime);
	}

	public String getBoDesc() {
		return boDesc;
	}

	public void setBoDesc(String boDesc) {
		this.boDesc = boDesc;
	}

	public String getMethodId() {
		return methodId;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

	public String getLastModifyor() {
		return lastModifyor;
	}

	public void setLastModifyor(String lastModifyor) {
		this.lastModifyor = lastModifyor;
	}
	
	
	
	
	
}
