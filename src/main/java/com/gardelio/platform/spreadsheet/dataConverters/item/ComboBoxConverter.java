/*
 * Item converter for combo box cells: buildFlexData wraps the property value in a map under
 * "data", adding the dictionary entries under "dataProvider" when the property names a dictionary
 * table, and buildBoData unwraps "data" again.
 */
package com.gardelio.platform.spreadsheet.dataConverters.item;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 	 功能构建器 主要用途是讲业务对象属性的值取出来并保存到flexData中 或者是讲flexData中某些项的值转换成对象数据
 * <ul>
 *     <li>该类构建器针对数据类型为ComboBox进行的</li>
 * </ul>
 * 
 * @see ItemConverter
 *
 */
public class ComboBoxConverter implements ItemConverter{

	public Object buildFlexData(Object boInst,BusinessObject businessObject,Property property){
		Map<String,Object> map = new HashMap<String,Object>();
		// Without a dictionary table name the map has no dataProvider key at all.
		if(StringUtils.isNotBlank(property.getDicTableName())){
			Map<String,String> dictData = SysCachePoolUtils.getDictDataMap(property.getDicTableName());
			map.put("dataProvider", dictData);
		}
		map.put("data", boInst == null ? null : Utils.getProperty(boInst, property.getPropertyName()));
		return map;
	}
	
	public Object buildBoData(Object flexData){
		// Non-map input passes through unchanged, so a plain value sent back for a combo box cell
		// is still accepted.
		if(flexData instanceof Map){
			return ((Map)flexData).get("data");
		}else{
			return flexData;
		}
	}
}
