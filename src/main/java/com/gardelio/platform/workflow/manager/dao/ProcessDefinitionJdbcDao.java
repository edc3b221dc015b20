/*
 * Reads and writes process definition rows in YWF_PROCESSDEF, and queries the JBPM tables for task
 * ids, versions and process names. Each YWF_PROCESSDEF row holds a process name, a numeric VERSION
 * and two BLOB documents: the definition and its position data. All statements go through the
 * inherited JDBC template. BLOB columns are read and written through the LOB handler from
 * LobHandlerFactory, and the single-document getters share one row-mapping helper. VERSION 0 marks
 * a temporary row, which has its own lookup and delete, while getNewVersion derives the next
 * number from the highest stored one. Several methods branch on the database type string, because
 * the row-limit syntax and the Java type of a numeric column differ per database.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.LobHandlerFactory;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.manager.domain.ProcessDefinition;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefinitionJdbcDao extends BaseJdbcDao {

	/**
	 * Returns the id of the temporary (VERSION 0) definition for the name. With several such rows
	 * the ascending order makes the lowest id win, and null means none exists.
	 */
	public String getTempProcessDefID(String processName) {

		String sql = "select PROCESSDEFID from YWF_PROCESSDEF where PROCESSNAME= ? and VERSION=0 order by PROCESSDEFID";
		List<?> list = getJdbcTemplate().queryForList(sql, new Object[] { processName });
		if (list != null && list.size() > 0) {
				return ((Map) list.get(0)).get("PROCESSDEFID").toString();
		} else {
			return null;
		}
	}

	/**
	 * 方法名称：queryTaskId
	 * 方法逻辑说明：根据业务数据单号查询获取TaskId
	 * @param businessRecordId 业务数据单号
	 * @return 返回值为TaskId,如果未能获取任务将返回空字符串""
	 */
	public String queryTaskId(String businessRecordId){
		// Joins task instances to process instances on the process id and sorts by task id
		// descending, so the first row carries the highest task id for the business record.
		String sql = "select t.id_ taskId from JBPM_TASKINSTANCE t,WF_PROCESSINS t1 "
						+ "where t.procinst_ = t1.processid and t1.businessid=? order by t.id_ desc";
		List<?> list = getJdbcTemplate().queryForList(sql, new Object[] { businessRecordId });
		if (list != null && list.size() > 0) {
				return ((Map) list.get(0)).get("taskId").toString();
		} else {
			return "";
		}
	}

	@Deprecated
	public void updateProcessDefinition(final ProcessDefinition processDefinition) {

			// Both guards return silently, so a blank id or a missing document leaves the row
			// unchanged and raises no error.
			if(StringUtils.isNullBlank(processDefinition.getProcessdefid())) {
					return;
			}

			if(processDefinition.getPosDocument() == null || processDefinition.getDefDocument() == null) {
					return;
			}

			getJdbcTemplate().execute("update YWF_PROCESSDEF set DEFDOCUMENT= ?, POSDOCUMENT= ? where PROCESSDEFID=?", new PreparedStatementCallback() {

					@Override
					public Object doInPreparedStatement(PreparedStatement stmt) throws SQLException, DataAccessException {

							InputStream defInput = new ByteArrayInputStream(processDefinition.getDefDocument());
							InputStream posInput = new ByteArrayInputStream(processDefinition.getPosDocument());
							// Each stream is given its exact array length so the driver reads the
							// whole document. The parameter order follows the placeholders:
							// definition, position, then id.
							stmt.setBinaryStream(1, defInput, processDefinition.getDefDocument().length);
							stmt.setBinaryStream(2, posInput, processDefinition.getPosDocument().length);
							stmt.setObject(3, processDefinition.getProcessdefid());
							stmt.execute();
							return null;
					}

			});
	}

	public void updateProcessDefFiles(final ProcessDefinition processDefinition, final byte[] defDocument,
			final byte[] posDocument) {
		
		String sql = "update YWF_PROCESSDEF set DEFDOCUMENT= ?, POSDOCUMENT= ? where PROCESSDEFID=?";
		
		// The LOB-creating callback sets the values through a LobCreator from the source database
		// handler and then runs the update itself. The id and both arrays are passed through as
		// given.
		getJdbcTemplate().execute(sql, new AbstractLobCreatingPreparedStatementCallback(LobHandlerFactory.getSourceDbLobHandler()) 
			{

			protected void setValues(PreparedStatement ps,
					LobCreator lobCreator) throws SQLException,
					DataAccessException {
				lobCreator.setBlobAsBytes(ps, 1, defDocument);
				lobCreator.setBlobAsBytes(ps, 2, posDocument);
				// The id comes from the definition object while the documents come from the
				// separate arguments, so the object's own document fields are not written.
				ps.setString(3, processDefinition.getProcessdefid());
			}
				
			});
		
	}

	public byte[][] getProcessDefFiles(String processDefID) {

		String sql = "select DEFDOCUMENT,POSDOCUMENT from YWF_PROCESSDEF where PROCESSDEFID=?";

		// Each row maps to a two-element array: index 0 is the definition document and index 1 is
		// the position document. Only the first row is returned, or null when the id matches
		// nothing.
		List<?> list = getJdbcTemplate().query(sql, new Object[] { processDefID }, new RowMapper() {

			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LobHandler lobhandler = LobHandlerFactory.getSourceDbLobHandler();
				byte[][] bss = new byte[2][];
				bss[0] = lobhandler.getBlobAsBytes(rs, 1);
				bss[1] = lobhandler.getBlobAsBytes(rs, 2);
				return bss;
			}

		});

		if (list != null && list.size() > 0) {

			return (byte[][]) list.get(0);
		} else {
			return null;
		}
	}

	public byte[] getDefFile(String processDefID) {

		String sql = "select DEFDOCUMENT from YWF_PROCESSDEF where PROCESSDEFID=?";
		return _getFile(sql, new Object[] { processDefID });
	}

	public byte[] getPosFile(String processDefID) {

		String sql = "select POSDOCUMENT from YWF_PROCESSDEF where PROCESSDEFID=?";
		return _getFile(sql, new Object[] { processDefID });
	}

	/**
	 * Looks up by name and version instead of id, so version 0 reaches the temporary row.
	 */
	public byte[] getPosFile(String processName, int version) {

		String sql = "select POSDOCUMENT from YWF_PROCESSDEF where PROCESSNAME = ? and VERSION = ?";
		return _getFile(sql, new Object[] { processName, version });
	}

	public byte[] getDefFile(String processName, int version) {

		String sql = "select DEFDOCUMENT from YWF_PROCESSDEF where PROCESSNAME = ? and VERSION = ?";
		return _getFile(sql, new Object[] { processName, version });
	}

	/**
	 * Shared by the four single-document getters, so their query must select exactly one BLOB
	 * column. That column is read from the first row, and no row gives null.
	 */
	private byte[] _getFile(String sql, Object[] args) {

		List<?> list = getJdbcTemplate().query(sql, args, new RowMapper() {

			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LobHandler lobhandler = LobHandlerFactory.getSourceDbLobHandler();
				return lobhandler.getBlobAsBytes(rs, 1);
			}

		});

		if (list != null && list.size() > 0) {

			return (byte[]) list.get(0);
		} else {
			return null;
		}
	}

	public ArrayList<Integer> getVersionList(String processName)
	{
		String sql = "select VERSION from YWF_PROCESSDEF where PROCESSNAME = ? order by VERSION";
		List<?> list = getJdbcTemplate().queryForList(sql, new Object[] { processName });
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (list != null) {
			for (Object obj : list) {

				// Only one of the four type checks can match the configured type string, so each
				// row adds one entry, in ascending VERSION order. The casts follow what each
				// driver returns for VERSION, and for any other type the list comes back empty.
				if ("Oracle".equals(DBTypeUtils.getDbType())) {//Oracle的VERSION字段为number
					result.add(((BigDecimal) ((Map) obj).get("VERSION")).intValue());
				}
				
				if ("MsSql".equals(DBTypeUtils.getDbType())) {//Mssql的VERSION字段为number
					result.add(((BigDecimal) ((Map) obj).get("VERSION")).intValue());
				}
				if ("Db2".equals(DBTypeUtils.getDbType())) {
					result.add(((Long) ((Map) obj).get("VERSION")).intValue());	
				}
				if ("MySql".equals(DBTypeUtils.getDbType())) {
					result.add(((Number) ((Map) obj).get("VERSION")).intValue());
				}
			}
		}
		return result;
	}

	public ArrayList<Integer> getProcessVersionList(String processName)
	{
		// Works like getVersionList but over the engine's deployed definitions. VERSION_ is
		// aliased to VERSION so the map key and the per-database casts below are the same.
		String sql = "select VERSION_ VERSION from JBPM_PROCESSDEFINITION where NAME_= ? order by VERSION";
		List<?> list = getJdbcTemplate().queryForList(sql, new Object[] { processName });
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (list != null) {
			for (Object obj : list) {
				if ("Oracle".equals(DBTypeUtils.getDbType())) {//Oracle的VERSION字段为number
					result.add(((BigDecimal) ((Map) obj).get("VERSION")).intValue());
				}
				
				if ("MsSql".equals(DBTypeUtils.getDbType())) {//Mssql的VERSION字段为number
					result.add(((BigDecimal) ((Map) obj).get("VERSION")).intValue());
				}
				
				if ("Db2".equals(DBTypeUtils.getDbType())) {
					result.add(((Long) ((Map) obj).get("VERSION")).intValue());	
				}
				if ("MySql".equals(DBTypeUtils.getDbType())) {
					result.add(((Number) ((Map) obj).get("VERSION")).intValue());
				}	
			}
		}
		return result;
	}

	public JSONObject getProcesses(String processName) {

		StringBuilder sql = new StringBuilder(
				"select distinct NAME_ PROCESSNAME, DESCRIPTION_ PROCESSDESC from JBPM_PROCESSDEFINITION p where p.NAME_ like ?");
		// The name is wrapped in % on both sides, so any process whose name contains it matches.
		// Distinct collapses rows that share both name and description.
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(),
				new Object[] { "%" + processName + "%" });

		JSONObject jsonObj = new JSONObject();
		// total is the number of distinct name and description rows returned, not a count of
		// versions.
		jsonObj.put("total", list == null ? 0 : list.size());
		jsonObj.put("processList", list);
		return jsonObj;
	}

	/** 根据processName删除所有版本的流程数据 */
	public void deleteAllVersion(String processName) {

		// Removes every version of the name, including the temporary VERSION 0 row.
		String sql = "delete from YWF_PROCESSDEF where PROCESSNAME=?";
		getJdbcTemplate().update(sql, new Object[] { processName });
	}

	/** 根据processName删除临时版本的流程数据 */
	public void deleteTempVersion(String processName) {

		String sql = "delete from YWF_PROCESSDEF where PROCESSNAME=? and VERSION= 0";
		getJdbcTemplate().update(sql, new Object[] { processName });
	}

	public int getNewVersion(String processName) {
		String sql = "";
		// Each branch fetches only the highest VERSION for the name, using that database's
		// row-limit syntax.
		if("MsSql".equals(DBTypeUtils.getDbType())){
			sql = "select TOP 1 VERSION from  YWF_PROCESSDEF where PROCESSNAME= ? order by VERSION DESC";
		}else
			if("Oracle".equals(DBTypeUtils.getDbType())){
				sql = "select VERSION from  YWF_PROCESSDEF where PROCESSNAME= ? and rownum<=1 order by VERSION DESC";
			}else if("Db2".equals(DBTypeUtils.getDbType())) {
			sql = "select VERSION from (select ROW_NUMBER() OVER() AS ROWNUM,* from  YWF_PROCESSDEF where PROCESSNAME= ? order by VERSION DESC) A WHERE A.ROWNUM <= 1";
		}else if("MySql".equals(DBTypeUtils.getDbType())) {
			sql = "select VERSION from  YWF_PROCESSDEF where PROCESSNAME= ? order by VERSION DESC limit 1";
		}
		// The new version is the highest stored one plus one: stored 0, 1 and 3 give 4, and only
		// the temporary row 0 gives 1. queryForInt expects exactly one row, so a name with no rows
		// throws instead of yielding 1.
		int version = getJdbcTemplate().queryForInt(sql, new Object[] { processName }) + 1;
		return version;
	}
	
	public String getNewestProDefIdByName(String processName) {//查找该流程最新版本的ID
		// The subquery finds the highest VERSION for the name, so the name is bound twice.
		// queryForObject throws when no row, or more than one row, has that version.
		String sql = "select a.PROCESSDEFID from YWF_PROCESSDEF a where a.PROCESSNAME= ? and a.VERSION in(select max(b.VERSION) from YWF_PROCESSDEF b where b.PROCESSNAME=?)";
		String id = getJdbcTemplate().queryForObject(sql, new Object[]{processName,processName}, String.class);	
		return id;
	}
	
	public Boolean isExistProcess(String processName,String version)
	{
		// The version is bound as a String, leaving its conversion for the numeric VERSION column
		// to the database.
		String sql="select a.PROCESSDEFID from YWF_PROCESSDEF a where a.PROCESSNAME=? and a.VERSION=?";
		List<?> list = getJdbcTemplate().queryForList(sql, new Object[]{processName,version});
		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getProDefByNameAndVersion(String processName,String version)
	{
		String sql = "select a.PROCESSDEFID from YWF_PROCESSDEF a where a.PROCESSNAME= ? and a.VERSION=? ";
		// Follows the same single-row rule as getNewestProDefIdByName: a missing name and version
		// pair throws rather than returning null. isExistProcess can check for the row first.
		String id = getJdbcTemplate().queryForObject(sql, new Object[]{processName,version}, String.class);	
		return id;
	}
}
