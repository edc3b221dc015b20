/*
 * Copies selected tables, their rows, views and indexes from the local Oracle schema into a target
 * Oracle database, using TRANSFERTABLE on the target as the work list. Queries through
 * getJdbcTemplate() read the local dictionary views and tables, while statements on conn create
 * and fill objects on the target opened by createConnection. execute fixes the order of the steps.
 * Metadata tables are made first. createTable then registers the METADATA tables with their row
 * filters. insertData copies every table flagged YES, and views and indexes are built last. Most
 * per-object SQL failures are logged and skipped, so one bad table, row, view or index does not
 * stop the run.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 类描述：数据导出ORACLE（本系统为ORACLE，按TRANSFERTABLE登记的表在目标ORACLE库建表并传送数据）
 */
@Repository
public class DataTransferOracle extends DataTransferAbstract {

	@Override
	public void execute(Map infoMap) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		// A dbDriver supplied by the caller is kept; the Oracle driver is only a default when the
		// key is absent.
		if (infoMap.get("dbDriver") == null) {
			infoMap.put("dbDriver", DBTypeUtils.ORACLE_DRIVER_CLASS);
		}
		createConnection(infoMap);
		// Order matters: insertData and createIndexes read TRANSFERTABLE rows that createTable
		// adds through metaTable2transfertable, so those steps must run after it.
		this.dropAllTransfertable();
		createMetadataTable();

		createTable();

		insertData();
		createView();
		createIndexes();
	}

	@Override
	public boolean isExistTable(String tableName) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM USER_TABLES WHERE TABLE_NAME=?");
		try {
			// Unquoted Oracle names are stored upper-case in USER_TABLES, so "tadir" must become
			// "TADIR" to match.
			ps.setString(1, tableName.toUpperCase());
			ResultSet rs = ps.executeQuery();
			// COUNT(*) always yields exactly one row, so the cursor is advanced without checking
			// the result of next().
			rs.next();
			return rs.getInt(1) > 0;
		} finally {
			ps.close();
		}
	}

	@Override
	public void createTransferTable() throws SQLException {
		if (isExistTable("TRANSFERTABLE"))
			dropTable("TRANSFERTABLE");
		// INSERT_DATA holds YES/NO for insertData, ALREADY_EXIST is read by createTable, and
		// INSERT_SQL holds the WHERE clause that insertData uses to filter rows.
		String sql = "CREATE TABLE TRANSFERTABLE (TABLE_NAME VARCHAR2(36),INSERT_DATA VARCHAR2(3),ALREADY_EXIST VARCHAR2(3),INSERT_SQL VARCHAR2(1000))";
		Statement st = conn.createStatement();
		st.execute(sql);
		st.close();
	}

	@Override
	public void createTADIR() throws SQLException {
		if (isExistTable("TADIR"))
			dropTable("TADIR");
		Statement st = conn.createStatement();
		st.execute("CREATE TABLE TADIR(" + jointColumnNameAndType("TADIR") + ")");
		st.close();
	}

	@Override
	public void modularTable2transfertable() throws SQLException {
		// The modular value is pasted verbatim into the IN list, so it must already be a
		// comma-separated list of quoted SQL literals.
		String tableSql = "SELECT T.OBJ_NAME FROM TADIR T WHERE T.DEVCLASS IN(" + infoMap.get("modular") + ")";
		tableSql += " AND T.OBJ_NAME IN (SELECT TABLE_NAME FROM USER_TABLES) AND T.OBJECT='TABL'";
		List<Map<String, Object>> tableSqlList = getJdbcTemplate().queryForList(tableSql);
		String sql = "INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";

		Statement st = conn.createStatement();
		for (Map<String, Object> m : tableSqlList) {
			String table = (String) m.get("OBJ_NAME");
			// 有MANDT字段的表（业务数据）不传数据
			int mandt = getJdbcTemplate().queryForObject(
					"SELECT COUNT(*) FROM USER_TAB_COLUMNS WHERE TABLE_NAME=? AND COLUMN_NAME='MANDT'", new Object[] { table }, Integer.class);
			// A table with a MANDT column is registered as ('T','NO') and any other as
			// ('T','YES'). ALREADY_EXIST and INSERT_SQL stay null, so the table is created and
			// copied with WHERE 1=1.
			st.execute(sql + "('" + table + "','" + (mandt > 0 ? "NO" : "YES") + "')");
		}
		st.close();
	}

	@Override
	public void jbpmTable2transfertable() throws SQLException {
		String tableSql = "SELECT TABLE_NAME FROM USER_TABLES D WHERE SUBSTR(D.TABLE_NAME,1,5)='JBPM_' OR SUBSTR(D.TABLE_NAME,1,3)='WF_'";
		List<Map<String, Object>> tableSqlList = getJdbcTemplate().queryForList(tableSql);

		// JBPM_ACTION on the target is taken as the marker that the workflow tables exist. Their
		// rows are then deleted and nothing is registered.
		if (isExistTable("JBPM_ACTION")) {
			// 目标库已有工作流表：只清空数据
			for (Map<String, Object> m : tableSqlList) {
				delete((String) m.get("TABLE_NAME"));
			}
			return;
		}
		String sql = "INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA) VALUES ";

		Statement st = conn.createStatement();
		for (Map<String, Object> m : tableSqlList) {
			// Workflow tables are registered with 'NO', so they are created on the target but no
			// rows are copied.
			st.addBatch(sql + "('" + m.get("TABLE_NAME") + "','NO')");
		}
		st.executeBatch();
		st.close();
	}

	@Override
	public void createMetadataTable() throws SQLException {
		List<Map<String, Object>> list = getJdbcTemplate().queryForList("SELECT * FROM METADATA");
		// AUTHX on the target is the marker that the metadata tables already exist. In that case
		// they are emptied rather than recreated.
		if (isExistTable("AUTHX")) {
			// 目标库已有元数据表：只清空数据
			for (Map<String, Object> m : list) {
				delete((String) m.get("TABLE_NAME"));
			}
			return;
		}
		Statement st = conn.createStatement();
		for (Map<String, Object> m : list) {
			// The name is upper-cased so that the existence check, the drop and the CREATE all use
			// the dictionary form of the name.
			String table = ((String) m.get("TABLE_NAME")).toUpperCase();
			if (isExistTable(table)) {
				dropTable(table);
			}
			st.execute("CREATE TABLE " + table + "(" + jointColumnNameAndType(table) + ")");
		}
		st.close();
	}

	@Override
	public void createTable() throws SQLException {
		Statement query = conn.createStatement();
		// Names are collected into a list first, because isExistTable and the CREATE statements
		// below open further statements on the same connection.
		ResultSet rs = query.executeQuery("SELECT TABLE_NAME FROM TRANSFERTABLE WHERE ALREADY_EXIST IS NULL OR ALREADY_EXIST<>'YES'");
		List<String> tables = new ArrayList<String>();
		while (rs.next()) {
			tables.add(rs.getString("TABLE_NAME"));
		}
		query.close();

		Statement st = conn.createStatement();
		for (String table : tables) {
			// A table that already exists on the target is left untouched, including its columns.
			if (isExistTable(table)) {
				continue;
			}
			String columns = jointColumnNameAndType(table);
			// A null result means the table has no columns in the local schema.
			if (columns == null) {
				log.warn("本系统找不到表" + table + "，不在目标库创建");
				continue;
			}
			try {
				st.execute("CREATE TABLE " + table + "(" + columns + ")");
			} catch (SQLException e) {
				log.warn("在目标库创建表" + table + "失败：" + e.getMessage());
			}
		}
		st.close();

		// The METADATA tables are registered only after the CREATE loop. They were already created
		// by createMetadataTable, so this loop skips them.
		metaTable2transfertable();
	}

	@Override
	public void metaTable2transfertable() throws SQLException {
		List<Map<String, Object>> tableSqlList = getJdbcTemplate().queryForList("SELECT * FROM METADATA");
		String sql = "INSERT INTO TRANSFERTABLE(TABLE_NAME,INSERT_DATA,INSERT_SQL) VALUES ";

		Statement st = conn.createStatement();
		for (Map<String, Object> m : tableSqlList) {
			// With QUERY_COLUMN C and METADATA_TYPE X, the stored INSERT_SQL is WHERE C IN (SELECT
			// OBJ_NAME FROM TADIR WHERE OBJECT='X'); the doubled quotes escape inside the literal.
			st.execute(sql + "('" + m.get("TABLE_NAME") + "','YES','WHERE " + m.get("QUERY_COLUMN")
					+ " IN (SELECT OBJ_NAME FROM TADIR WHERE OBJECT=''" + m.get("METADATA_TYPE") + "'')')");
		}
		st.close();
	}

	/**
	 * 按本系统USER_TAB_COLUMNS拼出表的列定义
	 */
	private String jointColumnNameAndType(String table) {
		// ORDER BY COLUMN_ID keeps the local column order in the CREATE statement.
		List<Map<String, Object>> columnsList = getJdbcTemplate().queryForList(
				"SELECT COLUMN_NAME,DATA_TYPE,CHAR_LENGTH,DATA_LENGTH,DATA_PRECISION,DATA_SCALE,NULLABLE FROM USER_TAB_COLUMNS"
						+ " WHERE TABLE_NAME=? ORDER BY COLUMN_ID", table.toUpperCase());
		StringBuilder column = new StringBuilder();
		for (Map<String, Object> map : columnsList) {
			if (column.length() > 0) {
				column.append(",");
			}
			String type = (String) map.get("DATA_TYPE");
			column.append(map.get("COLUMN_NAME")).append(" ").append(type);
			// VARCHAR2 with CHAR_LENGTH 40 and NULLABLE N gives "NAME VARCHAR2(40) NOT NULL";
			// NUMBER 10,2 gives "NUMBER(10,2)". DATE, CLOB, and NUMBER without precision get the
			// bare type.
			if ("VARCHAR2".equals(type) || "NVARCHAR2".equals(type) || "CHAR".equals(type) || "NCHAR".equals(type)) {
				column.append("(").append(map.get("CHAR_LENGTH")).append(")");
			} else if ("RAW".equals(type)) {
				column.append("(").append(map.get("DATA_LENGTH")).append(")");
			} else if ("NUMBER".equals(type) && map.get("DATA_PRECISION") != null) {
				column.append("(").append(map.get("DATA_PRECISION"));
				if (map.get("DATA_SCALE") != null) {
					column.append(",").append(map.get("DATA_SCALE"));
				}
				column.append(")");
			}
			if ("N".equals(map.get("NULLABLE"))) {
				column.append(" NOT NULL");
			}
		}
		// Returns null rather than "" so callers can tell that the table has no local columns.
		if (column.length() == 0)
			return null;
		return column.toString();
	}

	private List<String> columnNames(String table) {
		// This uses the same COLUMN_ID order as jointColumnNameAndType, so the SELECT and INSERT
		// column positions line up.
		return getJdbcTemplate().queryForList("SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME=? ORDER BY COLUMN_ID",
				new Object[] { table.toUpperCase() }, String.class);
	}

	/**
	 * 传送TRANSFERTABLE中INSERT_DATA为YES的表的数据
	 */
	private void insertData() throws SQLException {
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery("SELECT TABLE_NAME,INSERT_SQL FROM TRANSFERTABLE WHERE INSERT_DATA='YES'");
		List<String[]> tables = new ArrayList<String[]>();
		while (rs.next()) {
			tables.add(new String[] { rs.getString("TABLE_NAME"), rs.getString("INSERT_SQL") });
		}
		st.close();

		for (String[] t : tables) {
			String table = t[0];
			String where = t[1];
			// A null or blank filter copies all rows. Otherwise the "_TABLE" token is removed and
			// "_modular_" is replaced by the modular value before the filter runs against the
			// local schema.
			if (where == null || "".equals(where.trim())) {
				where = "WHERE 1=1";
			} else {
				where = where.replaceAll("_TABLE", "").replaceAll("_modular_", infoMap.get("modular"));
			}
			List<String> columns = columnNames(table);
			// Tables that do not exist locally have no columns and are skipped.
			if (columns.isEmpty()) {
				continue;
			}
			StringBuilder cols = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (String col : columns) {
				cols.append(cols.length() == 0 ? "" : ",").append(col);
				marks.append(marks.length() == 0 ? "?" : ",?");
			}
			// Each row map is keyed by these same column names, so map.get(columns.get(i)) fills
			// parameter i+1.
			List<Map<String, Object>> list = getJdbcTemplate().queryForList("SELECT " + cols + " FROM " + table + " " + where);
			PreparedStatement insert = conn.prepareStatement("INSERT INTO " + table + "(" + cols + ") VALUES(" + marks + ")");
			try {
				for (Map<String, Object> map : list) {
					for (int i = 0; i < columns.size(); i++) {
						// LOB values are read into plain String or byte[] before they are bound.
						insert.setObject(i + 1, portableValue(map.get(columns.get(i))));
					}
					// A failing row is logged and skipped, so a table can end up partially copied.
					try {
						insert.executeUpdate();
					} catch (SQLException e) {
						log.warn("向目标表" + table + "插入数据失败：" + e.getMessage());
					}
				}
			} finally {
				insert.close();
			}
		}
		// One commit is issued on the target after all tables have been processed.
		conn.commit();
	}

	/**
	 * 在目标库重建模块的视图
	 */
	private void createView() throws SQLException {
		// Only views that TADIR registers as VIEW for the chosen modules are rebuilt, using their
		// local definition text.
		String sql = "SELECT VIEW_NAME,TEXT FROM USER_VIEWS WHERE VIEW_NAME IN(SELECT OBJ_NAME FROM TADIR WHERE OBJECT='VIEW' AND DEVCLASS IN ("
				+ infoMap.get("modular") + "))";
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql);
		Statement st = conn.createStatement();
		for (Map<String, Object> map : list) {
			try {
				// CREATE OR REPLACE overwrites a view of the same name on the target.
				st.execute("CREATE OR REPLACE VIEW " + map.get("VIEW_NAME") + " AS " + map.get("TEXT"));
			} catch (SQLException e) {
				log.warn("在目标库创建视图" + map.get("VIEW_NAME") + "失败：" + e.getMessage());
			}
		}
		st.close();
	}

	/**
	 * 按本系统同名表的普通索引在目标库创建索引
	 */
	private void createIndexes() throws SQLException {
		Statement query = conn.createStatement();
		// Every registered table is included, including those flagged NO.
		ResultSet rs = query.executeQuery("SELECT TABLE_NAME FROM TRANSFERTABLE");
		List<String> tables = new ArrayList<String>();
		while (rs.next()) {
			tables.add(rs.getString("TABLE_NAME").toUpperCase());
		}
		query.close();

		Statement st = conn.createStatement();
		for (String table : tables) {
			// Only NORMAL indexes are copied; function-based, bitmap and other index types are
			// excluded.
			List<Map<String, Object>> indexes = getJdbcTemplate().queryForList(
					"SELECT INDEX_NAME,UNIQUENESS FROM USER_INDEXES WHERE TABLE_NAME=? AND INDEX_TYPE='NORMAL'", table);
			for (Map<String, Object> index : indexes) {
				List<String> columns = getJdbcTemplate().queryForList(
						"SELECT COLUMN_NAME FROM USER_IND_COLUMNS WHERE INDEX_NAME=? ORDER BY COLUMN_POSITION",
						new Object[] { index.get("INDEX_NAME") }, String.class);
				StringBuilder cols = new StringBuilder();
				for (String col : columns) {
					cols.append(cols.length() == 0 ? "" : ",").append(col);
				}
				// A unique index IX on columns A,B gives "CREATE UNIQUE INDEX IX ON T (A,B)". An
				// index that already exists on the target fails here and is only logged.
				String sql = ("UNIQUE".equals(index.get("UNIQUENESS")) ? "CREATE UNIQUE INDEX " : "CREATE INDEX ")
						+ index.get("INDEX_NAME") + " ON " + table + " (" + cols + ")";
				try {
					st.execute(sql);
				} catch (SQLException e) {
					log.warn("在目标库创建索引失败(" + sql + ")：" + e.getMessage());
				}
			}
		}
		st.close();
	}

	private static Object portableValue(Object value) throws SQLException {
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			// LOB positions start at 1, and the length is cast to int. Any other value is returned
			// unchanged.
			return clob.getSubString(1, (int) clob.length());
		}
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			return blob.getBytes(1, (int) blob.length());
		}
		return value;
	}
}
