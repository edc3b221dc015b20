package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;

/**
 * B1对象与业务对象之间的组装
 *
 */
public interface IB1Assembler {
	
	/**
	 * 根据待组装的对象类型来判断是否可以处理
	 * @param boName 业务对象名称
	 * @param b1Class B1接口类，如: Ib1DocomentLine
	 */
	public boolean available(String boName, Class<?> b1Class);
	
	/**
	 * 组装SAP B1对象
	 * @param dpObject 业务系统中业务主键匹配的业务对象
	 * @param businessObject 业务对象配置信息
	 * @param b1Object B1 SDK对象
	 * @param proMap B1属性映射信息
	 * @param context 上下文
	 * @return return false if assemble fail.
	 */
	public boolean assemble(Object dpObject, BusinessObject businessObject
			, Object b1Object, B1PropertiesMapping proMap, AssembleContext context);
	/**
	 * 根据b1对象创建DP业务对象
	 * @param businessObject 业务对象配置信息
	 * @param b1Object B1对象
	 * @param proMap B1属性映射关系
	 * @param context 上下文
	 */
	public Object getDPObjFromB1(BusinessObject businessObject, Object b1Object, 
			B1PropertiesMapping proMap, AssembleContext context);
}
