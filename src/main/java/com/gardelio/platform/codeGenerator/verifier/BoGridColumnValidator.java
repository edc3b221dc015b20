/*
 * Checks the grid-column settings of a business object and throws BoConfigException at the first
 * bad column, returning an empty string when every column passes. Each column must exist, be
 * linked to a property and carry a non-blank property name, and it must have a UI type.
 * Search-help columns also need four search-help settings on their property. Dropdown columns need
 * a dictionary table name. Every message names the object as "text(name)" and, where known, the
 * column or property ID.
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.BoConfigException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * 业务对象校验器之Grid字段组件校验器
 *
 */
public class BoGridColumnValidator implements
		IBOConfigValidator {

	/**
	 * 业务对象Grid字段组件校验方法
	 */
	@Override
	public String verify(BusinessObject businessObject) {
		
		// Name and text are read once and reused in every error message.
		String boName = businessObject.getBoName();// 业务对象名称
		String boText = businessObject.getBoText();// 业务对象描述
		Set<Property> properties = businessObject.getProperties();// 获取业务对象属性
		businessObject.getFormColumns();// 获取业务对象Form字段组件
		Set<GridColumn> gridColumns = businessObject.getGridColumns();// 获取业务对象Grid字段组件
		
		// No errors are collected: the loop stops at the first failing column, and the order of
		// the checks follows the iteration order of the returned set.
		Iterator<GridColumn> itGrc = gridColumns.iterator();
		Iterator<Property> itPro = properties.iterator();
		while (itGrc.hasNext()) {
			GridColumn gridColumn = itGrc.next();
			if (gridColumn == null) {
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
						+ "Grid列配置错误，属性名不能为空！");
			}

			// grdId only identifies the column in the error raised when its property is missing.
			String grdId = gridColumn.getGrdId();// grid字段id
			
			Property property = gridColumn.getProperty();// 属性
			String proId = "";// 属性ID
			String uiType = "";// UI组件类型
			if (property == null) {
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
						+ "Grid列配置错误[grid列ID:"+grdId+"]，属性名不能为空！");
			} else {
				// From here on proId tags every message, so the failing property can be located.
				proId = property.getProId();// 属性ID
				if(StringUtils.isNullBlank(gridColumn.getPropertyName())) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid列配置错误[属性ID:"+proId+"]，属性名不能为空！");
				}	
			}
			
			uiType = gridColumn.getUiType();// 获取字段UI类型
			// A null UI type is rejected here because the equals calls below would otherwise throw
			// NullPointerException.
			if (uiType == null) {
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
						+ "Grid列配置错误[属性ID:"+proId+"]，UI组件类型不能为空！");
			}
			// UI types other than the two handled codes pass with no further checks.
			if (uiType.equals("11")) {// 搜索帮助组件
				String shlName = property.getSearchHelp();// 获取搜索帮助名称
				String shSourceColumn = property.getShSourceColumn();// 搜索帮助关联原字段
				String shTable = property.getShTable();// 搜索帮助关联数据表或视图
				String shTextColumn = property.getShTextColumn();// 搜索帮助显示文本字段
				// The four settings are checked in the order name, table, source column, then text
				// column, so only the first missing one is reported.
				if(StringUtils.isNullBlank(shlName)) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助名称！");
				}
				if(StringUtils.isNullBlank(shTable)) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助表或视图！");
				}
				if(StringUtils.isNullBlank(shSourceColumn)) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助原字段ID！");
				}
				if(StringUtils.isNullBlank(shTextColumn)) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Form列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助原文本！");
				}
			} else if(uiType.equals("06")) {// 下拉列表框
				String dictTableName = property.getDicTableName();
				if(StringUtils.isNullBlank(dictTableName)) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid列配置错误[属性ID:"+proId+"]，UI组件类型为下拉列表框，但是业务对象属性上没有配置字典表名！");
				}
			}
			
			
		}

		// An empty string means success, since every failure leaves by exception.
		return "";
	}

}
