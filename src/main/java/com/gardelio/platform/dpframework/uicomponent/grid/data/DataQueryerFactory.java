/*
 * Picks the DataQueryer bean that matches the configured database type, looking it up by name in
 * the application context. The recognized types are Oracle, MsSql, MySql and Db2, compared
 * case-sensitively; any other type returns null.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

/* 数据查询器工厂类*/

public class DataQueryerFactory {
	public static DataQueryer getDataQueryer(){
		if("Oracle".equals(DBTypeUtils.getDbType())){
			return (DataQueryer)EasyApplicationContextUtils.getBeanByName("oracleDataQueryer");
		}else if ("MsSql".equals(DBTypeUtils.getDbType())) {
			return (DataQueryer)EasyApplicationContextUtils.getBeanByName("MSSQLDataQueryer");
		}else if ("MySql".equals(DBTypeUtils.getDbType())){
			return (DataQueryer)EasyApplicationContextUtils.getBeanByName("mysqlDataQueryer");
		}else if ("Db2".equals(DBTypeUtils.getDbType())){
			return (DataQueryer)EasyApplicationContextUtils.getBeanByName("db2DataQueryer");
		}
		return null;
	}
}
