/*
 * JDBC base that opens its own connection from a settings map and then fills TRANSFERTABLE with
 * the list of tables to back up. The rows come from subclass steps, a classpath properties file
 * and the METADATA table. The infoMap and conn fields are set by createConnection, and every
 * statement here runs on conn. createConnection must therefore run before the other methods.
 * Subclasses supply the database-specific parts: creating tables, checking that a table exists and
 * copying TADIR.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract  class DataTransferAbstract extends  BaseJdbcDao{
	  
		/**
		 * Connection settings; createConnection reads the keys dbDriver, url, user and password
		 * from it.
		 */
		public Map<String,String>infoMap;
		/**
		 * Connection opened by createConnection and shared by the statement methods below; it
		 * stays null until then.
		 */
		public Connection conn;
		
	public abstract void execute( Map infoMap)throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException;

	public void createConnection( Map infoMap)throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{

		this.infoMap=infoMap;

		// Closes any earlier connection, so a second call does not leave the old one open.
		if(conn!=null){
			conn.close();
		}
		// Loads and instantiates the JDBC driver class named in the map before DriverManager is
		// asked for a connection.
		Class.forName(this.infoMap.get("dbDriver")) .newInstance();
	 	// The build steps that follow all run on this connection, in the order shown.
	 	conn=DriverManager.getConnection( this.infoMap.get("url"),this.infoMap.get("user"),this.infoMap.get("password"));

 		//创建源平台数据迁移表
		createTransferTable();  
		//拷贝TADIR表
		createTADIR();
		//获取元数据生成数据备份表信息
		modularTable2transfertable();
		//获取JBPM表信息生成数据备份表信息
		jbpmTable2transfertable();
		//从字典表中获取数据生成数据备份表的基础数据
		dictTable2transfertable();
		//获取select语句,生成数据
		selectTable2transfertable();
	}
	/**
	 * 拷贝TADIR表到 TRANSFERTABLE表中
	 * @throws SQLException
	 */
	public abstract void createTADIR()throws SQLException;
	
	public abstract boolean isExistTable(String table)throws SQLException;
	
	public void delete(String table)throws SQLException{
	 
			// Returns quietly when the table is absent, so deleting a missing table is not an
			// error.
			if(!isExistTable(table)){
				return;
			}

		// Builds "delete TABLE" with no where clause, which removes every row; the upper-cased
		// name is placed in the SQL as given.
		String sql= new StringBuilder("delete ")      
		.append(table.toUpperCase()).toString();
  
		Statement st=conn.createStatement();
		st.execute(sql);   
		st.close();
		
 
	}
								     
	/**
	 * True when METADATA has at least one row whose TABLE_NAME equals the upper-cased name.
	 */
	public boolean isMetaTable(String table)throws SQLException{
 		String sql="SELECT * FROM METADATA WHERE TABLE_NAME=?";
	 	PreparedStatement st=conn.prepareStatement(sql);
	 	try{
	 	st.setString(1, table.toUpperCase());
	 	ResultSet rs=st.executeQuery();
	 	return rs.next();
	 	}finally{
	 		st.close();
	 	}
	}
	
	public abstract void createTransferTable()throws SQLException;
	 
	public abstract void modularTable2transfertable()throws SQLException;
 
	/**
	 * 生成JBPM数据备份的基础数据
	 * @throws SQLException
	 */
	public abstract void jbpmTable2transfertable()throws SQLException;
 
	/**
	 * 数据字典表备份
	 * @throws SQLException
	 */
	private void dictTable2transfertable()throws SQLException{
	 	// CREATE_TABLE holds a comma-separated list of table names; when it is missing or empty,
	 	// nothing is inserted.
	 	Properties prop=getProperties("config/transferConfig.properties");
		String dictTable=prop.getProperty("CREATE_TABLE");
		if(dictTable==null||"".equals(dictTable)){
	  
			return;
		}
		String[] dicts=dictTable.split(",");
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";
		Statement st=conn.createStatement();
		try{
		for(String dict:dicts){
			// Each name becomes its own upper-cased row with INSERT_DATA set to YES; for example
			// "a,b" gives rows A and B.
			st.execute(sql+"('"+dict.toUpperCase()+"','YES')");
		}
		}finally{
		st.close();
		}
   	}
	/**
	 * 根据配置文件中提供的select语句生成数据备份的基础表数据
	 * @throws SQLException
	 */
	private void selectTable2transfertable()throws SQLException{
	 

		Properties prop=getProperties("config/transferConfig.properties");
		Statement st=conn.createStatement();
		try{
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA,INSERT_SQL) VALUES ";

		// Reads SELECT_SQL_0, SELECT_SQL_1 and so on, stopping at the first missing key or after
		// 100 keys, so a gap in the numbering ends the scan.
		for(int i=0;i<100;i++){
			String keyVal=prop.getProperty("SELECT_SQL_"+i);
			if(keyVal==null){
				break;
			}
			// The first and last characters are dropped. Text before "=" is the table name and
			// text after it is the where clause: "[T=A>1]" gives T and A>1, while "[T]" gives T
			// with an empty clause.
			int epos=keyVal.indexOf("=");
			String tableName="";
			String whereSql="";
			if(epos==-1){
				tableName=keyVal.substring(1,keyVal.length()-1);
			}
			else{
				tableName=keyVal.substring(1, epos);
				whereSql=keyVal.substring(epos+1, keyVal.length()-1);
				// Doubles single quotes so the where text stays inside the quoted literal it is
				// stored in.
				whereSql=whereSql.replaceAll("'", "''");
			}
			st.execute(sql+"('"+tableName.toUpperCase()+"','YES','"+whereSql+"')");
		}
		}finally{
		st.close();
		}
   	}
	
	/**
	 * Returns the statement's result set, or null when the SQL yields an update count; the
	 * statement is not closed here.
	 */
	public ResultSet executeSQL(String sql)throws SQLException{
		Statement  st= conn.createStatement();
		st.execute(sql);
		return st.getResultSet();
	}
	
	/**
	 * 创建元数据表
	 * @throws SQLException
	 */
	public abstract void createMetadataTable()throws SQLException;
	
	public  void dropTable(String table)throws SQLException{

		Statement st=conn.createStatement();
		st.execute("drop table "+table.toUpperCase());
		st.close();
		
	
	}

	public void dropAllTransfertable()throws SQLException{
		String sql="SELECT * FROM TRANSFERTABLE";
		Statement st=conn.createStatement();
		ResultSet rs=st.executeQuery(sql);
  		
		// Drops each listed table that currently exists.
		while(rs.next()){
			if(isExistTable(rs.getString("TABLE_NAME"))){
				dropTable(rs.getString("TABLE_NAME"));
			}
		}
		st.close();
	}
	/**
	 * 创建数据迁移表
	 * @throws SQLException
	 */
	public abstract void createTable()throws SQLException;
	
	/**
	 * 获取配置文件
	 * @param absolutePath
	 * @return
	 */ 
	
	public Properties getProperties(String absolutePath){
		 // Loads from the classpath; on an IOException the error is printed and whatever was
		 // loaded, possibly nothing, is returned.
		 Properties prop=new Properties();
		   InputStream is=null;
		try {
			is = this.getClass().getClassLoader().getResourceAsStream(absolutePath);
		
		 prop.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return prop;
	}
	/**
	 * 拷贝元数据的表到TRANSFERTABLE表中
	 * @throws SQLException
	 */
	public void metaTable2transfertable()throws SQLException{
 	 
		String tableSql="SELECT * FROM METADATA";
		
		// Reads METADATA through the JDBC template from BaseJdbcDao rather than through conn.
		List<Map>tableSqlList  =(List) getJdbcTemplate().queryForList(tableSql);
		
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";
		Statement st=conn.createStatement();
		for(Map<String,String>m:tableSqlList){
			// Each METADATA table is listed with INSERT_DATA set to NO, unlike the YES rows added
			// from the properties file.
			st.execute(sql+"('"+m.get("table_name")+"','NO')");
		}
		st.close();
   	}
}
