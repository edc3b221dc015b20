/*
 * Integration tests for startup and login, run through the MockMvc instance and JDBC template that
 * JobTestBase provides. Most tests sign in, drive controller actions by URL and action name, and
 * then check forwarded JSP paths, JSON replies or rows written to the database. insertUser seeds
 * YUSER rows directly so that the lock and permission checks start from users in a known state. A
 * request sees earlier state only through the MockHttpSession the test passes to it.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.basicApp.Constants;
import com.gardelio.platform.basicApp.index.web.grid.QueryTcodeGrid;
import com.gardelio.platform.basicApp.index.web.grid.QueryTcodeTableSql;
import com.gardelio.platform.bo.service.BusinessObjectService;

import javax.servlet.http.Cookie;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 启动与登录
 */
public class StartJobsTest extends JobTestBase {

	/**
	 * The login controller also serves the menu, logout, trust-login and SQL-script actions, so
	 * the tests reuse this URL for all of them.
	 */
	private static final String LOGIN = "/platform/basicApp/authManage/userLoginController.spr";

	private static final String INDEX = "/index/indexMainController.spr";

	/**
	 * Writes a client 800 user with USERID "JOBTEST_" plus the name, a fixed password hash and a
	 * wide validity window, so only ISLOCK ("Y" or "N") differs between callers.
	 */
	private void insertUser(String userName, String isLock) {
		// Deleting by user name first makes the helper repeatable: calling it twice with the same
		// name leaves one row, not a duplicate-key failure.
		jdbcTemplate.update("DELETE FROM YUSER WHERE USERNAME=?", userName);
		jdbcTemplate.update("INSERT INTO YUSER (MANDT, USERID, USERNAME, BYNAME, PASSWORD, VALIDDATEFROM, VALIDDATETO, ISLOCK,"
				+ " USERTYPE, CREATOR, CREATETIME, LASTMODIFYTIME, MEMO, ISINITIALUSER, ISINITIALPW, ISDELETED, LASTMODIFYER)"
				+ " VALUES ('800', ?, ?, ' ', '82B243B84E22F5D5988DB14DDB452230', '20000101000000', '20991231235959', ?,"
				+ " '1', ' ', ' ', ' ', ' ', 'N', 'N', 'N', ' ')", "JOBTEST_" + userName, userName, isLock);
	}

	/** 启动后业务对象已缓存，@BDPController控制器按元数据注册 */
	@Test
	public void startCachesBusinessObjectsAndRegistersBdpControllers() throws Exception {
		// The Post business object must already be cached right after startup, before any request
		// has touched it.
		assertNotNull(BusinessObjectService.getBusinessObject("Post"));
		// _manage reaches the post management page only if postController was registered from
		// metadata.
		MvcResult result = perform(login(), "/platform/basicApp/authManage/postController.spr", "_manage");
		assertEquals("/WEB-INF/jsp/platform/basicApp/authManage/postManage.jsp", result.getResponse().getForwardedUrl());
	}

	/** 登录成功时会话保存用户上下文；密码错误、用户锁定时返回失败与消息 */
	@Test
	public void loginChecksPasswordAndLock() throws Exception {
		MockHttpSession session = login();
		assertNotNull(session.getAttribute(Constants.USER_CONTEXT_NAME));

		// Each failed attempt uses a new session, so the successful login above cannot influence
		// it.
		JSONObject wrong = signIn(new MockHttpSession(), "dpadmin", "x");
		assertFalse(wrong.getBoolean("success"));
		assertEquals("密码错误！", wrong.getString("message"));

		insertUser("jobtest_locked", "Y");
		JSONObject locked = signIn(new MockHttpSession(), "jobtest_locked", "dpadmin");
		assertFalse(locked.getBoolean("success"));
		assertEquals("用户已被锁定！", locked.getString("message"));
	}

	/** 主页面、菜单树、事务代码 */
	@Test
	public void mainPageMenusAndTcode() throws Exception {
		MockHttpSession session = login();
		assertEquals("/WEB-INF/jsp/main.jsp", perform(session, INDEX, "defaultMethod").getResponse().getForwardedUrl());

		// The children of menuId -1 under MENU_STANDARD are the top-level entries. The first
		// entry's id then becomes the parent in the next call, which fetches its nodes.
		JSONArray menus = JSONArray.fromObject(perform(session, LOGIN, "getSystemStandardMenu", "id", "MENU_STANDARD", "menuId", "-1")
				.getResponse().getContentAsString());
		assertTrue(menus.size() > 0);
		JSONArray nodes = JSONArray.fromObject(perform(session, LOGIN, "getSystemStandardMenu", "id", menus.getJSONObject(0).getString("id"),
				"menuId", "MENU_STANDARD").getResponse().getContentAsString());
		// indexOf > 0 requires ".spr" to appear after the first character of the node's link
		// target.
		assertTrue(nodes.getJSONObject(0).getString("hrefTarget").indexOf(".spr") > 0);

		JSONObject tcode = call(session, INDEX, "executeTcode", "tcode", "YU01");
		assertTrue(tcode.getBoolean("success"));
		assertEquals("/platform/basicApp/authManage/userController.spr?action=_manage", tcode.getString("hrefTarget"));
		assertFalse(call(session, INDEX, "executeTcode", "tcode", "").getBoolean("success"));
		// 相似事务代码列表（tcode.jsp所用的表格）
		JSONObject like = call(session, GRID, "queryGrid", "handlerClass", QueryTcodeGrid.class.getName(), "tableName",
				new QueryTcodeTableSql().getTableSql(), "start", "0", "limit", "20", "t.fieldName", "TT.TCODE", "t.fieldValue", "YU",
				"t.option", "like", "t.dataType", "S");
		// Filtering TCODE with "like" on "YU" must match exactly two codes, with YU01 first in the
		// page.
		assertEquals(2, like.getInt("totalSize"));
		assertEquals("YU01", like.getJSONArray("data").getJSONObject(0).getString("tcode"));

		assertEquals("/WEB-INF/jsp/platform/basicApp/index/about.jsp", perform(session, INDEX, "about").getResponse().getForwardedUrl());
	}

	/** 登出关闭会话日志；信任Cookie登录；URL登录转交 */
	@Test
	public void logoutTrustLoginAndUrlLogin() throws Exception {
		MockHttpSession session = login();
		perform(session, LOGIN, "logout");
		// The logout marks this session's YSESSIONLOG row, found by the mock session id, with
		// LOGOUTYPE "1".
		assertEquals("1", jdbcTemplate.queryForObject("SELECT LOGOUTYPE FROM YSESSIONLOG WHERE SESSIONID=?", String.class, session.getId()));
		assertNull(session.getAttribute(Constants.USER_CONTEXT_NAME));

		MockHttpSession trusted = new MockHttpSession();
		// The request is built directly instead of through perform because it needs the
		// sys.authorization.token cookie; the new session has no prior login.
		MvcResult result = mvc.perform(MockMvcRequestBuilders.get(LOGIN).param("action", "trustLogin").session(trusted)
				.cookie(new Cookie("sys.authorization.token", "dpadmin"))).andReturn();
		assertEquals("/WEB-INF/jsp/main.jsp", result.getResponse().getForwardedUrl());
		assertNotNull(trusted.getAttribute(Constants.USER_CONTEXT_NAME));

		// With no session, URL login only passes the user name to userUrlLogin.jsp as a request
		// attribute.
		result = perform(null, "/platform/basicApp/authManage/userUrlLoginController.spr", "login", "userName", "dpadmin", "lang", "ZH");
		assertEquals("dpadmin", result.getRequest().getAttribute("userName"));
		assertTrue(result.getResponse().getForwardedUrl().endsWith("platform/basicApp/authManage/userUrlLogin.jsp"));
	}

	/** 执行config/下的SQL脚本 */
	@Test
	public void executeSqlScriptFromConfig() throws Exception {
		// The script is named relative to config/, and its effect is checked through the message
		// row it inserts.
		assertTrue(call(null, LOGIN, "executeSqlScript", "fileName", "jobtest-script.sql").getBoolean("success"));
		assertEquals("script ran", jdbcTemplate.queryForObject(
				"SELECT TEXT FROM YSYSTEMMESSAGE WHERE MESSAGECLASS='JOBTEST' AND MESSAGENO='T0001I'", String.class));
	}

	/** 未登录转登录页；没有资源的用户被拒绝（PBA0024W）；dp-all通过 */
	@Test
	public void methodPermissionCheck() throws Exception {
		String url = "/platform/basicApp/authManage/userController.spr";
		// A session with no user context is forwarded to the login page.
		assertEquals("/login.jsp", perform(new MockHttpSession(), url, "_manage").getResponse().getForwardedUrl());

		// jobtest_plain gets no role rows. After a successful login, the permission check must
		// refuse _manage, and the message comes from the exception in the model.
		insertUser("jobtest_plain", "N");
		MockHttpSession plain = new MockHttpSession();
		assertTrue(signIn(plain, "jobtest_plain", "dpadmin").getBoolean("success"));
		MvcResult refused = perform(plain, url, "_manage");
		assertEquals("/WEB-INF/jsp/error.jsp", refused.getResponse().getForwardedUrl());
		assertEquals("对不起，您没有该操作的权限！", ((Exception) refused.getModelAndView().getModel().get("exception")).getMessage());

		assertEquals("/WEB-INF/jsp/platform/basicApp/authManage/userManage.jsp", perform(login(), url, "_manage").getResponse().getForwardedUrl());
	}

	/** 语句的最后一行与前一行之间留空格，不粘连 */
	@Test
	public void executeSqlScriptKeepsSpaceBeforeLastLine() throws Exception {
		// This script spreads one statement over several lines. The stored text matches only if
		// the last line was joined to the previous one with a space.
		assertTrue(call(null, LOGIN, "executeSqlScript", "fileName", "jobtest-script-lines.sql").getBoolean("success"));
		assertEquals("last line joined", jdbcTemplate.queryForObject(
				"SELECT TEXT FROM YSYSTEMMESSAGE WHERE MESSAGECLASS='JOBTEST' AND MESSAGENO='T0002I'", String.class));
	}
}
