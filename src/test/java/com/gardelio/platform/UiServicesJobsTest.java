/*
 * Tests shared UI services: grid queries, search help, tree, query-condition building, record
 * locks, number ranges and tag-helper objects. Some go through controller requests on mock
 * sessions and some call the service classes directly. Grid filters are sent as groups of
 * parameters that share a prefix and carry fieldName, fieldValue, option and dataType. Tests that
 * seed rows use uid()-based keys and delete them in finally blocks. gridData changes the in-memory
 * Post business object's data-permission settings and restores them, so later tests see the
 * original configuration.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;

import com.gardelio.platform.basicApp.Constants;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobject;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.Post;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.ConfDataAUTHXobject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.web.ViewText;
import com.gardelio.platform.dpframework.uicomponent.button.ButtonTagHandler;
import com.gardelio.platform.dpframework.uicomponent.calendar.domain.Calendar;
import com.gardelio.platform.dpframework.uicomponent.calendar.web.CalendarTagHandler;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryer;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryerFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.filter.CommonDataFilter;
import com.gardelio.platform.dpframework.uicomponent.grid.web.BoGridTagHandler;
import com.gardelio.platform.dpframework.uicomponent.number.service.NumberService;
import com.gardelio.platform.dpframework.uicomponent.onlineHelp.OnlineHelpTagHandler;
import com.gardelio.platform.dpframework.uicomponent.realtionship.service.RelationshipService;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.web.SearchHelpGridTagHandler;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * 公共界面服务作业：表格数据、搜索帮助、树、查询条件、锁与号码段、视图辅助对象。
 */
public class UiServicesJobsTest extends JobTestBase {

	private static final String SHLP = "/dpframework/uicomponent/searchHelp/searchHelpQueryController.spr";
	private static final String TREE = "/dpframework/uicomponent/tree/treeController.spr";
	private static final String QC = "/dpframework/uicomponent/queryCondition/queryConditionController.spr";
	private static final String LOCK = "/platform/basicApp/sysConsole/lock/lockListController.spr";
	private static final String POST = "/platform/basicApp/authManage/postController.spr";

	/**
	 * Inserts a post row directly with a blank MEMO; client becomes MANDT, which decides whether a
	 * session of client 800 can see the row.
	 */
	private void insertPost(String id, String client, String no, String desc) {
		jdbcTemplate.update("insert into YPOST (POSTID,MANDT,POSTNO,DESC_,MEMO) values (?,?,?,?,' ')", id, client, no, desc);
	}

	@Test
	public void gridData() throws Exception {
		MockHttpSession s = login();
		String u = uid();
		// Three posts in client 800 with post numbers u1 to u3, plus one in client 801, all have
		// the description grid u, so the like filter alone would match four rows.
		insertPost("A" + u, "800", u + "1", "grid " + u);
		insertPost("B" + u, "800", u + "2", "grid " + u);
		insertPost("C" + u, "800", u + "3", "grid " + u);
		insertPost("D" + u, "801", u + "4", "grid " + u); // 其他客户端，不应出现
		try {
			// BO表格：查询条件、排序、分页、客户端过滤；行以属性名为键
			JSONObject page1 = call(s, GRID, "queryGrid", "boName", "Post", "start", "0", "limit", "2",
					"orderSql", "YPOST.POSTNO desc", "d.fieldName", "YPOST.DESC_", "d.fieldValue", u,
					"d.option", "like", "d.dataType", "S");
			// Client filtering drops the 801 row and leaves 3; with POSTNO descending and limit 2,
			// the first page holds u3 and then u2.
			assertEquals(3, page1.getInt("totalSize"));
			JSONArray rows = page1.getJSONArray("data");
			assertEquals(2, rows.size());
			assertEquals(u + "3", rows.getJSONObject(0).getString("postno"));
			assertEquals("grid " + u, rows.getJSONObject(0).getString("desc"));
			JSONObject page2 = call(s, GRID, "queryGrid", "boName", "Post", "start", "2", "limit", "2",
					"orderSql", "YPOST.POSTNO desc", "d.fieldName", "YPOST.DESC_", "d.fieldValue", u,
					"d.option", "like", "d.dataType", "S");
			// The second page starts at offset 2 and holds only the last row, u1, whose ID is A+u.
			assertEquals(1, page2.getJSONArray("data").size());
			assertEquals("A" + u, page2.getJSONArray("data").getJSONObject(0).getString("postid"));
			// 数据权限：非dp-all角色的用户只看到授权值内的行（内存中给Post配置权限对象，结束后还原）
			MockHttpSession limited = login();
			// The context object lives in the session and is changed in place; emptying its roles
			// removes dp-all, so the permission check applies to this session.
			UserContext uc = (UserContext) limited.getAttribute(Constants.USER_CONTEXT_NAME);
			uc.setUserAllRoles(new HashSet<Role>());
			DataAUTHXobject xobj = new DataAUTHXobject();
			xobj.setDataAUTHXobjectName("ZPOSTNO" + u);
			DataAUTHXobjectValue value = new DataAUTHXobjectValue();
			value.setDataAUTHXobject(xobj);
			value.setDataAUTHField("ZPOSTNO" + u);
			// The permitted values u1 and u3 belong to posts A and C.
			value.setValue(u + "1," + u + "3");
			Set<DataAUTHXobjectValue> values = new HashSet<DataAUTHXobjectValue>();
			values.add(value);
			uc.setDataAUTHXObjectValue(values);
			BusinessObject bo = BusinessObjectService.getBusinessObject("Post");
			Property postno = BusinessObjectService.getBusinessObjectProperty(bo, "postno");
			// The shared BusinessObject and Property instances are changed in place, so their old
			// settings are saved here and put back in the inner finally block.
			Set<ConfDataAUTHXobject> oldConf = bo.getConfDataAUTHXobjects();
			String oldField = postno.getAuthxField();
			Set<ConfDataAUTHXobject> conf = new HashSet<ConfDataAUTHXobject>();
			conf.add(new ConfDataAUTHXobject("C" + u, "ZPOSTNO" + u, " ", bo));
			bo.setConfDataAUTHXobjects(conf);
			// Links the postno property to the permission object name, the same name given above
			// to the value's field and object.
			postno.setAuthxField("ZPOSTNO" + u);
			try {
				JSONObject allowed = call(limited, GRID, "queryGrid", "boName", "Post", "start", "0", "limit", "20",
						"orderSql", "YPOST.POSTNO", "d.fieldName", "YPOST.DESC_", "d.fieldValue", u, "d.option", "like",
						"d.dataType", "S");
				// Only u1 and u3 pass, so there are 2 rows, C included and B excluded.
				assertEquals(2, allowed.getInt("totalSize"));
				assertTrue(allowed.toString(), allowed.toString().contains("C" + u));
				assertFalse(allowed.toString(), allowed.toString().contains("B" + u));
				// 与页面传入的附加条件(defaultCondition)一起使用
				allowed = call(limited, GRID, "queryGrid", "boName", "Post", "start", "0", "limit", "20",
						"defaultCondition", "YPOST.POSTID<>'A" + u + "'", "d.fieldName", "YPOST.DESC_", "d.fieldValue", u,
						"d.option", "like", "d.dataType", "S");
				// The page condition drops A and leaves only C, so both conditions hold at once.
				assertEquals(1, allowed.getInt("totalSize"));
			} finally {
				bo.setConfDataAUTHXobjects(oldConf);
				postno.setAuthxField(oldField);
			}
		} finally {
			// Deletes by post-number prefix, which also covers the client 801 row.
			jdbcTemplate.update("delete from YPOST where POSTNO like ?", u + "%");
		}

		// 日期列（LockList.lockTime, UI类型05）显示为日期文本
		String b = "L" + u;
		// The lock time is stored as 14-digit text, and the grid is expected to return it with
		// date and time separators.
		jdbcTemplate.update("insert into YLOCKLIST (USERNAME,LOCKTYPE,MANDT,BUSINESSID,TABLENAME,OBJECTNAME,SESSIONID,LOCKTIME)"
				+ " values ('dpadmin','2','800',?,'YPOST','Post','-','20240102030405')", b);
		try {
			JSONObject locks = call(s, GRID, "queryGrid", "boName", "LockList", "start", "0", "limit", "20",
					"b.fieldName", "YLOCKLIST.BUSINESSID", "b.fieldValue", b, "b.option", "equal", "b.dataType", "S");
			assertEquals(1, locks.getInt("totalSize"));
			assertEquals("2024-01-02 03:04:05", locks.getJSONArray("data").getJSONObject(0).getString("lockTime"));
		} finally {
			jdbcTemplate.update("delete from YLOCKLIST where BUSINESSID=?", b);
		}

		// 处理器表格(handlerClass)：列来自GridTagHandler子类（角色页面的角色用户表格），条件、排序、分页与总数
		String[] userRole = { "handlerClass", "com.gardelio.platform.basicApp.authManage.web.grid.UserRoleGrid", "tableName",
				"YUSER A, YUSERROLE B", "defaultCondition", "A.USERID = B.USERID AND B.ROLEID = '" + DP_ALL + "'",
				"orderSql", "A.USERNAME desc", "q.fieldName", "A.USERNAME", "q.fieldValue", "dpadm", "q.option", "like",
				"q.dataType", "S", "limit", "1" };
		// The same parameter array is reused with different start values, and limit stays 1.
		JSONObject users = call(s, GRID, "queryGrid", concat(userRole, "start", "0"));
		// Exactly one user in the dp-all role has a name containing dpadm, so start 0 returns that
		// user and start 1 returns nothing.
		assertEquals(1, users.getInt("totalSize"));
		assertEquals("dpadmin", users.getJSONArray("data").getJSONObject(0).getString("userName"));
		assertEquals("00000000000000000000000000000004", users.getJSONArray("data").getJSONObject(0).getString("userRoleId"));
		// 字典列（UI类型06）：行带字典文本..._text
		assertEquals("未锁定", users.getJSONArray("data").getJSONObject(0).getString("isLock_text"));
		assertEquals("系统用户", users.getJSONArray("data").getJSONObject(0).getString("userType_text"));
		assertEquals(0, call(s, GRID, "queryGrid", concat(userRole, "start", "1")).getJSONArray("data").size());

		// 字典文本：UI类型14的列显示用户名（YUSER字典）
		Grid grid = new Grid();
		List<Column> columns = new ArrayList<Column>();
		Column c = new Column();
		c.setName("creator");
		c.setColumnName("CREATOR");
		c.setColumnTypeCode("14");
		columns.add(c);
		grid.setColumns(columns);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("CREATOR", ADMIN);
		data.add(row);
		// The filter rewrites the row list in place: it reads the raw value under the column name
		// CREATOR and stores the user name under the property name creator.
		new CommonDataFilter().doFilte(DataQueryerFactory.getDataQueryer(), data, grid);
		assertEquals("dpadmin", data.get(0).get("creator"));

		// 拒绝：业务对象不存在、缺少分页参数、表格处理器类不存在
		assertEquals("业务对象NoSuchBo不存在！", error(perform(s, GRID, "queryGrid", "boName", "NoSuchBo", "start", "0", "limit", "5")));
		// Without start the query fails with a generic message instead of defaulting to the first
		// page.
		assertEquals("查询数据出错！", error(perform(s, GRID, "queryGrid", "boName", "Post", "limit", "5")));
		assertEquals("创建表格处理器出错：no.Such",
				error(perform(s, GRID, "queryGrid", "handlerClass", "no.Such", "tableName", "X", "start", "0", "limit", "5")));
	}

	@Test
	public void searchHelp() throws Exception {
		MockHttpSession s = login();
		// Built from a business object property, the search help for LockList.userName returns Ext
		// column, query-field and mapping snippets as strings, with data for the current value
		// already loaded.
		JSONObject def = call(s, SHLP, "createShlpGrid", "boName", "LockList", "boProperty", "userName", "value", "dpadmin");
		assertTrue(def.getBoolean("success"));
		assertTrue(def.getString("columns"), def.getString("columns").contains("dataIndex:'USERNAME'"));
		assertTrue(def.getString("queryField").contains("USERNAME.fieldName"));
		assertTrue(def.getString("seachHelpMapPara").contains("property:'userName'"));
		assertTrue(def.getString("shlpData").contains("系统管理员"));

		// The same grid can also be built directly from a search help name.
		JSONObject byName = call(s, SHLP, "createShlpGrid", "shlpName", "SH_YUSER");
		assertTrue(byName.getString("record").contains("BYNAME"));

		// The filter group's prefix is the column name USERNAME, which matches the queryField
		// names that createShlpGrid returned.
		JSONObject page = call(s, SHLP, "queryShlpGrid", "shlpName", "SH_YUSER", "start", "0", "limit", "10",
				"USERNAME.fieldName", "USERNAME", "USERNAME.fieldValue", "dpadm", "USERNAME.option", "like",
				"USERNAME.dataType", "S");
		assertEquals(1, page.getInt("totalSize"));
		assertEquals("dpadmin", page.getJSONArray("data").getJSONObject(0).getString("USERNAME"));

		JSONObject one = JSONObject.fromObject(perform(s, SHLP, "queryShlpDataByBoName", "boName", "LockList",
				"boProperty", "userName", "value", "dpadmin").getResponse().getContentAsString());
		// A lookup by business object property returns the whole search help record, USERID
		// included.
		assertEquals(ADMIN, one.getString("USERID"));
		one = JSONObject.fromObject(perform(s, SHLP, "queryShlpDataByShlpName", "shlpName", "SH_YUSER", "valueField",
				"USERID", "value", ADMIN).getResponse().getContentAsString());
		assertEquals("dpadmin", one.getString("USERNAME"));
		// An unmatched value returns the literal body null instead of an error.
		assertEquals("null", perform(s, SHLP, "queryShlpDataByShlpName", "shlpName", "SH_YUSER", "valueField", "USERID",
				"value", "nobody").getResponse().getContentAsString());

		// 拒绝：搜索帮助不存在
		assertEquals("搜索帮助NOPE不存在！",
				error(perform(s, SHLP, "queryShlpGrid", "shlpName", "NOPE", "start", "0", "limit", "10")));
	}

	@Test
	public void tree() throws Exception {
		MockHttpSession s = login();
		String u = uid(), tree = "T" + u;
		// Each entry is node ID, parent ID, title, index; the insert binds index to NODEINDEX and
		// title to TITLE. Root R has children A (index 1) and B (index 2), and A has a child X.
		String[][] nodes = { { "R" + u, "", "Root", "1" }, { "A" + u, "R" + u, "A", "1" }, { "X" + u, "A" + u, "A1", "1" },
				{ "B" + u, "R" + u, "B", "2" } };
		for (String[] n : nodes) {
			jdbcTemplate.update("insert into YTREECOMPONENT (NODEID,PARENTNODEID,TREENAME,NODEINDEX,MANDT,TITLE,LINKURL,TREESOURCECLASS)"
					+ " values (?,?,?,?,'800',?,' ','treeService')", n[0], n[1], tree, n[3], n[2]);
		}
		try {
			// 树组件（YTREECOMPONENT，按treeName）
			JSONArray children = JSONArray.fromObject(perform(s, TREE, "getTreeData", "treeName", tree, "rootValue", "R" + u)
					.getResponse().getContentAsString());
			// The children of R come back as A, which is not a leaf because of X, and then B,
			// which is a leaf.
			assertEquals(2, children.size());
			assertEquals("A", children.getJSONObject(0).getString("text"));
			assertFalse(children.getJSONObject(0).getBoolean("leaf"));
			assertTrue(children.getJSONObject(1).getBoolean("leaf"));
			// Adding an order and a client table still returns the same two children.
			assertEquals(2, JSONArray.fromObject(perform(s, TREE, "getTreeData", "treeName", tree, "rootValue", "R" + u, "orderBySql", "NODEINDEX",
					"checkClientTableName", "YTREECOMPONENT").getResponse().getContentAsString()).size());

			// 按表与列名加载子节点，带链接
			String[] table = { "tableName", "YTREECOMPONENT", "idColumnName", "NODEID", "titleColumnName", "TITLE",
					"parentColumnName", "PARENTNODEID" };
			// Loading by id A returns only X, and the link adds the ID column and node ID to
			// linkUrl as a query string.
			JSONArray sub = JSONArray.fromObject(perform(s, TREE, "getTreeData", concat(table, "id", "A" + u, "linkUrl", "x.spr"))
					.getResponse().getContentAsString());
			assertEquals(1, sub.size());
			assertEquals("x.spr?NODEID=X" + u, sub.getJSONObject(0).getString("href"));
			// 有排序又按表加客户端条件：条件在排序之前
			sub = JSONArray.fromObject(perform(s, TREE, "getTreeData", concat(table, "id", "R" + u, "orderBySql", "NODEINDEX desc",
					"checkClientTableName", "YTREECOMPONENT")).getResponse().getContentAsString());
			// Descending NODEINDEX puts B, index 2, ahead of A, index 1.
			assertEquals("B", sub.getJSONObject(0).getString("text"));

			// 有子节点时拒绝删除，删除子树则连同子节点删除
			JSONObject refused = call(s, TREE, "deleteTreeNode", concat(table, "nodeId", "A" + u));
			assertEquals("结点删除失败！该结点下有子结点，请先删除子结点！", refused.getString("returnMessage"));
			// The refused delete leaves A in place.
			assertEquals(1, count("select count(*) from YTREECOMPONENT where NODEID=?", "A" + u));
			assertTrue(call(s, TREE, "deleteTreeNodeAndSubNode", concat(table, "nodeId", "A" + u)).getBoolean("success"));
			// Deleting the subtree removes A and its child X together.
			assertEquals(0, count("select count(*) from YTREECOMPONENT where NODEID in (?,?)", "A" + u, "X" + u));
			assertEquals("结点删除成功！", call(s, TREE, "deleteTreeNode", concat(table, "nodeId", "B" + u)).getString("returnMessage"));
			// After B is deleted only the root R is left.
			assertEquals(1, count("select count(*) from YTREECOMPONENT where TREENAME=?", tree));
			// The empty tree response is a literal that starts with a space.
			assertEquals(" []", perform(s, TREE, "getEmptyTreeData").getResponse().getContentAsString());
		} finally {
			jdbcTemplate.update("delete from YTREECOMPONENT where TREENAME=?", tree);
		}
	}

	/**
	 * Returns a new array holding a followed by b; neither input changes, so base arrays such as
	 * table and userRole can be reused across calls.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void queryCondition() throws Exception {
		MockHttpSession s = login();
		// Parameters with the same prefix, n or t, form one condition each; t is a range condition
		// with minValue and maxValue.
		JSONObject json = call(s, QC, "getQueryExpression", "n.fieldName", "YPOST.POSTNO", "n.fieldValue", "U1",
				"n.option", "equal", "n.dataType", "S", "t.fieldName", "YLOCKLIST.LOCKTIME", "t.isRangeValue", "true",
				"t.minValue", "20240101", "t.maxValue", "20241231", "t.dataType", "D", "t.option", "between");
		assertTrue(json.getBoolean("success"));
		String sql = json.getString("strSql");
		// The expression begins with an always-true base, and the conditions follow after it.
		assertTrue(sql, sql.startsWith(" WHERE 1=1 "));
		assertTrue(sql, sql.contains("YPOST.POSTNO = 'U1'"));
		assertTrue(sql, sql.contains("YLOCKLIST.LOCKTIME BETWEEN '20240101' AND '20241231'"));
		// 拒绝：缺少字段名
		assertEquals("查询条件n的隐藏域名称不能为空！", error(perform(s, QC, "getQueryExpression", "n.fieldValue", "U1")));
	}

	@Test
	public void locks() throws Exception {
		String u = uid(), id = "P" + u, id2 = "Q" + u;
		insertPost(id, "800", u, "lock " + u);
		insertPost(id2, "800", u + "2", "lock " + u);
		try {
			// Both sessions belong to dpadmin, so the refusal below shows that a lock belongs to a
			// session, not to a user.
			MockHttpSession s1 = login();
			MockHttpSession s2 = login();
			// 编辑时加锁
			assertEquals("platform/basicApp/authManage/postEdit",
					perform(s1, POST, "_edit", "postid", id).getModelAndView().getViewName());
			// Opening the edit page writes a lock row that names the user and the business object.
			assertEquals("dpadmin", jdbcTemplate.queryForObject("select USERNAME from YLOCKLIST where BUSINESSID=?",
					String.class, id));
			assertEquals("Post", jdbcTemplate.queryForObject("select OBJECTNAME from YLOCKLIST where BUSINESSID=?",
					String.class, id));
			// 本会话再次编辑可以，其他会话被拒绝
			assertEquals("platform/basicApp/authManage/postEdit",
					perform(s1, POST, "_edit", "postid", id).getModelAndView().getViewName());
			// The refusal message starts with the name of the user holding the lock.
			assertTrue(error(perform(s2, POST, "_edit", "postid", id)).startsWith("数据已被用户dpadmin于"));
			// 锁定列表
			assertEquals("platform/basicApp/sysConsole/lock/lockListManage",
					perform(s1, LOCK, "_manage").getModelAndView().getViewName());
			JSONObject list = call(s1, GRID, "queryGrid", "boName", "LockList", "start", "0", "limit", "20",
					"b.fieldName", "YLOCKLIST.BUSINESSID", "b.fieldValue", id, "b.option", "equal", "b.dataType", "S");
			assertEquals("Post", list.getJSONArray("data").getJSONObject(0).getString("objectName"));
			// 解锁一条
			assertTrue(call(s1, LOCK, "_unLock", "businessId", id).getBoolean("success"));
			assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID=?", id));
			// 另一会话现在可以编辑；批量解锁
			perform(s2, POST, "_edit", "postid", id);
			perform(s2, POST, "_edit", "postid", id2);
			assertEquals(2, count("select count(*) from YLOCKLIST where BUSINESSID in (?,?)", id, id2));
			// Batch unlock takes a comma-separated ID list, and here s1 releases locks that s2
			// took.
			assertTrue(call(s1, LOCK, "_unLocks", "businessIds", id + "," + id2).getBoolean("success"));
			assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID in (?,?)", id, id2));
		} finally {
			// Removes any locks left behind by a failed assertion before deleting the posts.
			jdbcTemplate.update("delete from YLOCKLIST where BUSINESSID in (?,?)", id, id2);
			jdbcTemplate.update("delete from YPOST where POSTID in (?,?)", id, id2);
		}
	}

	/** 表格数据查询器（MySQL）：总数与LIMIT分页、分组与去重的总数、缺少表名或分页参数时的消息 */
	@Test
	public void gridQueryerPagingAndCount() throws Exception {
		login();
		String u = uid();
		// Five posts, u1 to u5: posts 1 to 3 get description a and posts 4 and 5 get b, so there
		// are two distinct descriptions.
		for (int i = 1; i <= 5; i++) {
			insertPost("G" + i + u, "800", u + i, i <= 3 ? "a " + u : "b " + u);
		}
		try {
			DataQueryer q = DataQueryerFactory.getDataQueryer();
			GridQueryCondition c = new GridQueryCondition();
			c.setTableName("YPOST");
			c.setTableSql("YPOST");
			c.setColumns("POSTNO,DESC_");
			// The where fragment begins with and, so it has to follow another condition in the
			// built SQL.
			c.setWhereSql(" and POSTNO like '" + u + "%'");
			c.setOrderSql("POSTNO desc");
			// start is an offset: with POSTNO descending the order is u5 down to u1, so start 1
			// with limit 2 returns u4 and u3.
			c.setStart("1");
			c.setLimit("2");
			assertEquals(5, q.count(c));
			List<?> rows = q.query(c);
			assertEquals(2, rows.size());
			assertEquals(u + "4", ((Map<?, ?>) rows.get(0)).get("POSTNO"));
			// Offset 4 leaves only u1.
			c.setStart("4");
			assertEquals(1, q.query(c).size());
			// Counting distinct DESC_ values gives 2, a and b; distinct is cleared again before
			// the group-by count so each setting is tested alone.
			c.setColumns("DESC_");
			c.setDistinctSupport("true");
			assertEquals(2, q.count(c));
			c.setDistinctSupport(null);
			// Grouping by DESC_ makes two groups, so the count is of groups, not of the five rows.
			c.setGroupBySql("DESC_");
			assertEquals(2, q.count(c));

			// Each failure builds on the state before it, so the last check runs with a blank
			// limit as well as a missing table name and still gets the table-name message.
			c.setStart(null);
			assertEquals("查询数据出错！", message(q, c));
			c.setStart("0");
			c.setLimit("");
			assertEquals("查询数据总数出错！", message(q, c));
			c.setTableName(null);
			assertEquals("查询表名不能为空！", message(q, c));
		} finally {
			jdbcTemplate.update("delete from YPOST where POSTNO like ?", u + "%");
		}
	}

	/**
	 * fail throws an AssertionError, which is not a RuntimeException, so it escapes the catch; a
	 * returned string therefore always comes from a query that threw.
	 */
	private static String message(DataQueryer q, GridQueryCondition c) {
		try {
			q.query(c);
			fail("query accepted");
			return null;
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	/** 号码段：连续的号码、号码锁释放；号码对象不存在、与业务对象不匹配、分段属性为空时的消息 */
	@Test
	public void numberRanges() throws Exception {
		login();
		String u = uid();
		// CURRENTNUMBER holds the last number issued, stored as text and parsed here.
		long before = Long.parseLong(jdbcTemplate.queryForObject(
				"select CURRENTNUMBER from YNUMBER where NUMBERID='NB_POSTNO_01'", String.class));
		Post post = new Post();
		post.setDesc("n " + u);
		String first = NumberService.getNextObjectNumber("PostNo_01", post);
		String second = NumberService.getNextObjectNumber("PostNo_01", post);
		// If CURRENTNUMBER was n, the two calls return n+1 and n+2, and the second is 10
		// characters long.
		assertEquals(before + 1, Long.parseLong(first));
		assertEquals(Long.parseLong(first) + 1, Long.parseLong(second));
		assertEquals(10, second.length());
		// The table now holds the second number, so the counter is saved after every call.
		assertEquals(second, jdbcTemplate.queryForObject("select CURRENTNUMBER from YNUMBER where NUMBERID='NB_POSTNO_01'",
				String.class));
		// No lock row for the number object is left after issuing numbers.
		assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID='NB_POSTNO_01'"));

		assertEquals("号码对象NoSuch_" + u + "不存在或未关联业务对象！", numberMessage("NoSuch_" + u, post));
		// PositionNo_01 exists but belongs to a different business object.
		assertEquals("号码对象与业务对象不匹配！", numberMessage("PositionNo_01", post));
		// A Post with no description finds no number interval.
		assertEquals("未找到可用的号码区间！", numberMessage("PostNo_01", new Post()));
	}

	/**
	 * Same pattern as message: fail's AssertionError is not caught, so only a thrown
	 * RuntimeException produces a returned string.
	 */
	private static String numberMessage(String numberObject, Object bo) {
		try {
			NumberService.getNextObjectNumber(numberObject, bo);
			fail("number handed out");
			return null;
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	@Test
	public void viewHelpers() throws Exception {
		// Only logs in; the helpers below are called directly, not through requests.
		login();
		// 业务对象表格的Ext代码
		BoGridTagHandler boGrid = new BoGridTagHandler("Post");
		assertTrue(boGrid.getColumns(), boGrid.getColumns().contains("dataIndex:'postno'"));
		assertTrue(boGrid.getRecord(), boGrid.getRecord().contains("postno"));
		assertNotNull(boGrid.getToolbar());
		// 搜索帮助表格的Ext代码
		SearchHelpGridTagHandler shlp = new SearchHelpGridTagHandler("LockList", "userName");
		assertTrue(shlp.getColumns().contains("header:'用户名'"));
		assertTrue(shlp.getGlobal(), shlp.getGlobal().contains("SH_YUSER"));
		// 按钮权限（dp-all角色）
		assertTrue(ButtonTagHandler.isPermissions("/platform/basicApp/authManage/postController.spr?action=_create"));
		// 在线帮助：业务对象的属性
		List<Property> props = OnlineHelpTagHandler.getAllDataElements("Post");
		// Scans the property list for a property named desc.
		boolean hasDesc = false;
		for (Property p : props) {
			hasDesc |= "desc".equals(p.getPropertyName());
		}
		assertTrue(hasDesc);
		// 关联链接
		RelationshipService rel = wac.getBean(RelationshipService.class);
		assertNotNull(rel.getRelationshipList("Post"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("postid", "P1");
		// getBoUrl replaces the parameter value postid in the URL with the params entry for that
		// key, giving postid=P1.
		assertEquals("/platform/basicApp/authManage/postController.spr?action=_view&postid=P1",
				rel.getBoUrl("/platform/basicApp/authManage/postController.spr?action=_view&postid=postid", params));
		// 日期控件
		Calendar cal = new Calendar("Y-m-d", "Post.validFrom", null, null, null, null, false, false, false, "120", null,
				true, false, "validFrom", null, null);
		// The generated Ext code mentions the bound name validFrom.
		assertTrue(new CalendarTagHandler(cal).getExtCode().contains("validFrom"));
		// With null in the position where the first control had validFrom, the control is rejected
		// with a RuntimeException.
		try {
			new CalendarTagHandler(new Calendar("Y-m-d", "f", null, null, null, null, false, false, false, null, null,
					true, false, null, null, null)).getExtCode();
			fail("calendar without field accepted");
		} catch (RuntimeException e) {
			assertEquals("日历控件参数错误！", e.getMessage());
		}
		// 视图文本
		ViewText vt = ViewText.createViewText(BusinessObjectService.getBusinessObject("Post"), "ZH", "1");
		// The view text gives the business object's display name for language ZH.
		assertEquals("职务", vt.getBoText());
	}

	/** 查询条件值带单引号（如人名O'Neil）时列表照常查询 */
	@Test
	public void gridSearchValueWithQuote() throws Exception {
		MockHttpSession s = login();
		String u = uid();
		// The description contains a single quote; the like filter must still match it and return
		// the text unchanged.
		insertPost("A" + u, "800", u + "1", "O'Neil " + u);
		try {
			JSONObject page = call(s, GRID, "queryGrid", "boName", "Post", "start", "0", "limit", "20",
					"d.fieldName", "YPOST.DESC_", "d.fieldValue", "O'Neil " + u, "d.option", "like", "d.dataType", "S");
			assertEquals(1, page.getInt("totalSize"));
			assertEquals("O'Neil " + u, page.getJSONArray("data").getJSONObject(0).getString("desc"));
		} finally {
			jdbcTemplate.update("delete from YPOST where POSTNO like ?", u + "%");
		}
	}
}
