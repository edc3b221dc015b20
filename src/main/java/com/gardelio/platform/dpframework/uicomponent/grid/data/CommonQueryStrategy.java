/*
 * Builds one page of grid data by extending the condition's where clause with the default
 * condition and a client filter, then having the injected DataQueryer count and fetch the rows,
 * and finally running a CommonDataFilter over them. setQueryer must be called before
 * getCurrentPageData, which otherwise throws. The where clause is rewritten in place on the passed
 * GridQueryCondition, so a second call with the same object appends the fragments again.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.uicomponent.grid.GridQueryException;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.filter.CommonDataFilter;
import com.gardelio.platform.dpframework.uicomponent.grid.filter.DataFilter;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;
import java.util.Set;

public class CommonQueryStrategy implements DataQueryStrategy {

	private DataQueryer dataQueryer;

	public void setQueryer(DataQueryer dataQueryer) {
		this.dataQueryer = dataQueryer;
	}

	/**
	 * 获取分页数据
	 */
	public GridData getCurrentPageData(GridQueryCondition gridQueryCondition,
			Grid grid) {
		if (dataQueryer == null) {
			throw new GridQueryException("DP",
					"PDP0018E");
		}
		// 得到附加查询条件
		String defaultCondition = "";
		// A blank or literal "null" default condition adds nothing; otherwise it gets a leading "
		// and " so it chains after the queryer's leading 1=1.
		if (StringUtils.isNullBlank(gridQueryCondition.getDefaultCondition())
				|| "null".equals(gridQueryCondition.getDefaultCondition())) {
			defaultCondition = "";
		} else {
			defaultCondition = " and " + gridQueryCondition.getDefaultCondition();
		}

		defaultCondition = defaultCondition + getClientQuerySql(grid);

		String appendDefault = gridQueryCondition.getWhereSql()
				+ defaultCondition;
		gridQueryCondition.setWhereSql(appendDefault);
		// 分页查询
		GridData gridJsonData = new GridData();
		// The total is counted before the page is fetched and is stored both on the result and on
		// the condition.
		int totalSize = dataQueryer.count(gridQueryCondition);
		gridJsonData.setTotalSize(totalSize);
		gridQueryCondition.setTotalSize(totalSize);
		List dataList = dataQueryer.query(gridQueryCondition);
		DataFilter dataFilter = new CommonDataFilter();
		dataFilter.doFilte(dataQueryer, dataList, grid);
		gridJsonData.setData(dataList.toArray());
		return gridJsonData;
	}

	/**
	 * Returns " and TABLE.MANDT = 'client'" for the first property whose column is mandt (any
	 * case), using the current user's client; e.g. table T and client 100 give " and T.MANDT =
	 * '100'". A blank business object name or no such column gives "".
	 */
	private String getClientQuerySql(Grid grid) {
		String boName = grid.getBoName();
		if (!StringUtils.isNullBlank(boName)) {
			BusinessObject businessObject = BusinessObjectService
					.getBusinessObject(boName);
			Set<Property> properties = businessObject.getProperties();
			for (Property property : properties) {
				if ("mandt".equalsIgnoreCase(property.getColumnName())) {
					StringBuilder res = new StringBuilder();
					res.append(" and ")
							.append(businessObject.getTableName())
							.append(".MANDT = '")
							.append(UserContextHolder.getLocalUserContext()
									.getUserContext().getClient()).append("'");
					return res.toString();
				}
			}


		}
		return "";
	}

}
