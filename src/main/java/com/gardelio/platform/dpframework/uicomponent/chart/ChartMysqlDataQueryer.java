/*
 * MySQL data queryer for charts: it keeps MysqlDataQueryer's behaviour but hands query-condition
 * setup to the Oracle chart queryer, so both databases build chart conditions the same way.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.data.MysqlDataQueryer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * MySQL图表数据查询者：查询条件（维度求和、按横轴分组）与Oracle图表查询者相同，分页语句用MySQL的
 */
@Repository
public class ChartMysqlDataQueryer extends MysqlDataQueryer {

	@Autowired
	private ChartOracleDataQueryer chartOracleDataQueryer;

	@Override
	public void setQueryCondition(BusinessObject businessObject, GridQueryCondition gridQueryCondition) {
		// Delegates completely; the autowired Oracle chart queryer must be available.
		chartOracleDataQueryer.setQueryCondition(businessObject, gridQueryCondition);
	}
}
