/*
 * Copies table rows from the source database, read through the inherited getJdbcTemplate(), into a
 * target Oracle, SQL Server 2005 or DB2 database whose connection settings arrive as a map. Each
 * public transfer method first sets the writable and insertable flags, picks a script file, clears
 * failed log rows, and then runs table-by-table delete-and-insert passes. Those passes are driven
 * by metadata queries or by properties files listing SELECT_SQL_n entries, and the method ends by
 * committing or rolling back the shared target connection. Each table goes through doDel_Insfer
 * and then doInert, which reads the column list from USER_TAB_COLUMNS, loads the rows, inserts
 * them with bound parameters, and optionally writes a literal INSERT to the script; each table's
 * outcome is recorded in YTRANSFERLOG. createConnection must run before anything else, because
 * connMap, conn, jdbcTemplate and the two flags are instance state shared by every method and kept
 * between calls.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.LobHandlerFactory;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.stereotype.Repository;

/**
 * 数据转化到模块数据库
 */
@Repository
public class DataTransferInsert extends BaseJdbcDao{

	/**
	 * Used only by createViewByJdbc, which asks it to create each view on the target and return
	 * that view's DDL text.
	 */
	@Autowired
	private DataTransferDaoNew dao;
	/**
	 * Connection settings saved by createConnection; the keys read are dbtype, url, user,
	 * password, writable, modular and boIds. modular and boIds are pasted verbatim inside IN(...)
	 * clauses, so they must already be valid SQL list text, for example quoted values separated by
	 * commas.
	 */
	private Map<String, String> connMap;

	/**
	 * @return the dao
	 */
	public DataTransferDaoNew getDao() {
		return dao;
	}

	/**
	 * @param dao
	 *            the dao to set
	 */
	public void setDao(DataTransferDaoNew dao) {
		this.dao = dao;
	}

	/**
	 * Table names collected by executeSqlByPropertiesConfig; executeInsert prints a DELETE
	 * statement for each one after the run. Being a HashSet, repeated names appear once and the
	 * print order is not fixed.
	 */
	private Set<String> tableSet = new HashSet<String>();
	/**
	 * Target connection with autocommit off; every public transfer method commits or rolls back on
	 * it and then releases it.
	 */
	private Connection conn;
	/**
	 * Template over the target pool; it is separate from the inherited getJdbcTemplate(), which
	 * this class uses for every read from the source.
	 */
	private JdbcTemplate jdbcTemplate;
	/**
	 * Script output file chosen by createNewFile; write appends to it, so it must be set before
	 * any write happens.
	 */
	private File file;

	/** 是否输出结果 */
	private boolean writable = false;
	/** 是否插入到目标表空间 */
	private boolean insertable = true;

	/**
	 * 创建到目标数据库连接
	 * @param connInfo
	 * @throws SQLException
	 */
	public void createConnection(Map<String, String> connInfo)
			throws SQLException {
		// Closes the pool left by an earlier call so that repeated connects, including those made
		// by conn(), do not leave old pools open.
		if (this.jdbcTemplate != null && this.jdbcTemplate.getDataSource() instanceof BasicDataSource) {
			((BasicDataSource) this.jdbcTemplate.getDataSource()).close();
		}
		BasicDataSource dataSource = new BasicDataSource();
		// The type is matched ignoring case, and the SQL Server value must read exactly "SQL
		// server 2005"; a missing dbtype key fails with NullPointerException before any pool is
		// built.
		String dbType = connInfo.get("dbtype");
		String driverClass = "";
		if(dbType.equalsIgnoreCase("Oracle"))
			driverClass = "oracle.jdbc.driver.OracleDriver";
		else if(dbType.equalsIgnoreCase("SQL server 2005"))
			driverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		else if(dbType.equalsIgnoreCase("DB2"))
			driverClass = "com.ibm.db2.jcc.DB2Driver";
		else 
			throw new BusinessException("其他数据库类型，还为实现，请联系系统管理员(XXX)！");
		
		// Only the driver class depends on dbtype; the url, user and password keys are passed
		// through unchanged.
		dataSource.setDriverClassName(driverClass);
		dataSource.setUrl(connInfo.get("url"));
		dataSource.setUsername(connInfo.get("user"));
		dataSource.setPassword(connInfo.get("password"));
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		Connection conn;
		// Takes a physical connection from the new pool, separate from whatever connections
		// jdbcTemplate borrows on its own.
		conn =  DataSourceUtils.getConnection(dataSource);
		// With autocommit off, every delete, insert and YTRANSFERLOG row of one transfer stays
		// pending until the caller's commit or rollback.
		conn.setAutoCommit(false);// 设置手动提交
		log.debug(new StringBuilder("成功连接到目标数据库:").append(connInfo.get("url"))
				.append(",user:").append(connInfo.get("user"))
				.toString());
		// Stored only after the connection succeeds, so a failed connect keeps the previous
		// settings, which conn() will reuse.
		this.connMap = connInfo;
		this.conn = conn;
	}

	/**
	 * 连接为空或已关闭时重新创建连接
	 * 
	 * @throws SQLException
	 */
	private void conn() throws SQLException {
		// Rebuilds the whole pool from the saved map when the connection is missing or closed, for
		// example after an earlier method released it.
		if (conn == null || conn.isClosed()) {
			createConnection(connMap);
		}
	}

	/**
	 * 创建到目标的空间GDD表和相关表
	 * 
	 * @throws SQLException
	 */
	public void transferSapMetaData() {
		// Must come before createNewFile, which does nothing unless writable has already been set.
		isWritableOrInsertable();
		createNewFile();
		String targetDbType = connMap.get("dbtype");
		try {
			// Failed log rows are cleared only for Oracle; the SQL Server branch is an empty
			// statement.
			if(targetDbType.equalsIgnoreCase("Oracle"))
				clearLogTable();// 清理掉失败的log记录
			else if(targetDbType.equalsIgnoreCase("SQL server 2005"))
				//删除指定的索引 未实现
				;
			log.debug("开始传输SAP元数据：");

			// Makes sure the target connection is open before the delete statements below run on
			// it.
			conn();
			// 获取相关的表名称，此处每一个物理表类型加一个表
			String tablSql = new StringBuilder(
					"SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN(")
					.append(connMap.get("modular")).append(")").toString();
			// 只需要，查询ASP元数据表即可
			tablSql = "select * from YSAPMETADATA";

			// The TADIR query text is replaced just above, so the loops are driven by YSAPMETADATA
			// rows; each row supplies TABLE_NAME, QUERY_COLUMN and METADATE_TYPE.
			List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(
					tablSql);
			log.debug(new StringBuilder("共有").append(list.size()).append(
					"个表，需要传输:").toString());
			// 先删除匹配条件的，按依存关系的正序删除
			for (Map<String, String> mt : list) {
				// TABLE_NAME is uppercased before use in DELETE, SELECT and the YTRANSFERLOG key.
				String table = mt.get("TABLE_NAME").toUpperCase();
				// For example, QUERY_COLUMN TABNAME, METADATE_TYPE TABL and modular 'ZM' give "
				// WHERE TABNAME in(select OBJ_NAME from TADIR where DEVCLASS in('ZM') and
				// OBJECT='TABL')".
				String sqlWhere = new StringBuilder(" WHERE ")
						.append(mt.get("QUERY_COLUMN")).append(
								" in(select OBJ_NAME from TADIR where DEVCLASS in(")
						.append(connMap.get("modular")).append(
								") and OBJECT='").append(mt.get("METADATE_TYPE"))
						.append("')").toString();
				// Every matching target row is deleted before any insert; the subquery reads the
				// target's TADIR, which is why TADIR itself is replaced only at the end.
				doDelete(table, sqlWhere);// 正序删除
			}

			// 再插入匹配条件的 先执行不需要删除的表插入
			for (Map<String, String> mt : list) {
				// The same WHERE text is rebuilt here and this time applied to the source select,
				// so the rows inserted match the rows deleted above.
				String table = mt.get("TABLE_NAME").toUpperCase();
				String sqlWhere = new StringBuilder(" WHERE ")
					.append(mt.get("QUERY_COLUMN")).append(
							" in(select OBJ_NAME from TADIR where DEVCLASS in(")
					.append(connMap.get("modular")).append(
							") and OBJECT='").append(mt.get("METADATE_TYPE"))
					.append("')").toString();
				log.debug(new StringBuilder("开始传输SAP元数据表").append(table).append(":")
						.toString());
				// canDel is false because the delete pass has already run; a failure is caught
				// inside doDel_Insfer and logged as F, so the loop carries on.
				doDel_Insfer(false, table, sqlWhere, new StringBuilder(
						"SELECT * FROM ").append(table)
						.append(sqlWhere).toString(), targetDbType);
			}

			// 先删除模块表
			String sqlWhere = new StringBuilder(" WHERE DEVCLASS in(").append(
					connMap.get("modular")).append(")").toString();
			// TADIR comes last because the delete and select filters of every metadata table above
			// select through it.
			String tadirTable = "TADIR";
			doDelete(tadirTable, sqlWhere);// 正序删除
			// 再插入模块表
			doDel_Insfer(false, tadirTable, sqlWhere, new StringBuilder(
					"SELECT * FROM ").append(tadirTable).append(
					sqlWhere).toString(), targetDbType);
			// Commits the deletes, inserts and log rows of all the tables above together.
			conn.commit();// 提交事务
			log.debug("传输成功，事务提交！");
		} catch (SQLException e) {
			try {
				conn.rollback();
				log.debug("传输失败，事务回滚！");
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				// Releases the connection, whether or not the work succeeded, so the next call's
				// conn() opens a fresh one.
				DataSourceUtils
						.doReleaseConnection(conn, jdbcTemplate.getDataSource());
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		log.debug("完成传输SAP元数据！");
	}

	
	/**
	 * 全量传输业务数据表和相关表
	 * 
	 * @throws SQLException
	 */
	public void fullTransferBusinessData() throws SQLException {
		// Unlike transferSapMetaData, there is no catch here; an SQLException leaves the method
		// before the commit and the release.
		isWritableOrInsertable();
		createNewFile();
		String targetDbType = connMap.get("dbtype");
		if(targetDbType.equalsIgnoreCase("Oracle"))
			clearLogTable();// 清理掉失败的log记录
		else if(targetDbType.equalsIgnoreCase("SQL server 2005"))
			//删除指定的索引 未实现
			;
		// The workflow tables are created and loaded before the module tables, and foreign keys
		// and indexes are added after that load.
		log.debug("开始传输BDP平台工作流相关：");
		
		// 创建BDP平台工作流表
		createWorkFlowTableView();
		// 传输BDP平台工作流原始数据
		transferBDPWorkFlowData(targetDbType);
		// 创建BDP平台工作流外键和索引
		createWorkFlowFKIN();
		log.debug("完成传输BDP平台工作流相关！");
		
		log.debug("开始插入到模块表：");
		// Reopens the target connection if the workflow steps above left it closed.
		conn();
		// 获取相关的表名称，此处每一个物理表类型加一个表
		String tablSql = new StringBuilder(
				"SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN(")
				.append(connMap.get("modular")).append(")").toString();
		// Keeps only TADIR entries of the selected modules that are tables (OBJECT='TABL') and
		// exist in the source schema's USER_TABLES.
		tablSql = new StringBuilder(tablSql).append(
				" AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES) AND T.OBJECT='TABL'")
				.toString();

		List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(
				tablSql);
		log.debug(new StringBuilder("共有").append(list.size()).append("个表，需要传输:")
				.toString());
		// 先删除匹配条件的，按依存关系的正序删除
		for (Map<String, String> mt : list) {
			// Lower-case key, unlike the upper-case "TABLE_NAME" read in transferSapMetaData.
			String table = mt.get("obj_name").toUpperCase();
			log.debug(new StringBuilder("开始传输表").append(table).append(":")
					.toString());
			// canDel true with an empty WHERE deletes every target row of the table, and the
			// unfiltered select then copies the whole source table.
			doDel_Insfer(true, table, "", new StringBuilder("SELECT * FROM ")
					.append(table).toString(), targetDbType);
		}
		// 最后插入一次工作流的数据
		transferBDPWorkFlowData(targetDbType);
		log.debug("完成插入到模块表!");

		// Views are created after the data, then nullability and defaults are relaxed, all before
		// the single commit.
		createViewByJdbc();
		// 修改非空字段为可空字段
		alertColumnNullAble("null");
		// 修改字段默认值为null
		alertColumnNullAble("default null");
		// Commits everything above at once and then releases the connection.
		conn.commit();// 提交事务
		DataSourceUtils.doReleaseConnection(conn, jdbcTemplate.getDataSource());
	}
	
		
		/**
		 * 第一次初始化时使用， 全量传输BDP平台相关表
		 * 
		 */
		public void transferBDPBasicFullData(){
			
			// Same sequence as executeInsert, except that it uses the full base-data configuration
			// and creates no views.
			try {
				isWritableOrInsertable();
				createNewFile();
				String targetDbType = connMap.get("dbtype");
				if(targetDbType.equalsIgnoreCase("Oracle"))
					clearLogTable();// 清理掉失败的log记录
				else if(targetDbType.equalsIgnoreCase("SQL server 2005"))
					//删除指定的索引 未实现
					;
				// Workflow DDL failures are only logged by executeSql, so tables that already
				// exist do not stop the run.
				log.debug("开始传输BDP平台工作流相关：");
				// 创建BDP平台工作流表
				createWorkFlowTableView();
				//传输BDP平台工作流原始数据
				transferBDPWorkFlowData(targetDbType);
				// 创建BDP平台工作流外键和索引
				createWorkFlowFKIN();
				log.debug("完成传输BDP平台工作流相关！");
				
				// Loads the tables listed in transferBdpBasicFullDataConfig.properties, each one
				// fully emptied on the target before its insert.
				log.debug("开始传输BDP平台基础数据：");
				//执行BDP平台基础数据插入
				transferBDPBasicFullData(targetDbType);
				log.debug("完成传输BDP平台基础数据！");
				// 修改非空字段为可空字段
				alertColumnNullAble("null");
				// 修改字段默认值为null
				alertColumnNullAble("default null");
				// Nothing is committed until all the steps above have finished.
				conn.commit();// 提交事务
				log.debug("传输成功，事务提交！");
			} catch (SQLException e) {
				try {
					// Rolls back any pending work when an SQLException reaches this point;
					// failures inside doDel_Insfer are caught there and do not reach here.
					conn.rollback();
					log.debug("传输失败，事务回滚！");
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			} finally {
				try {
					DataSourceUtils
							.doReleaseConnection(conn, jdbcTemplate.getDataSource());
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
				
		}
		
		/**
		 * 增量同步平台工作流
		 * @param tableName 表名称
		 * @param whereSql 条件语句
		 * @param targetDbType 目标数据库类型
		 */
		public void incrementSyncWorkFlow(String tableName,String whereSql,String targetDbType) throws SQLException {
			// 正式使用传输SQL
		   String selectSql = new StringBuilder("SELECT * FROM ").append(tableName).append(" ").append(whereSql).toString();
			// Only YWF_PROCESSDEF gets special handling; for any other table name the method only
			// commits and releases.
			if(tableName.equalsIgnoreCase("YWF_PROCESSDEF")){
				//增量只插入以下启动的、并且是有效的的流程定义文件，否则不插入
				JdbcTemplate sourceJdbcTemplate = getJdbcTemplate();
				StringBuffer sb = new StringBuffer();
				// Picks active source process definitions whose names are linked through
				// WF_BOPROCESSDEF to the business objects in boIds.
				sb.append("select * from WF_PROCESSDEF WHERE ACTIVE='Y'");
				sb.append(" and WF_PROCESSDEF.PROCESSDEFINITIONNAME in(");
				sb.append("select WF_BOPROCESSDEF.Processdefinitionname from WF_BOPROCESSDEF");
				sb.append(new StringBuilder(" where WF_BOPROCESSDEF.boid in(").append(connMap.get("boIds")).append("))").toString());
				log.debug(new StringBuilder("查询需要同步的流程模型：").append(sb.toString()).toString());
				List<Map> rowList = (List) sourceJdbcTemplate.queryForList(sb.toString());
				List<ExtendProcessDefinition> list = new ArrayList<ExtendProcessDefinition>();
				// Reads the source sequence's next value; it later becomes the start value of the
				// recreated target sequence.
				int sequence = sourceJdbcTemplate.queryForInt("select HIBERNATE_SEQUENCE.NEXTVAL from dual");
				boolean isAlertSequence = false;
				for(Map map:rowList){
					ExtendProcessDefinition extProcessDefinition = new ExtendProcessDefinition();
					// Copies the row's values into the bean so that the name and version can be
					// read through its getters.
					ExBeanUtils.setBeanValueFromMap(extProcessDefinition, map);
					list.add(extProcessDefinition);
				}
				if (null != list && list.size() > 0) {
					log.debug(new StringBuilder("--------共有").append(list.size()).append("笔流程模型(激活状态)，需要同步传输！").toString());
					int itemNo = 1;
					for (ExtendProcessDefinition extProDef : list) {//源数据库流程数据
						log.debug(new StringBuilder("-------第").append(itemNo).append("笔流程模型:PROCESSNAME=[").append(
								extProDef.getProcessDefinitionName()).append("] AND VERSION=[").append(extProDef.getVersion()).append("]").toString());
						// The same count query by name and version is run on both the target and
						// the source.
						String tempSql = new StringBuilder("select count(*) from YWF_PROCESSDEF ").append(
								"WHERE PROCESSNAME='").append(extProDef.getProcessDefinitionName()).append(
								"' AND VERSION='").append(extProDef.getVersion()).append("'").toString();
						// 根据流程名和流程版本，获取目标数据库中对应数据数量
						int targetCount = jdbcTemplate.queryForInt(tempSql);
						// 根据流程名和流程版本，获取源数据库中对应的数数量
						int sourceCount = sourceJdbcTemplate.queryForInt(tempSql);
						// A source count of zero is only logged; the condition below then skips
						// the row.
						if(sourceCount<=0){
							log.debug(new StringBuilder("源数据库YWF_PROCESSDEF表不存在 PROCESSNAME=[").append(
									extProDef.getProcessDefinitionName()).append("] AND VERSION=[").append(extProDef.getVersion()).append("]的数据！").toString());
						}
						// Copies a definition only when the source has the name and version and
						// the target has not.
						if ((targetCount <= 0) && (sourceCount>0)) {
							//正式使用传输数据逻辑
							    selectSql = new StringBuilder("select * from YWF_PROCESSDEF WHERE PROCESSNAME='").append(
								extProDef.getProcessDefinitionName()).append("' AND VERSION=").append(extProDef.getVersion()).toString();
							// For example, source PROCESSNAME 'leave' at VERSION 3: the target's
							// 'leave' row at version 0 is deleted, the source row at version 3 is
							// inserted, and that row is then set to version 0.
							String deleteSql = new StringBuilder("delete YWF_PROCESSDEF ").append("WHERE PROCESSNAME='").append(
									extProDef.getProcessDefinitionName()).append("' AND VERSION=0").toString();
							jdbcTemplate.execute(deleteSql);
							// canDel is false because the delete above has already removed the row
							// being replaced.
							doDel_Insfer(false, tableName, "", selectSql, targetDbType);
							//更新版本号为0
							String updateSql = new StringBuilder("update YWF_PROCESSDEF set VERSION=0 ").append("WHERE PROCESSNAME='").append(
									extProDef.getProcessDefinitionName()).append("' AND VERSION=").append(extProDef.getVersion()).toString();
							jdbcTemplate.execute(updateSql);
							log.debug(new StringBuilder("更新版本号为0:").append(updateSql).toString());
							// 更新一下oracle的序列
							isAlertSequence = true;
						}else {
							log.debug("数据已经存在不需要同步！");
						}
						itemNo += 1;
					}
					// 需要重新修改一下数据库表主键序列
					if (isAlertSequence) {
						jdbcTemplate.execute("drop sequence HIBERNATE_SEQUENCE");
						log.debug("drop sequence HIBERNATE_SEQUENCE");
						String createSequence = new StringBuilder("create sequence HIBERNATE_SEQUENCE minvalue 1 maxvalue 999999999999999999999999999 ").
								append("start with ").append(sequence).append(" increment by 1 cache 20").toString();
						jdbcTemplate.execute(createSequence);
						log.debug(createSequence);
					} 
				}else{
					log.debug("不存在需要同步的激活流程模型定义！");
				}
			}		
			// Commits with no rollback path; an SQLException leaves the method before this commit
			// and before the release.
			conn.commit();// 提交事务
			DataSourceUtils.doReleaseConnection(conn, jdbcTemplate.getDataSource());
		}
		
			

			
		/**
		 * 通过增量配置的SQL执行增量同步业务数据
		 */
		public void transferIncrementBdpBoData(){
			// Flag setup and file creation happen outside the try, so they are not covered by its
			// rollback.
			isWritableOrInsertable();
			createNewFile();
			//输出删除语句
			List<String> deleteSqlList = new ArrayList<String>();
			// Read before the try so that all the branches below compare against the same type.
			String targetDbType = connMap.get("dbtype");
			try {
				if (targetDbType.equalsIgnoreCase("Oracle"))
					clearLogTable();// 清理掉失败的log记录
				else if (targetDbType.equalsIgnoreCase("SQL server 2005"))
					// 删除指定的索引 未实现
					;
				log.debug("开始增量传输Bdp业务对象元数据：");
				// 补充相关的表SQL
				Properties prop = getProperties("config/transferIncrementBdpBoDataConfig.properties");
				for (int i = 0; i < 100; i++) {
					String keyVal = prop.getProperty(new StringBuilder("SELECT_SQL_").append(i).toString());
					if (null == keyVal) {
						continue;
					}
					// The first and last characters are dropped as delimiters, and the first "="
					// splits the table name from the WHERE text.
					keyVal = keyVal.trim();
					int eqPos = keyVal.indexOf("=");
					String tableName = "";
					String whereSql = "";
					if (-1 == eqPos) {
						// With no "=", the whole value minus its delimiters is the table name, and
						// the copy is unfiltered.
						tableName = keyVal.substring(1, (keyVal.length() - 1));
					}else {
						// For example, "(YMENU=WHERE APPMODEL IN ($(boIds)))" gives table "YMENU"
						// and where "WHERE APPMODEL IN ($(boIds))".
						tableName = keyVal.substring(1, eqPos);
						whereSql = keyVal.substring(eqPos + 1, (keyVal.length() - 1));
						int index = whereSql.indexOf("$(boIds)");
						if (index > -1) {
							// Every occurrence of the placeholder is replaced with the raw boIds
							// text.
							whereSql = whereSql.replace("$(boIds)", connMap
									.get("boIds"));
						}
					}
					// The same WHERE text filters the source select, and in the last branch it
					// also filters the target delete.
					String strSql = new StringBuilder("SELECT * FROM ").append(tableName).append(" ").append(whereSql).toString();
					// 只执行插入而不删除数据表
					if (tableName.equalsIgnoreCase("YWF_PROCESSDEF")) {
						//已选过了
					} else if (tableName.equalsIgnoreCase("YNUMBER")) {
						// YNUMBER is never deleted; it is copied only when the target has no row
						// matching the WHERE text, checked through the target template.
						if (isDataExist(new StringBuilder("select count(*) from ").append(tableName).append(" ").append(whereSql).toString())) {
							log.debug(new StringBuilder("YNUMBER表已经存在数据不进行插入:").append(whereSql).toString());
						} else{
							log.debug(new StringBuilder("YNUMBER表不存在数据进行插入:").append(whereSql).toString());
							doDel_Insfer(false, tableName, whereSql, strSql,targetDbType);
						}
					}  else {
						// Each DELETE is collected so that it can be printed to standard output
						// after the run.
						String deleteSql = new StringBuilder("DELETE FROM ").append(tableName).append(" ").append(whereSql).toString();
						deleteSqlList.add(deleteSql);
						// Deletes the matching target rows and reloads them from the source with
						// the same filter.
						doDel_Insfer(true, tableName, whereSql, strSql,targetDbType);
					}
				}
				// Reached even when some tables failed, because doDel_Insfer catches those errors
				// and records them as F in YTRANSFERLOG.
				conn.commit();// 提交事务
			} catch (SQLException e) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			} finally {
				try {
					DataSourceUtils.doReleaseConnection(conn, jdbcTemplate.getDataSource());
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			// Prints the collected DELETE statements with a trailing semicolon whether the run
			// committed or rolled back.
			if ((null != deleteSqlList) && (deleteSqlList.size() > 0)) {
				for (String deleteSqlItem : deleteSqlList) {
					System.out.println(new StringBuilder(deleteSqlItem).append(";").toString());
				}
			}
			log.debug("完成增量传输Bdp业务对象元数据！");
						
		}
		
		
	// 执行传输方法
	public void executeInsert() {
		// Read before the try; unlike the other entry points, clearLogTable below runs for every
		// type, although it returns early when insertable is false.
		String targetDbType = connMap.get("dbtype");
		try {
			isWritableOrInsertable();
			createNewFile();
			clearLogTable();// 清理掉失败的log记录
			log.debug("开始传输BDP平台工作流相关：");
			//创建BDP平台工作流表
			createWorkFlowTableView();
			//传输BDP平台工作流原始数据
			transferBDPWorkFlowData(targetDbType);
			//创建BDP平台工作流外键和索引
			createWorkFlowFKIN();
			log.debug("完成传输BDP平台工作流相关！");
			log.debug("开始传输BDP平台基础数据：");
			//执行BDP平台基础数据插入
			transferBDPBasicData(targetDbType);
			log.debug("完成传输BDP平台基础数据！");
			// Views are created before the nullability changes and before the single commit.
			createViewByJdbc();
			// 修改非空字段为可空字段
			alertColumnNullAble("null");
			// 修改字段默认值为null
			alertColumnNullAble("default null");
			conn.commit();// 提交事务
			log.debug("传输成功，事务提交！");
		} catch (SQLException e) {
			try {
				conn.rollback();
				log.debug("传输失败，事务回滚！");
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				DataSourceUtils
						.doReleaseConnection(conn, jdbcTemplate.getDataSource());
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		// 打印表名称
		if (tableSet != null && tableSet.size() > 0) {
			System.out.println("开始打印表名：");
			for (String table : tableSet) {
				System.out.println(new StringBuilder("delete from ").append(
						table).append(";").toString());
			}
		}
	}

	/**
	 * 判断表，在传输表_log中是否成功添加,有 返回true
	 * 
	 * @param table
	 * @return
	 * @throws SQLException
	 */
	private boolean hadInserted(String table) throws SQLException {
		// Without inserts there is no log to check, so every table counts as not yet copied.
		if (!insertable)
			return false;
		// Any success row for the table is enough, however many failed attempts were logged.
		String sql = new StringBuilder(
				"SELECT * FROM YTRANSFERLOG T WHERE T.TRANSFERDTABLE='")
				.append(table.toUpperCase()).append("' AND T.TRANSFERRESULT='S'")
				.toString();
		// Runs on the target connection, where transferLog writes.
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery(sql);
		if (rs.next()) {
			return true;
		}
		return false;
	}

	/**
	 * 插入到转化log
	 * 
	 * @param tableName
	 * @param result
	 * @param info
	 * @throws SQLException
	 */
	private void transferLog(String tableName, boolean result, String info)
			throws SQLException {
		// Rows are written only for Oracle; for SQL Server 2005 and every other type nothing is
		// logged.
		String dbType = connMap.get("dbtype");
		if(dbType.equalsIgnoreCase("Oracle")){
			String sql = "INSERT INTO YTRANSFERLOG "
			+ "(MANDT,TRANSFERID,TRANSFERTYPE,TRANSFERDTABLE,TRANSFERDVIEW,TRANSFERTIME,TRANSFERRESULT,TRANSFERINFO)";
			// Columns are filled with a fixed MANDT, a new UUID, type 1, the table name, a
			// single-space view, the current time, S or F, and the message with each quote doubled
			// so it survives inside the literal.
			sql = new StringBuilder(sql).append(" VALUES ").append("('800','")
					.append(CodeGenerator.getUUID()).append("',1,'").append(tableName).append("',")
					.append("' ").append("','").append(DateUtils.getCurrTime(DateUtils.STORE_FORMAT)).append("',")
					.append("'").append(result ? "S" : "F").append("','").append(info.replaceAll("'", "''")).append("')").toString();
			// Makes sure the connection is open, since a log row may be the first statement
			// written after a release.
			conn();
			Statement st = conn.createStatement();
			st.execute(sql);
			st.close();
		}else if(dbType.equalsIgnoreCase("SQL server 2005")){
			
		}
	}

	/** 判断是否可以输出结果和是否插入目标库 */
	private void isWritableOrInsertable() {
		// Only the exact string "true" turns writable on; neither flag is ever reset, so the
		// values persist into later calls on the same instance.
		if ("true".equals(connMap.get("writable"))) {
			this.writable = true;
		}
		// Any other type switches to script-only mode: writable becomes true and insertable false.
		if (connMap.get("dbtype").equalsIgnoreCase("Oracle")
				|| connMap.get("dbtype").equalsIgnoreCase("SQL server 2005")
				|| connMap.get("dbtype").equalsIgnoreCase("DB2"))
			return;
		this.writable = true;
		this.insertable = false;
	}
	
	/**
	 * 判断表名称是否为工作流表
	 * @param tableName
	 * @return
	 */
	public static boolean isWorkFlowTable(String tableName){
		boolean result = false;
		// A null or blank name returns false.
		if(StringUtils.isNullBlank(tableName))
			return result;
		// The match ignores case, so "jbpm4_task" and "JBPM4_TASK" are both workflow tables.
		if(tableName.toUpperCase().indexOf("JBPM")>=0){
			result = true;
		}
		return result;
	}
	/**
	 * Produces two upper-case hex digits per byte, for example {0x0A, 0xFF} gives "0AFF"; it is
	 * used only for BLOB text in the script.
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}
	/**
	 * The value substituted for a null or empty string column: "" for workflow tables, for example
	 * "JBPM4_TASK", and a single space for the others, for example "YMENU".
	 */
	public static String getBlankChar(String tableName){
		String result = " ";
		if(isWorkFlowTable(tableName))
			result = "";
		return result;
	}
	
	

	/**
	 * 执行插入方法
	 * 
	 * @param table
	 * @param sql
	 * @param sourceDbType
	 * @param targetDbType
	 */
	private void doInert(final String table, String sql,String sourceDbType,final String targetDbType) {
		// Column names and types come from the source dictionary, and the list's order sets both
		// the INSERT column order and the parameter indexes.
		final List<Map<String, String>> columnNames = getTableColumn(table.toUpperCase(), sourceDbType);
		// 从源空间C库中查询出数据，然后通过jdbc参数绑定的方法插入到模块空间中
		final JdbcTemplate sourceJdbcTemplate = getJdbcTemplate();
		// Loads every selected row into memory before any insert, each row mapped from column name
		// to value.
		List<Map<String, Object>> rL = sourceJdbcTemplate.query(sql,	new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < columnNames.size(); i++) {
					//封装成Map集合对象
					Map<String, String> mapColumn = columnNames.get(i);
					String columnName = mapColumn.get("COLUMN_NAME");
					String columnType = mapColumn.get("DATA_TYPE");
					String charLength = mapColumn.get("CHAR_LENGTH");
					String dataScale = mapColumn.get("DATA_SCALE");
					if(null != columnType && columnType.equalsIgnoreCase("BLOB")){
						// LOBs are read through the source LOB handler, so BLOBs are stored as
						// byte arrays and CLOBs as strings.
						map.put(columnName,LobHandlerFactory.getSourceDbLobHandler().getBlobAsBytes(rs, columnName));
					}else if(null != columnType && columnType.equalsIgnoreCase("CLOB")){
						map.put(columnName,LobHandlerFactory.getSourceDbLobHandler().getClobAsString(rs, columnName));
					}else if(null != columnType && columnType.equalsIgnoreCase("CHAR")){
						String value = (String)rs.getObject(columnName);
						// CHAR_LENGTH is assumed to be numeric; a value longer than it is trimmed,
						// for example a 12-character value with trailing spaces in a CHAR(10)
						// column.
						int len = Integer.parseInt(charLength);
						if((null !=value) && (value.length()>len)){
							map.put(columnName,value.trim());
						}else{
							map.put(columnName,value);
						}
					}else if(null != columnType && ((columnType.indexOf("TIMESTAMP") >= 0))){
						// Timestamps are read with getTimestamp so that the insert below can cast
						// the stored value to Timestamp.
						Timestamp value = rs.getTimestamp(columnName);
					    if(null != value){
					    	map.put(columnName,value);
					    }else{
					    	map.put(columnName,null);
					    }
					}else{
				        map.put(columnName, rs.getObject(columnName));
					}
				}
				return map;
			}
		});
		String insertSql = "";
		int errorCount = 0;
		String exceptionMsg = "";
		// For columns ID and NAME this gives "ID,NAME" and "?,?", so the statement becomes INSERT
		// INTO T(ID,NAME) VALUES (?,?).
		final String[] columnValues = getColumns2(columnNames);
		insertSql = new StringBuilder("INSERT INTO ").append(table.toUpperCase())
				.toString();
		insertSql = new StringBuilder(insertSql).append("(").append(columnValues[0]).append(
				")").toString();
		insertSql = new StringBuilder(insertSql).append(" VALUES ").toString();
		insertSql = new StringBuilder(insertSql).append("(").append(columnValues[1]).append(
				")").toString();
		//SQL server 连接 处理
		if(targetDbType.equalsIgnoreCase("SQL server 2005")){
			// Turns on explicit identity inserts so that source key values can be written; errors
			// from this statement are not printed.
			execSqlToTargerDb("SET IDENTITY_INSERT " + table + " ON;");
		}
		for (final Map<String, Object> m : rL) {
			if (table.toUpperCase().equalsIgnoreCase("YMETHOD")
					&& m.get("MEDID") == "0000006326") {
				String s = "";
			}
			// Builds a literal copy of the row's INSERT, used only for the script file and for
			// error messages.
			StringBuffer sb = new StringBuffer();
			sb.append(new StringBuilder("INSERT INTO ").append(
					table.toUpperCase()).toString());
			sb.append(new StringBuilder("(").append(columnValues[0])
					.append(")").toString());
			sb.append(" VALUES (");
			try {
				// Both the insert and the script line depend on insertable; when it is false, the
				// row loop writes nothing.
				if (insertable) {
					jdbcTemplate.execute(insertSql,
					new AbstractLobCreatingPreparedStatementCallback(LobHandlerFactory.getTargetDbLobHandler(targetDbType)) {
						protected void setValues(PreparedStatement ps,LobCreator lobCreator) throws SQLException,DataAccessException {
							for (int i = 0; i < columnNames.size(); i++) {
								Map<String, String> map = columnNames.get(i);
								String dataType = map.get("DATA_TYPE");
								Object value = m.get(map.get("COLUMN_NAME"));
								String tableName = map.get("TABLE_NAME");
								if ("VARCHAR2".equals(dataType) || "VARCHAR".equals(dataType) || "CHAR".equals(dataType)|| "NVARCHAR2".equals(dataType)) {
									// A null or empty string is bound as the blank value from
									// getBlankChar, never as SQL NULL.
									ps.setString(i + 1,(value != null) && !"".equals(value) ? value.toString(): getBlankChar(tableName));
									if (i == (columnNames.size() - 1)) {
										sb.append(new StringBuilder("'")
												.append(
														(value != null)&& !"".equals(value) ? StringUtils
																.escapeDbSpecialChar(value.toString())
																: getBlankChar(tableName))
												.append("'").toString());
									} else {
										sb.append(new StringBuilder("'")
												.append(
														(value != null)
																&& !"".equals(value) ? StringUtils
																.escapeDbSpecialChar(value.toString())
																: getBlankChar(tableName))
												.append("',").toString());
									}
								} else if ("BLOB".equals(dataType)) {
									// A missing BLOB is bound as a zero-length byte array, while
									// the script shows null.
									if ((null != value) && (value instanceof byte[])) {
										lobCreator.setBlobAsBytes(ps, i + 1, (byte[])value);
										sb.append(new StringBuilder("'").append(toHex((byte[]) value)).append("'").toString());
									} else {
										lobCreator.setBlobAsBytes(ps, i + 1, new byte[0]);
										sb.append("null");
									}
									if (i != (columnNames.size() - 1))
										sb.append(",");
								} else if ("CLOB".equals(dataType)) {
									// A null CLOB is bound as an empty string.
									lobCreator.setClobAsString(ps, i + 1, value == null ? "" : value.toString());
									sb.append(new StringBuilder("'").append(value == null ? "" : StringUtils.escapeDbSpecialChar(value.toString())).append("'").toString());
									if (i != (columnNames.size() - 1))
										sb.append(",");
								} else if ("NUMBER".equals(dataType)|| "LONG".equals(dataType)|| "BINARY_DOUBLE".equals(dataType)|| "BINARY_FLOAT".equals(dataType)) {
									// A null numeric value is bound as a DECIMAL null.
									if (value == null)
										ps.setNull(i + 1, Types.DECIMAL);
									else
										ps.setObject(i + 1, value);
									if (i == (columnNames.size() - 1)) {
										sb.append(value == null ? "null": StringUtils.escapeDbSpecialChar(value.toString()));
									} else {
										sb.append(new StringBuilder(String.valueOf(value == null ? "null": StringUtils.escapeDbSpecialChar(value.toString()))).append(",").toString());
									}
								} else if ((dataType != null) && (dataType.indexOf("TIMESTAMP") >= 0)) {
									// A null timestamp is bound through setDate with a null value.
									if(value==null)
										ps.setDate(i + 1, null);
									else 
										ps.setObject(i + 1, (Timestamp) value);
									if (i == (columnNames.size() - 1)) {
										sb.append(value == null ? null : new StringBuilder("'").append(StringUtils.escapeDbSpecialChar(value.toString())).append("'").toString());
									} else {
										sb.append(new StringBuilder(String.valueOf(value == null ? null: new StringBuilder("'").append(StringUtils.escapeDbSpecialChar(value.toString())).append("'").toString())).append(",").toString());
									}
								} else {
									// Both branches bind with setObject, so a null is passed to
									// the driver unchanged.
									if (value == null)
										ps.setObject(i + 1, value);
									else
										ps.setObject(i + 1, value);
									if (i == (columnNames.size() - 1)) {
										sb.append(value == null ? "null" : StringUtils.escapeDbSpecialChar(value.toString()));
									} else {
										sb.append(new StringBuilder(value == null ? "null" : StringUtils.escapeDbSpecialChar(value.toString())).append(",").toString());
									}
								}
							}
						}
					}
					);
					// The script line is closed only after the insert succeeds, so a failing row
					// never reaches the file.
					sb.append(")");
					if (writable) {
						write(sb.toString());
						log.debug(sb.toString());
					}
				}
			} catch (Exception e) {
				// A failing row is logged and counted, and the loop goes on with the remaining
				// rows.
				log.debug(new StringBuilder("执行插入[").append(insertSql)
						.append(" ,").append(sb.toString()).append("]时遇到异常：")
						.append(e.getMessage()).toString());
				e.printStackTrace();
				errorCount++;
				// Each distinct message is appended only once, even if many rows fail the same
				// way.
				if (exceptionMsg.indexOf(e.getMessage()) == -1) {
					exceptionMsg = new StringBuilder(exceptionMsg).append(
							e.getMessage()).toString();
				}
			}
		}
		if (targetDbType.equalsIgnoreCase("SQL server 2005")) {
			// Turns the identity override off again after all the rows.
			execSqlToTargerDb("SET IDENTITY_INSERT " + table + " OFF;");
		}
		// For example, 50 rows with 2 failures logs 48 successes.
		log.debug(new StringBuilder("共有 ").append(rL.size() - errorCount)
				.append(" 笔").append(table).append("数据传输成功！")
				.toString());
		// Any failed row makes the whole table fail; doDel_Insfer catches this exception and
		// records F.
		if (errorCount != 0) {
			log.debug(SysMsgHelper.getDPMessage("PDP0001E", errorCount,exceptionMsg));
			throw new DataTransfersException("DP", "PDP0001E", errorCount,exceptionMsg);
		}
	}

	/**
	 * 封装字段名的list集合对象
	 * @param tableName
	 * @param sourceDbType
	 * @return
	 */
	private List<Map<String, String>> getTableColumn(String tableName,String sourceDbType) {
		String sql = "";
		// Only Oracle is supported; any other source type throws BusinessException.
		if(sourceDbType.equalsIgnoreCase("Oracle"))
			sql = new StringBuilder(
					"SELECT COLUMN_NAME,DATA_TYPE,TABLE_NAME,CHAR_LENGTH,DATA_SCALE FROM USER_TAB_COLUMNS T WHERE T.TABLE_NAME='")
					.append(tableName.toUpperCase()).append("'").toString();
		else if(sourceDbType.equalsIgnoreCase("SQL server 2005"))
			//未实现的
			throw new BusinessException("其他数据库类型，还为实现，请联系系统管理员(XXX)！");
		else 
			throw new BusinessException("其他数据库类型，还为实现，请联系系统管理员(XXX)！");
		// There is no ORDER BY, so the column order is whatever the dictionary query returns.
		List<Map<String, Object>> rl = getJdbcTemplate().queryForList(sql);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, Object> m : rl) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("COLUMN_NAME", m.get("COLUMN_NAME").toString());
			map.put("DATA_TYPE", m.get("DATA_TYPE").toString());
			// TABLE_NAME is set from the argument rather than read from the row, which
			// getBlankChar relies on later.
			map.put("TABLE_NAME", tableName.toUpperCase());
			map.put("CHAR_LENGTH", m.get("CHAR_LENGTH").toString());
			String dataScale = null;
			// A null DATA_SCALE, as on non-numeric columns, is stored as "".
			if(m.get("DATA_SCALE") != null){
				dataScale = m.get("DATA_SCALE").toString();
			}else{
			   dataScale = "";
			}
			map.put("DATA_SCALE", dataScale);
			list.add(map);
		}
		return list;
	}

	/**
	 * 遍历取到所有的字段和占位符名称
	 * 
	 * @param list
	 */
	private String[] getColumns2(List<Map<String, String>> list) {
		// Turns a column list into comma-joined names and placeholders; an empty list makes the
		// trailing-comma removal throw StringIndexOutOfBoundsException.
		String[] result = new String[2];
		String columns = "";
		String columnValues = "";
		Object tempValue = "";
		for (Map<String, String> map : list) {
			columns = new StringBuilder(columns).append(
					map.get("COLUMN_NAME")).append(",").toString();
			columnValues = new StringBuilder(columnValues)
					.append("?,").toString();
		}
		// Drops the trailing comma left by the loop.
		columns = columns.substring(0, columns.length() - 1);
		columnValues = columnValues.substring(0, columnValues.length() - 1);
		result[0] = columns;
		result[1] = columnValues;
		return result;
	}

	/**
	 * 遍历取到所有的字段和字段值
	 * 
	 * @param list
	 * @param vM
	 * @throws SQLException
	 */
	private String[] getColumns(List<Map<String, String>> list,
			Map<String, Object> vM) throws SQLException {
		// Builds literal column and value lists, skipping BLOB and CLOB columns; for example ID 5
		// and NAME O'Neil give "ID,NAME" and "5,'O''Neil'".
		String[] result = new String[2];
		String columns = "";
		String columnValues = "";
		Object tempValue = "";
		for (Map<String, String> map : list) {
			if ("BLOB".equals(map.get("DATA_TYPE"))
					|| "CLOB".equals(map.get("DATA_TYPE"))) {
				continue;
			}
			columns = new StringBuilder(columns).append(
					map.get("COLUMN_NAME")).append(",").toString();
			if ("VARCHAR2".equals(map.get("DATA_TYPE"))) {
				// A VARCHAR2 value that is null, empty or the text "null" becomes a single quoted
				// space.
				if (vM.get(map.get("COLUMN_NAME")) == null
						|| "".equals(vM.get(map.get("COLUMN_NAME")))
						|| "null".equals(vM.get(map.get("COLUMN_NAME")))) {
					columnValues = new StringBuilder(columnValues).append("' ',").toString();
					continue;
				}
				tempValue = vM.get(map.get("COLUMN_NAME"));
				columnValues = new StringBuilder(columnValues).append("'")
						.append(((String) tempValue).replaceAll("'", "''")).append("',").toString();
			} else {
				// Other types are appended as they are, so a null value appears as the word null.
				columnValues = new StringBuilder(columnValues).append(
						vM.get(map.get("COLUMN_NAME"))).append(",").toString();
			}
		}
		// As in getColumns2, an empty column list makes this throw.
		columns = columns.substring(0, columns.length() - 1);
		columnValues = columnValues.substring(0, columnValues.length() - 1);
		result[0] = columns;
		result[1] = columnValues;
		return result;
	}

	/** 清空log传输日志表 */
	public void clearLogTable() throws SQLException {
		// Skipped in script-only mode, since no log rows are written then.
		if (!insertable)
			return;
		// Keeps the S rows, so hadInserted still sees earlier successes while old failures are
		// removed.
		String sql = "DELETE FROM YTRANSFERLOG WHERE TRANSFERRESULT='F'";
		conn();
		Statement st = conn.createStatement();
		st.execute(sql);
		st.close();
	}

	/**
	 * 根据表名和where语句，删除数据，并log日志
	 * 
	 * @param table
	 * @param whereSql
	 * @throws SQLException
	 */
	private void doDelete(String table, String whereSql) throws SQLException {
		// Runs on the target connection inside the open transaction; an empty whereSql deletes
		// every row.
		conn();
		Statement st = conn.createStatement();
		st.execute(new StringBuilder("DELETE FROM ").append(table).append(" ").append(whereSql).toString());
		st.close();
		log.debug(new StringBuilder("删除表").append(table).append(":").append(
				"DELETE FROM ").append(table).append(" ").append(whereSql).toString());
	}
	
	/**
	 * 判断源数据是否存在，存在的话不进行插入
	 * @param strSql
	 * @return
	 */
	public boolean isDataExist(String strSql){
		// Counts through the target template; any positive count means the data exists.
		int iRow = jdbcTemplate.queryForInt(strSql);
		if(iRow>0)
			return true;
		return false;
	}

	/**
	 * 先删除，再插入
	 * @param canDel 是否需要删除
	 * @param table  表名称
	 * @param delsql 删除SQL
	 * @param inserSql 插入SQL
	 * @throws SQLException
	 */
	private void doDel_Insfer(boolean canDel, String table, String delsql, String inserSql, String targetDbType) throws SQLException {
		// An empty message at the end means success; any caught exception leaves a non-empty
		// message.
		String exceptionMsg = "";
		try {
			// Turns "SELECT * FROM T ..." into "SELECT count(*) FROM T ..." against the source;
			// the count is only logged.
			int count = getJdbcTemplate().queryForInt(inserSql.replaceAll("\\*", "count(*)"));
			log.debug(new StringBuilder("共有").append(count).append("笔").append(table).append("数据需要传输:").toString());
			// The delete runs only when requested and only in insert mode.
			if (canDel && insertable) {
				doDelete(table, delsql);
			}
			// The source is always read as Oracle, whatever type the target is.
			doInert(table, inserSql, "Oracle", targetDbType);
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(new StringBuilder("执行插入[").append(inserSql).append("]时遇到异常：").append(e.getMessage()).toString());
			// String.valueOf turns a null message into "null", so an exception without a message
			// is still logged as F.
			exceptionMsg = new StringBuilder(String.valueOf(e.getMessage())).toString();
		}
		// 插入日志,成功则记录S,失败则F
		if (insertable) {
			// Logs S or F for the table; an SQLException thrown while writing the log propagates
			// to the caller.
			transferLog(table, "".equals(exceptionMsg), exceptionMsg);
		}
	}
	
	/**
	 * 执行配置文件中的BDP平台基础数据 方法
	 * @throws SQLException
	 */
	public void transferBDPBasicData(String dbType) throws SQLException{
		// Each configured table is emptied on the target and reloaded with its configured filter.
		executeSqlByPropertiesConfig("config/transferBdpBasicDataConfig.properties",dbType, true);	
	}
	/**
	 * 执行配置文件中的BDP平台基础数据 方法
	 * @throws SQLException
	 */
	public void transferBDPBasicFullData(String dbType)
			throws SQLException {
		executeSqlByPropertiesConfig("config/transferBdpBasicFullDataConfig.properties",dbType, true);
	}
	
	/**
	 * 执行配置文件中的BDP平台工作流平台关联表数据
	 * @throws SQLException
	 */
	public void transferBDPWorkFlowData(String targetDbType) throws SQLException{
		// Used before and after the module tables by fullTransferBusinessData, and once by the
		// other entry points.
		executeSqlByPropertiesConfig("config/transferBdpWorkFlowDataConfig.properties",targetDbType, true);

	}	

	/**
	 * 创建目标空间工作流对应目标空间的表结构
	 * 
	 */
	public void createWorkFlowTableView() {
		// Reads the table-creation script for the current dbtype and runs each statement
		// separately.
		String[] array = getWorkFlowDataBaseDDL(WORKFLOWCREATETABLE);
		executeSqlByArray(array);
	}
	/**
	 * 数组执行sql
	 * @param array
	 */
	private void executeSqlByArray(String[] array){
		// A null array, as returned for a missing or empty script, runs nothing.
		if(null == array||array.length<=0)
			return;
		for(int i=0;i<array.length;i++){
			executeSql(array[i].trim());
		}
	}
	/**
	 * 创建目标空间工作流对应目标空间的表结构，外键索引
	 * 
	 */
	public void createWorkFlowFKIN() {
		// Runs the foreign-key and index script; it must follow the workflow data load, as the
		// callers do.
		String[] array = getWorkFlowDataBaseDDL(WORKFLOWCREATEFKIN);
		executeSqlByArray(array);
	}

	/**
	 * 通过jdbc获取数据库结构的方式创建视图
	 * 
	 * @throws SQLException
	 */
	public void createViewByJdbc() throws SQLException {
		log.info("创建视图@@@@@@@@@@@@@@@@@@@@@@@@@start");
		conn.createStatement().close();
		Statement viewCreate = conn.createStatement();
		// Lists views whose names start with YV in the source schema.
		String strSql = "SELECT view_name viewname FROM USER_VIEWS WHERE VIEW_NAME LIKE 'YV%'";
		List<Map> list = (List) getJdbcTemplate().queryForList(strSql);
		for (Map map : list) {
			String view = (String) map.get("viewname");
			log.debug(new StringBuilder("开始创建视图:").append(view).append(":")
					.toString());
			try {
				// Uses a statement on the target connection; a failing view is logged and skipped,
				// and the loop moves on.
				String viewDDL = dao.createViewReturnDDL(viewCreate, view, connMap);// 创建视图
				if (writable) {
					write(viewDDL);
				}
				log.debug(new StringBuilder("创建视图").append(view).append("成功！")
						.toString());
			} catch (Exception e) {
				log.debug(new StringBuilder("创建视图").append(view).append("失败！")
						.append(e.getMessage()).toString());
				e.printStackTrace();
				continue;
			}
		}
		viewCreate.close();
		log.info("创建视图@@@@@@@@@@@@@@@@@@@@@@@@@end");
	}

	/**
	 * 查询所有的表，获取非空的字段，将字段修改默认值
	 * 
	 * @throws SQLException
	 */
	public void alertColumnDefaultValue() throws SQLException {
		String defaultValue = "";
		String targetDbType = "Oracle";
		StringBuffer sb = new StringBuffer();
		// The select builds the text "alter table T modify C default " for each column, to be
		// completed below with the column's stored default.
		sb
				.append("select 'alter table '|| T.TABLE_NAME || ' modify ' || T.COLUMN_NAME || ' default ' alertSql,"
						+ "T.TABLE_NAME TABLE_NAME ,T.COLUMN_NAME COLUMN_NAME,T.OWNER from dba_tab_columns t ");
		// Limits the columns to tables of the selected modules that exist in USER_TABLES.
		sb
				.append(new StringBuilder(
						" where t.TABLE_NAME IN(SELECT T.OBJ_NAME TABLE_NAME"
								+ " FROM TADIR T WHERE T.DEVCLASS IN(").append(
						connMap.get("modular")).append(
						") AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES) AND T.OBJECT='TABL')")
						.toString());
		// Only NOT NULL columns outside the excluded audit columns are selected.
		sb
				.append(" AND T.NULLABLE='N' and T.COLUMN_NAME NOT IN('LASTMODIFYTIME','LASTMODIFYER','LASTMODIFYOR','CREATOR',' CREATETIME')");
		List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(
				sb.toString());
		log.debug(new StringBuilder("共有").append(list.size()).append(
				"个Column，需要修改默认值:").toString());
		conn();
		for (Map<String, String> m : list) {
			// 先生成基础的SQL
			String strSql = m.get("alertSql");
			String tableName = m.get("TABLE_NAME");
			String columnName = m.get("COLUMN_NAME");
			String owner = m.get("OWNER");
			try {
				// DATA_DEFAULT is read as a character stream, and its lines are joined without
				// separators.
				final List<String> defaultValues = getJdbcTemplate().query(
						"select t.DATA_DEFAULT from dba_tab_columns t where t.OWNER=? and t.TABLE_NAME=? and t.COLUMN_NAME=?",
						new Object[] { owner, tableName, columnName },
						new RowMapper() {
							public Object mapRow(ResultSet rs, int rowNum)
									throws SQLException {
								Reader reader = rs.getCharacterStream(1);
								if (reader == null)
									return null;
								BufferedReader bufferedReader = new BufferedReader(reader);
								StringBuffer stringBuffer = new StringBuffer();
								String line;
								try {
									while ((line = bufferedReader.readLine()) != null) {
										stringBuffer.append(line);
									}
									bufferedReader.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return stringBuffer.toString();
							}
						});
				// Only columns that have a stored default get an ALTER; the others are just
				// logged.
				if (defaultValues != null && defaultValues.size() > 0 && defaultValues.get(0) != null) {
					strSql = new StringBuilder(String.valueOf(strSql)).append(" ").append(
							defaultValues.get(0)).toString();
					if (writable)
						write(strSql);
					// Runs on the target connection; a failure is logged and the next column is
					// tried.
					Statement st = conn.createStatement();
					st.execute(strSql);
					log.debug(new StringBuilder("执行SQL:").append(strSql)
							.toString());
					st.close();
				} else {
					log.debug(new StringBuilder("tableName:").append(tableName)
							.append(",columnName:").append(columnName)
							.toString());
				}
			} catch (SQLException e) {
				e.printStackTrace();
				log.debug(new StringBuilder("错误执行SQL失败:").append(strSql).append(
						"失败！").append(e.getMessage()).toString());
			}
		}
	}

	/**
	 * 处理列表中的可空字段，按nullOption修改字段 nullOption可以输入如下，"null" 或"default null"
	 * 
	 * @throws SQLException
	 */
	public void alertColumnNullAble(String nullOption) throws SQLException {
		String targetDbType = "Oracle";
		StringBuffer sb = new StringBuffer();
		// For example, nullOption "null" with YMENU.MENUNAME gives "alter table YMENU modify
		// MENUNAME null ".
		sb
				.append(new StringBuilder(
						"select 'alter table '|| T.TABLE_NAME || ' modify ' || T.COLUMN_NAME || ' ")
						.append(nullOption).append(
								" ' alertSql,T.TABLE_NAME TABLE_NAME ,T.COLUMN_NAME COLUMN_NAME from dba_tab_columns t ")
						.toString());
		sb
				.append(new StringBuilder(
						" where t.TABLE_NAME IN(SELECT T.OBJ_NAME TABLE_NAME"
								+ " FROM TADIR T WHERE T.DEVCLASS IN(").append(
						connMap.get("modular")).append(
						") AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES) AND T.OBJECT='TABL')")
						.toString());
		// Only columns that are nullable in the source dictionary are selected; the excluded audit
		// columns are left alone.
		sb
				.append(" AND T.NULLABLE='Y' and T.COLUMN_NAME NOT IN('LASTMODIFYTIME','LASTMODIFYER','LASTMODIFYOR','CREATOR',' CREATETIME')");
		List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(
				sb.toString());
		log.debug(new StringBuilder("共有").append(list.size()).append(
				"个Column，需要修改").append(nullOption).append(":").toString());
		conn();
		for (Map<String, String> m : list) {
			// 先生成基础的SQL
			String strSql = m.get("alertSql");
			String tableName = m.get("TABLE_NAME");
			String columnName = m.get("COLUMN_NAME");
			try {
				// The script line is written before the nullable check, so it also lists
				// statements that are skipped.
				if (writable)
					write(strSql);
				// 如果是修改非空字段，需要确保可以可以为空值
				if (nullOption.equalsIgnoreCase("null")) {
					// With "null", columns that the target already reports as nullable are
					// skipped.
					if (isNullAble(conn, tableName, columnName)) {
						log.debug(new StringBuilder("表:").append(tableName)
								.append(",字段:").append(columnName).append(
										"已经允许为null！").toString());
						continue;
					}
				}
				// Failures for one column are logged and do not stop the loop.
				Statement st = conn.createStatement();
				st.execute(strSql);
				log.debug(new StringBuilder("执行SQL:").append(strSql).toString());
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
				log.debug(new StringBuilder("错误执行SQL失败:").append(strSql).append(
						"失败！").append(e.getMessage()).toString());
			}
		}
	}

	/**
	 * 是否为可空字段，true为可空，false为非空
	 * 
	 * @param conn
	 * @param tableName
	 * @param columnName
	 * @return
	 * @throws SQLException
	 */
	public boolean isNullAble(Connection conn, String tableName,
			String columnName) throws SQLException {
		// Reads from whatever connection is passed in; callers pass the target conn.
		String strSql = new StringBuilder(
				"select NULLABLE from  DBA_TAB_COLUMNS t where t.TABLE_NAME='")
				.append(tableName).append("' AND t.COLUMN_NAME='").append(
						columnName).append("'").toString();
		Statement st1 = conn.createStatement();
		ResultSet rs = st1.executeQuery(strSql);
		// No matching row or a value other than "Y" returns false.
		if (rs.next() && "Y".equals(rs.getString(1))) {
			rs.close();
			st1.close();
			return true;
		}
		rs.close();
		st1.close();
		return false;
	}

	private void execSqlToTargerDb(String strSql) {
		try {
			// Runs through the target template; the script line is written only when the statement
			// succeeds.
			jdbcTemplate.execute(strSql);
			if (writable) {
				write(strSql);
			}
		} catch (Exception e) {
			// Failures are swallowed, and SET IDENTITY_INSERT failures are not even printed.
			if(strSql.indexOf("SET IDENTITY_INSERT")<0)
				e.printStackTrace();
		}
	}
	/**
	 * 执行ExecuteSql
	 * @param strSql
	 */
	private void executeSql(String strSql) {
		Statement st = null;
		try {
			// The script line is written before execution, so it appears even when the statement
			// fails.
			if (writable) {
				write(strSql);// 新加写文件
			}
			conn();
			st = conn.createStatement();
			// A failure is only logged, letting DDL scripts continue past objects that already
			// exist.
			st.execute(strSql);
			log.debug(new StringBuilder("执行SQL:").append(strSql).toString());
		} catch (SQLException e) {
			log.debug(new StringBuilder("错误执行SQL失败:").append(strSql).append("失败！").append(e.getMessage()).toString());
		}finally{
			try {
				if (st != null)
					st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
/**
 * 读取Properties里面配置的SQL并执行
 * @param strProperties
 * @param targetDbType
 * @param isAddSqlWhere
 * @throws SQLException
 */
	private void executeSqlByPropertiesConfig(String strProperties,String targetDbType,boolean isAddSqlWhere)
		throws SQLException {
		// Entries SELECT_SQL_0 to SELECT_SQL_99 are read in order, with the same delimiter and "="
		// parsing as transferIncrementBdpBoData.
		Properties prop = getProperties(strProperties);
		for (int i = 0; i < 100; i++) {
			String keyVal = prop.getProperty(new StringBuilder("SELECT_SQL_").append(i).toString());
			if (null == keyVal) {
				continue;
			}
			keyVal = keyVal.trim();
			int eqPos = keyVal.indexOf("=");
			String tableName = "";
			String whereSql = "";
			if (-1 == eqPos) {
				tableName = keyVal.substring(1, (keyVal.length() - 1));
			} else {
				tableName = keyVal.substring(1, eqPos);
				whereSql = keyVal.substring(eqPos + 1, (keyVal.length() - 1));
				int index = whereSql.indexOf("$(modular)");
				if (index > -1) {
					// $(modular) is replaced with the raw module list from connMap.
					whereSql = whereSql.replace("$(modular)", connMap.get("modular"));
				}
				// 处理复杂sql
				if (executeComplexSql(tableName, whereSql,targetDbType)) {
					continue;
				}
			}
			// 获取SQL
			tableSet.add(tableName);
			// Every call in this class passes true; in both branches the empty delete filter
			// empties the whole target table before the insert.
			if (isAddSqlWhere)
				doDel_Insfer(true, tableName, "", new StringBuilder("SELECT * FROM ").append(tableName).append(" ").append(whereSql).toString(), targetDbType);
			else
				doDel_Insfer(true, tableName, "", new StringBuilder("SELECT * FROM ").append(tableName).toString(), targetDbType);
		}
	}

	/**
	 * 处理复杂的sql语句 属性 含有_TABLE 表示 非查询本表的 特殊 sql.
	 * 
	 * @param table
	 * @param sql
	 * @param targetDbType
	 * @return 存在 _TABLE 返回true
	 * @throws SQLException
	 */
	private boolean executeComplexSql(String table, String sql,String targetDbType) throws SQLException {
		// Returns false when there is no marker, so the caller goes on with a normal delete and
		// insert.
		if (sql.indexOf("_TABLE") == -1) {
			return false;
		}
		// 去掉_TABLE
		sql=sql.replaceAll("_TABLE", "");

		log.debug(new StringBuilder("执行复杂的SQL查询语句SELECT * FROM ").append(table)
				.append(" ").append(sql.toUpperCase()).toString());
		// Inserts without deleting; the WHERE text is uppercased, including quoted literals, so
		// those must already be upper case to match.
		doDel_Insfer(false, table, "",
				new StringBuilder("SELECT * FROM ").append(table).append(" ")
						.append(sql.toUpperCase()).toString(), targetDbType);
		return true;
	}

	/**
	 * 属性文件
	 * @param absolutePath 属性文件地址
	 * @return 
	 */
	private Properties getProperties(String absolutePath) {
		Properties props = new Properties();
		try {
			// Loads from the classpath; for a missing resource the stream is null and
			// Properties.load throws NullPointerException, which is not caught here.
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream( absolutePath );  
			props.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return props;
	}
	
	
	
	
	/*
	 *   工作流数据库结构创建文件标示
	 * */
	private static String WORKFLOWCREATETABLE = "WorkFlow_CreateTable";
	
	/**
	 * Selects the foreign-key and index script in getWorkFlowDataBaseDDL; WORKFLOWCREATETABLE
	 * selects the table script.
	 */
	private static String WORKFLOWCREATEFKIN = "WorkFlow_CreateFKIN";
	
	/**
	 * 读取逻辑库下的文件系统中的数据库创建文件
	 * @param operType 工作流类型
	 * @return 返回封装有数据库创建脚本文件的数组
	 */
	public String[] getWorkFlowDataBaseDDL(String operType){
		//是sql server还是oracle
	     InputStream inputStream = null;
		// The script depends on both dbtype and operType; an unknown operType throws, and any
		// other dbtype leaves the stream null, so the read fails inside the try and null is
		// returned.
		if(connMap.get("dbtype").equalsIgnoreCase("SQL server 2005")){
			if(WORKFLOWCREATETABLE.equalsIgnoreCase(operType)){
				inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.mssql.sql");
			}else if(WORKFLOWCREATEFKIN.equalsIgnoreCase(operType)){
				inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.mssqlfkin.sql");
			}else{
				throw new BusinessException("无效的operType的值，请参考DataTransferInsert.WORKFLOWCREATETABLE  WORKFLOWCREATEFKIN");
			}
			log.debug("成功取得JDBC Sql Server 执行脚本！");
        }else if(connMap.get("dbtype").equalsIgnoreCase("Oracle")){
        	if(WORKFLOWCREATETABLE.equalsIgnoreCase(operType)){
        		inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.oracle.sql");
        	}else if(WORKFLOWCREATEFKIN.equalsIgnoreCase(operType)){
        		inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.oraclefkin.sql");
			}else{
				throw new BusinessException("无效的operType的值，请参考DataTransferInsert.WORKFLOWCREATETABLE  WORKFLOWCREATEFKIN");
			}	
        	log.debug("成功取得JDBC ORACLE 执行脚本！");
        }else if(connMap.get("dbtype").equalsIgnoreCase("DB2")){
        	if(WORKFLOWCREATETABLE.equalsIgnoreCase(operType)){
        		inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.db2.sql");
        	}else if(WORKFLOWCREATEFKIN.equalsIgnoreCase(operType)){
        		inputStream = this.getClass().getClassLoader().getResourceAsStream("config/jbpm.jpdl.db2fkin.sql");
			}else{
				throw new BusinessException("无效的operType的值，请参考DataTransferInsert.WORKFLOWCREATETABLE  WORKFLOWCREATEFKIN");
			}
        	log.debug("成功取得JDBC DB2 执行脚本！");
        }
     	
		StringBuffer sb = new StringBuffer();
		String[] sqlArray = null;
		try {
			//缓冲输入字节流的读取
			DataInputStream dataIn = new DataInputStream(new BufferedInputStream(inputStream));
			int ch;
			// Each byte becomes one char in the range 0 to 255.
			while ((ch = dataIn.read()) != -1) {
				sb.append((char) ch);
			}
			if (sb.length() > 0) {
				// Re-encoding as ISO-8859-1 restores the original bytes, which are then decoded as
				// GBK.
				String sqlFile = new String(sb.toString().getBytes("ISO-8859-1"),"GBK");// 以GBK格式显示
				// Statements are split on every semicolon; an empty file leaves the result null.
				sqlArray = sqlFile.split("\\;");
			}

			inputStream.close();
			dataIn.close();

		} catch (FileNotFoundException e1) {//注意从这里的异常是不允许往外抛的，他可能隐藏具体的异常
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sqlArray;
	}
	
	/**
	 * 获取所有的模块表
	 * @throws SQLException 
	 */
	private void doModularTable(String dbType) throws SQLException {
		// Makes sure the target connection is open before the delete-and-insert passes.
		conn();
		String tablSql = new StringBuilder("SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN(").append(connMap.get("modular")).append(")").toString();
		tablSql = new StringBuilder(tablSql).append(" AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES) AND T.OBJECT='TABL'").toString();
		List<Map<String, String>> list = (List) getJdbcTemplate().queryForList(tablSql);
		log.debug(new StringBuilder("共有").append(list.size()).append("个表，需要传输:").toString());
		for(Map<String, String> m : list){
			String table = m.get("obj_name").toUpperCase();
			// 没有MANDT 字段,删除方式 插入
			final String hasMandt = new StringBuilder("SELECT * FROM USER_TAB_COLUMNS WHERE TABLE_NAME='").append(table).append("' AND COLUMN_NAME='MANDT'").toString();
			// Only tables without a MANDT column are copied, each one emptied on the target and
			// fully reloaded.
			List mandtList = getJdbcTemplate().queryForList(hasMandt);
			if(mandtList == null || mandtList.size() == 0){
				log.debug(new StringBuilder("开始传输表").append(table).append(":").toString());
				doDel_Insfer(true, table, "", new StringBuilder("SELECT * FROM ").append(table).toString(), dbType);
			}
		}
	}
	
	/**
	 * 配置文件中可以配置，不用传输了
	 * @throws SQLException 
	 */
	private void doTADIR(String targetDbType) throws SQLException {
		// Skipped once YTRANSFERLOG holds a success row for TADIR.
		if (!hadInserted("TADIR")) {
			String exceptionMsg = "";
			try {
				int count = getJdbcTemplate().queryForInt(new StringBuilder(
						"SELECT COUNT(*) FROM TADIR T WHERE T.DEVCLASS IN (")
						.append(connMap.get("modular")).append(")")
						.toString());
				log.debug(new StringBuilder("共有").append(count).append("笔TADIR数据需要传输:")
						.toString());
				// Inserts only the selected modules' TADIR rows, without deleting first.
				doInert("TADIR", new StringBuilder(
						"SELECT * FROM TADIR T WHERE T.DEVCLASS IN (").append(
						connMap.get("modular")).append(")").toString(), "Oracle", targetDbType);
			} catch (Exception e) {
				exceptionMsg = e.getMessage();
			}
			// S is logged only when exceptionMsg is the same literal "" object; any caught
			// exception replaces it.
			if (insertable)
				transferLog("TADIR", exceptionMsg == "", exceptionMsg);
		}
	}

	/**
	 * 处理字典
	 * @throws SQLException 
	 */
	private void doDict(String dbType) throws SQLException {
		// Empties YDICTCONF on the target and reloads only the rows of the selected packages.
		doDel_Insfer(true, "YDICTCONF", "", new StringBuilder("SELECT * FROM YDICTCONF WHERE YPACKAGE IN (")
				.append(connMap.get("modular")).append(")")
				.toString(), dbType);
	}

	/**
	 * 加入字典属性表的所有表
	 * @throws SQLException 
	 */
	private void addDict(String dbType) throws SQLException {
		Properties prop = getProperties("config/transferConfig.properties");
		// CREATE_TABLE holds table names separated by commas, for example "YDICT1,YDICT2"; a
		// missing or empty value copies nothing.
		String dictTable = prop.getProperty("CREATE_TABLE");
		if(null == dictTable || "".equals(dictTable)){
			return;
		}
		String[] dicts = dictTable.split(",");
		for (String dict : dicts) {
			doDel_Insfer(true, dict, "", new StringBuilder("SELECT * FROM ").append(dict).toString(), dbType);
		}
	}

	/**
	 * 处理菜单所有表
	 * @throws SQLException 
	 */
	private void doMenu(String dbType) throws SQLException {
		// YMENUTREE comes first; its filter reads YMENU on the source, so the order does not
		// depend on the target.
		String[] tables = { "YMENUTREE", "YMENU" };
		String[] sqls = {
				new StringBuilder(
						"SELECT * FROM YMENUTREE WHERE MENUID IN (SELECT MENUID FROM YMENU WHERE APPMODEL IN (")
						.append(connMap.get("modular")).append("))").toString(),
				new StringBuilder("SELECT * FROM YMENU WHERE APPMODEL IN (")
						.append(connMap.get("modular")).append(")").toString() };
		for (int i = 0; i < tables.length; i++) {
			// Each table is fully emptied on the target, because the delete filter is empty.
			doDel_Insfer(true, tables[i], "", sqls[i], dbType);
		}
	}

	/**
	 * 从配置文件中的配置的表名称
	 * @throws SQLException 
	 */
	private void addOther(String dbType) throws SQLException {
		// Reads the same SELECT_SQL_n entries from transferConfig.properties.
		executeSqlByPropertiesConfig("config/transferConfig.properties",dbType, true);
	}

	/**
	 * 其他业务对象表
	 * @throws SQLException 
	 */
	private void addBO(String dbType) throws SQLException {
		// 业务对象
		doDel_Insfer(true, "YBUSINESSOBJECT", "", new StringBuilder("SELECT * FROM YBUSINESSOBJECT WHERE YPACKAGE IN (")
				.append(connMap.get("modular")).append(")")
				.toString(), dbType);
		// Child tables are filtered by every BOID in the source YBUSINESSOBJECT, not only by the
		// selected packages.
		String[] tables = { "YFORMCOLUMN", "YFORMTOOLBAR", "YGRIDCOLUMN","YGRIDTOOLBAR", "YPROPERTIES", "YMETHOD" };
		for (String tb : tables) {
			doDel_Insfer(true, tb, "", new StringBuilder("SELECT * FROM ").append(tb)
					.append(" WHERE BOID IN (SELECT BOID FROM YBUSINESSOBJECT)").toString(), dbType);
		}
		// Parameters come last, filtered by every MEDID in the source YMETHOD.
		doDel_Insfer(true, "YMETHODPARAMETER", "",
				"SELECT * FROM YMETHODPARAMETER WHERE MEDID IN (SELECT MEDID FROM YMETHOD)", dbType);
	}

	/**
	 * 传输基础配置表到模块表
	 * 
	 * @param mt
	 * @param targetDbType
	 * @throws SQLException
	 */
	private void toMetaTable(Map<String, String> mt,String targetDbType) throws SQLException {
		// For example, table YFIELD, column TABNAME and type TABL give "SELECT * FROM YFIELD R
		// WHERE R.TABNAME IN (SELECT OBJ_NAME FROM TADIR WHERE DEVCLASS IN('ZM') AND OBJECT='TABL'
		// AND OBJ_NAME IN (SELECT TB.TABLE_NAME FROM USER_TABLES TB ))".
		String table = mt.get("table_name");
		String sql = new StringBuilder("SELECT * FROM ").append(table).append(
				" R WHERE R.").append(mt.get("query_column")).append(" IN")
				.append(" (SELECT OBJ_NAME FROM TADIR WHERE DEVCLASS IN(")
				.append(connMap.get("modular")).append(") AND OBJECT='")
				.append(mt.get("metadate_type")).append("'").toString();
		// Tables and views are further limited to objects that exist in the source schema.
		if ("TABL".equals(mt.get("metadate_type"))) {
			sql = new StringBuilder(sql).append(" AND OBJ_NAME IN (SELECT TB.TABLE_NAME FROM USER_TABLES TB )").toString();
		} else if ("VIEW".equals(mt.get("metadate_type"))) {
			sql = new StringBuilder(sql).append(" AND OBJ_NAME IN (SELECT TB.VIEW_NAME FROM USER_VIEWS TB )").toString();
		}
		// Closes the TADIR subquery opened above.
		sql = new StringBuilder(sql).append(")").toString();
		// Inserts without deleting first.
		doInert(table, sql, "Oracle", targetDbType);
	}

	/**
	 * 通过SAP元数据存储表，设置相关表的配置信息
	 * 
	 * @param dbType
	 * @throws SQLException
	 */
	private void doMetaTable(String dbType) throws SQLException {
		// Each YSAPMETADATA row names a table to copy, skipping tables already logged as
		// successful.
		String sql = "SELECT * FROM YSAPMETADATA";
		List<Map> metaDatas = (List) getJdbcTemplate().queryForList(sql);
		String tabname = "";
		for (Map<String, String> metaM : metaDatas) {
			tabname = metaM.get("TABLE_NAME");
			if (!hadInserted(tabname)) {
				try {
					toMetaTable(metaM, dbType);
				} catch (Exception e) {
					// A failure is logged as F and the loop moves to the next table.
					if (insertable)
						transferLog(tabname, false, e.getMessage());
					continue;
				}
				if (insertable)
					transferLog(tabname, true, " ");
			}
		}
	}

	/**
	 * 创建一个新文件
	 */
	private void createNewFile() {
		// No file is chosen unless writable was set first by isWritableOrInsertable.
		if (!writable)
			return;
		String fileName = "insert";
		File file = new File(new StringBuilder("C:/").append(fileName).append(
				".sql").toString());
		// Picks the first free name: if insert.sql and insert_1.sql exist, insert_2.sql is used.
		for (int i = 1; file.exists(); i++) {
			file = new File(new StringBuilder("C:/").append(fileName).append(
					"_").append(i).append(".sql").toString());
		}
		this.file = file;
	}

	private void write(String content) {
		if (content.indexOf(";") < 0){
		}
		// A semicolon is always appended, even when the text already contains one.
		content = new StringBuilder(content).append(";").toString();
		BufferedWriter out = null;
		try {
			// The file is opened in append mode for each call, using the platform's default
			// encoding, and closed in the finally block; write errors are only printed.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.file, true)));
			out.write(content);
			out.newLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
