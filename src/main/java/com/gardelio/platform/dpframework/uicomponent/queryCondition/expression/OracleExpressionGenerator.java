/*
 * Turns a QueryCondition into one SQL condition string. Both methods look up the
 * sqlSyntaxHeterogeneous bean from the application context on every call and write a 1=1 opener.
 * They then append the CompareExpressionRule.getCompareExpression output for each Condition in
 * list order. They differ only in whether the opener starts with AND or WHERE.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

import com.gardelio.platform.dpframework.core.dao.SqlSyntaxHeterogeneous;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.Iterator;
import java.util.List;

public class OracleExpressionGenerator implements ConditionExpressionGenerator {

	/**
	 * 生成以 AND 开头的条件表达式
	 */
	@Override
	public String generateSql(QueryCondition condition) {
		StringBuilder expressionBuilder = new StringBuilder();
				SqlSyntaxHeterogeneous sqlSyntax=(SqlSyntaxHeterogeneous)EasyApplicationContextUtils.getBeanByName("sqlSyntaxHeterogeneous");
				// The always-true 1=1 gives the first " AND ..." fragment a left operand. The text
				// therefore stays well formed with zero conditions or all-blank ones, e.g. " AND
				// 1=1  AND F = 5".
				expressionBuilder.append(
					" AND 1=1 "
				);
				List<Condition> conditionList = condition.getConditionList();
				// Each condition adds at most one AND-prefixed fragment, and blank ones add
				// nothing.
				for (Iterator<Condition> iterator =conditionList.iterator();  iterator.hasNext();)
				{
					Condition condition2 = iterator.next();
					expressionBuilder.append(CompareExpressionRule.getCompareExpression(condition2, sqlSyntax));
				}
		return expressionBuilder.toString();
	}
	
	
	/**
	 * 生成以 WHERE 开头的条件表达式
	 */
	@Override
	public String generateSqlAppendWhere(QueryCondition condition) {
		StringBuilder expressionBuilder = new StringBuilder();
		SqlSyntaxHeterogeneous sqlSyntax=(SqlSyntaxHeterogeneous)EasyApplicationContextUtils.getBeanByName("sqlSyntaxHeterogeneous");
				expressionBuilder.append(
					" WHERE 1=1 " 
				);
				List<Condition> conditionList = condition.getConditionList();
				for (Iterator<Condition> iterator =conditionList.iterator();  iterator.hasNext();)
				{
					Condition condition2 = iterator.next();
					expressionBuilder.append(CompareExpressionRule.getCompareExpression(condition2, sqlSyntax));
				}
		return expressionBuilder.toString();
	}

}
