/*
 * Reads user-personnel data with plain SQL through the JdbcTemplate inherited from BaseJdbcDao.
 * getUserPersonnel turns the newest row into a UserPersonnel using the inner row mapper, and
 * getEMailAddressByUserId looks up a single email string. Both return null rather than throwing
 * when nothing matches, and neither keeps state between calls.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class UserPersonnelJdbcDao extends BaseJdbcDao {

	
	public UserPersonnelJdbcDao() {
		super();
		
	}
	/**
	 * Returns the first row among those whose CREATETIME equals the table's maximum; if several
	 * rows share the latest time, which comes first depends on the database's unordered result. On
	 * an empty table the subquery yields NULL, the equality matches nothing, and null is returned.
	 */
	public UserPersonnel getUserPersonnel(){
		List<UserPersonnel> list = new ArrayList<UserPersonnel>();
		String strSql = "SELECT * FROM YPRODUCTINFO WHERE CREATETIME =(SELECT MAX(CREATETIME) CREATETIME FROM YPRODUCTINFO)";
		list = this.getJdbcTemplate().query(strSql, new UserPersonnelMapper());	
		UserPersonnel userPersonnel;
		if(list.size()>0){
			userPersonnel = list.get(0);
		}else{
			userPersonnel = null;
		}		
		return userPersonnel;
	}
	/**
	 * Maps each result row to a new UserPersonnel; the attached User is a fresh object filled only
	 * from USERID, so no other User field is read from the row.
	 */
	protected class UserPersonnelMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			User user = new User();
		UserPersonnel userPersonnel = new UserPersonnel();
		   userPersonnel.setAddress(rs.getString("ADDRESS")); // 地址
		   userPersonnel.setCardId(rs.getString("CARDID")); //身份证
		   userPersonnel.setClient(rs.getString("CLIENT")); //客户端
		   userPersonnel.setEmail(rs.getString("EMAIL")); // 邮件
		   userPersonnel.setJob(rs.getString("JOB")); // 职位
		   userPersonnel.setUserPersonnelId(rs.getString("PERSONNELID"));
		   userPersonnel.setPhone(rs.getString("PHONE")); //电话
		   userPersonnel.setPlace(rs.getString("PLACE")); //地方
		   userPersonnel.setRealName(rs.getString("REALNAME")); //真实姓名
		   userPersonnel.setSex(rs.getString("SEX")); //性别
		   user.setUserId(rs.getString("USERID")); //用户
		   userPersonnel.setUser(user);
		   return userPersonnel;
		}			
	}
	/**
	 * Binds userId as a query parameter and reads EMAIL as a String; when several rows exist for
	 * one user only the first is returned, and null when none match.
	 */
	public String getEMailAddressByUserId(String userId) {
		String sql = "select t.EMAIL from YUSERPERSONNEL t where t.userid=?";
		List<String> list = this.getJdbcTemplate().queryForList(sql, new Object[]{userId},String.class);
		String email =null;
		if(list!=null&&list.size()>0){
			email =list.get(0);
		}
		return email;
	}
}
