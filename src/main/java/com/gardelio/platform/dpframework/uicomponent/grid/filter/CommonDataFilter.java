/*
 * Rewrites each grid result row in place so it is keyed by property name with display-ready
 * values, and optionally tags it with permitted method names. For every row it walks the grid's
 * columns, reads each cell, converts it by column type code (dictionary text, date formatting,
 * search-help text through the DataQueryer) and collects each column's Method. When the grid needs
 * authentication, each collected method is checked against the business object and the row, and
 * the permitted names go into authenticationStr.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.filter;

import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryer;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonDataFilter implements DataFilter {

	public List doFilte(DataQueryer dataQueryer, List data, Grid grid) {
		List<Column> columns = grid.getColumns();
		String boName = grid.getBoName();
		// businessObject ends up null when boName is blank or the literal "null", which skips
		// search-help conversion and makes every permission check false.
		BusinessObject businessObject = new BusinessObject();
		
		//如果boName不为空，并且boName不为字符串"null"时，才进行权限控制
		if (StringUtils.isNotBlank(boName) && !"null".equals(boName)) {
			businessObject = BusinessObjectService.getBusinessObject(grid.getBoName());
		} else {
			businessObject = null;
		}
		
		//对每一行进行过滤
		for (int i = 0; i < data.size(); i++) {
			Map row = (Map) data.get(i);
			Set<Method> rowMethods = new HashSet<Method>();
			
			for (int j = 0; j < columns.size(); j++) {
				Column gridColumn = columns.get(j);
				
				String tableColumnName = gridColumn.getColumnName(); // 表列名
				String propertyName = gridColumn.getName(); // 属性名
				
				// 先按表列名取值，取不到再按属性名取值
				String columnValue = row.get(tableColumnName) == null ? ""
						: row.get(tableColumnName).toString();
				// A null or blank value under the table column name falls back to the property
				// name; if both are missing the cell becomes "".
				if(StringUtils.isNullBlank(columnValue)){
					columnValue = row.get(propertyName) == null ? ""
							: row.get(propertyName).toString();
				}
				
				// A dictionary column keeps its raw code under propertyName and gains a
				// propertyName_text entry; a missing dictionary table name aborts the whole call,
				// leaving earlier rows already rewritten.
				if ("06".equals(gridColumn.getColumnTypeCode())) {
					if (StringUtils.isNullBlank(gridColumn.getDictTableName())) {
						throw new GridDataFilterException("DP", "PDP0021E");
					}
					// 字典列：行中加入..._text的字典文本
					row.put(propertyName + "_text", SysCachePoolUtils.getDictDataValue(gridColumn.getDictTableName(), columnValue));
				} else if ("14".equals(gridColumn.getColumnTypeCode())&&!grid.isEditable()) {
					// Only read-only grids swap the code for dictionary text, so editable grids
					// keep raw codes for their editors; date formatting below follows the same
					// rule.
					columnValue = SysCachePoolUtils.getDictDataValue(
							"YUSER", columnValue);
				} else if (("04".equals(gridColumn.getColumnTypeCode()) 
						|| "05".equals(gridColumn.getColumnTypeCode())) && !grid.isEditable()) {
					columnValue = DateUtils.toDisplayStr(columnValue,
							DateUtils.DISPLAY_FORMAT);
				} else if("11".equals(gridColumn.getColumnTypeCode()) && businessObject != null){// 帮助寻难字段放在最后面
					Property property = businessObject.getPropertyByName(gridColumn.getName());
					// Every case variant of both keys is removed before the single put; for table
					// column STATUS_CD and property statusCd this drops STATUS_CD, statusCd,
					// STATUSCD, status_cd and statuscd, then stores statusCd.
					row.remove(tableColumnName);
					row.remove(propertyName);
					row.remove(propertyName.toUpperCase());
					row.remove(tableColumnName.toUpperCase());
					row.remove(propertyName.toLowerCase());
					row.remove(tableColumnName.toLowerCase());
					row.put(propertyName, columnValue);
					// The raw code stays under propertyName and the looked-up text goes to
					// propertyName_text.
					columnValue = dataQueryer.querySearchHelpColumnText(property.getShTable(), property.getShTextColumn(), property.getShSourceColumn(), columnValue);
					/*
					 * row中属性名不变,只是添加一个..._text的text值,便于后期维护.
					 */
					row.put(propertyName + "_text", columnValue);
					// Skipping the common write also skips method collection, so search-help
					// columns never add to rowMethods.
					continue;
				}

				// 给此单元格设定数据。
				row.remove(tableColumnName);
				row.remove(propertyName);
				row.remove(propertyName.toUpperCase());
				row.remove(tableColumnName.toUpperCase());
				row.remove(propertyName.toLowerCase());
				row.remove(tableColumnName.toLowerCase());
				row.put(propertyName, columnValue);
				
				//把每个属性对应的权限参数放入set中
				if(gridColumn.getMethod()!=null){
					// Collecting into a set means equal methods shared by several columns are
					// checked once per row.
					rowMethods.add(gridColumn.getMethod());
				}
			}
			
			if(grid.isNeedAuthentication()){
				// Each permitted name is prefixed with a comma, giving e.g. ",edit,delete" in set
				// iteration order; with none permitted it stays "".
				String authenticationStr = "";  //用于标记该行的所有可操作权限，由前台进行控制
				//通过权限校验得到可操作性权限
				for (Method method : rowMethods) {
					boolean isPermissed = false;
					if (businessObject != null) {
						isPermissed = AuthenticationService.authLogicCheckForXD(businessObject, row, method);
					}
					
					// 如果是有权限，加入到authenticationStr
					if (isPermissed)
						authenticationStr += ("," + method.getMethodName());
				}
				row.put("authenticationStr", authenticationStr);
			}

			// 更新此行数据
			data.remove(i);
			data.add(i, row);
		}

		return data;
	}
}
