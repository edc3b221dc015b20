/*
 * Flags user messages as deleted with one UPDATE on YUSERMESSAGE. The comma-separated ids, trimmed
 * and unquoted, are bound as IN parameters. Blank input, or a list that splits to nothing, sends
 * no SQL.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class UserMessageJdbcDao extends BaseJdbcDao {
	/**
	 * @Title: setIsDeleted
	 * @Description: 至回收箱
	 * @param _userMessageIds 
	 */
	public void setIsDeleted(String _userMessageIds) {
		if(StringUtils.isBlank(_userMessageIds)){
			return;
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder placeholders = new StringBuilder();
		// Input "'m1', 'm2'" gives the placeholders "?,?" with args [m1, m2].
		for(String id : StringUtils.split(_userMessageIds, ",")){
			String value = StringUtils.strip(StringUtils.trim(id), "'");
			if(placeholders.length() > 0){
				placeholders.append(",");
			}
			placeholders.append("?");
			args.add(value);
		}
		if(args.isEmpty()){
			return;
		}
		String sql = "update YUSERMESSAGE m set ISDELETED = 'Y' where m.USERMESSAGEID in("+placeholders+")";
		this.getJdbcTemplate().update(sql, args.toArray());
	}
}
