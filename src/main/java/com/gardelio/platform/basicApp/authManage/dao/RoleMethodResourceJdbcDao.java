/*
 * Reads role method resources from YROLEMETHODRES with plain JDBC, mapping rows through a nested
 * RowMapper. The lookup by resource id returns only the first matching row, or null when there is
 * none.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.RoleMethodResource;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RoleMethodResourceJdbcDao extends BaseJdbcDao{

	/**
	 * 根据资源id取得角色方法资源（无记录时返回null）
	 * @param authResourceId 资源id
	 * @return
	 */
	public RoleMethodResource getUserAuthMoveRoleMethodResources(String authResourceId){		
		List<RoleMethodResource> list = new ArrayList<RoleMethodResource>();
		String strSql = "SELECT * FROM YROLEMETHODRES WHERE AUTHRESOURCEID=?";
		// Every matching row is mapped, but only the first is kept below.
		list = this.getJdbcTemplate().query(strSql,
				new Object[]{authResourceId},new RoleMethodResourceMapper());
		RoleMethodResource roleMethodResource;
		if(list != null && list.size() > 0){
			// With several roles holding the same resource, the one returned depends on database
			// row order.
			roleMethodResource = list.get(0);
		}else{
			roleMethodResource = null;
		}
		return  roleMethodResource;
	}

    /**
     * 字段映射类
     */
    protected class RoleMethodResourceMapper implements RowMapper{
        /**
         * Only client, resource id, role resource id and role id are copied; any other columns of
         * the row are ignored.
         */
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoleMethodResource roleMethodResource = new RoleMethodResource();
			roleMethodResource.setClient(rs.getString("MANDT"));
			roleMethodResource.setAuthResourceId(rs.getString("AUTHRESOURCEID"));
			roleMethodResource.setRoleAuthResourceId(rs.getString("ROLEAUTHRESID"));
			roleMethodResource.setRoleId(rs.getString("ROLEID"));
            return roleMethodResource;
        }
    }

	
}
