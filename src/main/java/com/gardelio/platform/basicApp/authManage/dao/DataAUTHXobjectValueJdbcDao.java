/*
 * Queries YDAUTHXOBJVALUE with JdbcTemplate, selecting data-permission values either by client,
 * role and object name or by row id, and turns each row into a DataAUTHXobjectValue through the
 * nested row mapper. One method instead joins YVDATAAUTHXOBJ and returns raw column maps of the
 * distinct object names and their text.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 数据权限分配表Dao类
 * </pre>
 *
 */
@Repository
public class DataAUTHXobjectValueJdbcDao extends BaseJdbcDao {
	/**
	 * 根据集团、角色和数据权限对象名获得数据权限分配值
	 * @param client
	 * @param roleId
	 * @param ObjValue
	 * @return
	 */
	public List<DataAUTHXobjectValue> getDataAuthList(String client,String roleId, String ObjValue) {
		List<DataAUTHXobjectValue> list = new ArrayList<DataAUTHXobjectValue>();
		String strSql = "SELECT * FROM YDAUTHXOBJVALUE WHERE MANDT=? AND ROLEID=? AND DAUTHXOBJVALUENA=?";
		// The empty list above is replaced by the query result; no match yields an empty list.
		list = this.getJdbcTemplate().query(strSql, new Object[] {client, roleId, ObjValue}, new DataAUTHXobjectValueMapper());
		return list;
	}
	
	/**
	 * 获得角色的所有数据权限对象
	 * @param client
	 * @param roleId
	 * @return
	 */
	public List getDataAuthObjValuesByRoleId(String client,String roleId) {
		List<DataAUTHXobjectValue> list = new ArrayList<DataAUTHXobjectValue>();
		String strSql = "select DISTINCT T1.DAUTHXOBJVALUENA,T2.TTEXT FROM YDAUTHXOBJVALUE T1, YVDATAAUTHXOBJ T2 WHERE T1.DAUTHXOBJVALUENA = T2.OBJCT AND T1.MANDT=? AND T1.ROLEID=?";
		// Each element is a Map holding DAUTHXOBJVALUENA and TTEXT rather than a
		// DataAUTHXobjectValue; DISTINCT leaves one entry per name and text pair, and names with
		// no matching OBJCT in YVDATAAUTHXOBJ drop out of the join.
		list = (List) this.getJdbcTemplate().queryForList(strSql, new Object[] {client, roleId});
		return list;
	}
	
	/**
	 * 根据id获得用户数据权限对象值
	 * @param dataAUTHXobjectValueId
	 * @return
	 */
	public List<DataAUTHXobjectValue> getUserAuthMoveDataAUTHXobjectValue(String dataAUTHXobjectValueId) {
		List<DataAUTHXobjectValue> list = new ArrayList<DataAUTHXobjectValue>();
		String strSql = "SELECT * FROM YDAUTHXOBJVALUE WHERE DAUTHXOBJVALUEID=?";
		list = this.getJdbcTemplate().query(strSql, new Object[] {dataAUTHXobjectValueId}, new DataAUTHXobjectValueMapper());
		return list;
	}
	
	/**
	 * JDBC方式映射数据权限分配值
	 */
	protected class DataAUTHXobjectValueMapper implements RowMapper {
		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			DataAUTHXobjectValue  dataAUTHXobjectValue  = new DataAUTHXobjectValue ();
			dataAUTHXobjectValue.setClient(rs.getString("MANDT"));
			dataAUTHXobjectValue.setDataAUTHField(rs.getString("DATAAUTHFIELD"));
			dataAUTHXobjectValue.setDataAUTHXobjectValueId(rs.getString("DAUTHXOBJVALUEID"));
			dataAUTHXobjectValue.setRoleId(rs.getString("ROLEID"));
			dataAUTHXobjectValue.setDataAuthxObjectName(rs.getString("DAUTHXOBJVALUENA"));
			dataAUTHXobjectValue.setValue(rs.getString("VALUE"));
			dataAUTHXobjectValue.setDataAUTHText(rs.getString("DATAAUTHTEXT"));
			return dataAUTHXobjectValue;
		}
	}
}
