/*
 * JPA entity for one row of WF_AUTHFIELD, which ties a field name and description to a node, an
 * extended process id and a bo id, together with an allowed operation type. Hibernate assigns the
 * primary key as a hex UUID string when the entity is saved. The class has only getters and
 * setters, with no checks or derived values.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 扩展节点授权字段信息
 *
 */
@Entity
@Table(name = "WF_AUTHFIELD")
public class WfAuthorizedField { 

	@Id 
	@GeneratedValue(generator="paymentableGenerator") 
	@GenericGenerator(name="paymentableGenerator", strategy = "uuid.hex") 
    @Column(name = "AUTHFIELDID")
	private String authFieldId;     
	
	/**
	 * This is a BigDecimal, while the other ids here are strings, so callers must pass numeric
	 * node ids in that type.
	 */
	@Column(name = "NODEID")
	private java.math.BigDecimal nodeId;
	
	@Column(name = "FIELDNAME")
	private String fieldName;
	
	@Column(name = "FIELDDESC")
	private String fieldDesc;

	@Column(name = "EXTPROCESSID")
	private String extProcessId;
	
	/**
	 * This is stored as a free string, and nothing in this class restricts its values.
	 */
	@Column(name = "ALLOWOPERATIONTYPE")
	private String allowOperationType;
	
    @Column(name = "BOID")
    private String boId;
    
	public String getAuthFieldId() {
		return authFieldId;
	}

	public void setAuthFieldId(String authFieldId) {
		this.authFieldId = authFieldId;
	}

	public java.math.BigDecimal getNodeId() {
		return nodeId;
	}

	public void setNodeId(java.math.BigDecimal nodeId) {
		this.nodeId = nodeId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public String getAllowOperationType() {
		return allowOperationType;
	}

	public void setAllowOperationType(String allowOperationType) {
		this.allowOperationType = allowOperationType;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}
	
	
}
