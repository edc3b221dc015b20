/*
 * Plain-JDBC checks over WF_BOPROCESSDEF: whether a name is already used within a bo, whether a bo
 * already has a default definition, and which name and organization a bo's definition has. Each
 * method builds one of two SQL forms depending on whether bpDefId is blank. When bpDefId is given,
 * that row is excluded with the dialect's not-equal operator from sqlSyntax, so a definition being
 * edited does not match itself.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.CannotCreateTransactionException;

@Repository 
public class BoProcessDefinitionJdbcDao extends BaseJdbcDao {
	
	/** 
	 * <p>方法名称: bpNameIsExist|描述: 验证同步组织单位流程定义名称是否存在
	 * @param boId
	 * @param bpName
	 * @param bpDefId
	 */
	public boolean bpNameIsExist(String boId,String bpName,String bpDefId){
		boolean vresult = false;
		String strSql = "";
		Object[] args;
		// With no bpDefId every row of the bo counts. With one, that row is left out, so renaming
		// definition X to its current name still returns false.
		if (StringUtils.isNullBlank(bpDefId)) {
			strSql = "select count(*) from WF_BOPROCESSDEF where BOID=? and Bpname=?";
			args = new Object[] {boId,bpName};
		}
		else{
			strSql = "select count(*) from WF_BOPROCESSDEF where BOID=? and Bpname=? and BPDEFID "+ this.sqlSyntax.getNotEqual() + "?";
			args = new Object[] {boId,bpName,bpDefId};
		}
		int i = 0;
		// Any count above zero means the name is already taken.
		i = this.getJdbcTemplate().queryForInt(strSql,args);
		if(i > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/** 
	 * <p>方法名称: isDefaultExist|描述: 验证默认流程定义是否存在
	 * @param boId
	 * @param bpDefId
	 */
	public boolean isDefaultExist(String boId,String bpDefId){
		int i = 0;
		String strSql = "";
		Object[] args;
		if (StringUtils.isNullBlank(bpDefId)) {
			// Only the uppercase value 'Y' is matched here, and rows holding 'y' are not counted.
			strSql = "select count(*) from WF_BOPROCESSDEF where BOID=? and ISDEFAULT='Y'";
			args = new Object[] {boId};
		}
		else{
			strSql = "select count(*) from WF_BOPROCESSDEF where BOID=? and ISDEFAULT='Y' AND BPDEFID"+ this.sqlSyntax.getNotEqual() + "?";
			args = new Object[] {boId,bpDefId};
		}
		i = this.getJdbcTemplate().queryForInt(strSql,args);
		if(i > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/** 
	 * <p>方法名称: getBpNameByBoIdOrgId|描述: 根据boId和待同步组织单位Id获取流程定义名称
	 * @param boId
	 * @param organizationId
	 * @param bpDefId
	 */
	public Map<String,String> getBpNameByBoIdOrgId(String boId,String organizationId,String bpDefId){
		// The map is final so that the anonymous row handler below can fill it.
		final Map<String,String> map = new HashMap<String,String>();
		String sql = "";
		Object[] args;
		if (StringUtils.isNullBlank(bpDefId)) {
			// A blank organizationId matches rows whose ORGANIZATIONID is empty, a single space,
			// or null.
			if (StringUtils.isNullBlank(organizationId)) {
				sql = "select a.BPNAME,b.ORGANIZATIONID,b.ORGANIZATIONNAME from WF_BOPROCESSDEF a left outer join YORGANIZATION b " +
						" on a.ORGANIZATIONID=b.ORGANIZATIONID where a.BOID= ? and (a.ORGANIZATIONID='' or a.ORGANIZATIONID=' ' or a.ORGANIZATIONID is null )";
				args = new Object[] { boId };
			}
			else{
				sql = "select a.BPNAME,b.ORGANIZATIONID,b.ORGANIZATIONNAME from WF_BOPROCESSDEF a left outer join YORGANIZATION b " +
						" on a.ORGANIZATIONID=b.ORGANIZATIONID where a.BOID= ? and a.ORGANIZATIONID=?";
				args = new Object[] { boId,organizationId };
			}
		} else {
			if (StringUtils.isNullBlank(organizationId)) {
				sql = "select a.BPNAME,b.ORGANIZATIONID,b.ORGANIZATIONNAME from WF_BOPROCESSDEF a left outer join YORGANIZATION b "
						+ " on a.ORGANIZATIONID=b.ORGANIZATIONID where a.BOID=? and (a.ORGANIZATIONID='' or a.ORGANIZATIONID=' ' or a.ORGANIZATIONID is null )  and a.BPDEFID"
						+ this.sqlSyntax.getNotEqual() + "?";
				args = new Object[] { boId, bpDefId };
			} else {
				sql = "select a.BPNAME,b.ORGANIZATIONID,b.ORGANIZATIONNAME from WF_BOPROCESSDEF a left outer join YORGANIZATION b "
						+ " on a.ORGANIZATIONID=b.ORGANIZATIONID where a.BOID=? and a.ORGANIZATIONID=? and a.BPDEFID"
						+ this.sqlSyntax.getNotEqual() + "?";
				args = new Object[] { boId, organizationId, bpDefId };
			}
		}
		try{
			// Each row overwrites the same three keys, so with several matches the map keeps the
			// last row's values. With no rows it comes back empty.
			this.getJdbcTemplate().query(sql, args, new RowCallbackHandler(){
				public void processRow(ResultSet rs) throws SQLException {
					map.put("BPNAME", rs.getString("BPNAME"));
					// ORGANIZATIONID is read from the joined YORGANIZATION side. When no
					// organization row matches, it is null and becomes "", and the name becomes
					// "organization is blank.".
					map.put("ORGANIZATIONID", rs.getString("ORGANIZATIONID") == null?"":rs.getString("ORGANIZATIONID"));
					map.put("ORGANIZATIONNAME", rs.getString("ORGANIZATIONNAME") == null?"organization is blank.":rs.getString("ORGANIZATIONNAME"));
				}
			});
			return map;
		}catch(CannotCreateTransactionException transactionException){
			throw new BusinessException("DP","SYS0034E");
		}
	}
}
