package com.gardelio.platform.spreadsheet.dataConverters;

import com.gardelio.platform.spreadsheet.flex.FlexData;

/**
 * 	Flex数据转换器
 * <ul>
 *     <li> bindBoInst方法将Flex数据的头和表数据设置到业务对象中</li>
 *     <li> toFlexData方法返回Flex数据对象</li>
 * </ul>
 */
public interface FlexDataConverter {
	/**
	 * 将Flex数据转换为业务对象
	 * @param flexData
	 * @param boInst
	 */
	public void bindBoInst(FlexData flexData,Object boInst);
	
	/**
	 * 将一个从入库中取出的 businessObject 转换成 flex数据
	 * @param source          源业务对象
	 * @return
	 */
	public FlexData toFlexData(Object source);
}
