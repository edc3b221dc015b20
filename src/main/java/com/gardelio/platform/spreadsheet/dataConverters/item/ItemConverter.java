/*
 * Two-way contract for converting one property value between a business object and its Flex form;
 * in the implementations here, buildBoData recovers the value that buildFlexData stores under
 * data.
 */
package com.gardelio.platform.spreadsheet.dataConverters.item;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;

/**
 * 该类主要构建一个data属性放入map,供flex中显示使用。这样可以灵活应对不同状况。
 * <ul>
 *     <li>buildFlexData方法：属性对象的值转换成Flex放入data属性中返回用</li>
 *     <li>buildBoData: flexData转换成对象数据后返回</li>
 * </ul>
 */
public interface ItemConverter{
	public Object buildFlexData(Object boInst,BusinessObject businessObject,Property property);
	
	public Object buildBoData(Object flexData);
}
