/*
 * Loads one user's personal settings row from YPERSONALINF by USERID and maps its columns into a
 * PersonalInf through the inner row mapper. When no row exists, the caller gets a new, unfilled
 * PersonalInf instead of null.
 */
package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.PersonalInf;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 个人信息dao类.
 * </pre>
 *
 */
@Repository
public class PersonalInfJdbcDao extends BaseJdbcDao {
	/**
	 * 根据userId获取PersonalInf对象.
	 *
	 * @param userId
	 *            String
	 * @return PersonalInf
	 */
	public PersonalInf getPersonalInf(String userId) {
		List<PersonalInf> list = new ArrayList<PersonalInf>();
		String strSql = "SELECT * FROM YPERSONALINF WHERE USERID=?";
		// If several rows share the USERID, only the first one returned is used.
		list = getJdbcTemplate().query(strSql, new Object[] { userId }, new PersonalInfMapper());
		PersonalInf personalInf;
		if (list.size() > 0) {
			personalInf = list.get(0);
		} else {
			// A user without saved settings receives an empty object whose fields are left as the
			// PersonalInf constructor sets them.
			personalInf = new PersonalInf();
		}
		return personalInf;
	}
	
	/**
	 * 行映射器类.
	 */
	protected class PersonalInfMapper implements RowMapper {

		/**
		 * 重写mapRow方法.
		 * 
		 * @param rs
		 *            ResultSet
		 * @param rowNum
		 *            int
		 * @return Object
		 * @throws SQLException
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			PersonalInf personalInf = new PersonalInf();
			// Every column is read as a string; MANDT fills client.
			personalInf.setClient(rs.getString("MANDT"));
			personalInf.setDefaultLang(rs.getString("DEFAULTLANG"));
			personalInf.setPersonalinfId(rs.getString("PERSONALINFID"));
			personalInf.setSkinType(rs.getString("SKINTYPE"));
			personalInf.setStartMenu(rs.getString("STARTMENU"));
			personalInf.setStartTcode(rs.getString("STARTTCODE"));
			personalInf.setUserId(rs.getString("USERID"));
			return personalInf;
		}
	}
	
}
