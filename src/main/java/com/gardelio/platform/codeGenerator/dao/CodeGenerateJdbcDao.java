/*
 * Loads a user's code-generation environment with plain JDBC. getGenerateEnvironment joins
 * YGENERATEENV to YUSER so the user name arrives with the settings, and the inner mapper turns
 * each row into a GenerateEnvironment. The result is the first matching row, or null when there is
 * none.
 */
package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.codeGenerator.domain.GenerateEnvironment;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 代码生成环境变量dao
 */
@Repository
public class CodeGenerateJdbcDao  extends BaseJdbcDao {
	/**
	 * 根据用户ID，获取环境变量
	 * @param userId
	 * @return
	 */
	public GenerateEnvironment getGenerateEnvironment(String userId){
		GenerateEnvironment generateEnvironment = null;
		StringBuilder sb = new StringBuilder();
		// This is an inner join, so an environment whose CURRENTUSER has no YUSER row is not
		// returned at all; null can therefore mean either no environment or no user.
		sb.append("select a.CURRENTUSER,a.ENVID,a.PROJECTNAME,a.PROJECTPATH,a.TEMPLATEPATH,a.WEBCONTENTNAME");
		sb.append(",b.USERNAME as CURRENTUSERNAME from YGENERATEENV a ,YUSER b ");
		sb.append(" where a.CURRENTUSER = b.USERID and a.CURRENTUSER=?");
		List<GenerateEnvironment> list = new ArrayList<GenerateEnvironment>();
		list = this.getJdbcTemplate().query(sb.toString(), new Object[] { userId },new GenerateEnvironmentMapper());
		// The query has no ORDER BY, so when a user has several environment rows, the database
		// decides which one comes first.
		if(list.size()>0){
			generateEnvironment = list.get(0);
		}else{
			generateEnvironment = null;
		}
		return generateEnvironment;
	}
	
	/***
	 * ORM Mapper
	 *
	 */
	protected class GenerateEnvironmentMapper implements RowMapper {
		/**
		 * Reads columns by name. CURRENTUSERNAME exists only through the alias in the query above,
		 * so this mapper throws SQLException on a query that lacks it.
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			GenerateEnvironment generateEnvironment = new GenerateEnvironment();
			generateEnvironment.setCurrentUser(rs.getString("CURRENTUSER"));
			generateEnvironment.setCurrentUserName(rs.getString("CURRENTUSERNAME"));
			generateEnvironment.setEnvId(rs.getString("ENVID"));
			generateEnvironment.setProjectName(rs.getString("PROJECTNAME"));
			generateEnvironment.setProjectPath(rs.getString("PROJECTPATH"));
			generateEnvironment.setWebContentName(rs.getString("WEBCONTENTNAME"));
			generateEnvironment.setTemplatePath(rs.getString("TEMPLATEPATH"));
			return generateEnvironment;
		}

	}

}
