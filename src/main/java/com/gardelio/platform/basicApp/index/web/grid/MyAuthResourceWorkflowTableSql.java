/*
 * Produces the FROM-clause fragment for the workflow grid as a derived table aliased TT, built on
 * the YV_MYAUTHRESOURCEWORKFLOW view. It takes the user id and client from the user context and
 * asks UserAuthMoveService for the node ids of all the user's actor ids. It then unions rows for
 * those nodes, flagged 'Y' where this user has a transfer record for the node and 'N' otherwise.
 * The SQL text differs by database type. The service must be injected before getTableSql runs.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.service.UserAuthMoveService;
import com.gardelio.platform.basicApp.authManage.service.UserContextService;
import com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 获取我的授权-流程 数据源SQL语句方式(From Table方式)
 * 
 */
@Repository
public class MyAuthResourceWorkflowTableSql implements TableSql {
	
	/**
	 * Spring injects this through the field annotation, and the setter below allows wiring by
	 * hand.
	 */
	@Autowired
	private UserAuthMoveService userAuthMoveService;
	
	public void setUserAuthMoveService(UserAuthMoveService userAuthMoveService) {
		this.userAuthMoveService = userAuthMoveService;
	}

	/**
	 * 取Grid列表的Table部分SQL语句
	 * 
	 * @return FROM部分的SQL语句
	 */
	public String getTableSql() {
		StringBuilder sb=new StringBuilder();
		UserContext uc= UserContextHolder.getLocalUserContext().getUserContext();
		
		User user = uc.getUser();
		String userName = user.getUserName();  //用户名
		String userId = user.getUserId();  //用户id
		
		String mandt =uc.getClient();
		
		String AllActorId = UserContextService.getUserAllActorId();
		String strNodeId = "";
		// The returned string is pasted verbatim inside IN ( ), so it must already be a list
		// formatted for SQL. The same string is used in both halves of the union.
		strNodeId = userAuthMoveService.getAllUserNodeId(AllActorId);

		// For Oracle, SQL Server and MySQL, NODEID is compared as is. A type reported by
		// DBTypeUtils that matches neither this branch nor the Db2 one leaves the builder empty,
		// so an empty string is returned.
		if("Oracle".equals(DBTypeUtils.getDbType()) || "MsSql".equals(DBTypeUtils.getDbType()) || "MySql".equals(DBTypeUtils.getDbType())){
			sb.append("(");
			sb.append("SELECT DISTINCT T.*,'N' AS ISAUTHREMOVE FROM YV_MYAUTHRESOURCEWORKFLOW T");
			sb.append(" WHERE T.NODEID IN ("+ strNodeId +")");
			// 'N' rows are nodes with no transfer record of resource type '4' from this user under
			// this client. The 'Y' half uses the same filter with IN, so the halves never overlap.
			sb.append(" AND T.NODEID NOT IN (SELECT A.RESOURCEID AS NODEID FROM YUSERAUTHMOVE A WHERE A.RESOURCETYPE = '4' AND A.FROMUSERID = '"+userId+"'");
			sb.append(" AND A.MANDT = '"+mandt+"')");
			
			
			sb.append(" union ");
			
			sb.append(" SELECT DISTINCT T.*,'Y' AS ISAUTHREMOVE FROM YV_MYAUTHRESOURCEWORKFLOW T WHERE T.NODEID IN ("+ strNodeId +")");
			sb.append(" AND T.NODEID  IN (SELECT A.RESOURCEID AS NODEID FROM YUSERAUTHMOVE A WHERE A.RESOURCETYPE = '4' AND A.FROMUSERID = '"+userId+"'");
			sb.append(" AND A.MANDT = '"+mandt+"')");
			
			sb.append(") TT");
			
		}
		
		// On Db2, NODEID is turned into trimmed character form with trim(char(...)) before each of
		// the four comparisons. Otherwise the query is the same as the branch above.
		if("Db2".equals(DBTypeUtils.getDbType())){
			sb.append("(");
			sb.append("SELECT DISTINCT T.*,'N' AS ISAUTHREMOVE FROM YV_MYAUTHRESOURCEWORKFLOW T");
			sb.append(" WHERE trim(char(T.NODEID)) IN ("+ strNodeId +")");
			sb.append(" AND trim(char(T.NODEID)) NOT IN (SELECT A.RESOURCEID AS NODEID FROM YUSERAUTHMOVE A WHERE A.RESOURCETYPE = '4' AND A.FROMUSERID = '"+userId+"'");
			sb.append(" AND A.MANDT = '"+mandt+"')");
			
			
			sb.append(" union ");
			
			sb.append(" SELECT DISTINCT T.*,'Y' AS ISAUTHREMOVE FROM YV_MYAUTHRESOURCEWORKFLOW T WHERE trim(char(T.NODEID)) IN ("+ strNodeId +")");
			sb.append(" AND trim(char(T.NODEID))  IN (SELECT A.RESOURCEID AS NODEID FROM YUSERAUTHMOVE A WHERE A.RESOURCETYPE = '4' AND A.FROMUSERID = '"+userId+"'");
			sb.append(" AND A.MANDT = '"+mandt+"')");
			
			sb.append(") TT");
		}
		
		// The full fragment is printed to standard output before being returned.
		System.out.println("我的授权-流程：Grid数据源SQL语句:" + sb.toString());
		return sb.toString();
	}
}
