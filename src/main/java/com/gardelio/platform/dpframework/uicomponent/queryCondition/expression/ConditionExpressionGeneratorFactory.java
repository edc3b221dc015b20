/*
 * Supplies the ConditionExpressionGenerator that query-condition code uses to build SQL.
 * getConditionExpressionGenerator reads the database type from DBTypeUtils, returns a new
 * OracleExpressionGenerator and logs the type name at debug level. Nothing is cached, so each call
 * creates a fresh generator.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

import com.gardelio.platform.dpframework.util.DBTypeUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 条件表达式构造生成器工厂
 */
public class ConditionExpressionGeneratorFactory {
	private static final Log log = LogFactory.getLog("ConditionExpressionGeneratorFactory");
	/**
	 * 根据数据库名称具体区分实现
	 */
	public static ConditionExpressionGenerator getConditionExpressionGenerator(){
		ConditionExpressionGenerator conditionExpressionGenerator;
		String databaseName=DBTypeUtils.getDbType();
		if (databaseName.equals("Oracle")) {
			conditionExpressionGenerator=new OracleExpressionGenerator();
		}else{
			conditionExpressionGenerator=new OracleExpressionGenerator();
		}
		log.debug(new StringBuilder("当前平台使用的资料库产品名称为: ").append(databaseName).toString());
		return conditionExpressionGenerator ;
	}
}
