/*
 * Provides static helpers for the spreadsheet code: reflective bean property access through
 * Commons BeanUtils, lookup of a business object's SheetService bean by naming convention, a
 * Serializable form of maps, and finding the property that links to a sub business object.
 * Reflection failures are rethrown as unchecked platform exceptions that carry the bean and
 * property name.
 */
package com.gardelio.platform.spreadsheet;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.core.service.SheetService;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class Utils {	
	public static Object getProperty(Object obj, String proName){
		try {
			return PropertyUtils.getProperty(obj, proName);
		} catch (Exception e) {
			throw new SpreadsheetException(e,"DP","PDO0004W",obj,proName);
		}
	}
	
	public static String getPropertyAsString(Object obj, String proName){
		Object value = getProperty(obj, proName);
		if(value != null){
			return value.toString();
		}
		return null;
	}
	
	/**
	 * Returns null both for a null value and for a value that is not a Collection.
	 */
	public static Collection getPropertyAsCollection(Object obj, String proName){
		Object value = getProperty(obj, proName);
		if(value instanceof Collection)
			return (Collection)value;
		else
			return null;
	}
	
	public static void setProperty(Object bean, String name, Object value) {
		try {
			PropertyUtils.setProperty(bean, name, value);
		} catch (Exception e) {
			throw new OutsideInterfaceException(e,"DP","PDO0006W",bean,name,value);
		}
	}
	
	/**
	 * Unlike setProperty, which uses PropertyUtils and needs the value to match the property type,
	 * BeanUtils converts values such as strings. The first failing entry stops the loop, so later
	 * entries are not set.
	 */
	public static void setPros(Object obj, Map<String,Object> map){
		for(Map.Entry<String,Object> ent : map.entrySet()){
			try {
				BeanUtils.setProperty(obj, ent.getKey(), ent.getValue());
			} catch (Exception e) {
				throw new SpreadsheetException(e);
			}
		}
	}
	
	/**
	 * Lowercases the first letter and appends Service, so SalesOrder gives the bean name
	 * salesOrderService.
	 */
	public static String getBoServiceName(BusinessObject businessObject){
		String boName = businessObject.getBoName();
		return boName.substring(0, 1).toLowerCase() + boName.substring(1) + "Service";
	}
	
	@SuppressWarnings("unchecked")
	public static SheetService<BaseObject> getSheetService(BusinessObject businessObject){
		Object obj = EasyApplicationContextUtils.getBeanByName(getBoServiceName(businessObject));
		if(obj instanceof SheetService){
			return (SheetService<BaseObject>)obj;
		}else{
			throw new SpreadsheetException("业务对象["+businessObject.getBoName()+"]对应的服务不是SheetService类型的服务");
		}
	}
	
	/**
	 * Returns the map itself when it is already Serializable; otherwise returns a shallow HashMap
	 * copy holding the same keys and values.
	 */
	public static Map asSerializable(Map map){
		if(map == null) return null;
		
		if(map instanceof Serializable) return map;
		
		Map newMap = new HashMap();
		for(Object key : map.keySet()){
			newMap.put(key, map.get(key));
		}
		
		return newMap;
	}
	
	/**
	 * Returns the name of the first property whose subBoName equals the given name, or null when
	 * none matches.
	 */
	public static String getProNameBySubBoName(BusinessObject businessObject, String subBoName){
		for(Property pro : businessObject.getProperties()){
			if(subBoName.equals(pro.getSubBoName())){
				return pro.getPropertyName();
			}
		}
		
		return null;
	}
}
