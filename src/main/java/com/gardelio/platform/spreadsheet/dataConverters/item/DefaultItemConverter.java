/*
 * Fallback item converter: reads the raw property value by name, or null when there is no
 * instance, and returns incoming values unchanged.
 */
package com.gardelio.platform.spreadsheet.dataConverters.item;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.spreadsheet.Utils;

public class DefaultItemConverter implements ItemConverter{
	public Object buildFlexData(Object boInst,BusinessObject businessObject,Property property){
		return  boInst == null ? null : Utils.getProperty(boInst, property.getPropertyName());
	}
	
	public Object buildBoData(Object flexData){
		return flexData;
	}
}
