/*
 * Collects the data-permission values that a user holds through roles transferred to them. One
 * query selects YDAUTHXOBJVALUE rows whose ROLEID appears in the active YUSERAUTHMOVE transfers to
 * that user and client. Each row is copied into a value object, with a Role built from the same
 * row attached to it.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 数据权限分配表Dao类
 * </pre>
 *
 */
@Repository
public class DataAUTHXobjectJdbcDao extends BaseJdbcDao {

	/**
	 * 被转移角色验证过滤属性别名的权限
	 * @param user
	 * @return
	 */
	public Set<DataAUTHXobjectValue> getOtherUserAuthRemoveDataAUTHXobjectValue(User user) {
		Set<DataAUTHXobjectValue> propertyAuths = new HashSet<DataAUTHXobjectValue>();
		// Today's date in DISPLAY_FORMAT is bound twice, so a transfer counts only while its start
		// is on or before today and its end is on or after today.
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		// 被转移用户的角色获取
	  	String sql = "select a.* from YDAUTHXOBJVALUE a where a.ROLEID in(select ROLEID from YUSERAUTHMOVE where TOUSERID=?"
	      		   + " and MANDT=? and ISEFFECT='Y' and RESOURCETYPE = '1' and AUTHSTARTTIME<=? and AUTHENDTIME>=?)";
	  	log.debug("取得被转移角色的数据权限：" +sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql, new Object[] {user.getUserId(), user.getClient(), dateNow, dateNow});
		for (Map map : rowList) {
			DataAUTHXobjectValue dataAUTHXobjectValue = new DataAUTHXobjectValue();
			ExBeanUtils.setBeanValueFromMap(dataAUTHXobjectValue, map);
			Role role = new Role();
			// The same row map fills both beans, so the Role receives only those properties whose
			// names match columns of YDAUTHXOBJVALUE.
			ExBeanUtils.setBeanValueFromMap(role, map);
			dataAUTHXobjectValue.setRole(role);
			// The HashSet drops rows that DataAUTHXobjectValue's equality treats as equal, so the
			// row count logged below can exceed the size of the returned set.
			propertyAuths.add(dataAUTHXobjectValue);
		}
		log.debug("被转移角色的数据权限:" + rowList.size());
		
		return propertyAuths;
	}
}
