/*
 * Maps one business process definition row of table WF_BOPROCESSDEF as a JPA entity, tying an
 * application module, a business object and a business object method to a named process
 * definition. Fields carrying @ValidateRule declare a label and whether a value is required for
 * the framework's validation. The two time fields are converted on the way in and out through
 * DateUtils, while the two _text fields are transient and never stored.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * @Description 业务流程定义对象
 * 
 */
@Entity
@Table(name="WF_BOPROCESSDEF")

public class BusinessProcessDefinition extends BaseObject {

	private static final long serialVersionUID = 4968049740071527267L;
	
	/**
	 * The isDefault accessor pair is declared ahead of the fields; member order has no effect on
	 * the mapping.
	 */
	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	@Id
	@Column(name="BPDEFID")
	private String bpDefId;
	
	@Column(name="APPMODEL")
	@ValidateRule(label="应用模块", dataType=9, required=true)
	private String appModel;
	
	@Column(name="BPNAME")
	@ValidateRule(label="业务流程名称", dataType=9, required=true)
	private String bpName;
	
	@Column(name="PROCESSDEFINITIONNAME")
	@ValidateRule(label="流程定义名称", dataType=9, required=true)
	private String processDefinitionName;
	
	@Column(name="BOID")
	@ValidateRule(label="关联业务对象", dataType=9, required=true)
	private String boId;
	
	@Column(name="BOMETHODID")
	@ValidateRule(label="关联业务对象方法", dataType=9, required=true)
	private String boMethodId;
	
	@Column(name="CREATOR")
	private String creator;
	
	/**
	 * Transient, so it exists only in memory and is neither loaded from nor written to any column.
	 */
	@Transient
	private String creator_text;
	
	@Transient
	private String lastmodifyer_text;
	
	@Column(name="CREATETIME")
	private String createTime;
	
	@Column(name="PROCESSTYPE")
	@ValidateRule(label="流程类型", dataType=9, required=true)
	private String processType;
	
	@Column(name="BPDESC")
	private String bpDesc;
	
	@Column(name="LASTMODIFYER")
	private String lastModifyer;
	
	@Column(name="LASTMODIFYTIME")
	private String lastModifyTime;
	
	@Column(name="MEMO")
	private String memo;
	
	/**
	 * Among the validated fields only organizationId is marked not required, so it may stay null.
	 */
	@Column(name="ORGANIZATIONID")
	@ValidateRule(dataType=9, label="组织ID", required=false)
	private String organizationId;
	
	@Column(name="ISDEFAULT")
	@ValidateRule(dataType=9, label="是否默认流程", required=true)
	private String isDefault;
	
	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getBpDefId() {
		return bpDefId;
	}

	public void setBpDefId(String bpDefId) {
		this.bpDefId = bpDefId;
	}

	public String getAppModel() {
		return appModel;
	}

	public void setAppModel(String appModel) {
		this.appModel = appModel;
	}

	public String getBpName() {
		return bpName;
	}

	public void setBpName(String bpName) {
		this.bpName = bpName;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoMethodId() {
		return boMethodId;
	}

	public void setBoMethodId(String boMethodId) {
		this.boMethodId = boMethodId;
	}

	/**
	 * Returns the stored string reformatted by DateUtils.toDisplayStr with DISPLAY_FORMAT, so
	 * callers never see the raw stored form.
	 */
	public String getCreateTime() {
		return DateUtils.toDisplayStr(this.createTime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Converts the incoming string with DateUtils.toStoreStr before keeping it, so a
	 * display-format value read from getCreateTime and passed back is stored in store form again.
	 */
	public void setCreateTime(String createTime) {
		createTime = DateUtils.toStoreStr(createTime);
		this.createTime = createTime;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getBpDesc() {
		return bpDesc;
	}

	public void setBpDesc(String bpDesc) {
		this.bpDesc = bpDesc;
	}

	public String getLastModifyer() {
		return lastModifyer;
	}

	public void setLastModifyer(String lastModifyer) {
		this.lastModifyer = lastModifyer;
	}

	/**
	 * Applies the same display conversion as getCreateTime, here to lastModifyTime.
	 */
	public String getLastModifyTime() {
		return DateUtils.toDisplayStr(this.lastModifyTime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Applies the same store conversion as setCreateTime; the parameter is reassigned before the
	 * field is set.
	 */
	public void setLastModifyTime(String lastModifyTime) {
		lastModifyTime = DateUtils.toStoreStr(lastModifyTime);
		this.lastModifyTime = lastModifyTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCreator_text() {
		return creator_text;
	}

	public void setCreator_text(String creator_text) {
		this.creator_text = creator_text;
	}

	public String getLastmodifyer_text() {
		return lastmodifyer_text;
	}

	public void setLastmodifyer_text(String lastmodifyer_text) {
		this.lastmodifyer_text = lastmodifyer_text;
	}
}
