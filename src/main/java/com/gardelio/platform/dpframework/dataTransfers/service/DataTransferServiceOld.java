/*
 * Builds a destination schema from a source database whose url, user and password come from
 * config/jdbc.properties, with the destination described by the caller's map. execute runs a fixed
 * order of steps: JBPM and WF_ tables, then tables and views for YDP, then metadata tables and the
 * tables and views of the requested modular, and finally enables constraints on the destination.
 * Every connection comes from open, which records it so the finally block in execute can close
 * them all, even when a step fails. Each step passes a selecting query to the DAO and wraps any
 * SQLException in a RuntimeException.
 */
package com.gardelio.platform.dpframework.dataTransfers.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransfersJdbcDao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataTransferServiceOld extends BaseService {
	
	@Autowired
	private DataTransfersJdbcDao dao;
	
	
	/**
	 * Set by getJdbcProperties at the start of each execute call and read right after it to build
	 * the source map.
	 */
	Properties jdbcProperties;
	
	
	/**
	 * The map supplies the destination settings read by the DAO plus "modular" and "user". Each
	 * step opens two new connections, one from the map and one from srcMap, and the constraint
	 * step opens one, so a run opens thirteen connections.
	 */
	public void execute(Map<String,String> map) throws SQLException{
		 getJdbcProperties();
		 Map<String,String>  srcMap=new HashMap<String,String>();
		 srcMap.put("url", jdbcProperties.getProperty("jdbc.url"));
		 srcMap.put("user", jdbcProperties.getProperty("jdbc.username"));
		 srcMap.put("password", jdbcProperties.getProperty("jdbc.password"));
		 // Every connection opened below is added here, so the finally block can close them
		 // whichever step throws.
		 List<Connection> opened=new ArrayList<Connection>();
		 try {
		 // Arguments are evaluated left to right: the first open call gives the destination and
		 // the last gives the source, matching the dest and src parameters.
		 this.createJBPMdata(open(opened,map), map,"YDP",open(opened,srcMap));
		 this.createModulardata(open(opened,map), map,"YDP",open(opened,srcMap));
		 this.createMetadataView(open(opened,map), map,"YDP",open(opened,srcMap));
		 this.createMetadata(open(opened,map), map, map.get("modular"),open(opened,srcMap));
		 this.createModulardata(open(opened,map), map, map.get("modular"),open(opened,srcMap));
		 this.createMetadataView(open(opened,map), map, map.get("modular"),open(opened,srcMap));
		 // Runs only after every table and view step above has finished.
		 dao.enableConstraints(open(opened,map));
		 } finally {
			 for(Connection c:opened){
				 // Null entries are skipped and a failing close is only printed, so the remaining
				 // connections still get closed.
				 if(c!=null){
					 try { c.close(); } catch (SQLException e) { e.printStackTrace(); }
				 }
			 }
		 }
	}
	
	/**
	 * Both destination and source settings go through getDestConnection. The connection is
	 * recorded before it is returned, so callers never close it themselves.
	 */
	private Connection open(List<Connection> opened,Map<String,String> m) throws SQLException{
		Connection c=dao.getDestConnection(m);
		opened.add(c);
		return c;
	}
	
	
	/**
	 * Does nothing when the map has no "modular" entry; otherwise it rebuilds the module's tables
	 * first and then its views.
	 */
	private void createModularTable(Connection conn,Map map,Connection src){
		if(map.get("modular")==null){
			return;
		}
		this.createTableView(conn, map, "table",src);		 
		this.createTableView(conn, map, "view",src);
	}
	
	/**
	 * Rebuilds the views listed in yview that also exist among the current user's views.
	 */
	private void createOtherView(Connection conn,Map map,Connection src){
		this.createTableView(conn, map, "other",src);
	}
	private void createJBPMTable(Connection conn,Map<String,String> map,Connection src){
		dao.createJBPMTable(conn, map,src);
	}
	
	private void createMetadata(Connection dest,Map<String,String> map, String modular,Connection src){
		String sql = "select table_name from metadata";	
		try {
			// Type code 0 marks metadata tables; names are read from the "table_name" column.
			dao.craeteTable_insertData(sql,dest, map, modular,src,"table_name",0);
		} catch (SQLException e) {
				
			throw new RuntimeException(e);
		}

	}
	
	//table type: 0 for metadata
	//		1 for modular table
	//		2 for JBPM table including work flow table
	private void createJBPMdata(Connection dest,Map map,String modular,Connection src){
	    // The substr checks are prefix tests, so JBPM_TASK matches but MY_JBPM_TASK does not. Type
	    // code 2 is passed below.
	    String sql ="select D.TABLE_NAME from dba_tables d where substr(d.table_name,1,5)='JBPM_' or substr(d.table_name,1,3)='WF_'";
	    try {
			dao.craeteTable_insertData(sql,dest, map,modular,src, "TABLE_NAME",2);
		} catch (SQLException e) {
			
			throw new RuntimeException(e);
		}    	   	
	}
	private void createModulardata(Connection dest,Map map,String modular,Connection src){
		// modular is escaped by quote, so a value such as A'B becomes devclass='A''B'.
		String sql="select obj_name from tadir t where obj_name in (select table_name from user_tables ) and object ='TABL' and devclass='"+quote(modular)+"'";
	    try {
			dao.craeteTable_insertData(sql,dest, map, modular,src,"obj_name",1);
		} catch (SQLException e) {
			
			throw new RuntimeException(e);
		}    	
	}
	
	
    /**
     * Unlike the table steps, only the destination connection and the map's "user" reach the DAO
     * here.
     */
    private void createMetadataView(Connection dest,Map<String,String> map, String modular,Connection src){
    	String sql = "select obj_name from tadir t where obj_name in (select view_name from user_views ) and object ='VIEW' and devclass='"+quote(modular)+"'";
    	try {
			dao.createView(sql, dest, "obj_name", map.get("user"));
		} catch (SQLException e) {
			 
			throw new RuntimeException(e);
		}
    	
    }
	
	
	/**
	 * metadataType chooses the query. "table" and "view" select objects of the map's modular that
	 * exist among the user's tables or views. "other" selects yview entries and is then handled as
	 * "view" when dropping. Any other value leaves sql empty.
	 */
	private void createTableView(Connection conn,Map<String,String> map,String metadataType,Connection src){
		String object="";
		String sql="";
		if("table".equals(metadataType)){
			object="TABL";
			sql = "select obj_name from tadir t where obj_name in (select table_name from user_tables ) and object ='"+object+"' and devclass='"+map.get("modular")+"'";
		}else if("view".equals(metadataType)){
			object="VIEW";
			sql = "select obj_name from tadir t where obj_name in (select view_name from user_views ) and object ='"+object+"' and devclass='"+map.get("modular")+"'";
		}
		else if("other".equals(metadataType)){
			//other views registered in yview
			metadataType="view";
			sql = "select viewname obj_name from yview y where Upper(y.viewname) in (select view_name from user_views)";
		}
		
		String[] metadata = this.rtnTableName(sql,"obj_name");
		if(metadata == null||"".equals(metadata) ||metadata.length<=0){
			return;
		}
		
		// Each name is dropped first if it already exists in the destination, then recreated from
		// the source for the map's user.
		for(String table:metadata){
			if(dao.isExist(conn, table)){
				dao.drop(metadataType, conn, table,map);
			}
			dao.createTable(table, conn, map.get("user"),src,"");
		}
	}
	
	/**
	 * Uses the same drop-then-create loop as createTableView, applied to every name in the
	 * metadata table.
	 */
	private void createMetaTable(Connection conn,Map<String,String> map,Connection src){
		String sql = "select table_name from metadata";		
		String[] meta = this.rtnTableName(sql,"table_name");
		
		for(String table:meta){
			if(dao.isExist(conn, table)){
				dao.drop("table", conn, table,map);
			}
			dao.createTable(table, conn, map.get("user"),src ,"");
		}
		
	} 
	
	/**
	 * The DAO returns the names as one comma-separated string. For "A,B" this gives {"A","B"},
	 * while null or "" gives null.
	 */
	private String[] rtnTableName(String sql,String tableColumn){
		String meta= dao.getTableName(sql,tableColumn);
		if(meta==null||"".equals(meta)){
			return null;
		}
	 return	meta.split(",");
		
	}
	
	/**
	 * An IOException while reading is only printed, and jdbcProperties is still replaced, so
	 * missing keys later read as null.
	 */
	private void getJdbcProperties(){
		Properties props= new Properties();
		try (InputStream inputStream =getClass().getClassLoader().getResourceAsStream("config/jdbc.properties")) {
			props.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		jdbcProperties=props;
		
	}
	
	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal. Null stays null,
	 * which string concatenation then renders as the text null.
	 */
	private static String quote(String s){
		return s==null?null:s.replace("'","''");
	}

}
