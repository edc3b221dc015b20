/*
 * Produces the FROM-clause fragment for the method-permission grid as a derived table aliased T.
 * It reads the user id and client from the user context held by UserContextHolder. It then unions
 * two selects over the same role-to-method join. Methods recorded in YUSERAUTHMOVE as moved by
 * this user are flagged 'Y' in ISAUTHREMOVE, and all others 'N'.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql;

import org.springframework.stereotype.Repository;

/**
 * 获取我的授权-方法 数据源SQL语句方式(From Table方式)
 * 
 */
@Repository
public class MyAuthResourceMethodTableSql implements TableSql {
	
	/**
	 * 取Grid列表的Table部分SQL语句
	 * 
	 * @return FROM部分的SQL语句
	 */
	public String getTableSql() {
		StringBuilder sb=new StringBuilder();
		// The user and client come from UserContextHolder's local context, so the SQL reflects the
		// user attached to that context at call time.
		UserContext uc= UserContextHolder.getLocalUserContext().getUserContext();
		
		User user = uc.getUser();
		String userName = user.getUserName();  //用户名
		String userId = user.getUserId();  //用户id
		
		String mandt =uc.getClient();
		sb.append("(");
		
		sb.append("SELECT C.AUTHRESOURCEID,C.METHODNAME, C.METHODDESC,C.METHODTYPE, 'Y' AS ISAUTHREMOVE FROM YROLE A, YROLEMETHODRES B, YAUTHRESOURCE C");
		sb.append(" WHERE A.ROLEID = B.ROLEID AND B.AUTHRESOURCEID = C.AUTHRESOURCEID ");
		// A role counts if the user holds it directly through YUSERROLE or through a group in
		// YUSERGROUPUSER mapped in YUSERGROUPROLE. Both lookups are filtered by the same client.
		sb.append(" AND (A.ROLEID IN( SELECT ROLEID FROM YUSERROLE WHERE USERID='"+userId+"' and MANDT='"+mandt+"')");
		sb.append(" OR A.ROLEID IN(SELECT ROLEID FROM YUSERGROUPROLE ");
		sb.append(" WHERE USERGROUPID IN(SELECT USERGROUPID FROM YUSERGROUPUSER WHERE USERID='"+userId+"' and MANDT='"+mandt+"')))");
		// Only transfer rows with resource type '3', this user as FROMUSERID and the same client
		// mark a method as moved.
		sb.append(" AND C.AUTHRESOURCEID IN (SELECT E.RESOURCEID FROM YUSERAUTHMOVE E WHERE E.FROMUSERID = '"+userId+"' AND E.MANDT = '"+mandt+"' AND E.RESOURCETYPE = '3')");
		
		// UNION also removes duplicate rows, so a method reached through several roles appears
		// once. The IN and NOT IN filters keep the halves disjoint, so no method gets both flags.
		sb.append(" union ");
		
		sb.append("SELECT C.AUTHRESOURCEID,C.METHODNAME, C.METHODDESC,C.METHODTYPE, 'N' AS ISAUTHREMOVE FROM YROLE A, YROLEMETHODRES B, YAUTHRESOURCE C");
		sb.append(" WHERE A.ROLEID = B.ROLEID AND B.AUTHRESOURCEID = C.AUTHRESOURCEID ");
		sb.append(" AND (A.ROLEID IN( SELECT ROLEID FROM YUSERROLE WHERE USERID='"+userId+"' and MANDT='"+mandt+"')");
		sb.append(" OR A.ROLEID IN(SELECT ROLEID FROM YUSERGROUPROLE ");
		sb.append(" WHERE USERGROUPID IN(SELECT USERGROUPID FROM YUSERGROUPUSER WHERE USERID='"+userId+"' and MANDT='"+mandt+"')))");
		// This mirrors the filter in the 'Y' half. The two must stay identical apart from IN
		// versus NOT IN, or a method could appear twice or vanish.
		sb.append(" AND C.AUTHRESOURCEID NOT IN (SELECT E.RESOURCEID FROM YUSERAUTHMOVE E WHERE E.FROMUSERID = '"+userId+"' AND E.MANDT = '"+mandt+"' AND E.RESOURCETYPE = '3')");
		sb.append(") T");
		
		System.out.println("我的授权-方法：Grid数据源SQL语句:" + sb.toString());
		return sb.toString();
	}
}
