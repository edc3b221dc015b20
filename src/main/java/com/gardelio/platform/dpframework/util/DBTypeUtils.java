/*
 * Works out the database type from the JDBC driver class configured in config/jdbc.properties. The
 * file is read again on each call to getDbType. Only the four known driver classes are recognized,
 * and any other value maps to the label "unsport".
 */
package com.gardelio.platform.dpframework.util;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

public class DBTypeUtils {
	public static final String DBTYPE_ORACLE = "Oracle";
	public static final String DBTYPE_MSSQL2000 = "SQL server 2000";
	public static final String DBTYPE_MSSQL2005 = "SQL server 2005";
	public static final String DBTYPE_DB2= "DB2";
	public static final String DBTYPE_MYSQL = "MySql";
	// Oracle ////////////////////////////
	public static final String ORACLE = "Oracle";
	public static final String ORACLE_DRIVER_CLASS = "oracle.jdbc.driver.OracleDriver";

	// MsSql ////////////////////////////
	public static final String MSSQL = "MsSql";
	public static final String MSSQL2000_DRIVER_CLASS = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String MSSQL2005_DRIVER_CLASS = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	
	// DB2 ////////////////////////////
	public static final String DB2 = "Db2";
	public static final String DB2_DRIVER_CLASS = "com.ibm.db2.jcc.DB2Driver";

	// MYSQL ////////////////////////////
	public static final String MYSQL = "MySql";
	public static final String MYSQL_DRIVER_CLASS = "com.mysql.jdbc.Driver";
	
	public static  String getDbType(){
		Properties props = null;
		try {
			// loadAllProperties merges every classpath resource of this name; if none exists the
			// result is empty, the driver class is null, and the method returns "unsport". A read
			// failure becomes BusinessException PDP0034E.
			props = PropertiesLoaderUtils
					.loadAllProperties("config/jdbc.properties");
		} catch (IOException e) {
			throw new BusinessException("DP","PDP0034E",e.getMessage());
		}
		String databaseProductName=null;
		String driverClassName = props.getProperty("jdbc.driverClassName");
		if (ORACLE_DRIVER_CLASS.equals(driverClassName)) {
			databaseProductName = DBTYPE_ORACLE;
		} else if (MSSQL2005_DRIVER_CLASS.equals(driverClassName)
				|| MSSQL2000_DRIVER_CLASS.equals(driverClassName)) {
			databaseProductName = MSSQL;
		} else if (DB2_DRIVER_CLASS.equals(driverClassName)) {
			databaseProductName = DB2;
		} else if (MYSQL_DRIVER_CLASS.equals(driverClassName)) {
			databaseProductName = MYSQL;
		} else {
			databaseProductName = "unsport";
		}

		return databaseProductName;
	}
}
