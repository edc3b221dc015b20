/*
 * Runs JDBC queries over calendar assignments and over the user, role, user-group and organization
 * tables. The four search methods share one paging pattern: a count query for the total and a page
 * query built for Oracle ROWNUM or, on MySQL, LIMIT, both returned in one map. isEditable and
 * isRemindable resolve a user's flag on a calendar by checking a direct user assignment, then role
 * assignments, then user-group assignments, using role and group ids from calAvailableService. The
 * searchCalendarIdsBy methods return the calendar id rows reached through each of those three
 * routes.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.calendar.constant.UserType;
import com.gardelio.platform.calendar.service.CalAvailableService;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CalAssignmentJdbcDao extends BaseJdbcDao {
	
	/**
	 * Supplies the role ids and user-group ids of a user, which isEditable and isRemindable expand
	 * into IN lists; set by Spring injection or through the setter.
	 */
	@Autowired
	protected CalAvailableService calAvailableService;
	public void setCalAvailableService(CalAvailableService calAvailableService) {
		this.calAvailableService = calAvailableService;
	}
	
	/**
	 * Returns a map with "total", the count of matching users in the client, and "dataList", one
	 * page of USERID, USERNAME and MEMO rows. The name is matched as a substring by wrapping it in
	 * % signs, so an empty expression matches every name. page is zero-based: page 2 with pageSize
	 * 10 keeps ROWNUM 21 to 30, or on MySQL LIMIT 20,10.
	 */
	public Map<String, Object> searchUser(String client, String userNameExp, int page,
			int pageSize) {
		String namePattern = "%" + userNameExp + "%";
		StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" * from ");
		sql.append("(select ROWNUM rdd, USERID, USERNAME, MEMO from YUSER u where u.USERNAME like ? ");
		sql.append("and u.MANDT=?)tt where ");
		// ROWNUM is numbered inside the subquery so the outer filter can take a window; page and
		// pageSize are written into the text, not bound.
		sql.append("tt.rdd>").append(page*pageSize);
		sql.append("and tt.rdd <=").append((page+1)*pageSize);
		// On MySQL the ROWNUM text is discarded and replaced by a LIMIT offset,count query that
		// binds the same two parameters.
		if (DBTypeUtils.MYSQL.equals(DBTypeUtils.getDbType())) {
			sql = new StringBuilder("select USERID, USERNAME, MEMO from YUSER u where u.USERNAME like ? and u.MANDT=? limit ").append(page*pageSize).append(",").append(pageSize);
		}
		
		StringBuilder count = new StringBuilder();
		count.append("select count(*) from ");
		count.append("YUSER u where u.USERNAME like ? and u.MANDT=?");

		// Both queries bind the pattern and then the client, in the order of the like ? and
		// MANDT=? placeholders.
		Long total = getJdbcTemplate().queryForLong(count.toString(), namePattern, client);
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(), namePattern, client);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", total);
		result.put("dataList", list);
		return result;
	}

	/**
	 * Same paging and result shape as searchUser, over YROLE with ROLEID, ROLENAME and ROLEDESC
	 * rows.
	 */
	public Map<String, Object> searchRole(String client, String roleNameExp, int page,
			int pageSize) {
		String namePattern = "%" + roleNameExp + "%";
		StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" * from ");
		sql.append("(select ROWNUM rdd, ROLEID, ROLENAME, ROLEDESC from YROLE r where r.ROLENAME like ? ");
		sql.append("and r.MANDT=?)tt where ");
		sql.append("tt.rdd>").append(page*pageSize);
		sql.append("and tt.rdd <=").append((page+1)*pageSize);
		if (DBTypeUtils.MYSQL.equals(DBTypeUtils.getDbType())) {
			sql = new StringBuilder("select ROLEID, ROLENAME, ROLEDESC from YROLE r where r.ROLENAME like ? and r.MANDT=? limit ").append(page*pageSize).append(",").append(pageSize);
		}

		StringBuilder count = new StringBuilder();
		count.append("select count(*) from ");
		count.append("YROLE r where r.ROLENAME like ? and r.MANDT=?");

		Long total = getJdbcTemplate().queryForLong(count.toString(), namePattern, client);
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(), namePattern, client);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", total);
		result.put("dataList", list);
		return result;
	}

	/**
	 * Same paging and result shape as searchUser, over YUSERGROUP with USERGROUPID, USERGROUPNAME
	 * and USERGROUPDESC rows.
	 */
	public Map<String, Object> searchUserGroup(String client, String groupNameExp,
			int page, int pageSize) {
		String namePattern = "%" + groupNameExp + "%";
		StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" * from ");
		sql.append("(select ROWNUM rdd, USERGROUPID, USERGROUPNAME, USERGROUPDESC from YUSERGROUP g where g.USERGROUPNAME like ? ");
		sql.append("and g.MANDT=?)tt where ");
		sql.append("tt.rdd>").append(page*pageSize);
		sql.append("and tt.rdd <=").append((page+1)*pageSize);
		if (DBTypeUtils.MYSQL.equals(DBTypeUtils.getDbType())) {
			sql = new StringBuilder("select USERGROUPID, USERGROUPNAME, USERGROUPDESC from YUSERGROUP g where g.USERGROUPNAME like ? and g.MANDT=? limit ").append(page*pageSize).append(",").append(pageSize);
		}
		
		StringBuilder count = new StringBuilder();
		count.append("select count(*) from ");
		count.append("YUSERGROUP g where g.USERGROUPNAME like ? and g.MANDT=?");

		Long total = getJdbcTemplate().queryForLong(count.toString(), namePattern, client);
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(), namePattern, client);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", total);
		result.put("dataList", list);
		return result;
	}

	/**
	 * Same paging and result shape as searchUser, over YORGANIZATION with ORGANIZATIONID,
	 * ORGANIZATIONNAME and ORGANIZATIONDESC rows.
	 */
	public Map<String, Object> searchOrganization(String client,
			String organizationNameExp, int page, int pageSize) {
		String namePattern = "%" + organizationNameExp + "%";
		StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" * from ");
		sql.append("(select ROWNUM rdd, ORGANIZATIONID, ORGANIZATIONNAME, ORGANIZATIONDESC from YORGANIZATION o where o.ORGANIZATIONNAME like ? ");
		sql.append("and o.MANDT=?)tt where ");
		sql.append("tt.rdd>").append(page*pageSize);
		sql.append("and tt.rdd <=").append((page+1)*pageSize);
		if (DBTypeUtils.MYSQL.equals(DBTypeUtils.getDbType())) {
			sql = new StringBuilder("select ORGANIZATIONID, ORGANIZATIONNAME, ORGANIZATIONDESC from YORGANIZATION o where o.ORGANIZATIONNAME like ? and o.MANDT=? limit ").append(page*pageSize).append(",").append(pageSize);
		}

		StringBuilder count = new StringBuilder();
		count.append("select count(*) from ");
		count.append("YORGANIZATION o where o.ORGANIZATIONNAME like ? and o.MANDT=?");

		Long total = getJdbcTemplate().queryForLong(count.toString(), namePattern, client);
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(), namePattern, client);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", total);
		result.put("dataList", list);
		return result;
	}

	/**
	 * Returns the EDITABLE value for the user on the calendar, checked in priority order: a direct
	 * user assignment wins outright; otherwise role assignments; and only if no role row exists,
	 * user-group assignments. Returns "N" when nothing matches or when any step throws, including
	 * a matched row whose EDITABLE is null.
	 */
	public String isEditable(User user, String calendarId) {
		try {			
			String sql = "";
			List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

			sql = "select CALASSIGNMENTID, EDITABLE from YCALASSIGNMENT ca where ca.UUID=? and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SUSER + "'";
			list = getJdbcTemplate().queryForList(sql, user.getUserId(), calendarId);

			if(list.size() > 0) {
				// When several direct rows exist, only the first one returned is used.
				return list.get(0).get("EDITABLE").toString();
			} else {
				Set<String> roleIds = calAvailableService.getAllRoleIds(user);
				if(roleIds != null && roleIds.size() > 0) {
					// One ? per role id with the trailing comma removed: roles {r1, r2} give
					// in(?,?) with arguments [r1, r2, calendarId]; calendarId goes last to fill
					// the CALENDARID=? placeholder that follows the list.
					StringBuffer rIds = new StringBuffer();
					List<Object> roleArgs = new ArrayList<Object>();
					for (String roleId : roleIds) {
						rIds.append("?,");
						roleArgs.add(roleId);
					}
					rIds.deleteCharAt(rIds.length() - 1);
					roleArgs.add(calendarId);

					sql = "select CALASSIGNMENTID, EDITABLE from YCALASSIGNMENT ca where ca.UUID in(" + rIds + ") and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SROLE + "'";
					list = getJdbcTemplate().queryForList(sql, roleArgs.toArray());

					// Any role row holding Y makes the result Y; otherwise the last row's value is
					// returned. A non-empty role result returns here without consulting user
					// groups.
					if(list.size() > 0) {
						String role = "N";
						for(Map<String, Object> map : list) {
							role = map.get("EDITABLE").toString();
							if(role.equals("Y")) {
								break;
							}
						}
						return role;
					}
				}

				// Reached when the user has no roles or no role row exists for this calendar.
				Set<String> userGroupIds = calAvailableService.getAllUserGroupIds(user);
				if(userGroupIds != null && userGroupIds.size() > 0) {
					// Built the same way as the role list: groups {g1} give in(?) with arguments
					// [g1, calendarId].
					StringBuffer gIds = new StringBuffer();
					List<Object> groupArgs = new ArrayList<Object>();
					for (String userGroupId : userGroupIds) {
						gIds.append("?,");
						groupArgs.add(userGroupId);
					}
					gIds.deleteCharAt(gIds.length() - 1);
					groupArgs.add(calendarId);

					sql = "select CALASSIGNMENTID, EDITABLE from YCALASSIGNMENT ca where ca.UUID in(" + gIds + ") and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SUSERGROUP + "'";
					list = getJdbcTemplate().queryForList(sql, groupArgs.toArray());

					if(list.size() > 0) {
						String group = "N";
						for(Map<String, Object> map : list) {
							group = map.get("EDITABLE").toString();
							if(group.equals("Y")) {
								break;
							}
						}
						return group;
					} else return "N";
				} else return "N";
			}
		} catch (Exception e) {
			// Any failure is printed and reported as not editable instead of being propagated.
			e.printStackTrace();

			return "N";
		}
	}

	/**
	 * Returns the rows, each a map holding CALENDARID, of calendars assigned directly to the user,
	 * or an empty set when there are none. The set drops rows whose maps are equal, so a calendar
	 * assigned twice appears once.
	 */
	public Set<Map<String, Object>> searchCalendarIdsByUser(User user) {
		Set<Map<String, Object>> calendarIds = new HashSet<Map<String,Object>>();
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		sql.append("CALENDARID from YCALASSIGNMENT ca ");
		sql.append("where ca.USERTYPE='").append(UserType.SUSER).append("' and ca.UUID=?");

		List<Map<String,Object>> list = getJdbcTemplate().queryForList(sql.toString(), user.getUserId());
		if(list != null && list.size() > 0) {
			calendarIds.addAll(list);
		}

		// Prints the count to standard output.
		System.out.println("JDBC DAO: 查找直接分配给用户的日历Ids 共有 : " + calendarIds.size());

		return calendarIds;
	}

	/**
	 * Returns the CALENDARID rows assigned to any of the given user groups, or null rather than an
	 * empty set when the id set is empty; a null set throws on size().
	 */
	public Set<Map<String, Object>> searchCalendarIdsByUserGroup(Set<String> userGroupIds) {
		if(userGroupIds.size() > 0) {
			Set<Map<String, Object>> calendarIds = new HashSet<Map<String,Object>>();
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("CALENDARID from YCALASSIGNMENT ca ");
			sql.append("where ca.USERTYPE='").append(UserType.SUSERGROUP).append("' and ca.UUID in (");
			// Only the number of ids matters here; the ids themselves are bound from toArray
			// below.
			for (String userGroupId : userGroupIds) {
				sql.append("?,");
			}
			// Drops the trailing comma before closing the list: three ids give in (?,?,?).
			sql.deleteCharAt(sql.length() -1);
			sql.append(")");

			List<Map<String,Object>> list = getJdbcTemplate().queryForList(sql.toString(), userGroupIds.toArray());
			if(list != null && list.size() > 0) {
				calendarIds.addAll(list);
			}

			System.out.println("JDBC DAO: 查找通过用户组分配给用户的日历Ids 共有 : " + calendarIds.size());

			return calendarIds;
		} else return null;
	}

	/**
	 * Same as searchCalendarIdsByUserGroup but for role assignments, also returning null for an
	 * empty id set.
	 */
	public Set<Map<String, Object>> searchCalendarIdsByRole(Set<String> roleIds) {
		if(roleIds.size() > 0) {
			Set<Map<String, Object>> calendarIds = new HashSet<Map<String,Object>>();
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			sql.append("CALENDARID from YCALASSIGNMENT ca ");
			sql.append("where ca.USERTYPE='").append(UserType.SROLE).append("' and ca.UUID in (");
			for(String roleId : roleIds) {
				sql.append("?,");
			}
			sql.deleteCharAt(sql.length() -1);
			sql.append(")");

			List<Map<String,Object>> list = getJdbcTemplate().queryForList(sql.toString(), roleIds.toArray());
			if(list != null && list.size() > 0) {
				calendarIds.addAll(list);
			}

			System.out.println("JDBC DAO: 查找通过角色分配给用户的日历Ids 共有 : " + calendarIds.size());

			return calendarIds;
		} else return null;
	}

	/**
	 * Returns the USERGROUPID rows linked to the role in YUSERGROUPROLE, or an empty list when
	 * there are none.
	 */
	public List<Map<String, Object>> searchUserGroupIdsByRole(Role role) {
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		sql.append("USERGROUPID from YUSERGROUPROLE ugr ");
		sql.append("where ugr.ROLEID=?");

		List<Map<String,Object>> list = getJdbcTemplate().queryForList(sql.toString(), role.getRoleId());
		return list;
	}

	/**
	 * Resolves REMINDABLE in the same order as isEditable: the direct user row first, then role
	 * rows where any Y wins, then user-group rows, falling back to "N" when nothing matches or
	 * anything throws.
	 */
	public String isRemindable(User user, String calendarId) {
		try {			
			String sql = "";
			List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

			sql = "select CALASSIGNMENTID, REMINDABLE from YCALASSIGNMENT ca where ca.UUID=? and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SUSER + "'";
			list = getJdbcTemplate().queryForList(sql, user.getUserId(), calendarId);

			if(list.size() > 0) {
				return list.get(0).get("REMINDABLE").toString();
			} else {
				Set<String> roleIds = calAvailableService.getAllRoleIds(user);
				if(roleIds != null && roleIds.size() > 0) {
					// Placeholders and arguments are built as in isEditable, with calendarId bound
					// last.
					StringBuffer rIds = new StringBuffer();
					List<Object> roleArgs = new ArrayList<Object>();
					for (String roleId : roleIds) {
						rIds.append("?,");
						roleArgs.add(roleId);
					}
					rIds.deleteCharAt(rIds.length() - 1);
					roleArgs.add(calendarId);

					sql = "select CALASSIGNMENTID, REMINDABLE from YCALASSIGNMENT ca where ca.UUID in(" + rIds + ") and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SROLE + "'";
					list = getJdbcTemplate().queryForList(sql, roleArgs.toArray());

					if(list.size() > 0) {
						String role = "N";
						for(Map<String, Object> map : list) {
							role = map.get("REMINDABLE").toString();
							if(role.equals("Y")) {
								break;
							}
						}
						return role;
					}
				}

				// Reached when the user has no roles or no role row exists for this calendar.
				Set<String> userGroupIds = calAvailableService.getAllUserGroupIds(user);
				if(userGroupIds != null && userGroupIds.size() > 0) {
					StringBuffer gIds = new StringBuffer();
					List<Object> groupArgs = new ArrayList<Object>();
					for (String userGroupId : userGroupIds) {
						gIds.append("?,");
						groupArgs.add(userGroupId);
					}
					gIds.deleteCharAt(gIds.length() - 1);
					groupArgs.add(calendarId);

					sql = "select CALASSIGNMENTID, REMINDABLE from YCALASSIGNMENT ca where ca.UUID in(" + gIds + ") and ca.CALENDARID=? and ca.USERTYPE='" + UserType.SUSERGROUP + "'";
					list = getJdbcTemplate().queryForList(sql, groupArgs.toArray());

					if(list.size() > 0) {
						String group = "N";
						for(Map<String, Object> map : list) {
							group = map.get("REMINDABLE").toString();
							if(group.equals("Y")) {
								break;
							}
						}
						return group;
					} else return "N";
				} else return "N";
			}
		} catch (Exception e) {
			// Any failure is printed and reported as not remindable.
			e.printStackTrace();

			return "N";
		}
	}
}
