/*
 * Wraps the list of Condition objects that together make up one query.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件集合，由 ConditionExpressionGenerator 生成SQL条件表达式
 */
public class QueryCondition {

	private List<Condition> conditionList = new ArrayList<Condition>();

	public QueryCondition() {
	}

	public QueryCondition(List<Condition> conditionList) {
		setConditionList(conditionList);
	}

	public List<Condition> getConditionList() {
		return conditionList;
	}

	public void setConditionList(List<Condition> conditionList) {
		// A null list is replaced by an empty one, so getConditionList never returns null. A
		// non-null list is stored as given and stays shared with the caller.
		this.conditionList = conditionList == null ? new ArrayList<Condition>() : conditionList;
	}
}
