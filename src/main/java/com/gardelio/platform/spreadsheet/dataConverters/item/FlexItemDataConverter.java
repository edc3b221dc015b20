/*
 * Static registry mapping a UI type name to the ItemConverter that handles it; buildData and
 * toBoData look up the converter and forward to it, in the object-to-Flex and Flex-to-object
 * direction respectively.
 */
package com.gardelio.platform.spreadsheet.dataConverters.item;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * 	更具不同的类型获取不同的功能构建器 用途是讲 Flex和对象之间的数据拷贝
 * 
 * <ul>
 *     <li>当 业务属性对象的控件类型改变添加你的内容时，必须在这里加上对应类型的Flex数据建立器ItemConverter</li>
 * </ul>
 * 
 * @see ItemConverter
 * @see DefaultItemConverter
 */
public class FlexItemDataConverter{
	private static  Map<String, ItemConverter> builderMap;
	private static  ItemConverter defaultBuilder = new DefaultItemConverter(); 
	static{
		builderMap = new HashMap<String, ItemConverter>();
		// Both combo box names get ComboBoxConverter behaviour; each instance is shared across all
		// calls, and none of the converters holds fields.
		builderMap.put("ComboBox", new ComboBoxConverter());
		builderMap.put("NormalComboBox", new ComboBoxConverter());
		builderMap.put("VersionComboBox", new VersionComboBoxConverter());
	}
	
	public static ItemConverter getItemConverter(String uiType){
		ItemConverter itemBuilder = builderMap.get(uiType);
		// An unregistered type, including the empty string and null, falls back to
		// DefaultItemConverter.
		if(itemBuilder==null){
			itemBuilder = defaultBuilder;
		}
		return itemBuilder;
	}
	
	public static Object buildData(String type,Object boInst,BusinessObject businessObject,Property property){
		return getItemConverter(type).buildFlexData(boInst, businessObject, property);
	}
	
	public static Object toBoData(String type,Object flexData){
		return getItemConverter(type).buildBoData(flexData);
	}
}
