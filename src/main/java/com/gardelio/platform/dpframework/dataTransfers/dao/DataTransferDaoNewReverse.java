/*
 * Copies schema objects and selected rows from a remote Oracle database into the local schema of
 * the inherited JdbcTemplate. Each remote object is reached by appending the database-link suffix
 * in the link field to its name. Every method builds its SQL by string concatenation and runs it
 * either one statement at a time or as a batch. The connMap set through setConnMap supplies the
 * module list and the remote user name. Two classpath property files supply the local JDBC user
 * and the transfer lists. The constraint and index methods loop over local user_tables, so they
 * only reach tables that have already been copied.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Repository;

@Repository
public class DataTransferDaoNewReverse extends BaseJdbcDao {
	
	/**
	 * Set only by setConnMap. "modular" is pasted verbatim inside IN (...) clauses, so it must
	 * already be a comma-separated list of SQL literals such as 'A','B'. "user" is read by
	 * createView. Any method that reads the map before setConnMap throws NullPointerException.
	 */
	private Map<String,String> connMap;
	/**
	 * Oracle database-link suffix. Any object name, or the DBMS_METADATA package, followed by it
	 * is resolved on the remote database. Names written without it refer to the local schema.
	 */
	private String link = "@DPLINK.US.ORACLE.COM";
	
	/**
	 * Spring's queryForList returns one map per row with case-insensitive keys, so lowercase
	 * lookups such as table_name match Oracle's uppercase column names. No exception is caught
	 * here, so the first failing CREATE stops the loop and leaves the tables made so far.
	 */
	public void createMetadataTable() throws SQLException{
		String metadataTableName = "select * from YSAPMETADATA"+link;
		List<Map<String, String>> list = (List) this.getJdbcTemplate().queryForList(metadataTableName);
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map<String, String> tmap = (Map<String, String>) iterator.next();
			createMetadataTableWithLink(tmap);
		}
	}
	
	/**
	 * GET_DDL is invoked remotely through the link and returns a CLOB, which is read in full into
	 * a String. The view name must match the dictionary spelling, which is why createView
	 * uppercases it first.
	 */
	private String getViewDDL(String viewName) throws SQLException{
    	String ddlSql = "";
    	ddlSql = "SELECT DBMS_METADATA.GET_DDL"+link+"('VIEW','"+viewName+"') FROM DUAL"+link;
    	Clob clob = getJdbcTemplate().queryForObject(ddlSql, Clob.class);
    	String  ddl = clob.getSubString(1, (int) clob.length());
    	return ddl;
    }
	
	/**
	 * Builds a CREATE TABLE AS SELECT that keeps only the remote rows whose query_column names an
	 * object in remote tadir for the configured modules. For example, table_name=T,
	 * query_column=TABNAME and metadata_type=TABL yield: create table T as select * from T@link r
	 * where r.TABNAME in (select obj_name from tadir@link where devclass in(<modular>) and
	 * object='TABL' and obj_name in (select tb.table_name from user_tables@link tb )).
	 */
	private void createMetadataTableWithLink(Map<String, String> map) throws SQLException{
		String sql = "create table "+map.get("table_name")+" as select * from "+map.get("table_name")+link+" r" ;
		sql += " where r."+map.get("query_column")+" in (select obj_name from tadir"+link+" where devclass in("+connMap.get("modular")+")" +
						" and object='"+map.get("metadata_type")+"'";
		// Only TABL and VIEW add an existence filter against the remote dictionary. Any other type
		// filters on tadir alone.
		if("TABL".equals(map.get("metadata_type"))){
			sql += " and obj_name in (select tb.table_name from user_tables"+link+" tb )";
		}else if("VIEW".equals(map.get("metadata_type"))){
			sql += " and obj_name in (select tb.view_name from user_views"+link+" tb )";
		}
		// Closes the tadir subquery opened in the first WHERE fragment.
		sql += ")";
		
		getJdbcTemplate().execute(sql);
	}
	
	/**
	 * Works in two phases: all tables are created empty by one batch (where 1=2 copies structure
	 * only), and only afterwards are the data inserts batched. Each insert therefore finds its
	 * target already present. Only objects listed in remote tadir as TABL for the modules, and
	 * existing remotely, are taken.
	 */
	public void createModularWithLink() throws SQLException{
		String tablSql = "select t.obj_name from tadir"+link+" t where t.devclass in("+connMap.get("modular")+")";
		tablSql += " and t.obj_name in (select table_name from user_tables"+link+") and t.object='TABL'";
		List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(tablSql);
		// Sized to the result list, so the counter j fills exactly one slot per table.
		String[] creates = new String[list.size()];
		List<String> inserts = new ArrayList<String>();
		int j = 0;
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map m = (Map) iterator.next();
			String tablName = (String) m.get("obj_name");
			creates[j]  = "create table "+tablName+" as select * from "+tablName+link+" where 1=2";				
			j++;
			//只传送没有MANDT字段的表的数据
			String hasMandt = "select count(*) from user_tab_columns"+link+" where table_name='"+tablName+"' AND COLUMN_NAME='MANDT'";
			String insert = "insert into "+tablName+" select * from "+tablName+link;
			// The column count is taken per remote table. A table that has the column is still
			// created by the first batch but receives no rows.
			int cnt = getJdbcTemplate().queryForInt(hasMandt);
			if(cnt < 1){
				inserts.add(insert);			
			}
		}
		getJdbcTemplate().batchUpdate(creates);
		// The list is always allocated above, so the size test alone decides this. When every
		// table had the column, the second batch is skipped. The list is copied to an array
		// because batchUpdate takes String[].
		if(inserts!=null&&inserts.size()>0){
			String[] strs = new String[inserts.size()];
			for(int i=0;i<inserts.size();i++){
				strs[i] = inserts.get(i);
			}
			getJdbcTemplate().batchUpdate(strs);	
		}
	}
	
	
	/**
	 * Covers every remote view whose name starts with YV. Each view sits in its own try block, so
	 * a failed CREATE is logged and the loop moves on to the next view.
	 */
	public void createView() throws SQLException{
		String selectSql = "SELECT view_name viewname FROM USER_VIEWS"+link+" WHERE VIEW_NAME LIKE 'YV%'";
		List<Map> list = (List) getJdbcTemplate().queryForList(selectSql);
		for (Map map : list) {
			String view = (String)map.get("viewname");
			try{	
				log.debug("开始创建视图:"+view+":");
				createView(view);
				log.debug("创建视图:"+view+"成功！");
			}catch(Exception e){
				log.debug("创建视图:"+view+"失败！"+e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * The remote DDL has every double-quoted occurrence of the local jdbc.username, uppercased,
	 * replaced with the uppercased connMap user. For example, jdbc.username=dp and user=app turn
	 * "DP" into "APP" before the DDL is executed locally. replaceAll reads the first argument as a
	 * regular expression.
	 */
	private void createView(String viewName) throws SQLException{
		String ddl = getViewDDL(viewName.toUpperCase());
		ddl = ddl.replaceAll("\""+getJdbcProperties().getProperty("jdbc.username").toUpperCase()+"\"", "\""+connMap.get("user").toUpperCase()+"\"");
		getJdbcTemplate().execute(ddl);
	}
	
	public boolean isExistTable(Connection conn,String tableName) throws SQLException{
		// Queries the local dictionary only. tableName is compared exactly as passed, so it must
		// match the stored case.
		String sql = "select count(*) from user_tables where table_name='"+tableName+"' ";
		int i = getJdbcTemplate().queryForInt(sql);
		return i>0 ? true : false;
	}
	
	public void dropAllTable() throws SQLException{
		// Every local table is dropped in a single batch. A plain DROP TABLE fails on a table
		// still referenced by an enabled foreign key, so dropConstraints has to run first for such
		// schemas.
		String sql = "select * from user_tables";
		List<Map> list = (List) getJdbcTemplate().queryForList(sql);
		int i=0;
		String[] drops = new String[list.size()];
		for(Map map : list){
			drops[i] = "drop table "+map.get("TABLE_NAME");
			i++;
		}
		getJdbcTemplate().batchUpdate(drops);
	}
	
	private Properties getJdbcProperties() {
		return getProperties("config/jdbc.properties");
	}
	
	/**
	 * The path is resolved on the classpath. If the resource is absent, the stream is null and
	 * load throws NullPointerException, which the IOException handler does not catch.
	 */
	private Properties getProperties(String absolutePath){
		Properties p = new Properties();
		
		try {
			InputStream is = this.getClass().getClassLoader().getResourceAsStream(absolutePath);
			p.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;		
	}
	
	/**
	 * Walks every remote constraint, not only foreign keys. For a constraint without a parent,
	 * r_constraint_name is null and is concatenated as the text null, so the referenced-table
	 * lookup matches only a constraint literally named that, and the constraint is skipped.
	 */
	public void addConstraints() throws SQLException{
		String sql = "select table_name,constraint_name,r_constraint_name from user_constraints"+link;
		List<Map> list = (List) this.getJdbcTemplate().queryForList(sql);
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map map = (Map) iterator.next();
			String alertSql = "";
			String fkSql = "select column_name from user_cons_columns"+link+" c where c.table_name='"+map.get("table_name")+"' and c.constraint_name='"+map.get("constraint_name")+"'";
			List fkList = this.getJdbcTemplate().queryForList(fkSql);
			String refSql = "select table_name from user_cons_columns"+link+" c where c.constraint_name='"+map.get("r_constraint_name")+"'";
			List refList = this.getJdbcTemplate().queryForList(refSql);
			alertSql = "alter table "+map.get("table_name")+" add constraint "+map.get("constraint_name")+" foreign key(";
			if(fkList!= null && fkList.size()>0 && refList!=null && refList.size()>0){
				Map fk = (Map) fkList.get(0);
				Map ref = (Map) refList.get(0);
				// The referenced columns come from the parent table's primary key via getKey, not
				// from the parent constraint's own columns. getKey also creates that primary key
				// locally, which must exist before a foreign key can reference it. A null result
				// means the parent has no remote primary key, so this constraint is skipped.
				List<String> keys = getKey((String) ref.get("table_name"));
				if(keys == null){
					continue;
				}
				String fkCols = "";
				for(Object o : fkList){
					fkCols += ((Map) o).get("column_name") + ",";
				}
				String refKeys = "";
				for(String key : keys){
					refKeys += key + ",";
				}
				// The substrings remove the trailing commas. For example, child columns A,B and
				// parent P with key ID give: alter table C add constraint FK1 foreign key(A,B)
				// references P(ID) disable. The disable keyword adds the constraint without
				// enforcing it.
				alertSql += fkCols.substring(0,fkCols.length()-1)+ ") references "+ref.get("table_name")+"("+refKeys.substring(0,refKeys.length()-1)+") disable";
				getJdbcTemplate().execute(alertSql);
			}
		}
	}
	
	private List<String> getKey(String tableName) throws SQLException{
		// The join reads the remote primary-key columns of tableName. The name must already be in
		// dictionary case.
		String keySql = "SELECT D.COLUMN_NAME FROM USER_CONS_COLUMNS"+link+" D,USER_CONSTRAINTS"+link+" M  WHERE  M.CONSTRAINT_NAME=D.CONSTRAINT_NAME ";
		keySql += " AND   M.CONSTRAINT_TYPE='P' AND   M.TABLE_NAME='"+tableName+"'";
		List<Map<String,String>> keyList = (List) getJdbcTemplate().queryForList(keySql);
		List<String> list = new ArrayList<String>();
		if(keyList!=null&&keyList.size()>0){
			for (Iterator iterator = keyList.iterator(); iterator
					.hasNext();) {
				Map<String, String> m = (Map<String, String>) iterator
						.next();
				list.add(m.get("COLUMN_NAME"));
			}
			// Runs only when the list is non-empty, so a table without a remote primary key gets
			// neither a local key nor a non-null return.
			createPrimaryKey(tableName,list);
			return list;
		}
		
		
		return null;
	}
	
	private void createPrimaryKey(String tableName,List<String> keyList) throws SQLException{
		// This local check keeps repeated foreign keys to the same parent from adding its primary
		// key twice.
		String keySql = "SELECT count(*) FROM USER_CONSTRAINTS C WHERE C.table_name='"+tableName+"' AND C.constraint_type='P'";
		int cnt = getJdbcTemplate().queryForInt(keySql);
		if(cnt > 0){
			return;
		}
		// The remote constraint name is reused, so the local key carries the same name as the
		// remote one.
		keySql = "SELECT constraint_name FROM USER_CONSTRAINTS"+link+" C WHERE C.table_name='"+tableName+"' AND C.constraint_type='P'";
		List list = getJdbcTemplate().queryForList(keySql);
		String keys = "";
		if(list!=null&&list.size()>0&&keyList!=null&&keyList.size()>0){
			for(String key : keyList){
				keys += key + ",";
			}
			keys = keys.substring(0,keys.length()-1);
			String sql = "alter table "+tableName+" add constraint "+((Map)list.get(0)).get("constraint_name")+" primary key("+keys+")";
			getJdbcTemplate().execute(sql);
		}
	}
	
	/**
	 * For each local table, re-adds its remote primary keys under their remote names. A failed
	 * lookup is printed and that table is skipped. A constraint whose column list comes back empty
	 * is skipped as well.
	 */
	private void createPrimaryKeyConstraints() throws SQLException{
		String tableSql = "select * from user_tables";
		List<Map> list = (List) this.getJdbcTemplate().queryForList(tableSql);
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map map = (Map) iterator.next();
			String tableName = (String) map.get("table_name");
		
			String constraintSql = "select constraint_name from user_constraints"+link+" where table_name='"+tableName+"' and constraint_type='P'";
			List constraintList = null ;
			try{
				constraintList = this.getJdbcTemplate().queryForList(constraintSql);
			}catch(DataAccessException e){
				System.out.println(e.getMessage());
				continue;
			}
			if(constraintList!=null&&constraintList.size()>0){
				for(int i=0;i<constraintList.size();i++){
					Map constraintMap = (Map) constraintList.get(i);
					String consSql = "select column_name from user_cons_columns"+link+" where constraint_name='"+constraintMap.get("constraint_name")+"'";
					String columnName = "";
					List consList = getJdbcTemplate().queryForList(consSql);
					for (Iterator iterator2 = consList.iterator();iterator2.hasNext();) {
						Map m = (Map)iterator2.next();
						columnName += (String)m.get("column_name") + ",";
					}
					if(!"".equals(columnName)){
						columnName = columnName.substring(0,columnName.length()-1);
					}else{
						continue;
					}
					String sql = "";
					sql = "alter table "+tableName+" add constraint "+constraintMap.get("constraint_name")+" primary key("+columnName+")";
					getJdbcTemplate().execute(sql);
				} // end of 循环主键
			}  // end of 如果有主键
		}	// end 循环表
	}
	
	/**
	 * Only the first column of each remote foreign key is used. The REFERENCES clause names no
	 * columns, so Oracle resolves it to the parent's primary key. That is why createConstraints
	 * builds primary keys first. An empty column list makes get(0) throw and ends the whole pass.
	 */
	private void createForeignKeyConstraints() throws SQLException{
		String tableSql = "select * from user_tables";
		List<Map> list = (List) this.getJdbcTemplate().queryForList(tableSql);
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map map = (Map) iterator.next();
			String tableName = (String) map.get("table_name");
			
			String constraintSql = "select constraint_name,r_constraint_name from user_constraints"+link+" where table_name='"+tableName+"' and constraint_type='R'";
			List constraintList = this.getJdbcTemplate().queryForList(constraintSql);
			if(constraintList!=null&&constraintList.size()>0){
				for(int i=0;i<constraintList.size();i++){
					Map constraintMap = (Map) constraintList.get(i);
					String consSql = "select column_name from user_cons_columns"+link+" where constraint_name='"+constraintMap.get("constraint_name")+"'";
					List consList = getJdbcTemplate().queryForList(consSql);
					Map consMap = (Map) consList.get(0);
					String refSql = "select table_name from user_cons_columns"+link+" c where c.constraint_name='"+constraintMap.get("r_constraint_name")+"'";
					List refList = getJdbcTemplate().queryForList(refSql);
					// A foreign key whose parent constraint is not found remotely is skipped.
					if((refList == null || refList.size() <=0)){
						continue;
					}
					
					Map refMap = (Map) refList.get(0);
					String sql = "alter table "+tableName+" add constraint "+constraintMap.get("constraint_name")+" foreign key("+consMap.get("column_name")+")";
					sql += " references "+refMap.get("table_name");
					getJdbcTemplate().execute(sql);
				}
			}
		}
	}
	
	/**
	 * 创建主键约束、外键处理
	 * @throws SQLException
	 */
	public void createConstraints() throws SQLException{
		createPrimaryKeyConstraints();
		createForeignKeyConstraints();
	}
	
	public void createJBPMTableWithLink() throws SQLException{
		// Without parentheses the OR still covers the whole WHERE clause, since no other condition
		// is present. Both prefixes produce structure-only copies.
		String tablSql = "select * from user_tables"+link+" d where substr(d.table_name,1,5)='JBPM_'";
		tablSql += " or substr(d.table_name,1,3)='WF_'";
		List<Map> list = (List) getJdbcTemplate().queryForList(tablSql);
		for(Iterator iterator = list.iterator();iterator.hasNext();){
			Map m = (Map) iterator.next();
			String tablName = (String) m.get("table_name");
			String create = "create table "+tablName+" as select * from "+tablName+link+" where 1=2";
			// Each CREATE runs separately with no catch, so the first failure, for example an
			// existing table, stops the remaining ones.
			getJdbcTemplate().execute(create);
		}
	}
	
	private void dropPrimarykey() throws SQLException{
		String consSql = "SELECT TABLE_NAME,CONSTRAINT_NAME FROM USER_CONSTRAINTS C where CONSTRAINT_TYPE='P'";
		List<Map> list = (List) getJdbcTemplate().queryForList(consSql);
		for(Map map : list){
			// CASCADE also drops the foreign keys that depend on each primary key.
			String alterSql = "ALTER TABLE "+map.get("TABLE_NAME")+" DROP CONSTRAINT "+map.get("CONSTRAINT_NAME")+" CASCADE";
			getJdbcTemplate().execute(alterSql);
		}
	}
	
	public void dropConstraints() throws SQLException{
		//先删除主键,在删除其他约束
		dropPrimarykey();
		// Queried only after the primary keys are gone, so constraints already removed by CASCADE
		// are not listed and are not dropped twice.
		String consSql = "SELECT TABLE_NAME,CONSTRAINT_NAME FROM USER_CONSTRAINTS C ";
		List<Map> list = (List) getJdbcTemplate().queryForList(consSql);
		for(Map map : list){
			String alterSql = "ALTER TABLE "+map.get("TABLE_NAME")+" DROP CONSTRAINT "+map.get("CONSTRAINT_NAME");
			getJdbcTemplate().execute(alterSql);
		}
	}
	
	/**
	 * 处理普通索引
	 * @throws SQLException
	 */
	public void createIndexes() throws SQLException{
		//删除原有的索引
		dropAllIndexes();
		//重建索引
		String tableSql = "select * from user_tables";
		// Every local table is checked against the remote NORMAL indexes of the same name, and
		// each one is recreated locally under its remote index name. An index whose column list
		// comes back empty is skipped.
		List<Map> list = (List) this.getJdbcTemplate().queryForList(tableSql);
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			Map map = (Map) iterator.next();
			String indexTableSql = "select * from user_indexes"+link+" where table_name='"+map.get("table_name")+"' and index_type='NORMAL'";
			List indexTableList = getJdbcTemplate().queryForList(indexTableSql);
			if(indexTableList!=null && indexTableList.size()>0){
				for(int i=0;i<indexTableList.size();i++){
					Map indexTableMap = (Map) indexTableList.get(i);
					String indexSql = "select * from user_ind_columns"+link+" where index_name='"+indexTableMap.get("index_name")+"'";
					String columnName = "";
					List indexList = getJdbcTemplate().queryForList(indexSql);
					for (Iterator iterator2 = indexList.iterator();iterator2.hasNext();) {
						Map m = (Map)iterator2.next();
						columnName += (String)m.get("column_name") + ",";
					}
					if(!"".equals(columnName)){
						columnName = columnName.substring(0,columnName.length()-1);
					}else{
						continue;
					}
					String createIndexSql = "";
					// Index names are double-quoted, so their case is kept exactly as stored. For
					// example, UNIQUE index IX1 on T over A,B gives: CREATE UNIQUE INDEX "IX1" on
					// T (A,B). Any other uniqueness value gives a plain CREATE INDEX.
					if("UNIQUE".equals(indexTableMap.get("uniqueness"))){
						createIndexSql = "CREATE UNIQUE INDEX \""+indexTableMap.get("index_name")+"\" on "+indexTableMap.get("table_name");
						createIndexSql += " ("+columnName+")"; 
					}else{
						createIndexSql = "CREATE INDEX \""+indexTableMap.get("index_name")+"\" on "+indexTableMap.get("table_name");
						createIndexSql += " ("+columnName+")"; 
					}
					getJdbcTemplate().execute(createIndexSql);
					
				}
			}
		}
	}
	
	private void dropAllIndexes() throws SQLException{
		// Only NORMAL local indexes are dropped, matching the type that createIndexes recreates,
		// so its CREATE statements do not collide with existing names.
		String indexSql = "select * from user_indexes where index_type='NORMAL'";
		List<Map> list = (List) getJdbcTemplate().queryForList(indexSql);
		for(Map map : list){
			String dropSql = "drop index \""+map.get("index_name")+"\"";
			getJdbcTemplate().execute(dropSql);
		}
	}
	
	public void addDictTable() throws SQLException{
		//从配置文件取出字典表
		Properties prop = getProperties("config/transferConfig.properties");
		// CREATE_TABLE is a comma-separated list of names. Each one is copied with its data, and a
		// failure prints the statement and moves on to the next name.
		String dictTable = prop.getProperty("CREATE_TABLE");
		if(dictTable == null || "".equals(dictTable)){
			return;
		}
		String[] dicts = dictTable.split(",");
		for(String dict : dicts){
			String sql = "create table "+dict+" as select * from "+dict+link;
			try{
				getJdbcTemplate().execute(sql);
			}catch(Exception e){
				System.out.println(sql);
				e.printStackTrace();
			}
		}
	}
	
	public void executeSql() throws SQLException{
		//从配置文件取出要导入数据的表
		Properties prop = getProperties("config/transferConfig.properties");
		// Keys SELECT_SQL_0 to SELECT_SQL_99 are read in order, and the first missing index ends
		// the loop, so any gap hides all later keys.
		for(int i=0;i<100;i++){
			String keyVal = prop.getProperty("SELECT_SQL_"+i);
			if(keyVal == null){
				break;
			}
			int epos = keyVal.indexOf("=");
			String tableName = "";
			String whereSql = "";
			if(epos == -1){
				// The first and last characters of the value are always dropped. Without "=", the
				// remaining text is the table name: the table is created with its data if absent,
				// and the unfiltered insert below still runs.
				tableName = keyVal.substring(1,keyVal.length()-1);
				notExistCreateIt(tableName,false,true);
			}else{
				// With "=", the text before it is the table and the text after it is the filter.
				// For example, (T=where a=1) gives table T and filter where a=1.
				tableName = keyVal.substring(1,epos);
				whereSql = keyVal.substring(epos+1,keyVal.length()-1);
				// A true result means the rows were already inserted one by one, so the bulk
				// insert is skipped.
				if(executeComplexSql(tableName,whereSql)){
					continue;
				}
			}
			
			String sql = "insert into "+tableName+" select * from "+tableName+link+" "+whereSql;
			try{
				getJdbcTemplate().execute(sql);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void notExistCreateIt(String name,boolean foreCreate,boolean isInsertData) throws SQLException{
		// The name is uppercased only for the dictionary lookup. The DDL uses it as given, which
		// Oracle treats the same way for unquoted identifiers.
		String isExistSql = "select count(*) from user_tables t where t.table_name='"+name.toUpperCase()+"'";
		int i = getJdbcTemplate().queryForInt(isExistSql);
		// When foreCreate is false, an existing table is kept as it is. When true, it is dropped
		// and rebuilt.
		if(!foreCreate){
			if(i>0){
				return;
			}
		}else{
			if(i>0){
				//已经存在
				getJdbcTemplate().execute("drop table "+name);
			}
		}
		
		String createSql = "create table "+name+" as select * from "+name+link;
		// where 1=2 copies columns without rows.
		if(!isInsertData){
			createSql += " where 1=2";
		}
		try{
			getJdbcTemplate().execute(createSql);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private boolean executeComplexSql(String tableName,String sql) throws SQLException{
		// A filter becomes a row-by-row copy only when it contains the _TABLE marker. Every
		// occurrence of the marker is stripped before the filter is used.
		if(sql.indexOf("_TABLE")==-1){
			return false;
		}
		sql = sql.replaceAll("_TABLE", "");
		List<Map> columns = (List) getJdbcTemplate().queryForList("select column_name,data_type from user_tab_columns"+link+" where table_name='"+tableName.toUpperCase()+"'");
		String str = "insert into "+tableName+"(";
		for(Map m : columns){
			str += m.get("column_name")+",";
		}
		str = str.substring(0,str.length()-1);
		str += ") values ";
		List<Map> source = (List) getJdbcTemplate().queryForList("select * from "+tableName+link+" "+sql);
		for(Map ms : source){
			String vStr = "";
			Object v = null;
			for(Map mc : columns){
				v = ms.get(mc.get("column_name"));
				// Per column: a null becomes the keyword null, a NUMBER is written as is, and
				// anything else goes through String.valueOf with quotes doubled. For example,
				// ID=5, NAME=O'Neil and NOTE=null give (5,'O''Neil',null).
				if(v == null){
					vStr += null;
				}else if("NUMBER".equals(mc.get("data_type"))){
					vStr += v;
				}else{
					v = String.valueOf(v).replaceAll("'", "''");
					vStr += "'"+v+"'";
				}
				vStr += ",";
			}
			vStr = vStr.substring(0,vStr.length() - 1);
			try{
				// A failed row prints its value list and the loop continues. The method returns
				// true even if no row was copied.
				getJdbcTemplate().execute(str+"("+vStr+")");
			}catch(Exception e){
				System.out.println(vStr);
			}
		}
		
		return true;
	}
	
	public void accessMenu() throws SQLException{
		String modular = connMap.get("modular");
		// ymenutree is refilled only after ymenu, because its filter reads the menu ids just
		// inserted locally.
		getJdbcTemplate().execute("delete ymenutree");
		getJdbcTemplate().execute("delete ymenu");
		getJdbcTemplate().execute("insert into ymenu  select * from ymenu"+link+" where appmodel in ("+modular+")");
		getJdbcTemplate().execute("insert into ymenutree  select * from ymenutree"+link+" where menuid in (select menuid from ymenu)");
	}
	
	public void accessDict() throws SQLException{
		String modular = connMap.get("modular");
		getJdbcTemplate().execute("delete ydictconf");
		getJdbcTemplate().execute("insert into ydictconf "+" select * from ydictconf"+link+" where ypackage in ("+modular+")");
		// CREATE TABLE fails if a local tadir exists, and by then ydictconf has already been
		// refreshed.
		getJdbcTemplate().execute("create table tadir as select * from tadir"+link+" t where t.devclass in ("+modular+")");
	}
	
	/**
	 * 更新某个业务对象数据，注意：含有单引号'的需要何如的转化？？？
	 * @param bos 如：'YASSREPORT','YASSASSESSMENTEMP','YASSPARTICIPANTRELA','YASSPRIVATEEQUITYCOMP','YASSTABLAISTOPICASSESSMENT','YASSTYPEOFEXEMPTION','YASSTYPEOFEXEMPTIONSELECT','YASSWINDUPCOMPANYINFO','YASSWINDUPGROUP','YASSWINDUPHELP','YASSWINDUPVOTE','YASSVOTERESULT','YVOTEINFO'
	 * @throws SQLException 
	 */
	public void updateBusinessObject(String bos) throws SQLException{
		//删除明细对应的数据
		String[] tableNames = {"yformcolumn","yformtoolbar","ygridcolumn","ygridtoolbar","yproperties"};
		// The details are deleted first because their boids are looked up in local
		// ybusinessobject. Deleting the business objects first would leave that subquery empty.
		// bos is uppercased as a whole, so names match case-insensitively.
		updateDetailBO_delOriginalData(tableNames,bos);
		//插入业务对象
		updateDetailBO_insertBO(bos);
		//插入明细数据
		updateDetailBO(tableNames,bos);
	}
	
	private void updateDetailBO_delOriginalData(String[] tableNames,String businessObject) throws SQLException{
		String findBOid = "select boid from ybusinessobject where Upper(boname) in ("+businessObject.toUpperCase()+")";
		for(String t:tableNames){
			getJdbcTemplate().execute("delete "+t+" where boid in ("+findBOid+")");
		}
	}
	
	private void updateDetailBO_insertBO(String businessObject) throws SQLException{
		getJdbcTemplate().execute("delete ybusinessobject t where Upper(t.boname) in ("+businessObject.toUpperCase()+")");
		getJdbcTemplate().execute("insert into ybusinessobject select * from ybusinessobject"+link+" t where Upper(t.boname) in ("+businessObject.toUpperCase()+")");
	}
	
	private void updateDetailBO(String[] tableNames,String businessObject) throws SQLException{
		// The boids are read remotely, so they match the objects just re-inserted by
		// updateDetailBO_insertBO.
		String findBOid = "select boid from ybusinessobject"+link+" where Upper(boname) in ("+businessObject.toUpperCase()+")";
		for(String t : tableNames){
			getJdbcTemplate().execute("insert into "+t+" select * from "+t+link+" t where t.boid in ("+findBOid+")");
		}
	}
	
	
	
	/**
	 * 模块同步 业务对象
	 * @throws SQLException 
	 */
	public void syncUpdateBO() throws SQLException{
//		同步规则：
//		1.删除本平台业务对象表的全部数据
//		2.插入外系统该模块下的业务对象
//		3.清空明细表，插入与已有业务对象对应的明细数据
		
		getJdbcTemplate().execute("delete ybusinessobject");
		// Every local business object is deleted, not only those of the modules, so afterwards
		// only the modules' objects remain.
		getJdbcTemplate().execute("insert into ybusinessobject  select * from ybusinessobject"+link+" where ypackage in ("+connMap.get("modular")+")");
		String[] tableNames = {"yformcolumn","yformtoolbar","ygridcolumn","ygridtoolbar","yproperties"};
		syncDetailBO(tableNames);
	}
	
	/**
	 * 添加某些表（已存在则重建），isInsertData为true时插入表数据
	 * @throws SQLException 
	 */
	public void addOtherTable(String tables,boolean isInsertData) throws SQLException{
		// foreCreate is true, so each listed table is dropped if present and rebuilt.
		String[] tbs = tables.split(",");
		for(String tb : tbs){
			notExistCreateIt(tb, true,isInsertData);
		}
	}
	
	public void addOtherView(String views) throws SQLException{
		String[] vs = views.split(",");
		// There is no per-view catch here, so the first failing view stops the remaining ones.
		for(String v : vs){
			createView(v);
		}
	}
	
	private void syncDetailBO(String[] tableNames) throws SQLException{
		for(String t : tableNames){
			// Each detail table is emptied entirely, then refilled for the boids present in the
			// freshly synced local ybusinessobject.
			getJdbcTemplate().execute("delete "+t);
			getJdbcTemplate().execute("insert into "+t+"  select * from "+t+link+" where boid in (select boid from ybusinessobject)");
		}
	}

	public void setConnMap(Map map) {
		// The caller's map is stored as is and is not copied. It must be set before any method
		// that reads connMap.
		this.connMap = map;
	}
	
}
