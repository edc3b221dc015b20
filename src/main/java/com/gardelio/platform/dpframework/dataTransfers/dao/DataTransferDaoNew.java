/*
 * Copies tables, data, views, indexes, constraints and configuration rows from this system's
 * database into a target database, over a JDBC connection this class opens itself.
 * createConnection must run first: it stores the parameters in connMap, which getModular,
 * createView and addOtherView read. Most copy methods call ensureLink so the target can read this
 * system through a database link and run CREATE TABLE ... AS SELECT or INSERT ... SELECT on its
 * own side. Lookups in this system's dictionary use the JdbcTemplate, while all target DDL and DML
 * go through the private execute, query and count helpers.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.stereotype.Repository;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * 数据传输DAO（在目标库上执行）
 * <p>
 * 与 {@link DataTransferDaoNewReverse} 相对：本系统是源库（SAP服务器）时使用。所有建表、插数等语句都在
 * 目标库连接上执行，目标库通过数据库链接 DPLINK.US.ORACLE.COM 读取本系统的数据；该链接在第一次需要时
 * 按 config/jdbc.properties 中本系统的连接信息在目标库上创建。源库的字典信息（USER_TABLES、TADIR等）
 * 直接从本系统读取。目标库与本系统都必须是ORACLE。
 */
@Repository
public class DataTransferDaoNew extends BaseJdbcDao {

	/** 目标库上指向本系统的数据库链接 */
	private static final String LINK_NAME = "DPLINK.US.ORACLE.COM";

	/**
	 * Appended to a table name to address that table over the link; for example, TADIR + LINK.
	 */
	private static final String LINK = "@" + LINK_NAME;

	/** 存在此表的系统是SAP服务器（保存SAP元数据的源系统） */
	private static final String SAP_METADATA_TABLE = "YSAPMETADATA";

	/** 业务对象明细表 */
	private static final String[] BO_DETAIL_TABLES = { "YFORMCOLUMN", "YFORMTOOLBAR", "YGRIDCOLUMN", "YGRIDTOOLBAR", "YPROPERTIES" };

	/** 目标库连接参数：dbtype、url、user、password、modular */
	private Map<String, String> connMap;

	/** 最近一次打开的目标库连接 */
	private Connection lastConnection;

	/**
	 * 打开到目标库的连接（手动提交），并记住连接参数；上一次打开的连接随之关闭
	 * 
	 * @param map dbtype、url、user、password、modular
	 * @return 目标库连接
	 * @throws SQLException
	 */
	public Connection createConnection(Map<String, String> map) throws SQLException {
		// The driver is resolved first, so a blank or unknown dbtype fails before any connection
		// attempt.
		String driverClass = getDriverClass(map.get("dbtype"));
		try {
			Class.forName(driverClass);
		} catch (ClassNotFoundException e) {
			throw new DataTransfersException("找不到数据库驱动：" + driverClass, e);
		}
		Connection conn = DriverManager.getConnection(map.get("url"), map.get("user"), map.get("password"));
		// Auto-commit is off, so the methods that insert or delete rows end with their own commit
		// or rollbackQuietly.
		conn.setAutoCommit(false);
		// Only one target connection is kept. Opening a new one closes the previous one, so a
		// caller still holding the old Connection must stop using it.
		closeQuietly(lastConnection);
		lastConnection = conn;
		// connMap is set only after a successful connect; until then getModular throws.
		this.connMap = map;
		log.debug("成功连接到目标数据库:" + map.get("url") + ",user:" + map.get("user"));
		return conn;
	}

	private String getDriverClass(String dbType) {
		if (StringUtils.isBlank(dbType)) {
			throw new DataTransfersException("没有指定目标数据库类型");
		}
		if (dbType.equalsIgnoreCase(DBTypeUtils.DBTYPE_ORACLE)) {
			return DBTypeUtils.ORACLE_DRIVER_CLASS;
		} else if (dbType.equalsIgnoreCase(DBTypeUtils.DBTYPE_MSSQL2005)) {
			return DBTypeUtils.MSSQL2005_DRIVER_CLASS;
		} else if (dbType.equalsIgnoreCase(DBTypeUtils.DBTYPE_MSSQL2000)) {
			return DBTypeUtils.MSSQL2000_DRIVER_CLASS;
		} else if (dbType.equalsIgnoreCase(DBTypeUtils.DBTYPE_DB2)) {
			return DBTypeUtils.DB2_DRIVER_CLASS;
		}
		// Any dbtype other than the four listed is rejected.
		throw new DataTransfersException("其他数据库类型，还为实现，请联系系统管理员(XXX)！");
	}

	/**
	 * 判断本系统是否是SAP服务器：本系统的库中有SAP元数据表YSAPMETADATA
	 */
	public boolean checkSAPServer() {
		return getJdbcTemplate().execute(new ConnectionCallback<Boolean>() {
			public Boolean doInConnection(Connection con) throws SQLException, DataAccessException {
				DatabaseMetaData md = con.getMetaData();
				String schema = null;
				// On Oracle, the table is looked up in the schema named after the connected user
				// in upper case. Elsewhere the schema filter is null, so any schema matches.
				if (isOracle(con)) {
					schema = md.getUserName().toUpperCase();
				}
				// Only objects of type TABLE are searched, so a view named YSAPMETADATA does not
				// count.
				ResultSet rs = md.getTables(con.getCatalog(), schema, SAP_METADATA_TABLE, new String[] { "TABLE" });
				try {
					return rs.next();
				} finally {
					rs.close();
				}
			}
		});
	}

	/**
	 * 判断界面填写的目标库是否就是本系统使用的库（与config/jdbc.properties的url、用户相同）
	 */
	@SuppressWarnings("rawtypes")
	public boolean selfTestConnect(Map map) {
		Properties props = getJdbcProperties();
		String url = (String) map.get("url");
		String user = (String) map.get("user");
		if (StringUtils.isBlank(url) || StringUtils.isBlank(user)) {
			return false;
		}
		// URL and user are both compared trimmed and case-insensitively, against file values
		// already overridden by -D system properties; a form URL with trailing spaces still
		// matches.
		return url.trim().equalsIgnoreCase(StringUtils.trimToEmpty(props.getProperty("jdbc.url")))
				&& user.trim().equalsIgnoreCase(StringUtils.trimToEmpty(props.getProperty("jdbc.username")));
	}

	/**
	 * 删除目标库上的数据库链接DPLINK（连接为空、已关闭或不是ORACLE时不处理）
	 */
	public void dropLink(Connection conn) throws SQLException {
		// Returns silently, so callers can clean up without checking the connection first.
		if (conn == null || conn.isClosed() || !isOracle(conn)) {
			return;
		}
		// Every link whose name starts with DPLINK is dropped, not only LINK_NAME.
		for (Map<String, Object> m : query(conn, "SELECT DB_LINK FROM USER_DB_LINKS WHERE DB_LINK LIKE 'DPLINK%'")) {
			execute(conn, "DROP DATABASE LINK " + m.get("DB_LINK"));
		}
	}

	/**
	 * 删除目标库所有表上的约束：先删主键（级联删除引用它的外键），再删其余约束
	 */
	public void dropConstraints(Connection conn) throws SQLException {
		// Names starting with BIN$ are excluded so objects in the recycle bin are left alone.
		String tables = " AND TABLE_NAME IN (SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME NOT LIKE 'BIN$%')";
		// Primary keys go first with CASCADE, so the foreign keys pointing at them disappear too.
		// The second query then removes whatever constraints are still left.
		for (Map<String, Object> m : query(conn, "SELECT TABLE_NAME,CONSTRAINT_NAME FROM USER_CONSTRAINTS WHERE CONSTRAINT_TYPE='P'" + tables)) {
			execute(conn, "ALTER TABLE " + m.get("TABLE_NAME") + " DROP CONSTRAINT \"" + m.get("CONSTRAINT_NAME") + "\" CASCADE");
		}
		for (Map<String, Object> m : query(conn, "SELECT TABLE_NAME,CONSTRAINT_NAME FROM USER_CONSTRAINTS WHERE 1=1" + tables)) {
			execute(conn, "ALTER TABLE " + m.get("TABLE_NAME") + " DROP CONSTRAINT \"" + m.get("CONSTRAINT_NAME") + "\"");
		}
	}

	/**
	 * 删除目标库的所有表
	 */
	public void dropAllTable(Connection conn) throws SQLException {
		for (String table : targetTables(conn)) {
			// CASCADE CONSTRAINTS also removes foreign keys in other tables that reference this
			// one, so the drop order does not matter.
			execute(conn, "DROP TABLE " + table + " CASCADE CONSTRAINTS");
		}
	}

	/**
	 * 按本系统YSAPMETADATA的配置，在目标库创建元数据表，只带所传模块的元数据行
	 */
	public void createMetadataTable(Connection conn) throws SQLException {
		ensureLink(conn);
		// getModular runs before the loop, so a missing createConnection makes this throw before
		// any table is dropped.
		String modular = getModular();
		// The YSAPMETADATA rows are read from this system. Each row supplies a target table, the
		// column to filter on and an object type.
		List<Map<String, Object>> list = getJdbcTemplate().queryForList("SELECT * FROM " + SAP_METADATA_TABLE);
		for (Map<String, Object> m : list) {
			String table = String.valueOf(m.get("TABLE_NAME")).trim().toUpperCase();
			// Either column spelling is accepted, METADATE_TYPE or METADATA_TYPE, depending on
			// which one the row carries.
			String type = String.valueOf(m.containsKey("METADATE_TYPE") ? m.get("METADATE_TYPE") : m.get("METADATA_TYPE")).trim();
			// An existing table is dropped, so the copy always reflects the current source rows.
			if (existsTable(conn, table)) {
				execute(conn, "DROP TABLE " + table + " CASCADE CONSTRAINTS");
			}
			// For a row with TABLE_NAME=YT, QUERY_COLUMN=NAME, type TABL and modular 'M1', this
			// yields CREATE TABLE YT AS SELECT * FROM YT@link R WHERE R.NAME IN (SELECT OBJ_NAME
			// FROM TADIR@link WHERE DEVCLASS IN ('M1') AND OBJECT='TABL' AND OBJ_NAME IN (SELECT
			// TABLE_NAME FROM USER_TABLES@link)).
			StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" AS SELECT * FROM ").append(table).append(LINK)
					.append(" R WHERE R.").append(m.get("QUERY_COLUMN")).append(" IN (SELECT OBJ_NAME FROM TADIR").append(LINK)
					.append(" WHERE DEVCLASS IN (").append(modular).append(") AND OBJECT='").append(type).append("'");
			// For TABL and VIEW, names are further limited to objects that really exist in this
			// system; other types get no such filter.
			if ("TABL".equals(type)) {
				sql.append(" AND OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES").append(LINK).append(")");
			} else if ("VIEW".equals(type)) {
				sql.append(" AND OBJ_NAME IN (SELECT VIEW_NAME FROM USER_VIEWS").append(LINK).append(")");
			}
			sql.append(")");
			execute(conn, sql.toString());
		}
	}

	/**
	 * 在目标库创建模块的表，只传送没有MANDT字段的表的数据
	 */
	public void createModularWithLink(Connection conn) throws SQLException {
		createModularTables(conn, false);
	}

	/**
	 * 在目标库创建模块的表
	 * 
	 * @param isTransferBusinessData 为true时传送所有表的数据（含业务数据），否则只传送没有MANDT字段的表的数据
	 */
	public void createModularWithLink_new(Connection conn, boolean isTransferBusinessData) throws SQLException {
		createModularTables(conn, isTransferBusinessData);
	}

	/**
	 * Shared by both public variants; allData decides whether tables with a MANDT column also get
	 * their rows.
	 */
	private void createModularTables(Connection conn, boolean allData) throws SQLException {
		ensureLink(conn);
		// Lists, on this system, the module's TADIR table entries that exist as real tables.
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(
				"SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN (" + getModular() + ") AND T.OBJECT='TABL'"
						+ " AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES)");
		try {
			for (Map<String, Object> m : list) {
				String table = String.valueOf(m.get("OBJ_NAME")).toUpperCase();
				// Existing target tables are left as they are, data included; only missing tables
				// are created and filled.
				if (existsTable(conn, table)) {
					log.debug("目标库已有表" + table + "，不再创建");
					continue;
				}
				// WHERE 1=2 copies the column structure without rows, so filling is a separate,
				// optional step.
				execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK + " WHERE 1=2");
				// hasMandt inspects this system's columns. A table with MANDT is created empty
				// unless allData is true; a table without it always gets all rows.
				if (allData || !hasMandt(table)) {
					execute(conn, "INSERT INTO " + table + " SELECT * FROM " + table + LINK);
				}
			}
			// A single commit covers the whole loop. Any SQLException rolls back the uncommitted
			// inserts and is rethrown to the caller.
			conn.commit();
		} catch (SQLException e) {
			rollbackQuietly(conn);
			throw e;
		}
	}

	/**
	 * 在目标库创建工作流表（JBPM_*、WF_*）的表结构
	 */
	public void createJBPMTableWithLink(Connection conn) throws SQLException {
		ensureLink(conn);
		// SUBSTR is used instead of LIKE so the underscore in JBPM_ and WF_ is not treated as a
		// single-character wildcard.
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(
				"SELECT TABLE_NAME FROM USER_TABLES WHERE SUBSTR(TABLE_NAME,1,5)='JBPM_' OR SUBSTR(TABLE_NAME,1,3)='WF_'");
		for (Map<String, Object> m : list) {
			String table = String.valueOf(m.get("TABLE_NAME"));
			if (existsTable(conn, table)) {
				continue;
			}
			// Only the structure is created; workflow rows are never copied here.
			execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK + " WHERE 1=2");
		}
	}

	/**
	 * 在目标库创建配置文件config/&lt;configName&gt;.properties中CREATE_TABLE所列的字典表（含数据）
	 */
	public void addDictTable(Connection conn, String configName) throws SQLException {
		ensureLink(conn);
		// A blank or absent CREATE_TABLE entry means there is nothing to do.
		String dictTable = getConfigProperties(configName).getProperty("CREATE_TABLE");
		if (StringUtils.isBlank(dictTable)) {
			return;
		}
		for (String dict : dictTable.split(",")) {
			String table = dict.trim().toUpperCase();
			if (table.length() == 0) {
				continue;
			}
			// Each table is committed or rolled back on its own, and failures are only logged, so
			// one bad table does not stop the others.
			try {
				if (existsTable(conn, table)) {
					// Existing tables keep their structure and are emptied and refilled; missing
					// ones are created together with their data.
					execute(conn, "DELETE FROM " + table);
					execute(conn, "INSERT INTO " + table + " SELECT * FROM " + table + LINK);
				} else {
					execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK);
				}
				conn.commit();
			} catch (SQLException e) {
				rollbackQuietly(conn);
				log.error("创建字典表" + table + "失败：" + e.getMessage());
			}
		}
	}

	/**
	 * 按配置文件config/&lt;configName&gt;.properties中的SELECT_SQL_0..99向目标库插入数据
	 * <p>
	 * 值去掉首尾各一个字符后为"表名"或"表名=条件语句"；只有表名时目标库没有该表则连数据一起创建，否则插入全部数据；
	 * 条件语句中含_TABLE时从本系统逐行读出再插入目标库，否则在目标库经数据库链接插入。条件中的$(modular)替换为所传模块。
	 */
	public void executeSql(Connection conn, String configName) throws SQLException {
		ensureLink(conn);
		Properties prop = getConfigProperties(configName);
		String modular = getModular();
		// Keys are read from SELECT_SQL_0 upward, and the loop stops at the first missing key.
		// With keys 0, 1 and 3, entry 3 is never reached; at most 100 entries are read.
		for (int i = 0; i < 100; i++) {
			String keyVal = prop.getProperty("SELECT_SQL_" + i);
			if (keyVal == null) {
				break;
			}
			// The placeholder is replaced in the whole value before it is split into table and
			// condition.
			keyVal = keyVal.replace("$(modular)", modular);
			// The first = separates table from condition, after the first and last characters are
			// dropped. For example, "YMENU=WHERE APPMODEL IN ($(modular))" with modular 'M1' gives
			// table YMENU and condition WHERE APPMODEL IN ('M1').
			int epos = keyVal.indexOf("=");
			String table;
			String whereSql = "";
			if (epos == -1) {
				table = keyVal.substring(1, keyVal.length() - 1).trim().toUpperCase();
			} else {
				table = keyVal.substring(1, epos).trim().toUpperCase();
				whereSql = keyVal.substring(epos + 1, keyVal.length() - 1);
			}
			try {
				if (!existsTable(conn, table)) {
					// With no condition and no target table, the table is created with all its
					// rows and the entry is finished. With a condition, the table is created empty
					// and filled below.
					if (epos == -1) {
						execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK);
						conn.commit();
						continue;
					}
					execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK + " WHERE 1=2");
				}
				// For example, WHERE ID IN (SELECT ID FROM X_TABLE) becomes WHERE ID IN (SELECT ID
				// FROM X) and is evaluated on this system, not through the link.
				if (whereSql.indexOf("_TABLE") != -1) {
					copyRows(conn, table, whereSql.replaceAll("_TABLE", ""));
				} else {
					execute(conn, "INSERT INTO " + table + " SELECT * FROM " + table + LINK + " " + whereSql);
				}
				conn.commit();
			} catch (SQLException e) {
				// The failed entry is rolled back and logged, and the loop moves on to the next
				// key.
				rollbackQuietly(conn);
				log.error("向目标库插入表" + table + "的数据失败：" + e.getMessage());
			}
		}
	}

	/**
	 * 从本系统逐行读出表数据并插入目标库
	 */
	private void copyRows(Connection conn, String table, String whereSql) throws SQLException {
		// Columns come from this system's dictionary in COLUMN_ID order, and that one order drives
		// both the SELECT and the INSERT, so positions line up. A table unknown here copies
		// nothing.
		List<String> columns = getJdbcTemplate().queryForList(
				"SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME=? ORDER BY COLUMN_ID", new Object[] { table }, String.class);
		if (columns.isEmpty()) {
			return;
		}
		String columnList = StringUtils.join(columns, ",");
		List<Map<String, Object>> rows = getJdbcTemplate().queryForList("SELECT " + columnList + " FROM " + table + " " + whereSql);
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		PreparedStatement ps = conn.prepareStatement("INSERT INTO " + table + "(" + columnList + ") VALUES (" + marks + ")");
		try {
			for (Map<String, Object> row : rows) {
				for (int i = 0; i < columns.size(); i++) {
					// Values are taken from the row by column name. A Clob or Blob read from this
					// system is turned into a String or byte[] before being bound to the target
					// statement.
					ps.setObject(i + 1, portableValue(row.get(columns.get(i))));
				}
				// Rows are inserted one statement at a time without batching; executeSql commits
				// after copyRows returns.
				ps.executeUpdate();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * 重建目标库各表的普通索引（按本系统同名表的索引）
	 */
	public void createIndexes(Connection conn) throws SQLException {
		// 删除原有的普通索引（约束使用的索引除外）
		for (Map<String, Object> m : query(conn, "SELECT INDEX_NAME FROM USER_INDEXES WHERE INDEX_TYPE='NORMAL'"
				+ " AND INDEX_NAME NOT IN (SELECT INDEX_NAME FROM USER_CONSTRAINTS WHERE INDEX_NAME IS NOT NULL)")) {
			// A failed drop is only warned about, so one index that cannot be dropped does not
			// stop the rebuild.
			try {
				execute(conn, "DROP INDEX \"" + m.get("INDEX_NAME") + "\"");
			} catch (SQLException e) {
				log.warn("删除索引" + m.get("INDEX_NAME") + "失败：" + e.getMessage());
			}
		}
		// For each target table, this system's NORMAL indexes on the same-named table are
		// recreated with the same name, uniqueness and column order. Tables unknown here simply
		// find no indexes.
		for (String table : targetTables(conn)) {
			List<Map<String, Object>> indexes = getJdbcTemplate().queryForList(
					"SELECT INDEX_NAME,UNIQUENESS FROM USER_INDEXES WHERE TABLE_NAME=? AND INDEX_TYPE='NORMAL'", table);
			for (Map<String, Object> index : indexes) {
				String indexName = String.valueOf(index.get("INDEX_NAME"));
				List<String> columns = getJdbcTemplate().queryForList(
						"SELECT COLUMN_NAME FROM USER_IND_COLUMNS WHERE INDEX_NAME=? ORDER BY COLUMN_POSITION",
						new Object[] { indexName }, String.class);
				if (columns.isEmpty()) {
					continue;
				}
				// For example, a UNIQUE index IDX_A on YMENU(MENUID,APPMODEL) becomes CREATE
				// UNIQUE INDEX "IDX_A" ON YMENU (MENUID,APPMODEL).
				String sql = ("UNIQUE".equals(index.get("UNIQUENESS")) ? "CREATE UNIQUE INDEX \"" : "CREATE INDEX \"")
						+ indexName + "\" ON " + table + " (" + StringUtils.join(columns, ",") + ")";
				try {
					execute(conn, sql);
				} catch (SQLException e) {
					log.warn("创建索引失败(" + sql + ")：" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 按本系统同名表的约束，在目标库创建主键约束和外键约束
	 */
	public void createConstraints(Connection conn) throws SQLException {
		List<String> tables = targetTables(conn);
		for (String table : tables) {
			// A table that already has a primary key on the target is skipped, so its key is not
			// added a second time.
			if (count(conn, "SELECT COUNT(*) FROM USER_CONSTRAINTS WHERE TABLE_NAME=? AND CONSTRAINT_TYPE='P'", table) > 0) {
				continue;
			}
			for (Map<String, Object> c : getJdbcTemplate().queryForList(
					"SELECT CONSTRAINT_NAME FROM USER_CONSTRAINTS WHERE TABLE_NAME=? AND CONSTRAINT_TYPE='P'", table)) {
				String name = String.valueOf(c.get("CONSTRAINT_NAME"));
				addConstraint(conn, "ALTER TABLE " + table + " ADD CONSTRAINT \"" + name + "\" PRIMARY KEY ("
						+ StringUtils.join(constraintColumns(name), ",") + ")");
			}
		}
		// Foreign keys are added in a second pass, after every primary key pass has run, so the
		// referenced keys already exist.
		for (String table : tables) {
			for (Map<String, Object> c : getJdbcTemplate().queryForList(
					"SELECT C.CONSTRAINT_NAME,C.R_CONSTRAINT_NAME,R.TABLE_NAME R_TABLE_NAME FROM USER_CONSTRAINTS C,USER_CONSTRAINTS R"
							+ " WHERE C.R_CONSTRAINT_NAME=R.CONSTRAINT_NAME AND C.TABLE_NAME=? AND C.CONSTRAINT_TYPE='R'", table)) {
				String name = String.valueOf(c.get("CONSTRAINT_NAME"));
				String refTable = String.valueOf(c.get("R_TABLE_NAME"));
				// A foreign key is skipped when the table it references does not exist on the
				// target.
				if (!tables.contains(refTable)) {
					continue;
				}
				addConstraint(conn, "ALTER TABLE " + table + " ADD CONSTRAINT \"" + name + "\" FOREIGN KEY ("
						+ StringUtils.join(constraintColumns(name), ",") + ") REFERENCES " + refTable + " ("
						+ StringUtils.join(constraintColumns(String.valueOf(c.get("R_CONSTRAINT_NAME"))), ",") + ")");
			}
		}
	}

	private List<String> constraintColumns(String constraintName) {
		return getJdbcTemplate().queryForList("SELECT COLUMN_NAME FROM USER_CONS_COLUMNS WHERE CONSTRAINT_NAME=? ORDER BY POSITION",
				new Object[] { constraintName }, String.class);
	}

	/**
	 * Failures are logged as warnings and swallowed, so one bad constraint never aborts the pass.
	 */
	private void addConstraint(Connection conn, String sql) {
		try {
			execute(conn, sql);
		} catch (SQLException e) {
			log.warn("创建约束失败(" + sql + ")：" + e.getMessage());
		}
	}

	/**
	 * 在目标库重建本系统的视图（YV*）
	 */
	public void createView(Connection conn) throws SQLException {
		// Only views whose names start with YV are rebuilt.
		List<String> views = getJdbcTemplate().queryForList("SELECT VIEW_NAME FROM USER_VIEWS WHERE VIEW_NAME LIKE 'YV%'", String.class);
		// One Statement is shared by all views. Each failure is logged and the loop continues with
		// the next view.
		Statement stmt = conn.createStatement();
		try {
			for (String view : views) {
				try {
					log.debug("开始创建视图:" + view);
					// connMap supplies the target user name. If createConnection has not run, each
					// view fails and is logged instead of aborting.
					createViewReturnDDL(stmt, view, connMap);
					log.debug("创建视图:" + view + "成功！");
				} catch (Exception e) {
					log.warn("创建视图:" + view + "失败！" + e.getMessage());
				}
			}
		} finally {
			stmt.close();
		}
	}

	/**
	 * 取本系统视图的DDL，把其中本系统的用户名换成目标库用户名后在目标库执行
	 * 
	 * @param stmt 目标库上的Statement
	 * @param viewName 视图名
	 * @param connMap 目标库连接参数（user为目标库用户名）
	 * @return 执行的DDL
	 */
	public String createViewReturnDDL(Statement stmt, String viewName, Map<String, String> connMap) throws SQLException {
		// DBMS_METADATA.GET_DDL returns the CREATE statement of this system's view as a CLOB.
		Clob clob = getJdbcTemplate().queryForObject("SELECT DBMS_METADATA.GET_DDL('VIEW',?) FROM DUAL",
				new Object[] { viewName.trim().toUpperCase() }, Clob.class);
		String ddl = clob.getSubString(1, (int) clob.length());
		String sourceUser = StringUtils.trimToEmpty(getJdbcProperties().getProperty("jdbc.username")).toUpperCase();
		String targetUser = StringUtils.trimToEmpty(connMap.get("user")).toUpperCase();
		// Only quoted occurrences of the source user are replaced. For example, "SRC"."YV_X"
		// becomes "TGT"."YV_X", while unquoted mentions stay as they are.
		ddl = ddl.replace("\"" + sourceUser + "\"", "\"" + targetUser + "\"");
		log.debug(ddl);
		stmt.execute(ddl.trim());
		return ddl;
	}

	/**
	 * 向目标库传送所传模块的数据字典配置，并建立模块的TADIR数据
	 */
	public void accessDict(Connection conn) throws SQLException {
		ensureLink(conn);
		String modular = getModular();
		try {
			// All YDICTCONF rows are deleted, but only the module's rows are inserted back. TADIR,
			// by contrast, keeps the rows of other modules.
			execute(conn, "DELETE FROM YDICTCONF");
			execute(conn, "INSERT INTO YDICTCONF SELECT * FROM YDICTCONF" + LINK + " WHERE YPACKAGE IN (" + modular + ")");
			if (existsTable(conn, "TADIR")) {
				execute(conn, "DELETE FROM TADIR WHERE DEVCLASS IN (" + modular + ")");
				execute(conn, "INSERT INTO TADIR SELECT * FROM TADIR" + LINK + " WHERE DEVCLASS IN (" + modular + ")");
			} else {
				execute(conn, "CREATE TABLE TADIR AS SELECT * FROM TADIR" + LINK + " T WHERE T.DEVCLASS IN (" + modular + ")");
			}
			// All steps in the try commit together, or are rolled back and rethrown.
			conn.commit();
		} catch (SQLException e) {
			rollbackQuietly(conn);
			throw e;
		}
	}

	/**
	 * 向目标库传送所传模块（APPMODEL）的菜单
	 */
	public void accessMenu(Connection conn) throws SQLException {
		ensureLink(conn);
		try {
			// The tree is cleared first and refilled last, and only for MENUIDs present in the
			// freshly inserted YMENU rows.
			execute(conn, "DELETE FROM YMENUTREE");
			execute(conn, "DELETE FROM YMENU");
			execute(conn, "INSERT INTO YMENU SELECT * FROM YMENU" + LINK + " WHERE APPMODEL IN (" + getModular() + ")");
			execute(conn, "INSERT INTO YMENUTREE SELECT * FROM YMENUTREE" + LINK + " WHERE MENUID IN (SELECT MENUID FROM YMENU)");
			conn.commit();
		} catch (SQLException e) {
			rollbackQuietly(conn);
			throw e;
		}
	}

	/**
	 * 用本系统的定义替换目标库中指定业务对象及其明细（表单列、表单按钮、表格列、表格按钮、属性）
	 * 
	 * @param bos 业务对象名，如：'YASSREPORT','YVOTEINFO'（单引号已转义）
	 */
	public void updateBusinessObject(Connection conn, String bos) throws SQLException {
		ensureLink(conn);
		// Upper-casing the list lets it match UPPER(BONAME) on both sides; for example,
		// 'yvoteinfo' selects YVOTEINFO.
		String names = bos.toUpperCase();
		try {
			// Details are deleted while the target's YBUSINESSOBJECT still holds the old BOIDs, so
			// this must stay ahead of the header delete. The inserts later pick details by the
			// source's BOIDs over the link.
			for (String t : BO_DETAIL_TABLES) {
				execute(conn, "DELETE FROM " + t + " WHERE BOID IN (SELECT BOID FROM YBUSINESSOBJECT WHERE UPPER(BONAME) IN (" + names + "))");
			}
			execute(conn, "DELETE FROM YBUSINESSOBJECT WHERE UPPER(BONAME) IN (" + names + ")");
			execute(conn, "INSERT INTO YBUSINESSOBJECT SELECT * FROM YBUSINESSOBJECT" + LINK + " T WHERE UPPER(T.BONAME) IN (" + names + ")");
			for (String t : BO_DETAIL_TABLES) {
				execute(conn, "INSERT INTO " + t + " SELECT * FROM " + t + LINK + " T WHERE T.BOID IN (SELECT BOID FROM YBUSINESSOBJECT"
						+ LINK + " WHERE UPPER(BONAME) IN (" + names + "))");
			}
			conn.commit();
		} catch (SQLException e) {
			rollbackQuietly(conn);
			throw e;
		}
	}

	/**
	 * 模块同步业务对象：目标库业务对象全部替换为本系统所传模块的业务对象，明细随之替换
	 */
	public void syncUpdateBO(Connection conn) throws SQLException {
		ensureLink(conn);
		try {
			// Unlike updateBusinessObject, every target business object is removed, including
			// those of other modules.
			execute(conn, "DELETE FROM YBUSINESSOBJECT");
			execute(conn, "INSERT INTO YBUSINESSOBJECT SELECT * FROM YBUSINESSOBJECT" + LINK + " WHERE YPACKAGE IN (" + getModular() + ")");
			for (String t : BO_DETAIL_TABLES) {
				execute(conn, "DELETE FROM " + t);
				// Details are then limited to the BOIDs now in the target YBUSINESSOBJECT, which
				// are the ones just inserted.
				execute(conn, "INSERT INTO " + t + " SELECT * FROM " + t + LINK + " WHERE BOID IN (SELECT BOID FROM YBUSINESSOBJECT)");
			}
			conn.commit();
		} catch (SQLException e) {
			rollbackQuietly(conn);
			throw e;
		}
	}

	/**
	 * 在目标库添加表（已存在则重建）
	 * 
	 * @param tables 逗号分隔的表名
	 * @param isInsertData 为true时带数据
	 */
	public void addOtherTable(Connection conn, String tables, boolean isInsertData) throws SQLException {
		// Rejected before any link or table work starts.
		if (StringUtils.isBlank(tables)) {
			throw new DataTransfersException("没有指定要添加的表");
		}
		ensureLink(conn);
		for (String tb : tables.split(",")) {
			String table = tb.trim().toUpperCase();
			if (table.length() == 0) {
				continue;
			}
			if (existsTable(conn, table)) {
				// Existing tables are dropped, so their rows and constraints are lost even when
				// isInsertData is false.
				execute(conn, "DROP TABLE " + table + " CASCADE CONSTRAINTS");
			}
			// When isInsertData is false, WHERE 1=2 is appended so only the structure is copied.
			execute(conn, "CREATE TABLE " + table + " AS SELECT * FROM " + table + LINK + (isInsertData ? "" : " WHERE 1=2"));
		}
	}

	/**
	 * 在目标库添加（重建）视图
	 * 
	 * @param views 逗号分隔的视图名
	 */
	public void addOtherView(Connection conn, String views) throws SQLException {
		if (StringUtils.isBlank(views)) {
			throw new DataTransfersException("没有指定要添加的视图");
		}
		// Unlike createView, a failing view aborts the loop with its exception. No link is needed,
		// because the DDL is read from this system.
		Statement stmt = conn.createStatement();
		try {
			for (String v : views.split(",")) {
				if (StringUtils.isNotBlank(v)) {
					createViewReturnDDL(stmt, v, connMap);
				}
			}
		} finally {
			stmt.close();
		}
	}

	/**
	 * 目标库上没有数据库链接DPLINK时，按本系统的连接信息创建
	 */
	private void ensureLink(Connection conn) throws SQLException {
		// Methods that use the link reach this check first, so a target other than Oracle fails
		// here with its own message.
		if (!isOracle(conn)) {
			throw new DataTransfersException("目标数据库不是ORACLE，无法建立到本系统的数据库链接" + LINK_NAME);
		}
		// Any existing link with the DPLINK prefix is reused as is, whatever its settings.
		if (count(conn, "SELECT COUNT(*) FROM USER_DB_LINKS WHERE DB_LINK LIKE 'DPLINK%'") > 0) {
			return;
		}
		Properties props = getJdbcProperties();
		if (StringUtils.isBlank(props.getProperty("jdbc.url")) || StringUtils.isBlank(props.getProperty("jdbc.username"))) {
			throw new DataTransfersException("config/jdbc.properties中没有本系统的jdbc.url、jdbc.username，无法建立数据库链接" + LINK_NAME);
		}
		// The link connects as this system's user with the password and connect string from
		// config/jdbc.properties, after -D overrides. A missing password gives empty quotes.
		execute(conn, "CREATE DATABASE LINK " + LINK_NAME + " CONNECT TO " + props.getProperty("jdbc.username").trim()
				+ " IDENTIFIED BY \"" + props.getProperty("jdbc.password", "").trim() + "\" USING '"
				+ getConnectString(props.getProperty("jdbc.url").trim()) + "'");
	}

	/**
	 * 由ORACLE的JDBC url得到数据库链接使用的连接串
	 */
	private static String getConnectString(String url) {
		// Takes everything after @. For example, ...@h:1521:s splits into three parts and gives
		// (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))(CONNECT_DATA=(SID=s))), while
		// ...@//h:1521/svc gives h:1521/svc.
		String s = url.substring(url.indexOf('@') + 1).trim();
		if (s.startsWith("(")) {
			return s;
		}
		if (s.startsWith("//")) {
			return s.substring(2);
		}
		String[] parts = s.split(":");
		if (parts.length == 3) {
			return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + parts[0] + ")(PORT=" + parts[1]
					+ "))(CONNECT_DATA=(SID=" + parts[2] + ")))";
		}
		// Anything else, such as a plain alias, is used unchanged.
		return s;
	}

	private String getModular() {
		if (connMap == null) {
			throw new DataTransfersException("还没有连接目标数据库");
		}
		String modular = connMap.get("modular");
		// The value is pasted inside IN (...), so it must already be a quoted, comma-separated
		// list such as 'A','B'. A blank value falls back to 'YDP'.
		return StringUtils.isBlank(modular) ? "'YDP'" : modular;
	}

	private boolean hasMandt(String table) {
		// Checked against this system's dictionary, not the target's.
		return getJdbcTemplate().queryForObject("SELECT COUNT(*) FROM USER_TAB_COLUMNS WHERE TABLE_NAME=? AND COLUMN_NAME='MANDT'",
				new Object[] { table }, Integer.class) > 0;
	}

	private boolean existsTable(Connection conn, String table) throws SQLException {
		// The name is upper-cased to match how USER_TABLES stores unquoted names.
		return count(conn, "SELECT COUNT(*) FROM USER_TABLES WHERE TABLE_NAME=?", table.toUpperCase()) > 0;
	}

	private List<String> targetTables(Connection conn) throws SQLException {
		List<String> tables = new ArrayList<String>();
		for (Map<String, Object> m : query(conn, "SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME NOT LIKE 'BIN$%'")) {
			tables.add(String.valueOf(m.get("TABLE_NAME")));
		}
		return tables;
	}

	private static boolean isOracle(Connection conn) throws SQLException {
		// Oracle is detected by the product name containing ORACLE in any case.
		return conn.getMetaData().getDatabaseProductName().toUpperCase().indexOf("ORACLE") != -1;
	}

	/**
	 * Each target statement is logged at debug level and run on its own Statement, which is closed
	 * even on failure.
	 */
	private void execute(Connection conn, String sql) throws SQLException {
		log.debug(sql);
		Statement st = conn.createStatement();
		try {
			st.execute(sql);
		} finally {
			st.close();
		}
	}

	private List<Map<String, Object>> query(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				// Case-insensitive rows let callers read keys such as TABLE_NAME whatever case the
				// driver reports for column labels.
				Map<String, Object> row = new LinkedCaseInsensitiveMap<Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					row.put(md.getColumnLabel(i), rs.getObject(i));
				}
				list.add(row);
			}
			rs.close();
			return list;
		} finally {
			ps.close();
		}
	}

	private int count(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			try {
				// An empty result counts as 0.
				return rs.next() ? rs.getInt(1) : 0;
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * 大字段转换为与连接无关的值
	 */
	private static Object portableValue(Object value) throws SQLException {
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			return blob.getBytes(1, (int) blob.length());
		}
		return value;
	}

	/**
	 * Rollback errors are logged, not thrown, so the original SQLException still reaches the
	 * caller.
	 */
	private void rollbackQuietly(Connection conn) {
		try {
			conn.rollback();
		} catch (SQLException e) {
			log.error("事务回滚失败：" + e.getMessage());
		}
	}

	/**
	 * Null and already closed connections are ignored, and close errors are only warned about.
	 */
	private void closeQuietly(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			if (!conn.isClosed()) {
				conn.close();
			}
		} catch (SQLException e) {
			log.warn("关闭目标库连接失败：" + e.getMessage());
		}
	}

	private Properties getJdbcProperties() {
		Properties props = getConfigProperties("jdbc");
		// 与程序的数据源一致：-D系统属性覆盖文件中的值
		for (String key : props.stringPropertyNames()) {
			// Only keys already present in the file can be overridden; a system property absent
			// from the file is ignored.
			if (System.getProperty(key) != null) {
				props.setProperty(key, System.getProperty(key));
			}
		}
		return props;
	}

	private Properties getConfigProperties(String name) {
		String path = "config/" + name + ".properties";
		try {
			// loadAllProperties merges every config/<name>.properties resource found on the
			// classpath.
			return PropertiesLoaderUtils.loadAllProperties(path);
		} catch (IOException e) {
			throw new DataTransfersException("读取配置文件" + path + "失败：" + e.getMessage(), e);
		}
	}
}
