/*
 * Runs database transfer and schema-initialisation jobs described by a string config map. execute
 * checks that the local database is Oracle, then picks a job from the "plan" value. A job either
 * goes to the DataTransferInsert bean or runs a fixed rebuild sequence of step methods. Each step
 * uses DataTransferDaoNew on the shared JDBC connection field when its runOnSAP flag is true, and
 * otherwise uses DataTransferDaoNewReverse, which gets its connection settings from setConnMap.
 * The map and conn fields are instance state: each public entry stores its map first, then opens
 * or reuses conn. Because a Spring @Service is a singleton by default, this state is shared across
 * calls.
 */
package com.gardelio.platform.dpframework.dataTransfers.service;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferDaoNew;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferDaoNewReverse;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferInsert;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferOracle;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferSQLServer;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataTransferServiceNew extends BaseService {

	private static Log log = LogFactory.getLog(DataTransferServiceNew.class);

	@Autowired
	private DataTransferDaoNew dao;
	/**
	 * Holds the config map from the most recent public entry point. createConnection and
	 * daoReverse.setConnMap read it, so it must be assigned before any step runs.
	 */
	private Map<String, String> map;

	@Autowired
	private DataTransferDaoNewReverse daoReverse;

	@Autowired
	private DataTransferInsert insert;

	@Autowired
	private DataTransferOracle oracle;

	@Autowired
	private DataTransferSQLServer sqlServer;
	
	@Autowired
	private SysCachePool sysCachePool;
	
	@Autowired
	private BusinessObjectService businessObjectService;
	
	/**
	 * The connection used by every dao step on the runOnSAP path. It is opened by createConnection
	 * and reopened lazily by defaultConnection when it is null or closed.
	 */
	private Connection conn;

	

	public void setDao(DataTransferDaoNew dao) {
		this.dao = dao;
	}

	public void setDaoReverse(DataTransferDaoNewReverse daoReverse) {
		this.daoReverse = daoReverse;
	}

	public void setInsert(DataTransferInsert insert) {
		this.insert = insert;
	}

	public void setOracle(DataTransferOracle oracle) {
		this.oracle = oracle;
	}

	public void setSqlServer(DataTransferSQLServer sqlServer) {
		this.sqlServer = sqlServer;
	}

	public void setSysCachePool(SysCachePool sysCachePool) {
		this.sysCachePool = sysCachePool;
	}

	
	
	
	public void setBusinessObjectService(BusinessObjectService businessObjectService) {
		this.businessObjectService = businessObjectService;
	}

	/**
	 * Plan routing: "3" runs nonSAPInit; "2" does nothing; "1" runs executeInsert; "4" runs
	 * fullTransferBusinessData; "5" runs notSAPInit(true) and then transferBDPBasicFullData; "6"
	 * runs notSAPInit(false) and then executeInsert; "7" runs transferSapMetaData. A null or
	 * unknown plan does nothing. A SQLException is rethrown as DataTransfersException with a
	 * prefixed message.
	 */
	public void execute(Map<String, String> map) {
		this.map = map;
		String plan = map.get("plan");
		String db = DBTypeUtils.getDbType();
		// The database-type check comes before plan routing, so even plan "2" fails on a
		// non-Oracle database.
		if (!db.equalsIgnoreCase("Oracle")) {
			throw new BusinessException("目前只支持从ORACLE数据库传输到ORACLE、SQLSERVER、DB2,其他数据库类型，还为实现，请联系系统管理员(XXX)！");
		}
		try {
			if ("3".equals(plan)) {
				// 新系统初始化
				nonSAPInit();// 包含创建元数据
			} else if ("2".equals(plan)) {
				// 方案2不做处理
			} else if ("1".equals(plan)) {
				insert.createConnection(map);
				insert.executeInsert();
			} else if ("4".equals(plan)) {
				insert.createConnection(map);
				insert.fullTransferBusinessData();
			} else if ("5".equals(plan)) {
				notSAPInit(true);
				insert.createConnection(map);
				insert.transferBDPBasicFullData();
			} else if ("6".equals(plan)) {
				notSAPInit(false);
				insert.createConnection(map);
				insert.executeInsert();
			} else if ("7".equals(plan)) {
				insert.createConnection(map);
				insert.transferSapMetaData();
			}
		} catch (SQLException e) {
			throw new DataTransfersException("传输错误：" + e.getMessage());
		}

	}

	/**
	 * runOnSAP is forced to true, so every step goes through dao on conn. Constraints and tables
	 * are dropped first, then tables are created, then indexes, constraints and views, and
	 * dictionary and menu data are loaded last. This variant reads "transferConfig_1" and passes
	 * isTransferBusinessData through to the module-table step.
	 */
	private void notSAPInit(boolean isTransferBusinessData) throws SQLException {
		daoReverse.setConnMap(map);
		boolean runOnSAP = true;
		// Any connection left over from an earlier call is closed before a new one is opened from
		// the current map.
		closedConnection(runOnSAP);
		createConnection(runOnSAP);
		disableConstrains(runOnSAP);
		dropAllTable(runOnSAP);
		// dropLink takes no runOnSAP flag and always calls dao with the conn field.
		dropLink();
		createMetadataTable(runOnSAP);// 创建新系统表结构(元数据表)
		createModularTable_new(runOnSAP, isTransferBusinessData);// 创建新系统表结构
		addOther(runOnSAP, "transferConfig_1");
		createIndexes(runOnSAP);
		createConstrains(runOnSAP);
		createView(runOnSAP);
		insertSingleModularData(runOnSAP);
	}

	/**
	 * runOnSAP comes from checkSAPServer. When it is false, every step except dropLink goes to
	 * daoReverse. Unlike notSAPInit, this sequence also creates the JBPM tables and reads
	 * "transferConfig".
	 */
	private void nonSAPInit() throws SQLException {
		daoReverse.setConnMap(map);
		boolean runOnSAP = checkSAPServer();
		closedConnection(runOnSAP);
		createConnection(runOnSAP);
		disableConstrains(runOnSAP);
		dropAllTable(runOnSAP);
		dropLink();
		createMetadataTable(runOnSAP);// 创建新系统表结构(元数据表)
		createModularTable(runOnSAP);// 创建新系统表结构
		createJBPMTable(runOnSAP);
		addOther(runOnSAP, "transferConfig");
		createIndexes(runOnSAP);
		createConstrains(runOnSAP);
		createView(runOnSAP);
		insertSingleModularData(runOnSAP);
	}

	/**
	 * Turns a checked SQLException into an unchecked DataTransfersException with the same message.
	 */
	private void dropLink() {
		try {
			dao.dropLink(conn);
		} catch (SQLException e) {
			throw new DataTransfersException(e.getMessage());
		}
	}

	/**
	 * 默认连接
	 * 
	 * @throws SQLException
	 */
	private void createConnection(boolean runOnSAP) throws SQLException {
		// When runOnSAP is false, no connection is opened here, because the reverse DAO uses the
		// map passed to setConnMap instead.
		if (!runOnSAP) {
			return;
		}
		conn = dao.createConnection(map);
	}

	/**
	 * 判断本系统是否是SAP数据库
	 */
	public boolean checkSAPServer() {
		return dao.checkSAPServer();
	}

	/**
	 * Replaces the stored map, then opens and closes a connection with it. Any exception is
	 * printed and reported as false rather than thrown.
	 */
	public boolean testConneciton(Map<String, String> map) {
		try {
			this.map = map;
			createConnection(true);
			closedConnection(true);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Closes the connection but leaves the field set, so later steps rely on the isClosed check in
	 * defaultConnection to reopen it. A close failure becomes a DataTransfersException.
	 */
	private void closedConnection(boolean runOnSAP) {
		if (!runOnSAP) {
			return;
		}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			throw new DataTransfersException(e.getMessage());
		}
	}

	private void defaultConnection() throws SQLException {
		// The null test comes first so that isClosed is never called on a null field.
		if (conn == null || conn.isClosed()) {
			createConnection(true);
		}
	}

	/**
	 * 创建元数据表
	 * 
	 * @throws SQLException
	 */
	private void createMetadataTable(boolean runOnSAP) throws SQLException {
		// Every step method has this shape: on the runOnSAP path it ensures conn is open, logs the
		// start and end, and calls dao with conn; otherwise it calls the matching daoReverse
		// method with no arguments.
		if (runOnSAP) {
			defaultConnection();
			log.info("创建元数据表***start");
			dao.createMetadataTable(conn);
			log.info("创建元数据表***end");
		} else {
			daoReverse.createMetadataTable();
		}

	}

	/**
	 * 不做处理
	 */
	public void insertMetadata(String[] modulars) {
	}

	/**
	 * 创建模块表
	 * 
	 * @throws SQLException
	 */
	public void createModularTable(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建模块表***start");
			dao.createModularWithLink(conn);
			log.info("创建模块表***end");
		} else {
			daoReverse.createModularWithLink();
		}
	}

	/**
	 * 创建模块表
	 * 
	 * @throws SQLException
	 */
	public void createModularTable_new(boolean runOnSAP, boolean isTransferBusinessData) throws SQLException {
		// The isTransferBusinessData flag reaches only the dao path; the reverse path makes the
		// same call as createModularTable.
		if (runOnSAP) {
			defaultConnection();
			log.info("创建模块表***start");
			dao.createModularWithLink_new(conn, isTransferBusinessData);
			log.info("创建模块表***end");
		} else {
			daoReverse.createModularWithLink();
		}
	}

	/**
	 * 不做处理
	 */
	public void insertModulars(String[] modulars) {
	}

	/**
	 * 
	 * 创建视图1
	 * 
	 * @throws SQLException
	 */
	public void createView1(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建视图***start");
			dao.createView(conn);
			log.info("创建视图***end");
		} else {
			daoReverse.createView();;
		}
	}

	/**
	 * 创建视图
	 * 
	 * @throws SQLException
	 */
	public void createView(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建视图***start");
			dao.createView(conn);
			log.info("创建视图***end");
		} else {
			daoReverse.createView();
		}
	}

	/**
	 * 映射表全部删除
	 * 
	 * @throws SQLException
	 */
	public void dropAllTable(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("删除所有表***start");
			dao.dropAllTable(conn);
			log.info("删除所有表***end");
		} else {
			daoReverse.dropAllTable();
		}
	}

	/**
	 * 创建约束
	 * 
	 * @throws SQLException
	 */
	private void createConstrains(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建约束***start");
			dao.createConstraints(conn);
			log.info("创建约束***end");
		} else {
			daoReverse.createConstraints();
		}

	}

	/**
	 * 创建JBPM表
	 * 
	 * @throws SQLException
	 */
	private void createJBPMTable(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建流程表***start");
			dao.createJBPMTableWithLink(conn);
			log.info("创建流程表***end");
		} else {
			daoReverse.createJBPMTableWithLink();
		}

	}

	/**
	 * 先删除所有的constraint
	 * 
	 * @throws SQLException
	 */
	private void disableConstrains(boolean runOnSAP) throws SQLException {
		// The constraints are dropped through dropConstraints, not disabled. Both init sequences
		// run this before dropAllTable, so no constraints are left referencing the tables being
		// dropped.
		if (runOnSAP) {
			defaultConnection();
			log.info("删除所有约束***start");
			dao.dropConstraints(conn);
			log.info("删除所有约束***end");
		} else {
			daoReverse.dropConstraints();
		}
	}

	/**
	 * 创建索引
	 * 
	 * @throws SQLException
	 */
	private void createIndexes(boolean runOnSAP) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			log.info("创建索引***start");
			dao.createIndexes(conn);
			log.info("创建索引***end");
		} else {
			daoReverse.createIndexes();
		}
	}

	/**
	 * 创建字典表并执行其它SQL语句
	 * 
	 * @throws SQLException
	 */
	private void addOther(boolean runOnSAP, String configPropertiesFile) throws SQLException {
		// The dictionary tables are added before the extra SQL runs. The config file name reaches
		// only the dao path; daoReverse ignores it.
		log.info("增加其它***start");
		addDictTable(runOnSAP, configPropertiesFile);
		executeSql(runOnSAP, configPropertiesFile);
		log.info("增加其它***end");
	}

	/**
	 * 创建字典表
	 * 
	 * @throws SQLException
	 */
	private void addDictTable(boolean runOnSAP, String configPropertiesFile) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			dao.addDictTable(conn, configPropertiesFile);
		} else {
			daoReverse.addDictTable();
		}
	}

	
	/**
	 * 执行其它SQL语句
	 * 
	 * @throws SQLException
	 */
	private void executeSql(boolean runOnSAP, String configPropertiesFile) throws SQLException {
		if (runOnSAP) {
			defaultConnection();
			dao.executeSql(conn, configPropertiesFile);
		} else {
			daoReverse.executeSql();
		}
	}

	/**
	 * 插入字典和菜单数据
	 * @throws SQLException 
	 */
	private void insertSingleModularData(boolean runOnSAP) throws SQLException {
		// Dictionary data is loaded before menu data on both paths.
		if (runOnSAP) {
			defaultConnection();
			dao.accessDict(conn);
			dao.accessMenu(conn);
		} else {
			daoReverse.accessDict();
			daoReverse.accessMenu();
		}
	}

	/**
	 * The comma-separated "businessObject" value becomes a quoted IN list, for example "A,B"
	 * becoming "'A','B'". The SAP path opens a fresh connection, runs the update and closes it;
	 * the other path runs through daoReverse with the map. Any exception is wrapped.
	 */
	public void updateBusinessObject(Map<String, String> configMap) {
		try {
			this.map = configMap;
			String bo = configMap.get("businessObject");
			if (checkSAPServer()) {
				closedConnection(true);
				createConnection(true);
				dao.updateBusinessObject(conn, strToSQLInParam(bo));
				closedConnection(true);
			}else{
				daoReverse.setConnMap(map);
				daoReverse.updateBusinessObject(strToSQLInParam(bo));
			}
		} catch (Exception e) {
			throw new DataTransfersException(e.getMessage());
		}
	}

	
	
	/**
	 * Each name in the comma-separated "boNames" is resolved to an id, and a blank id raises
	 * PBA0016W naming that business object. The ids are joined into a quoted list and written
	 * under "boIds" into the caller's own map, since map now refers to configMap. For example,
	 * names "X,Y" with ids 10 and 20 produce "'10','20'".
	 */
	public void incrementSync(Map<String, String> configMap) {
		this.map = configMap;
		String[] boNameList = null;
		String boNames = configMap.get("boNames");//逗号分隔的BO名字
		String boIds = "";
		boNameList = boNames.split("\\,");
		StringBuffer sb = new StringBuffer();
		int n = boNameList.length;
		int nn = 0;
		for (int i = 0; i < n; i++) {
			nn++;
			String boName = boNameList[i];
			String boId = businessObjectService.getBusinessObjectId(boName);
			if(StringUtils.isBlank(boId)){
				throw new BusinessException("DP", "PBA0016W",boName);
			}
			sb.append("'").append(boId).append("',");
		}
		// Strips the trailing comma left by the loop, but only when at least one id was appended.
		if(sb.length() > 0){
			boIds = sb.substring(0, sb.length() - 1);
			log.debug("boIds:" + boIds);
		}
		map.put("boIds", boIds);
		try {
			insert.createConnection(map);
			insert.transferIncrementBdpBoData();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataTransfersException("传输错误:" + e.getMessage());
		}
	}
	
	/**
	 * 传输bo 信息时同步传输bo对应的业务对象信息
	 * @param configMap
	 */
	public void incrementSyncWorkFlow(Map<String, String> configMap) {
		// Resolves the ids the same way as incrementSync, then calls incrementSyncWorkFlow with
		// the table name "YWF_PROCESSDEF", an empty second argument and the map's "dbtype" value.
		this.map = configMap;
		String[] boNameList = null;
		String boNames = configMap.get("boNames");// 逗号分隔的BO名字
		String boIds = "";
		boNameList = boNames.split("\\,");
		StringBuffer sb = new StringBuffer();
		int n = boNameList.length;
		int nn = 0;
		for (int i = 0; i < n; i++) {
			nn++;
			String boName = boNameList[i];
			String boId = businessObjectService.getBusinessObjectId(boName);
			if (StringUtils.isBlank(boId)) {
				throw new BusinessException("DP", "PBA0016W", boName);
			}
			sb.append("'").append(boId).append("',");
		}
		if (sb.length() > 0) {
			boIds = sb.substring(0, sb.length() - 1);
			log.debug("boIds:" + boIds);
		}
		map.put("boIds", boIds);
		try {
			insert.createConnection(map);
			insert.incrementSyncWorkFlow("YWF_PROCESSDEF","", configMap.get("dbtype"));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataTransfersException("传输错误:" + e.getMessage());
		}
	}

	/**
	 * Splits the string on commas, doubles any single quotes, wraps each part in quotes and drops
	 * the final comma. For example, "a,o'b" gives "'a','o''b'". Parts are not trimmed, so "a, b"
	 * yields "'a',' b'".
	 */
	private String strToSQLInParam(String str) {
		String[] bos = str.split(",");
		String st = "";
		for (String b : bos) {
			st += "'" + b.replace("'", "''") + "',";
		}
		st = st.substring(0, st.length() - 1);
		return st;
	}

	/**
	 * On the SAP path, the link is dropped on the fresh connection before dao.syncUpdateBO runs.
	 */
	public void syncUpdateBO(Map<String, String> configMap) {
		try {
			this.map = configMap;
			if (checkSAPServer()) {
				closedConnection(true);
				createConnection(true);
				dropLink();
				dao.syncUpdateBO(conn);
				closedConnection(true);
			}else{
				daoReverse.setConnMap(map);
				daoReverse.syncUpdateBO();
			}
		} catch (Exception e) {
			throw new DataTransfersException(e.getMessage());
		}
	}

	public void addOtherTable(Map<String, String> configMap) {
		try {
			this.map = configMap;
			String tb = configMap.get("otherTable");
			String insertData = configMap.get("insertData");
			if (checkSAPServer()) {
				closedConnection(true);
				createConnection(true);
				// insertData counts as true whenever the key is present, whatever its value, even
				// an empty string.
				dao.addOtherTable(conn,tb,insertData!=null);
				closedConnection(true);
			}else{
				daoReverse.setConnMap(map);
				daoReverse.addOtherTable(tb,insertData!=null);
			}
		} catch (Exception e) {
			throw new DataTransfersException(e.getMessage());
		}
	
	}

	public void addOtherView(Map<String, String> configMap) {
		try {
			this.map = configMap;
			String tb = configMap.get("otherView");
			if (checkSAPServer()) {
				closedConnection(true);
				createConnection(true);
				dao.addOtherView(conn,tb);
				closedConnection(true);
			}else{
				daoReverse.setConnMap(map);
				daoReverse.addOtherView(tb);
			}
		} catch (Exception e) {
			throw new DataTransfersException(e.getMessage());
		}	
	}

	/**
	 * Passes the raw map straight to dao and leaves the map and conn fields untouched.
	 */
	public boolean selfTestConnect(Map configMap){
		return dao.selfTestConnect(configMap) ;
		
	}
	
	
}
