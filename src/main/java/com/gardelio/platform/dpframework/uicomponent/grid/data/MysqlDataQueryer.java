package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.bo.domain.BusinessObject;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Mysql数据查询者
 */
@Repository
public class MysqlDataQueryer implements DataQueryer {

	@Override
	public int count(GridQueryCondition gridQueryCondition) {
		return 0;
	}

	@Override
	public void setQueryCondition(BusinessObject businessObject,GridQueryCondition gridQueryCondition) {
	}

	@Override
	public List query(GridQueryCondition gridQueryCondition) {
		return null;
	}

	@Override
	public String querySearchHelpColumnText(String shTableName,
			String shTextColumnName, String shIdColumnName, String shIdValue) {
		return null;
	}

}
