/*
 * Reads a SQL script from the classpath under config/ and runs it one statement at a time through
 * the JDBC template. A statement ends at a line that contains a semicolon, and failed statements
 * are only logged at debug level.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.stereotype.Repository;

/**
 * 执行脚本文件DAO.
 */
@Repository
public class ExecuteSqlScriptDao extends BaseJdbcDao {

	/**
	 * Errors are swallowed so that one bad statement does not stop the rest of the script.
	 */
	private void executeSql(String strSql){
		try {
			this.getJdbcTemplate().execute(strSql);
		} catch (Exception e) {
			log.debug("执行SQL失败:" + strSql + " ," + e.getMessage());
		}
	}
	
	@SuppressWarnings("deprecation")
	public void executeSqlScript(String sqlScriptFileName) {
		InputStream is = null;
		is = this.getClass().getClassLoader().getResourceAsStream("config/" + sqlScriptFileName);
		try {
			DataInputStream reader = new DataInputStream(new BufferedInputStream(is));		
			String value = reader.readLine();
			String strSql ;
			StringBuffer sb = new StringBuffer();
			while(value != null){
				// DataInputStream.readLine turns each byte into one char, so encoding back to
				// ISO-8859-1 recovers the raw bytes, which are then decoded as GBK.
				strSql = new String(value.getBytes("ISO-8859-1"),"GBK");
				if(strSql.indexOf(";")>= 0 ){
				    // Text after the line's last semicolon is dropped; earlier semicolons stay, so
				    // " a; b" is what runs for the line "a; b;".
				    strSql = strSql.substring(0,strSql.lastIndexOf(";"));
				    sb.append(" " + strSql);
				    executeSql(sb.toString());
				    sb = new StringBuffer();
				    value = reader.readLine();
				    continue;
				}				
				sb.append(" " + strSql);
				value = reader.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
