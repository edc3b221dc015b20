/*
 * Persistent record in table YPROPERTYMAP that pairs one business object property with a property
 * name on the outside side. It also records the direction, a data converter name and the interface
 * type.
 */
package com.gardelio.platform.dpframework.outsideInterface.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

@Table(name="YPROPERTYMAP")
public class PropertyMapping extends BaseObject {
	/**
	 * Values for inputOrOutput.
	 */
	public static final String INPUT = "INPUT";
	public static final String OUTPUT = "OUTPUT";

	@Column(name="PMID")
	private String pmId;
	/**
	 * Shares the column name OIID with the primary key of OutsideInterface.
	 */
	@Column(name="OIID")
	private String oiid;
	@Column(name="PROPERTYID")
	private String propertyId;
	@Column(name="INPUTOROUTPUT")
	private String inputOrOutput;
	@Column(name="DATACONVERTER")
	private String dataConverter;
	@Column(name="OUTSIDEPRONAME")
	private String outsidePropertyName;
	@Column(name="PROPERTYNAME")
	private String propertyName;
	/**
	 * This is the only field with a ValidateRule, limiting it to one character to match the type
	 * codes in OutsideInterface.
	 */
	@Column(name="INTERFACETYPE")
	@ValidateRule(dataType = 9, label = "接口类型", maxLength = 1, required = false)
    private String interfaceType;
	
	
	public String getInterfaceType() {
		return interfaceType;
	}
	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}
	public String getPmId() {
		return pmId;
	}
	public void setPmId(String pmId) {
		this.pmId = pmId;
	}
	public String getOiid() {
		return oiid;
	}
	public void setOiid(String oiid) {
		this.oiid = oiid;
	}
	public String getPropertyId() {
		return propertyId;
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getInputOrOutput() {
		return inputOrOutput;
	}
	public void setInputOrOutput(String inputOrOutput) {
		this.inputOrOutput = inputOrOutput;
	}
	public String getDataConverter() {
		return dataConverter;
	}
	public void setDataConverter(String dataConverter) {
		this.dataConverter = dataConverter;
	}
	public String getOutsidePropertyName() {
		return outsidePropertyName;
	}
	public void setOutsidePropertyName(String outsidePropertyName) {
		this.outsidePropertyName = outsidePropertyName;
	}
}
