/*
 * Copies Oracle schema objects and rows from a source database into a target database reached
 * through a separate connection. Source data and dictionary views are read either through the
 * inherited JDBC template or through a caller-supplied source connection. Table and index DDL is
 * fetched with DBMS_METADATA.GET_DDL after a SET_TRANSFER_ENV call on the source connection; view
 * DDL is fetched through the template. In the fetched DDL, the quoted identifier "cxp" is replaced
 * by the target schema before it runs on the target. Rows are rebuilt as literal INSERT statements
 * whose column list comes from user_tab_columns. craeteTable_insertData creates and fills every
 * listed table before adding disabled foreign keys and indexes, and enableConstraints switches the
 * foreign keys on afterwards.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Repository;

@Repository
public class DataTransfersJdbcDao extends BaseJdbcDao
{
	/**
	 * 功能概述:查询表的DDL
	 * @param tableName
	 * @param parm
	 * @param src
	 * @return
	 */
	public String getTableDDL(String tableName,String parm,Connection src)
	  {
	    // A null or blank name returns null instead of throwing, which createTable treats as
	    // nothing to create.
	    if (StringUtils.isNullBlank(tableName)) {
	    	System.out.println("找不到表: "+tableName);
	        return null;
	       }
	    // Unquoted Oracle identifiers are stored in upper case, so the name is normalised before
	    // it is embedded in the GET_DDL call.
	    tableName = tableName.toUpperCase();
	    String sql ="SELECT DBMS_METADATA.GET_DDL('TABLE','"+tableName+"') FROM DUAL";
	    try {
	      // The environment procedure runs first on the same source connection, so whatever
	      // session setup it performs comes before the GET_DDL query.
	      invokeProc(parm,src);
	      Statement st = src.createStatement();
	      st.execute(sql);
	      ResultSet rs = st.getResultSet();
	      // Selecting from DUAL yields one row, whose single column holds the DDL as a CLOB.
	      rs.next();
	      Clob clob = rs.getClob(1);
	      // CLOB positions start at 1, so a 1200-character CLOB is read whole with getSubString(1,
	      // 1200).
	      String ddl = clob.getSubString(1L, (int)clob.length());
	      st.close();
	      return ddl;
	    }
	    catch(SQLException e)
	    {
	      throw new DataTransfersException(e);
	    }
	    
	  }
	/**
	 * 功能概述:根据视图名查询其DDL
	 * @param viewName
	 * @return
	 * @throws SQLException
	 */
	private String getViewDDL(String viewName) throws SQLException
	{
		// Unlike getTableDDL, this reads through the DAO's own template connection and makes no
		// environment procedure call first.
		String sql ="SELECT DBMS_METADATA.GET_DDL('VIEW','"+viewName+"') FROM DUAL";
	    Clob clob = getJdbcTemplate().queryForObject(sql, Clob.class);
	    // A null CLOB makes the method return null, and the caller then receives null instead of
	    // DDL text.
	    if(clob != null){
			return clob.getSubString(1L, (int)clob.length());
	    }else{
	    	return null;
	    }
	    
	}
	/**
	 * 功能概述:设置transforms环境
	 * @throws SQLException
	 */
	private void invokeProc(String parm,Connection src) throws SQLException
	{
      // JDBC escape syntax for a stored procedure call with a single IN parameter.
      CallableStatement cst = src.prepareCall("{call SET_TRANSFER_ENV(?)}");
      cst.setString(1,parm);
      cst.execute();
      cst.close();
	}
	
	  /**
	   * 功能概述: 查询表的关联 表
	   * @param tableName
	   * @return
	   */
	public List<String> getRefTables(String tableName)
	  {
	    // A blank table name is rejected with error code PDP0004E.
	    if (StringUtils.isNullBlank(tableName)) {
	      throw new DataTransfersException("DP", "PDP0004E");
	    }
	    tableName = tableName.toUpperCase();
	    try {
	      DatabaseMetaData metaData = getDatabaseMetaData();

	      // getImportedKeys lists the primary-key tables that this table's foreign keys point to;
	      // null catalog and schema leave the search unnarrowed.
	      ResultSet resultSet = metaData.getImportedKeys(null, null, tableName);

	      // Names are not de-duplicated, so a table referenced by two foreign keys appears twice.
	      List result = new ArrayList();
	      while (resultSet.next()) {
	         result.add(resultSet.getString("PKTABLE_NAME"));
	      }
	
	      return result; 
	    } catch (SQLException e) {
	      throw new DataTransfersException(e);
	    } 
	      
	  }
	  /**
	   * 功能概述: 获取索引DDL
	   * @param indexName
	   * @return
	   */
	  public String getIndexDDL(String indexName,Connection src)
	  {
	  if (StringUtils.isNullBlank(indexName)) {
	      throw new DataTransfersException("DP", "PDP0003E");
	    }
	    indexName = indexName.toUpperCase();
	    // USER_INDEXES only holds indexes owned by the user of the source connection, and the name
	    // must match in upper case.
	    String sql = "SELECT DBMS_METADATA.GET_DDL('INDEX',u.index_name) FROM USER_INDEXES u where u.index_name='"+indexName+"'";
	    try {
	    	// Index DDL always uses the fixed environment parameter "TSC".
	    	invokeProc("TSC",src);
		    Statement st = src.createStatement();
		    st.execute(sql);
		    ResultSet rs = st.getResultSet();
		    rs.next();
		    Clob clob = rs.getClob(1);
		    String ddl = clob.getSubString(1L, (int)clob.length());
		    return ddl;
	    } catch (DataAccessException e) {
	      throw new DataTransfersException(e);
	    }catch (SQLException e) {
	      throw new DataTransfersException(e);
	    } 
	    
	  }
	  /**
	   * 功能说明:获取表对应的索引DDL
	   * @param tableName
	   * @return
	   */
	  public List<String> getIndexDDLInTable(String tableName,Connection src)
	  {
	  if (StringUtils.isNullBlank(tableName)) {
	      throw new DataTransfersException("DP", "PDP0004E");
	    }
	  	try {
			// Index names are read from the DAO's own connection, while the DDL for each name is
			// fetched through src.
			DatabaseMetaData metaData = getDatabaseMetaData();
		    // unique=false asks for all indexes, not only unique ones. The name is passed without
		    // upper-casing, so it must already match the dictionary's case.
		    ResultSet resultSet = metaData.getIndexInfo(null, null , tableName, false, false); 
		    // getIndexInfo returns one row per indexed column, so a two-column index arrives
		    // twice; the set reduces it to one name.
		    Set<String> indexNames=new HashSet<String>();
		    List<String> result = new ArrayList<String>();
			   while (resultSet.next()) {
		          String indexName=resultSet.getString("INDEX_NAME");
		          // Table-statistics rows from getIndexInfo carry a null INDEX_NAME and are
		          // dropped here.
		          if(StringUtils.isNotBlank(	 indexName))
		          {
		        	  indexNames.add(indexName);
		          }
		       }
		      // HashSet iteration order is unspecified, so the order of the returned DDL list is
		      // not fixed.
		      for (String indexName : indexNames) {
		          result.add(getIndexDDL(indexName,src));
		      }
		      return result;
		} catch (SQLException e) {
			throw new DataTransfersException(e);
		}

	    
	  }
	  private void createIndex(Connection dest,String tableName,Connection src,String schema) throws SQLException
	  {
		  // An empty list means the table has no indexes, and the method returns without creating
		  // anything.
		  List<String> list = getIndexDDLInTable(tableName,src);
		  Statement st = dest.createStatement();
		  if(list!=null&&list.size()>0){
			  for(String sql : list){
				  // Each index statement runs on its own; a failure is printed and the loop goes
				  // on with the next index.
				  try{
					  // Fetched DDL names the quoted source schema "cxp"; it is swapped for the
					  // target schema so the index is created there.
					  sql = sql.replaceAll("\"cxp\"", schema);
					  st.execute(sql);
				  }catch (Exception  e){
					  System.out.println(e.getMessage()+": "+sql);
				  }
			  }
		  }else{
			  return;
		  }
	  }
	  
	  private DatabaseMetaData getDatabaseMetaData()
	  {
	    try {
	      // Metadata comes from the connection supplied by the base class, and both connection and
	      // metadata failures are wrapped in DataTransfersException.
	      return getConnection().getMetaData(); } catch (CannotGetJdbcConnectionException e) {
	        throw new DataTransfersException(e);
	      } catch (SQLException e) {
	        throw new DataTransfersException(e);
	      }
	    
	  }
	  
	  /**
	   *	功能说明:执行创建表语句
	   * @param table 表名
	   * @param conn 目标连接
	   * @param modular 模块
	   * @param src 源库连接
	   * @param schema 目标schema
	   */
	  public void createTable(String table,Connection conn,String modular,Connection src,String schema){
		  String createDDL = "";
		  try{
			  // For any module other than "YDP", a table that already exists on the target is left
			  // untouched. For "YDP", craeteTable_insertData drops the table beforehand.
			  if(!"YDP".equals(modular)){
				  if(isExist(conn,table))
					  return;
			  }
			  // DDL is fetched from the source with the "TSC" environment parameter.
			  createDDL = getTableDDL(table,"TSC",src);
			  if(createDDL == null){
				  return;
			  }
			  // The quoted source schema "cxp" in the DDL is replaced with the target schema.
			  createDDL = createDDL.replaceAll("\"cxp\"", schema);
			  Statement st = conn.createStatement();
			  st.execute(createDDL);
		  }catch(SQLException e){
			  // A failed CREATE is only printed, so a caller looping over tables continues. A
			  // DataTransfersException from getTableDDL is not caught here and propagates.
			  System.out.println(e.getMessage());
		  }
		  
	  }
	  
	  public Connection getDestConnection(Map<String,String> map){
		  try {
			// Loads the Oracle JDBC driver by class name, then connects with the "url", "user" and
			// "password" entries of the map.
			java.lang.Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
			Connection conn = DriverManager.getConnection(map.get("url"),map.get("user"),map.get("password"));
			return conn;
		  } catch (Exception e) {
			  // Any failure, including a missing driver class, is rethrown with only its message.
			  throw new DataTransfersException(e.getMessage());
		  }  
	  }
	  /**
	   * 功能概述:删除目标连接中的对象
	   * @param map 目标库参数
	   */
	  public void drop(String metadata,Connection conn,String tableName,Map<String,String> map){
			  // metadata is the object-type keyword, so ("table", conn, "T1") runs "DROP table
			  // T1".
			  String sql = "DROP "+metadata+" "+tableName;
			  System.out.println(sql);
			  try {
				  Statement st = conn.createStatement();
				  st.execute(sql);
				  st.close();
			  }catch (SQLException e) {
			      // A failed drop raises PDP0002E carrying the statement text.
			      throw new DataTransfersException("DP", "PDP0002E",sql);
			  } 
	  }
	  /**
	   * 功能概述:判断传入表是否存在当前schema里
	   * @param conn 目标连接
	   * @param tableName 表名
	   * @return
	   */
	  public boolean isExist(Connection conn,String tableName){
		  // user_tables lists only tables owned by the connected user, and table_name is compared
		  // exactly, so the name must be in stored (upper) case.
		  String sql = "select * from user_tables where table_name='"+tableName+"' ";
		  try {
		      Statement st = conn.createStatement();
		      ResultSet rs = st.executeQuery(sql);
		      // Any matching row means the table exists.
		      boolean exist = rs.next();
		      st.close();
		      if(!exist){
		    	  return false;
		      }else{
		    	  return true;
		      }
		   }catch (SQLException e){
			   throw new DataTransfersException("DP", "SYS0011E",sql);
		   }
	  }
	  public String getTableName(String sql,String tableColumn){
		  List<Map<String, String>> list = getTableNameList(sql);
		  String str ="";
		  for(Map<String, String> map:list){
			  // Each value is followed by a comma, so rows A and B give "A,B,", no rows give "",
			  // and a null value adds "null,".
			  str=str+map.get(tableColumn)+",";
		  }
		  return str;
	  }
	  
	  private List<String> getTableNameForList(String sql,String tableColumn){
		  // Returns the named column of every row in query order, including null values;
		  // craeteTable_insertData skips the null and empty entries.
		  List<String> rtn = new ArrayList<String>();
		  List<Map<String, String>> list = getTableNameList(sql);
		  for(Map<String, String> map:list){
			  rtn.add(map.get(tableColumn));
		  }
		  return rtn;
	  }
	  
	  private List<Map<String, String>> getTableNameList(String sql){
		  // queryForList gives one map per row. Spring's row maps look up column names without
		  // regard to case, which lets lower-case keys such as table_name match Oracle's
		  // upper-case labels.
		  List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(sql);
		  return list;
	  }
	  
	  public void insertMetadata(Connection conn,String modular){
		  try{
			  Statement st = conn.createStatement();
			  List<Map<String, String>> list = (List) getJdbcTemplate().queryForList("select * from metadata");
			  // Each metadata row names a table, a query column and a metadata type. Only source
			  // rows whose query column is a TADIR object of this package and type are selected.
			  for(Map<String,String> map : list){
				  String sql = "select * from "+map.get("table_name")+" where "+map.get("query_column")+" in (SELECT obj_name FROM TADIR WHERE DEVCLASS='"+modular+"' and object='"+map.get("metadata_type")+"')";
				  List srcList = getJdbcTemplate().queryForList(sql);
				  // Only for "YDP" is the target table emptied first; other modules append to
				  // existing rows.
				  if("YDP".equals(modular)){
					  String delSql="delete "+map.get("table_name");
					  st.execute(delSql);
				  }
				  System.out.println("开始向 "+map.get("table_name")+"插入数据");
				  insertSQL(map.get("table_name"),conn,srcList);
				  System.out.println("向 "+map.get("table_name")+"插入数据结束!");
			  }
			  st.close();
		  }catch(SQLException e){
			  throw new DataTransfersException("DP", "PDP0005E",e.getMessage());
		  }
	  }
	  
	  public void insertModular(Connection conn,String modular){
		  try{
			  // Non-"YDP" modules copy the metadata-driven rows first.
			  if(!"YDP".equals(modular)){
				  this.insertMetadata(conn, modular);
			  }
			  Statement st = conn.createStatement();
			  // Selects the module's TADIR table entries that exist as tables in the source user's
			  // schema and have no MANDT column.
			  String sql    = "SELECT * FROM TADIR T WHERE T.obj_name not IN(select TABLE_NAME from USER_tab_columns D where D.COLUMN_NAME ='MANDT' )AND T.DEVCLASS='"+modular+"' AND OBJECT='TABL'  and T.obj_name in (select table_name from user_tables)";
		      List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(sql);
		      for(Map<String,String> map : list){
		    	  String dataSql = "select * from "+map.get("obj_name");
		    	  String delSql = "delete "+map.get("obj_name");
		    	  // Each such table is emptied on the target before its rows are read and
		    	  // reinserted, whatever the module.
		    	  st.execute(delSql);
		    	  List srcList = getJdbcTemplate().queryForList(dataSql);
		    	  System.out.println("开始向 "+map.get("obj_name")+"插入数据");
				  insertSQL(map.get("obj_name"),conn,srcList);
				  System.out.println("向 "+map.get("obj_name")+"插入数据结束!");
		      }
		      st.close();
		  }catch(SQLException e){
			  throw new DataTransfersException("DP", "PDP0006E",e.getMessage());
		  }
	  }
	  
	  public void insertJBPM(Connection conn,String modular){
		  try{
			  Statement st = conn.createStatement();
			  // Picks every source table whose name begins with JBPM_ or WF_.
			  String sql = "select D.TABLE_NAME obj_name from USER_TABLES d where substr(d.table_name,1,5)='JBPM_' or substr(d.table_name,1,3)='WF_' ";
			  List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(sql);
			  for(Map<String,String> map : list){
				  // 跳过实例数据表和JBPM_TOKEN
				  if((map.get("obj_name") == null || map.get("obj_name").lastIndexOf("INS") == -1)&&map.get("obj_name").indexOf("INSTANCE") == -1 && !map.get("obj_name").equals("JBPM_TOKEN"))
				  { 
				  	// A name containing "INS", which covers every "INSTANCE" name, is skipped, as
				  	// is JBPM_TOKEN. JBPM_PROCESSINSTANCE is skipped, while JBPM_ACTION is copied
				  	// in full.
				  	String dataSql = "select * from "+map.get("obj_name");
				  	// WF_BOPROCESSDEF is the one table filtered by module: only rows whose boid
				  	// belongs to a business object of this package are copied.
				  	if("WF_BOPROCESSDEF".equals(map.get("obj_name"))){
				  		dataSql = "select * from wf_boprocessdef ta where ta.boid in (select y.boid from ybusinessobject y where y.ypackage='"+modular+"')";
				  	}
				    // Only for "YDP" is the target table emptied before the insert.
				    if("YDP".equals(modular)){
					  String delSql="delete "+map.get("obj_name");
					  st.execute(delSql);
				    }
				    List srcList = getJdbcTemplate().queryForList(dataSql);
				    System.out.println("开始向 "+map.get("obj_name")+"插入数据");
				    insertSQL(map.get("obj_name"),conn,srcList);
				    System.out.println("向 "+map.get("obj_name")+"插入数据结束!");
				  }
			  }
			  st.close();
		  }catch(SQLException e){
			  throw new DataTransfersException("DP", "PDP0007E",e.getMessage());
		  }
	  }
	  
	  private void insertSQL(String tableName , Connection conn,List srcList) throws SQLException{
		  // A null or empty row list returns before any key or column lookup on the target.
		  if(srcList == null || srcList.size() == 0){
			  return;
		  }
		  Statement st = conn.createStatement();
		  // Besides returning the source's primary-key columns, getKey also creates that primary
		  // key on the target if it is missing.
		  List<String> keys = getKey(conn,tableName); 
		  // Columns come from the source dictionary through the template. The same list drives
		  // both the column header and each VALUES list, which keeps them aligned.
		  List columnsList = getJdbcTemplate().queryForList("select * from user_tab_columns d where d.TABLE_NAME='"+tableName+"'");
		  String str = "insert into "+tableName+"(";
		  for(Iterator iterator=columnsList.iterator();iterator.hasNext();){
			  Map<String,String> map = (Map<String,String>)iterator.next();
			  str+=map.get("column_name")+",";
		  }
		  // Removes the trailing comma, so columns ID and NAME give "insert into T(ID,NAME) values
		  // (".
		  str  = str.substring(0,str.length()-1);
		  str+=") values (";
		  // Every source row becomes its own INSERT, executed immediately on the target.
		  for(int i=0;i<srcList.size();i++){
			   String dataColumn="";
			   Map srcMap = (Map)srcList.get(i);
			   for(Iterator iterator=columnsList.iterator();iterator.hasNext();){
				   Map<String,String> map = (Map<String,String>)iterator.next();
				   Object obj = srcMap.get(map.get("column_name"));
				   // VARCHAR2 text is quoted with embedded quotes doubled, so O'Brien becomes
				   // 'O''Brien'; null becomes the literal null.
				   if("VARCHAR2".equals(map.get("DATA_TYPE"))){
					   if(srcMap.get(map.get("column_name")) == null){
						   dataColumn+="null,";
						   continue;
					   }
					   String d = (String)srcMap.get(map.get("column_name"));
					   d = d.replaceAll("'", "''");
					   dataColumn+="'"+d+"',";
					   continue;
				   }
				   // CHAR values are trimmed of blank padding before quoting.
				   if("CHAR".equals(map.get("DATA_TYPE"))){ 
					   if(obj!=null){
						   String ch = (String)obj;
						   dataColumn+="'"+ch.trim().replaceAll("'", "''")+"',";
					   }else{
						   dataColumn+="null,";
					   }
					   continue;
				   }
				   // Numbers are written with their toString form unquoted, and a null number
				   // prints as null.
				   if("NUMBER".equals(map.get("DATA_TYPE"))){
					   dataColumn+=obj+",";
					   continue;
				   }
				   // CLOB columns are not taken from the row map. They are re-read from the source
				   // by the first primary-key column, and a table without a key gets null.
				   if("CLOB".equals(map.get("DATA_TYPE"))){
					   // CLOB按主键单独从源表读取
					   if(keys == null || keys.size() == 0){
						   dataColumn+="null,";
						   continue;
					   }
					   String key = keys.get(0);
					   Object keyValue = srcMap.get(key);
					   // The key value is quoted as text, so a row with key 42 reads the CLOB
					   // WHERE ID='42', relying on Oracle's implicit conversion.
					   String clobSql = "select "+map.get("COLUMN_NAME")+" from "+tableName+" WHERE "+key+"='"+keyValue.toString()+"'";
					   Clob clob =  getJdbcTemplate().queryForObject(clobSql, Clob.class);
					   if(clob!= null){
						   String cl = clob.getSubString(1L, (int)clob.length());
						   cl = cl.replaceAll("'", "''");
						   dataColumn+="'"+cl+"',";
					   }else{
						   dataColumn+="null,";
					   }
					   
					   continue;
				   }
				   // Other types: null prints as null, and everything else is written as a quoted
				   // or converted literal.
				   if(obj == null){
					   dataColumn+=obj+",";
				   }else if(obj instanceof java.sql.Timestamp){
					   // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, which the FF mask
					   // reads back.
					   dataColumn+="to_timestamp('"+obj+"','YYYY-MM-DD HH24:MI:SS.FF'),";
				   }else if(obj instanceof java.sql.Date){
					   // java.sql.Date.toString gives yyyy-mm-dd, which matches the to_date mask.
					   dataColumn+="to_date('"+obj+"','YYYY-MM-DD'),";
				   }else{
					   dataColumn+="'"+obj+"',";
				   }
			   }
			   // Removes the trailing comma and closes the VALUES list.
			   dataColumn = dataColumn.substring(0,dataColumn.length()-1);
			   dataColumn+=")";
			   st.execute(str+dataColumn);
		  }
		  // srcList cannot be null at this point, because of the early return.
		  System.out.println("向表 "+tableName+" 共插入 "+(srcList != null?srcList.size():0)+" 条数据");
		  st.close();
	  }
	  /**
	   *
	   * @param conn  目标库连接
	   * @param map   目标库参数
	   * @param src   源库连接
	   */
	  public void createJBPMTable(Connection conn,Map map,Connection src){
		  // dba_tables lists tables of every schema, not only the connected user's.
		  String sql = "select D.TABLE_NAME from dba_tables d where substr(d.table_name,1,5)='JBPM_' or substr(d.table_name,1,3)='WF_'";
		  String tableColumn = "TABLE_NAME";
		  List list = getTableNameList(sql);
		  try{
			  Statement st = conn.createStatement();
			  for(Iterator iterator=list.iterator();iterator.hasNext();){
				  Map tableMap = (Map)iterator.next();
				  String table = (String)tableMap.get(tableColumn);
				  // An existing target table is dropped so it can be recreated from the source
				  // DDL.
				  if(isExist(conn,table)){
					  drop("table",conn,table,map);
				  }
				  String ddl = getTableDDL(table,"TSC",src);
				  // The target schema here is the "user" entry of the connection map.
				  ddl = ddl.replaceAll("\"cxp\"", (String)map.get("user"));
				  st.execute(ddl);
			  }
		  }catch(SQLException e){
			  throw new DataTransfersException(e);
		  }
	  }
	  
	  private void addConstraints(Connection conn){
		  try{
			  // Covers JBPM_ and WF_ constraints whose names start with FK_ or KEY_.
			  String dataSql = "select * from user_constraints c where (c.table_name like 'JBPM_%' or substr(c.table_name,1,3)='WF_') AND (C.CONSTRAINT_NAME LIKE 'FK_%' or C.CONSTRAINT_NAME LIKE 'KEY_%')";
			  List list = getJdbcTemplate().queryForList(dataSql);
			  Statement st = conn.createStatement();
			  for(Iterator iterator=list.iterator();iterator.hasNext();){
				  Map map = (Map)iterator.next();
				  String alertSql = "";
				  String fkSql   = "select * from user_cons_columns c where c.table_name='"+map.get("table_name")+"' and c.constraint_name='"+map.get("constraint_name")+"'";
				  List fkList   = getJdbcTemplate().queryForList(fkSql);
				  String refSql  = "SELECT table_name FROM USER_CONS_COLUMNS c where C.CONSTRAINT_NAME='"+map.get("r_constraint_name")+"'";
				  List refList  = getJdbcTemplate().queryForList(refSql);
				  alertSql = "ALTER TABLE "+map.get("table_name")+" ADD CONSTRAINT "+map.get("constraint_name")+" FOREIGN KEY(";
				  // Uses only the first constraint column and the first referenced-column row.
				  if(fkList != null && fkList.size()>0 && refList != null && refList.size()>0){
					  Map fk = (Map)fkList.get(0);
					  Map ref = (Map)refList.get(0);
					  List<String> keys = getKey(conn,(String)ref.get("table_name"));
					  for(String key : keys ){
						   alertSql = alertSql+fk.get("column_name")+") REFERENCES "+ref.get("table_name")+"("+key+") DISABLE";
						   System.out.println(alertSql);
						   st.execute(alertSql);
					  }
				  }
			  }
			  st.close();
		  }catch(SQLException e){
			  // Errors are printed and not rethrown.
			  e.printStackTrace();
		  }
		  
	  }
	  
	  public void addConstraintsDisable(Connection conn ,String table) throws SQLException{
		  // A non-null r_constraint_name marks a foreign key, so this lists only the table's
		  // foreign keys.
		  String sql = "select * from user_constraints c where  c.r_constraint_name is not null and c.table_name='"+table+"'";
		  List list = getJdbcTemplate().queryForList(sql);
		  if(list == null || list.size() == 0){
			  return;
		  }
		  Statement st = conn.createStatement();
		  for(Iterator iterator=list.iterator();iterator.hasNext();){
			  Map map = (Map)iterator.next();
			  String alertSql = "";
			  // Ordering by position keeps composite key columns paired with the referenced
			  // columns in the same order.
			  String fkSql   = "select * from user_cons_columns c where c.table_name='"+map.get("table_name")+"' and c.constraint_name='"+map.get("constraint_name")+"' order by c.position";
			  List fkList   = getJdbcTemplate().queryForList(fkSql);
			  String refSql  = "SELECT table_name,column_name FROM USER_CONS_COLUMNS c where C.CONSTRAINT_NAME='"+map.get("r_constraint_name")+"' order by c.position";
			  List refList  = getJdbcTemplate().queryForList(refSql);
			  alertSql = "ALTER TABLE "+map.get("table_name")+" ADD CONSTRAINT "+map.get("constraint_name")+" FOREIGN KEY(";
			  if(fkList != null && fkList.size()>0 && refList != null && refList.size()>0){
				  Map fk = (Map)fkList.get(0);
				  Map ref = (Map)refList.get(0);
				  // The result is not used here. The call makes sure the referenced table's
				  // primary key exists on the target, which Oracle requires before a foreign key
				  // can reference it.
				  List<String> keys = getKey(conn,(String)ref.get("table_name"));
				  String fkColumns = "";
				  for(Iterator it=fkList.iterator();it.hasNext();){
					  fkColumns += ((Map)it.next()).get("column_name")+",";
				  }
				  String refColumns = "";
				  for(Iterator it=refList.iterator();it.hasNext();){
					  refColumns += ((Map)it.next()).get("column_name")+",";
				  }
				  // For A(B_ID) referencing B(ID) this builds "ALTER TABLE A ADD CONSTRAINT FK_A
				  // FOREIGN KEY(B_ID) REFERENCES B(ID) DISABLE". DISABLE lets it be added before
				  // rows in both tables are final.
				  alertSql = alertSql+fkColumns.substring(0,fkColumns.length()-1)+") REFERENCES "+ref.get("table_name")+"("+refColumns.substring(0,refColumns.length()-1)+") DISABLE";
				  System.out.println(alertSql);
				  st.execute(alertSql);
			  }
		  }
		  st.close();
	  }
	  
	  public void enableConstraints(Connection conn) throws SQLException {
		  Statement st = conn.createStatement();
		  // Separate statements are needed because running a new query on a Statement closes its
		  // open ResultSet, which would end the outer loop.
		  Statement consSt = conn.createStatement();
		  Statement alterSt = conn.createStatement();
		  String tabSql = "select distinct(c.table_name) from user_constraints c ";
		  ResultSet rs = st.executeQuery(tabSql);
		  while(rs.next()){
			  // Constraint type 'R' is Oracle's code for foreign keys.
			  String consSql = "select * from user_constraints C WHERE C.table_name='"+rs.getString("table_name").toUpperCase()+"' and c.constraint_type='R'";
			  ResultSet rsc = consSt.executeQuery(consSql);
			  while(rsc.next()){
				  // Without NOVALIDATE, ENABLE makes Oracle check existing rows, so copied data
				  // that breaks the key makes this statement throw.
				  String alterSql = "ALTER TABLE "+rs.getString("table_name").toUpperCase()+" ENABLE CONSTRAINT "+rsc.getString("constraint_name");
				  alterSt.execute(alterSql);
			  }
		  }
		  st.close();
		  consSt.close();
		  alterSt.close();
		  
	  }
	  
	  private List<String> getKey(Connection conn,String tableName) throws SQLException{
		  String keySql  = "SELECT D.COLUMN_NAME FROM USER_CONS_COLUMNS D,USER_CONSTRAINTS M  WHERE  M.CONSTRAINT_NAME=D.CONSTRAINT_NAME ";
		  // Constraint type 'P' selects the primary-key columns, read from the source dictionary
		  // through the template.
		  keySql+=" AND   M.CONSTRAINT_TYPE='P' AND   M.TABLE_NAME='"+tableName+"'";
		  List<Map<String, String>> keyList = (List) getJdbcTemplate().queryForList(keySql);
		  List<String> list = new ArrayList<String>();
		  // Returns null, not an empty list, when the table has no primary key; callers check for
		  // both.
		  if(keyList == null || keyList.size()<=0){
			  return null;
		  }
		  for(Iterator iterator=keyList.iterator();iterator.hasNext();){
			  Map<String,String> m = (Map<String,String>)iterator.next();
			  list.add(m.get("COLUMN_NAME"));
		  }
		  // Side effect: the same key is created on the target connection if it is absent there.
		  createPrimaryKey(conn,tableName,list);
		  return list;
	  }
	  
	  private void createPrimaryKey(Connection conn ,String tableName,List<String> keyList) throws SQLException{
		  Statement st = conn.createStatement();
		  String keySql = "SELECT * FROM USER_CONSTRAINTS C WHERE C.table_name='"+tableName+"' AND C.constraint_type='P'";
		  ResultSet rs = st.executeQuery(keySql);
		  // If the target already has a primary key, nothing is done.
		  if(rs.next()){
			  return;
		  }
		  // The same query on the source supplies the constraint name, so the target key keeps the
		  // source's name.
		  List list  = getJdbcTemplate().queryForList(keySql);
		  if(list == null || list.size()<=0 || keyList == null || keyList.size() <=0){
			  return;
		  }
		  String keys = "";
		  for(String key : keyList){
			  keys+=key+",";
		  }
		  keys = keys.substring(0,keys.length()-1);
		  // Keys ID and VER with source constraint PK_T give "alter table T add constraint PK_T
		  // primary key(ID,VER)".
		  String sql= "alter table "+tableName+" add constraint "+((Map)list.get(0)).get("constraint_name")+" primary key("+keys+")";
		  st.execute(sql);
		  st.close();
	  }
	  
	  private List getTableData(String tableName,String modular){
		  List<Map<String, String>> list = (List) getJdbcTemplate().queryForList("select * from metadata where table_name='"+tableName+"'");
		  // Expects a metadata row for the table; with none, list.get(0) throws.
		  Map<String,String> map = list.get(0);
		  String sql = "select * from "+map.get("table_name")+" where "+map.get("query_column")+" in (SELECT obj_name FROM TADIR WHERE DEVCLASS='"+StringUtils.escapeDbSpecialChar(modular)+"' and object='"+map.get("metadata_type")+"')";
		  List srcList = getJdbcTemplate().queryForList(sql);
		  return srcList;
	  }
	  
	  private List getTableData(String tableName,String modular,int flag){
		  // Copies every row; modular and flag do not affect the query.
		  String sql = "select * from "+tableName;
		  List srcList = getJdbcTemplate().queryForList(sql);
		  return srcList;
	  }
	  
	  private boolean beInsertData(String tableName,String modular){
		  // Same module filter as insertModular; true means the table is one of the module's
		  // tables without a MANDT column.
		  String sql    = "select count(*) from (SELECT * FROM TADIR T WHERE T.obj_name not IN(select TABLE_NAME from USER_tab_columns D where D.COLUMN_NAME ='MANDT' )AND T.DEVCLASS='"+modular+"' AND OBJECT='TABL'  and T.obj_name in (select table_name from user_tables))tt where tt.obj_name='"+tableName+"'";
		  int c = getJdbcTemplate().queryForInt(sql);
		  if(c == 0){
			  return false;
		  }else return true;
	  }
	  
	  public void craeteTable_insertData(String sql,Connection dest,Map<String,String> map,String modular,Connection src,String tableColumn,int flag) throws SQLException
	  {
		  // The named column of each row of sql gives the table list that both passes below walk.
		  List<String> tableNameList = getTableNameForList(sql,tableColumn);
		  for(Iterator iterator=tableNameList.iterator();iterator.hasNext();){
			  String table = (String)iterator.next();
			  // Null or empty names are skipped in both passes.
			  if(table == null || "".equals(table)){
				  continue;
			  }
			  // For "YDP" an existing table is dropped so that createTable rebuilds it.
			  if("YDP".equals(modular)){
				  if(isExist(dest,table)){
					  drop("table",dest,table,map);
				  }
			  }
			  createTable(table,dest,modular,src,map.get("user"));
			  // flag -1 creates tables only. Any other flag also copies rows, and insert decides
			  // which rows.
			  if(flag!=-1){
				  insert(table,dest,flag,modular);
			  }
		  }
		  // Keys and indexes are added in a second pass, after every table exists and is filled,
		  // so a foreign key never points to a table not yet created.
		  for(Iterator iterator=tableNameList.iterator();iterator.hasNext();){
			  String table = (String)iterator.next();
			  if(table == null || "".equals(table)){
				  continue;
			  }
			  addConstraintsDisable(dest,table);
			  createIndex(dest,table,src,map.get("user"));
		  }
	  }
	  
	  private void insert(String table,Connection dest,int flag,String modular) throws SQLException{
		  List srcList = new ArrayList();
		  // flag 0 copies only metadata-filtered rows. flag 2 copies all rows except for tables
		  // listed in NOTINSERT_TABLE. Any other value copies all rows.
		  if(flag == 0){
			  srcList = getTableData(table,modular);
		  }else if(flag == 2){
			  List<String> list = rtnNotInsertTable();
			  if(list!=null && list.contains(table)){
				  return;
			  }
			  srcList = getTableData(table,modular,flag);
		  }else{
			  srcList = getTableData(table,modular,flag);
		  }  
		  insertSQL(table,dest,srcList);
	  }
	  
	  public void createView(String sql,Connection dest,String tableColumn,String schema) throws SQLException
	  {
		  // View DDL is read through the template, i.e. the DAO's own connection, not a
		  // caller-supplied source.
		  List<String> viewNameList = getTableNameForList(sql,tableColumn);
		  Statement st = dest.createStatement();
		  for(Iterator iterator=viewNameList.iterator();iterator.hasNext();){
			  String view = (String)iterator.next();
			  String ddl = getViewDDL(view);
			  // The quoted source schema "cxp" is rewritten to the target schema before the view
			  // is created.
			  ddl = ddl.replaceAll("\"cxp\"", schema);
			  System.out.println(ddl);
			  st.execute(ddl);
		  }
		  st.close();
	  }
	  
	  private String getConfig(String metaType){
		  Properties p = new Properties();
		  InputStream is;
		try {
			is = this.getClass().getClassLoader().getResourceAsStream("config/transferConfig.properties");
			// A missing properties file yields "", while a missing key yields null;
			// rtnNotInsertTable treats both as no exclusions.
			if(is == null){
				return "";
			}
			p.load(is);
			String rtn = p.getProperty(metaType);
			if(is!=null){
				is.close();
			}
			return rtn;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		
	  }
	  
	  private List<String> rtnNotInsertTable(){
		  String s = getConfig("NOTINSERT_TABLE");
		  if(s == null || "".equals(s)){
			  return null;
		  }
		  // Entries are split on commas without trimming, so "A, B" gives "A" and " B".
		  String[] ss = s.split(",");
		  List<String> list = new ArrayList<String>();
		  for(String t : ss){
			  list.add(t);
		  }
		  return list;
	  }
}
