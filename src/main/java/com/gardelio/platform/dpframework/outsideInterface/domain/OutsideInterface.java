/*
 * Persistent record of one outside-interface definition for a business object method, stored in
 * table YOUTSIDEINTERFAC. It holds the business object and method, the interface type and call
 * timing, and audit fields. It also holds target details under function, table, web-service and
 * SBO column names, plus two sets of property mappings for input and output. Most columns also
 * carry ValidateRule metadata with a label and a maximum length.
 */
package com.gardelio.platform.dpframework.outsideInterface.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Table(name="YOUTSIDEINTERFAC")
public class OutsideInterface extends BaseObject {
	/**
	 * Type codes stored in interfaceType. Note the value order: web service is "2" and B1 is "3".
	 */
	public static final String TYPE_A1 = "1";
	public static final String TYPE_B1 = "3";
	public static final String TYPE_WEB_SERVICE = "2";
	
	/**
	 * The primary key is generated by Hibernate's uuid.hex strategy, a 32-character hexadecimal
	 * string, when the entity is saved.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator") 
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name="OIID")
	private String oiId;
	/**
	 * Labelled as the business object, with a maximum of 12 characters. Like every ValidateRule
	 * field in this class, it is optional.
	 */
	@Column(name="BOID")
	@ValidateRule(dataType = 9, label = "业务对象", maxLength = 12, required = false)
	private String boId;
	@Column(name="BONAME")
	@ValidateRule(dataType = 9, label = "业务对象名称", maxLength = 64, required = false)
	private String boName;
	/**
	 * The method id allows 36 characters, the same limit as the creator and last-modifier fields.
	 */
	@Column(name="BOMETHODID")
	@ValidateRule(dataType = 9, label = "业务对象方法ID", maxLength = 36, required = false)
	private String boMethodId;
	@Column(name="BOMETHODNAME")
	@ValidateRule(dataType = 9, label = "方法名称", maxLength = 100, required = false)
	private String boMethodName;
	/**
	 * Limited to one character, which is enough for the single-character type codes above.
	 */
	@Column(name="INTERFACETYPE")
	@ValidateRule(dataType = 9, label = "接口类型", maxLength = 1, required = false)
	private String interfaceType;
	/**
	 * Call timing, creation time and last-modify time are all stored as strings of up to 14
	 * characters rather than as date columns.
	 */
	@Column(name="CALLTIME")
	@ValidateRule(dataType = 9, label = "调用时机", maxLength = 14, required = false)
	private String callTime;
	@Column(name="CREATOR")
	@ValidateRule(dataType = 9, label = "创建人", maxLength = 36, required = false)
	private String creator;
	@Column(name="CREATETIME")
	@ValidateRule(dataType = 9, label = "创建时间", maxLength = 14, required = false)
	private String createtime;
	@Column(name="LASTMODIFYER")
	@ValidateRule(dataType = 9, label = "最后修改人", maxLength = 36, required = false)
	private String lastmodifyer;
	@Column(name="LASTMODIFYTIME")
	@ValidateRule(dataType = 9, label = "最后修改时间", maxLength = 14, required = false)
	private String lastmodifytime;
	/**
	 * The fields from here down have no ValidateRule, so no label or length limit is declared for
	 * them.
	 */
	@Column(name="FUNCTIONNAME")
	private String functionName;
	@Column(name="TABLENAME")
	private String tableName;
	@Column(name="WSADDRESS")
	private String wsAddress;
	@Column(name="WSMETHOD")
	private String wsMethod;
	@Column(name="WSOBJECTNAME")
	private String wsObjectName;
	@Column(name="SBOOBJECTNAME")
	private String sboObjectName;
	@Column(name="SBOMETHODNAME")
	private String sboMethodName;
	
	/**
	 * The two mapping sets carry no column annotation. They are plain bean properties that start
	 * out null.
	 */
	private Set<PropertyMapping> inputMapping;
	private Set<PropertyMapping> outputMapping;
	
	public Set<PropertyMapping> getInputMapping() {
		return inputMapping;
	}
	
	public void setInputMapping(Set<PropertyMapping> inputMapping) {
		this.inputMapping = inputMapping;
	}
	
	public Set<PropertyMapping> getOutputMapping() {
		return outputMapping;
	}
	
	public void setOutputMapping(Set<PropertyMapping> outputMapping) {
		this.outputMapping = outputMapping;
	}
	
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getWsAddress() {
		return wsAddress;
	}
	public void setWsAddress(String wsAddress) {
		this.wsAddress = wsAddress;
	}
	public String getWsMethod() {
		return wsMethod;
	}
	public void setWsMethod(String wsMethod) {
		this.wsMethod = wsMethod;
	}
	public String getWsObjectName() {
		return wsObjectName;
	}
	public void setWsObjectName(String wsObjectName) {
		this.wsObjectName = wsObjectName;
	}
	public String getSboObjectName() {
		return sboObjectName;
	}
	public void setSboObjectName(String sboObjectName) {
		this.sboObjectName = sboObjectName;
	}
	public String getSboMethodName() {
		return sboMethodName;
	}
	public void setSboMethodName(String sboMethodName) {
		this.sboMethodName = sboMethodName;
	}
	public String getOiId() {
		return oiId;
	}

	public void setOiId(String oiId) {
		this.oiId = oiId;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getBoMethodId() {
		return boMethodId;
	}

	public void setBoMethodId(String boMethodId) {
		this.boMethodId = boMethodId;
	}

	public String getBoMethodName() {
		return boMethodName;
	}

	public void setBoMethodName(String boMethodName) {
		this.boMethodName = boMethodName;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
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
