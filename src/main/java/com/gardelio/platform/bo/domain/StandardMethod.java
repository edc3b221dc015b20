package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 业务对象标准方法
 * {@link #smId}主键<br>
 * {@link #boTypeId}所属业务对象<br>
 * {@link #smethodName}标准方法名称<br>
 */
@Entity
@Table(name = "YSTANDARDMETHOD")
public class StandardMethod extends BaseObject{

	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = -5026782534198975056L;

	/**
	 * 标准方法ID
	 */
	@Id
	@Column(name="SMID")
	private String smId;
    
	/**
	 * 业务对象类型
	 */
	@Column(name="BOTYPEID")
	private String boTypeId;
	
	
	/**
	 * 标准方法名称
	 */
	@Column(name="SMETHODNAME")
	private String smethodName;
	
	/**
	 * 标准方法描述
	 */
	@Column(name="SMDESC")
	private String smDesc;
	
	@Transient
	private Method method;
	
	@Transient
	private Set<StandardMethodText> standardMethodTexts;

	/**
	 * @return the method
	 */
	public Method getMethod() {
		return method;
	}

	/**
	 * @param method the method to set
	 */
	public void setMethod(Method method) {
		this.method = method;
	}

	/**
	 * @return the smId
	 */
	public String getSmId() {
		return smId;
	}

	/**
	 * @param smId the smId to set
	 */
	public void setSmId(String smId) {
		this.smId = smId;
	}

	/**
	 * @return the boTypeId
	 */
	public String getBoTypeId() {
		return boTypeId;
	}

	/**
	 * @param boTypeId the boTypeId to set
	 */
	public void setBoTypeId(String boTypeId) {
		this.boTypeId = boTypeId;
	}

	/**
	 * @return the smethodName
	 */
	public String getSmethodName() {
		return smethodName;
	}

	/**
	 * @param smethodName the smethodName to set
	 */
	public void setSmethodName(String smethodName) {
		this.smethodName = smethodName;
	}

	/**
	 * @return the smDesc
	 */
	public String getSmDesc() {
		return smDesc;
	}

	/**
	 * @param smDesc the smDesc to set
	 */
	public void setSmDesc(String smDesc) {
		this.smDesc = smDesc;
	}

	/**
	 * @return the standardMethodTexts
	 */
	public Set<StandardMethodText> getStandardMethodTexts() {
		return standardMethodTexts;
	}

	/**
	 * @param standardMethodTexts the standardMethodTexts to set
	 */
	public void setStandardMethodTexts(Set<StandardMethodText> standardMethodTexts) {
		this.standardMethodTexts = standardMethodTexts;
	}

	
}
