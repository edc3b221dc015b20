/*
 * Copies table structures, rows, views and indexes between two databases, reading catalog views
 * and rows through getJdbcTemplate and sending DDL and inserts through conn. execute runs the
 * steps in order: connect, clear the transfer tables, create METADATA tables, create the tables
 * listed in TRANSFERTABLE, copy their rows, then views, then indexes. TRANSFERTABLE is the shared
 * work list: each row names a table, whether to insert its data, and an optional WHERE clause for
 * selecting rows. jointColumnNameAndType reads typeMap, which only getTypes fills, so createTADIR
 * must run before any table is created.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 类描述：数据导出SQLSERVER
 */
@Repository
public class DataTransferSQLServer extends DataTransferAbstract {
	
	/**
	 * Maps a sys.types user_type_id to its type name so that column type ids can be written as
	 * type names in CREATE TABLE.
	 */
	private Map<Object,Object> typeMap;
	
	@Override
	public void createTable() throws SQLException {
		ResultSet rs=executeSQL("SELECT * FROM TRANSFERTABLE");
		Statement st=conn.createStatement();		
        String sql="CREATE TABLE ";
        while(rs.next()){        	
        	// Each table gets its own try, so a failed CREATE prints the table name and error and
        	// the loop moves on to the next row.
        	try{
        	  
        	 String columns= jointColumnNameAndType(rs.getString("table_name"));        	 

             st.execute(sql+rs.getString("table_name")+"("+columns+")");
        	 
        	}catch(Exception e){
        		System.out.println(rs.getString("table_name"));
        		System.out.println(e.getMessage());
        	}
        }
        st.close();
        
        // Runs after the loop, so the METADATA rows it appends to TRANSFERTABLE are not created by
        // this call.
        metaTable2transfertable();       
	}
	
	@Override
	public boolean isExistTable(String tableName) throws SQLException{
		boolean b=true;
		// The name is upper-cased before the comparison, and the method returns true as soon as
		// one row matches.
		String sql="SELECT * FROM sys.tables WHERE NAME='"+tableName.toUpperCase()+"'";
		Statement st=conn.createStatement();
		ResultSet rs=st.executeQuery(sql);
		if(!rs.next()){
			b=false;
		}
		st.close();
		return b;
	}
	
	@Override
	public void createMetadataTable() throws SQLException{
		String sql="SELECT * FROM METADATA";
		List<Map> list=(List) getJdbcTemplate().queryForList(sql);
		// If AUTHX already exists on conn, no tables are created: each METADATA table is passed to
		// delete and ALREADY_EXIST is set to YES.
		if(isExistTable("AUTHX")){
			for(Map m:list){
				delete((String)m.get("TABLE_NAME"));						
				updateTransfertable("ALREADY_EXIST", "YES");
			}
			return;
		}
		String create="CREATE TABLE ";
		
		Statement st=conn.createStatement();
		
		for(Map m:list){
			st.execute(create+m.get("table_name")+"("+jointColumnNameAndType((String)m.get("table_name"))+")");				
		}
		st.close();
	}
	
	private void updateTransfertable(String colName,String colValue) throws SQLException{
        Statement st=conn.createStatement();
        // With no WHERE clause, the value is written to every TRANSFERTABLE row.
        st.execute("update TRANSFERTABLE set "+colName.toUpperCase()+"='"+colValue+"'");
        st.close();
	}
	
	@Override
	public void createTransferTable() throws SQLException {		
		// The table is dropped first so the CREATE below cannot fail on an existing table, and
		// each run starts with an empty work list.
		if(isExistTable("TRANSFERTABLE"))
			dropTable("TRANSFERTABLE");
		String sql="CREATE TABLE TRANSFERTABLE (TABLE_NAME nvarchar(36),INSERT_DATA nvarchar(3),ALREADY_EXIST nvarchar(3),INSERT_SQL nvarchar(1000))";			
		Statement st=conn.createStatement();
		st.execute(sql);		
        st.close();
	}

	@Override
	public void execute(Map map) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		// createTable calls metaTable2transfertable, which must fill TRANSFERTABLE before
		// insertData reads it; views and indexes come last, after the tables and rows exist.
		createConnection(map);
		this.dropAllTransfertable();
		createMetadataTable();

		createTable();

		insertData();
		createView();
		createIndexes();
	}

	@Override
	public void jbpmTable2transfertable() throws SQLException{
		// Selects tables whose names start with JBPM_ or WF_ by comparing their leading
		// characters.
		String tableSql="select * from sys.tables d where substring(d.name,1,5)='JBPM_' or substring(d.name,1,3)='WF_'";
		List<Map> tableSqlList=(List) getJdbcTemplate().queryForList(tableSql);
		
		if(isExistTable("JBPM_ACTION")){
			for(Map m:tableSqlList){
				delete((String)m.get("name"));						
				updateTransfertable("ALREADY_EXIST", "YES");
			}
			return;
		}
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";
		
		Statement st=conn.createStatement();
		for(Map<String,String> m:tableSqlList){
			// These tables are listed with INSERT_DATA 'NO', so only their structure is meant to
			// be copied.
			st.addBatch(sql+"('"+m.get("name")+"','NO')");		
		}
		st.executeBatch();
        st.close();
		
	}
		
	@Override
	public void createTADIR() throws SQLException {
		// Fills typeMap, which jointColumnNameAndType needs for every CREATE TABLE.
		getTypes();
		if(isExistTable("TADIR"))
			dropTable("TADIR");
        Statement st=conn.createStatement();
        String createTableSql="create table TADIR("+jointColumnNameAndType("TADIR")+")";
        st.execute(createTableSql);
        st.close();
	}
	
		
	@Override
	public void modularTable2transfertable()throws SQLException {
		// The modular value is placed into the IN list as it is, so it must already be a
		// comma-separated list of quoted values.
		String tableSql="SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN("+infoMap.get("modular")+")";
		tableSql+=" AND T.OBJ_NAME IN (SELECT name FROM sys.tables) AND T.OBJECT='TABL'";
		List<Map> tableSqlList=(List) getJdbcTemplate().queryForList(tableSql);
		String hasMandt=null;
		List mandtList=null;
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";
		
		Statement st=conn.createStatement();
		for(Map<String,String> m:tableSqlList){		
			hasMandt="select * from sys.columns t where t.object_id in (select object_id  from sys.tables "+
           	 " where name='"+m.get("OBJ_NAME")+"') and name='MANDT'";
			mandtList=getJdbcTemplate().queryForList(hasMandt);

			// INSERT_DATA is NO when the table has a MANDT column and YES otherwise; for example,
			// a table whose only columns are ID and NAME gets YES.
			st.execute(sql+"('"+m.get("obj_name")+"','"+((mandtList!=null&&mandtList.size()>0)?"NO":"YES")+"')");
		}
		st.close();
	}
	
	/**
	 * Builds the column list "name type[(len)]" for CREATE TABLE from sys.columns, and returns
	 * null when the table has no columns.
	 */
	private String jointColumnNameAndType(String table) {
		String columnsSql="select * from sys.columns t where t.object_id in (select object_id  from sys.tables "+
        	 " where name='"+table.toUpperCase()+"')";
        List<Map> columnsList=(List) getJdbcTemplate().queryForList(columnsSql);
        String column="";
     	for(Map map:columnsList){
     	 column+=map.get("name")+" "+typeMap.get(map.get("user_type_id"));
     	 if(stringListType().contains(map.get("user_type_id"))){
     		 Object typeId=map.get("user_type_id");
     		 // For example, max_length 200 gives "(100)" for id 231 and "(200)" for id 167, while
     		 // -1 gives "(max)".
     		 int len=((Number)map.get("max_length")).intValue();
     		 if(len==-1)
     			 column+="(max)";
     		 else
     			 column+="("+(Integer.valueOf(231).equals(typeId)||Integer.valueOf(239).equals(typeId)?len/2:len)+")";
     	 }
     	 column+=",";
        }
     	if("".equals(column))
     		return null;
        return column.substring(0,column.length()-1);
	}
	
	/**
	 * Writes each byte as two upper-case hex digits after 0x; & 0xff turns -1 into 255, so {10,
	 * -1} becomes 0x0AFF.
	 */
	private String toHex(byte[] bytes){
		StringBuilder sb=new StringBuilder("0x");
		for(byte b:bytes){
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
	
	/**
	 * A new list is built on each call; it holds the type ids whose declarations need a length.
	 */
	private List<Integer> stringListType(){
		List<Integer> list=new ArrayList<Integer>();
		list.add(new Integer("167"));
		list.add(new Integer("175"));
		list.add(new Integer("231"));
		list.add(new Integer("239"));
		return list;
	}
	
	/**
	 * Returns the column names in the order the sys.columns query returns them, and an empty array
	 * for an unknown table.
	 */
	private String[] columnNames(String table){
		String columnsSql="select * from sys.columns t where t.object_id in (select object_id  from sys.tables " +
        	 " where name='"+table.toUpperCase()+"')";
        List<Map> columnsList=(List) getJdbcTemplate().queryForList(columnsSql);
        String[] columns=new String[columnsList.size()];
     	for(int i=0;i<columns.length;i++){     	
			columns[i]=(String)columnsList.get(i).get("name");
        }
     	
   		return columns;
	}
	
	private void getTypes(){
		// Replaced on each call, so the map holds only types read in the latest call.
		typeMap=new HashMap<Object,Object>();
		String sql="select * from sys.types ";
		List<Map> list=(List) getJdbcTemplate().queryForList(sql);
		for(Map map:list){
			typeMap.put(map.get("user_type_id"), map.get("name"));
		}
		
	}

	@Override
	public void metaTable2transfertable() throws SQLException {
		String tableSql="SELECT * FROM METADATA";
		List<Map> tableSqlList=(List) getJdbcTemplate().queryForList(tableSql);
		String sql="INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA,INSERT_SQL) VALUES ";
		
		Statement st=conn.createStatement();
		for(Map<String,String> m:tableSqlList){
			// The doubled quotes escape the inner literal, so with query_column OBJ and
			// metadata_type TABL the stored clause is "where OBJ in (select OBJ_NAME from TADIR
			// WHERE OBJECT='TABL')".
			st.execute(sql+"('"+m.get("table_name")+"','YES','where "+m.get("query_column")+" in (select OBJ_NAME from TADIR WHERE OBJECT=''"+m.get("metadata_type")+"'')')");			
		}
		st.close();
	}
	private void insertData() throws SQLException{
		Statement st=conn.createStatement();
		// A second statement is needed because rs stays open on st while the inserts run.
		Statement insert=conn.createStatement();
		ResultSet rs=st.executeQuery("select * from TRANSFERTABLE");
		 String value="";
		 String[] columns;
		 Object obj=null;
		 SQLException failure=null;
		while(rs.next()){	
			columns=columnNames(rs.getString("TABLE_NAME"));
			String insertSQL="insert into "+rs.getString("TABLE_NAME")+"("+jointInsertColumn(columns)+")values(";
			// A non-empty INSERT_SQL has "_TABLE" removed and "_modular_" replaced by the modular
			// value; otherwise "where 1=1" selects every row.
			List<Map> list=(List) getJdbcTemplate().queryForList("select * from "+rs.getString("TABLE_NAME")+" "+((rs.getString("INSERT_SQL")!=null&&!"".equals(rs.getString("INSERT_SQL")))?rs.getString("INSERT_SQL").replaceAll("_TABLE", "").replaceAll("_modular_", infoMap.get("modular")):"where 1=1"));
			for(Map map:list){
				value="";
	        	for(String col:columns){
	        		obj=map.get(col);
	        		// Strings become N'...' with their quotes doubled, dates are quoted in their
	        		// toString form, byte arrays become hex literals, and other values, including
	        		// null, are added as they print.
	        		if(obj instanceof String)
	        			value+="N'"+((String) obj).replaceAll("'","''")+"',";
	        		else if(obj instanceof java.util.Date)
	        			value+="'"+obj+"',";
	        		else if(obj instanceof byte[])
	        			value+=toHex((byte[]) obj)+",";
	        		else
	        		   value+=obj+",";
	        	}
	        	// Removes the trailing comma from the value list.
	        	value=value.substring(0, value.length()-1);	    		
	        	// A failed row is printed and the rest still go in; only the last failure is kept,
	        	// and it is thrown after every table has been processed.
	        	try{
	        		insert.execute(insertSQL+value+")");	        			
	        	}catch(Exception e){
	        		System.out.println(insertSQL+value+")");
	        		System.out.println(e.getMessage());
	        		failure=new SQLException(e.getMessage(),e);
	        	}
	        	
			}
			
			
		}
		st.close();
		insert.close();
		if(failure!=null)
			throw failure;
	}
	private String jointInsertColumn(String[] columns){
		String column="";
		for(String col:columns){
        	column+=col+",";
		}
		// An empty array makes substring(0, -1) throw StringIndexOutOfBoundsException.
		column=column.substring(0,column.length()-1);
		return column;
	}
	
	private void createView() throws SQLException{
		// VIEW_DEFINITION holds the full CREATE VIEW text, and it is run on conn as it stands for
		// each view that TADIR lists under the modular dev classes.
		String sql="select * from INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME IN(SELECT OBJ_NAME FROM TADIR WHERE OBJECT='VIEW' AND DEVCLASS IN ("+infoMap.get("modular")+"))";
		List<Map> list=(List) getJdbcTemplate().queryForList(sql);
		Statement st=conn.createStatement();
		SQLException failure=null;
		for(Map map:list){
			try{
			 // An existing view of the same name is dropped first so the CREATE does not fail.
			 if(isExistView((String)map.get("TABLE_NAME"))){
				 dropView((String)map.get("TABLE_NAME"));
			 }
        	  st.execute((String)map.get("VIEW_DEFINITION"));			  
			}catch(Exception e){
				System.out.println(map.get("VIEW_DEFINITION"));
				System.out.println(e.getMessage());
				failure=new SQLException(e.getMessage(),e);
			}
		}
		st.close();
		if(failure!=null)
			throw failure;
	}
	
	private boolean isExistView(String view) throws SQLException{
		String sql="SELECT * FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME='"+view+"'";
		Statement st=conn.createStatement();
		ResultSet rs=st.executeQuery(sql);
		boolean b=false;
		if(rs.next()){
			b=true;
		}		
		st.close();
		return b;
	}
	
	private void dropView(String view) throws SQLException{
		String sql="DROP VIEW "+view;
		Statement st=conn.createStatement();
		st.execute(sql);
		st.close();
	}
	
	private void createIndex(Map map) throws SQLException{
		String sql="";
		Statement st=conn.createStatement();
		// Sent as one batch: the index is dropped if sys.indexes already has that name, then
		// created with its type_desc, for example NONCLUSTERED.
		sql+="IF EXISTS (SELECT name FROM sys.indexes WHERE name = N'"+map.get("index_name")+"')";
		sql+=" DROP INDEX "+map.get("index_name") +" ON "+map.get("table_name");
		
		sql +=";";
		sql +=" CREATE "+map.get("type_desc")+" INDEX "+map.get("index_name") +"  ON "+map.get("table_name")+" ("+map.get("column_name")+")";
		st.execute(sql);
		st.close();
	}
	
	private void createIndexes() throws SQLException{
		String sql="SELECT * FROM INFORMATION_SCHEMA.TABLES";
		Statement st=conn.createStatement();
		ResultSet rs=st.executeQuery(sql);
		List<Map> list=null;
		SQLException failure=null;
		while(rs.next()){
			// object_id with 'U' limits the lookup to user tables, and each result row pairs one
			// index column with its index.
			list=(List) getJdbcTemplate().queryForList("select '"+rs.getString("table_name")+"' table_name,c.name column_name,d.name index_name,d.type,d.type_desc"+
			" from (select a.object_id,a.index_id,b.name from sys.index_columns a "+
			" left join sys.columns b on a.column_id=b.column_id and a.object_id=b.object_id "+
			" where a.object_id=object_id('"+rs.getString("table_name")+"','U'))c left join sys.indexes d on c.object_id=d.object_id and c.index_id=d.index_id");
			for(Map map:list){
				// Each index is tried on its own, so one failure is printed and the rest are still
				// built.
				try{
				createIndex(map);
				}catch(Exception e){
					System.out.println(e.getMessage());
					failure=new SQLException(e.getMessage(),e);
				}
			}
		}
		st.close();
		if(failure!=null)
			throw failure;
	}
}
