/*
 * Contract for turning a QueryCondition into SQL condition text, in two forms.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

public interface ConditionExpressionGenerator {
	public String generateSql(QueryCondition condition);
	
	public String generateSqlAppendWhere(QueryCondition condition);
}
