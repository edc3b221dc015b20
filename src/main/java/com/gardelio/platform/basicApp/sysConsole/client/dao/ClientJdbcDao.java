/*
 * Runs plain SQL through the inherited JdbcTemplate, keyed by the MANDT column as client number.
 * It reads a client's users and copies a client's dpadmin user, that user's role and the link
 * between them into another client. ClientService calls the two dpadmin lookups first and passes
 * their results into copyClientData. Lookups that find no row return null instead of throwing.
 */
package com.gardelio.platform.basicApp.sysConsole.client.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ClientJdbcDao extends BaseJdbcDao {
	/**
	 * 根据客户端取对应用户ID号
	 * 
	 * @param client
	 * @return
	 */
	public List<String> getUserIdsForClient(String client) {
		String sql = "select USERID from YUSER where MANDT=?";
		
		// Returns every USERID whose MANDT matches, or an empty list when there are none.
		return this.getJdbcTemplate().queryForList(sql, new Object[]{client}, String.class);
	}
	
	/**
	 * 根据客户端取对应DPAdmin的用户ID号
	 * 
	 * @param client
	 * @return
	 */
	public String getDPAdminUserIdForClient(String client) {
		String sql = "select USERID from YUSER where MANDT=? and USERNAME='dpadmin'";
		
		List<String> userId=this.getJdbcTemplate().queryForList(sql,new Object[]{client},String.class);
		// When several rows match, the first is returned; the query sets no order.
		if(userId!=null&&userId.size()>0)
			return userId.get(0);
		else
			return null;
	}
	
	/**
	 * 复制客户端数据：
	 * 
	 * 1、在目标客户端下创建用户、角色、用户角色关系；
	 * 2、新用户使用默认初始密码，并标记为初始用户、初始密码；
	 * 3、锁定状态、用户类型等其余字段从原用户复制
	 * 
	 * @param userId 原客户端DPAdmin用户ID
	 * @param roleId 原客户端DPAdmin角色ID
	 * @param toClientNo 目标客户端号
	 */
	public void copyClientData(String userId, String roleId,String toClientNo) {
		String currentTime = DateUtils.getCurrTime(DateUtils.STORE_FORMAT);
		// The current thread's user is recorded as both creator and last modifier.
		String creator = UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserId();
		
		// The new user ID is generated up front so the YUSERROLE link below can reuse it.
		String _userId = CodeGenerator.getUUID();
		// INSERT ... SELECT with no column list copies the source row positionally, so the select
		// order must follow YUSER's column order. It overrides the client, the ID, the password
		// literal, the creator, the timestamps and both initial flags.
		String sql = "insert into YUSER "
				+ "(select ? MANDT, ? USERID,"
				+ " USERNAME, "
				+ "BYNAME,"
				+ "'E6BF1CE5453DA1F13300144C3934197F' PASSWORD,"
				+ " VALIDDATEFROM, "
				+ "VALIDDATETO, "
				+ "ISLOCK, "
				+ "USERTYPE,"
				+ "? CREATOR,"
				+ "? CREATETIME,"
				+ "? LASTMODIFYTIME,"
				+ " MEMO,"
				+ "'Y' ISINITIALUSER,"
				+ "'Y' ISINITIALPW, "
				+ "ISDELETED,"
				+ "? LASTMODIFYER  from YUSER a "
				+ "where a.USERID=?)";
		// The parameters follow the placeholders: client, new ID, creator, create time, modify
		// time, modifier, source ID. If the source ID matches no row, nothing is inserted and the
		// method still continues.
		this.getJdbcTemplate().update(sql, new Object[]{toClientNo, _userId, creator, currentTime, currentTime, creator, userId});

		String _roleId = CodeGenerator.getUUID();
		sql = "insert into YROLE (select "
				+ "? MANDT,"
				+ "? ROLEID, "
				+ "ROLENAME, "
				+ "ROLEDESC,"
				+ "? CREATOR,"
				+ "? CREATETIME,"
				+ "? LASTMODIFYOR,"
				+ "? LASTMODIFYTIME from YROLE a where a.ROLEID=?)";
		// YROLE places the modifier before the modify time, so creator and currentTime alternate
		// differently than in the YUSER insert.
		this.getJdbcTemplate().update(sql, new Object[]{toClientNo, _roleId, creator, currentTime, creator, currentTime, roleId});

		/*
			插入新客户端下dpadmin用户与角色的关系到用户角色表:
			MANDT：目标客户端号
			ID：新ID
				USERID：目标客户端下新建的dpadmin用户ID
				ROLEID：目标客户端下新建的角色ID
		 */
		sql = "insert into YUSERROLE values (?,?,?,?)";
		// The link uses the two new IDs, so it ties the copies together, not the source rows.
		this.getJdbcTemplate().update(sql, new Object[]{toClientNo, CodeGenerator.getUUID(), _userId, _roleId});
	}
	
	/**
	 * 根据UserId取对应DPAdmin用户的ROLEID(只针对DPAdmin用户)
	 *
	 *select r.ROLEID from YUSER u,YUSERROLE a,YROLE r where u.USERID=’用户ID’ and u.USERNAME=’dpadmin’ and r.ROLENAME=’dp-all’ and r.MANDT=u.MANDT and a.USERID = u.USERID and a.ROLEID = r.ROLEID
	 * 
	 * @param userId
	 * @return
	 */
	public String getDPAdminRoleIdForUserId(String userId) {
		// Matches only a user named dpadmin whose role is named dp-all in that user's own client.
		String sql = "select r.ROLEID from YUSER u,YUSERROLE a,YROLE r where u.USERID=?"
				+ " and u.USERNAME='dpadmin' and r.ROLENAME='dp-all' and r.MANDT="
				+ "u.MANDT and a.USERID = u.USERID and a.ROLEID = r.ROLEID";
		
		List<String> roleId=this.getJdbcTemplate().queryForList(sql,new Object[]{userId},String.class);
		if(roleId!=null&&roleId.size()>0)
			return roleId.get(0);
		else
			return null;
	}
}
