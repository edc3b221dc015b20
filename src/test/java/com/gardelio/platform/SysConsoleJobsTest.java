/*
 * Tests for home-page functions and system console jobs, driven through MockMvc and checked
 * directly against the database. newUser seeds a user by copying the ADMIN row with a new id, name
 * and MD5 password, and can optionally grant DP_ALL. loginOk signs in under a uniquely named
 * session, so YSESSIONLOG and YLOCKLIST rows can be found by SESSIONID. A typical test has an
 * admin session perform an operation, then logs the affected user in again in a new session and
 * checks the effect through further requests. Several tests remove rows they seeded in finally
 * blocks, deleting rows that reference others before the rows they reference.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.servlet.http.HttpSessionEvent;

import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.sysConsole.userOnline.web.OnlineUserSessionListener;
import com.gardelio.platform.dpframework.util.CodeGenerator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 首页功能与系统控制台作业。
 */
public class SysConsoleJobsTest extends JobTestBase {

	/**
	 * URLs for the index main, favorites, cache management, client, session log, user message and
	 * trash box controllers, shared by the tests below.
	 */
	private static final String IM = "/index/indexMainController.spr";
	private static final String FV = "/platform/basicApp/index/favoritesController.spr";
	private static final String CM = "/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr";
	private static final String CL = "/platform/basicApp/sysConsole/client/clientController.spr";
	private static final String SL = "/platform/basicApp/sysConsole/userOnline/sessionLogController.spr";
	private static final String UM = "/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr";
	private static final String TB = "/platform/basicApp/sysConsole/workbench/userMessage/trashBoxController.spr";

	/** 以指定用户登录（唯一会话ID），languageIso为空时取个人设置的默认语言 */
	private JSONObject loginAs(MockHttpSession session, String client, String name, String pw, String lang) throws Exception {
		// Unlike signIn, this passes the client number and language explicitly, which clients()
		// needs to log in under a newly created client.
		return call(session, "/platform/basicApp/authManage/userLoginController.spr", "login", "userName", name, "passWord", pw,
				"client", client, "languageIso", lang);
	}

	/** 以唯一会话ID登录（会话日志按SESSIONID查找） */
	private MockHttpSession loginOk(String name, String pw) throws Exception {
		MockHttpSession session = new MockHttpSession(wac.getServletContext(), "SYSJOB" + uid());
		JSONObject json = signIn(session, name, pw);
		// The reply is used as the assertion message, so a failed login reports the server's
		// reason.
		assertTrue(json.toString(), json.getBoolean("success"));
		return session;
	}

	/** 新建用户（口令pw，可选dp-all角色），返回用户ID */
	private String newUser(String name, String pw, boolean dpAll) {
		// The id is "SJ" followed by two uid() values, so each call gets a new one.
		String id = "SJ" + uid() + uid();
		// Copies MANDT, validity, lock flag, user type and the other flag columns from the ADMIN
		// user, so the new user differs only in id, name and password. The password is stored as
		// the MD5 digest of pw, the same form personalSettings reads back after a change.
		jdbcTemplate.update("insert into YUSER (MANDT,USERID,USERNAME,BYNAME,PASSWORD,VALIDDATEFROM,VALIDDATETO,ISLOCK,USERTYPE,MEMO,"
				+ "ISINITIALUSER,ISINITIALPW,ISDELETED) select MANDT,?,?,BYNAME,?,VALIDDATEFROM,VALIDDATETO,ISLOCK,USERTYPE,MEMO,"
				+ "ISINITIALUSER,ISINITIALPW,ISDELETED from YUSER where USERID=?", id, name, CodeGenerator.getMD5Digest(pw), ADMIN);
		// The personnel row id is "P" plus the user id and the real name is "R" plus the name;
		// personalSettings sends these same values back when saving.
		jdbcTemplate.update("insert into YUSERPERSONNEL (USERPERSONNELID,MANDT,USERID,REALNAME,CARDID,SEX,ADDRESS,PHONE,EMAIL,PLACE,JOB,"
				+ "PERSONNELID) values (?,'800',?,?,' ',' ',' ',' ',' ',' ',' ',' ')", "P" + id, id, "R" + name);
		// Without DP_ALL the user holds no role, which myAuthorizations relies on to start from a
		// user who cannot run YC01.
		if (dpAll) {
			jdbcTemplate.update("insert into YUSERROLE (MANDT,USERROLEID,USERID,ROLEID) values ('800',?,?,?)", "R" + id, id,
					DP_ALL);
		}
		return id;
	}

	@Test
	public void personalSettings() throws Exception {
		String name = "sj" + uid();
		// A dedicated user keeps the saved settings and the password change away from dpadmin.
		String userId = newUser(name, "pw1", true);
		MockHttpSession s = loginOk(name, "pw1");
		MvcResult r = perform(s, IM, "setPersonalInf");
		assertEquals("platform/basicApp/index/personalInf", view(r));
		// 保存启动事务代码、启动菜单、默认语言与人员信息（首次保存新建个人设置）
		JSONObject json = call(s, IM, "_savePersonalInf", "personalinfId", "", "userPersonnelId", "P" + userId, "userId", userId,
				"client", "", "startTcode", "ya01", "startMenu", "MENU_STANDARD", "defaultLang", "EN", "skinType", "",
				"realName", "R" + name, "email", name + "@x.cn");
		assertTrue(json.toString(), json.getBoolean("success"));
		// The code was sent as "ya01" and is read back as "YA01", so the save stores it
		// upper-cased.
		assertEquals("YA01", str("select STARTTCODE from YPERSONALINF where USERID=?", userId));
		assertEquals(name + "@x.cn", str("select EMAIL from YUSERPERSONNEL where USERID=?", userId));
		// 不存在的功能码被拒绝
		assertEquals("起始功能码不存在！", error(perform(s, IM, "_savePersonalInf", "personalinfId", "", "userPersonnelId", "P" + userId,
				"userId", userId, "startTcode", "NOPE99")));
		// 只填原密码：提示缺少的两项，各项完整并分隔
		assertEquals("请输入新密码、原密码！", error(perform(s, IM, "_savePersonalInf", "personalinfId", "", "userPersonnelId", "P" + userId,
				"userId", userId, "oldpassword", "pw1")));
		// 改密码：原密码错误被拒绝；改后用新密码登录
		r = perform(s, IM, "updateUserPassword", "userId", userId, "oldpassword", "wrong", "newpassword", "a", "validatenewpassword", "a");
		// Both new entries are "a" and match, so the refusal can come only from the wrong old
		// password.
		assertEquals("原密码输入错误！", error(r));
		assertTrue(call(s, IM, "updateUserPassword", "userId", userId, "oldpassword", "pw1", "newpassword", "pw2",
				"validatenewpassword", "pw2").getBoolean("success"));
		assertEquals(CodeGenerator.getMD5Digest("pw2"), str("select PASSWORD from YUSER where USERID=?", userId));
		// A separate session logs in from scratch with client 800 and an empty language.
		MockHttpSession next = new MockHttpSession(wac.getServletContext(), "SYSJOB" + uid());
		JSONObject refused = loginAs(next, "800", name, "pw1", "");
		assertFalse(refused.toString(), refused.getBoolean("success"));
		// The refusal is in English, matching the default language EN saved above.
		assertEquals("Wrong password!", refused.getString("message"));
		assertTrue(loginAs(next, "800", name, "pw2", "").getBoolean("success"));
		// 下次登录：语言取个人设置，主页面带出启动事务代码与启动菜单
		assertEquals("EN", ((UserContext) next.getAttribute("fisc_user_context")).getLanguageIso());
		r = perform(next, IM, "defaultMethod");
		assertEquals("main", view(r));
		assertEquals("YA01", r.getRequest().getAttribute("startTcode"));
		assertEquals("MENU_STANDARD", r.getRequest().getAttribute("startMenu"));
	}

	@Test
	public void favorites() throws Exception {
		String name = "sj" + uid();
		newUser(name, "pw1", true);
		MockHttpSession s = loginOk(name, "pw1");
		// 文件夹与其下两个功能
		assertTrue(call(s, FV, "save", "nodeDesc", "夹", "nodeType", "0", "parentNodeId", "-1", "orderNo", "0").getBoolean("success"));
		// The folder's generated NODEID is read back by its description and the owning user's id.
		String folder = str("select NODEID from YFAVORITES where NODEDESC='夹' and USERID=(select USERID from YUSER where USERNAME=?)", name);
		// "-1" stands for the root of the favorites tree, both as parentNodeId and as the id to
		// list.
		assertTrue(perform(s, FV, "getFavoritesMenu", "id", "-1").getResponse().getContentAsString().contains("夹"));
		// nodeType "1" entries carry a tcode, and orderNo 0 and 1 set their order inside the
		// folder.
		assertTrue(call(s, FV, "save", "nodeDesc", "", "nodeType", "1", "parentNodeId", folder, "orderNo", "0", "tcode", "YA01").getBoolean("success"));
		assertTrue(call(s, FV, "save", "nodeDesc", "", "nodeType", "1", "parentNodeId", folder, "orderNo", "1", "tcode", "YC01").getBoolean("success"));
		// With leaf "false" the call lists the folder's children, and both function entries come
		// back as leaves.
		JSONArray items = JSONArray.fromObject(perform(s, FV, "getFavoritesMenu", "id", folder, "leaf", "false").getResponse().getContentAsString());
		assertEquals(2, items.size());
		assertTrue(items.getJSONObject(0).getBoolean("leaf"));
		String item = str("select NODEID from YFAVORITES where PARENTNODEID=? and TCODE='YC01'", folder);
		// 改名、把功能移到根下第一位、删除
		assertTrue(call(s, FV, "modifyNodeText", "nodeId", folder, "nodeDescNew", "夹2").getBoolean("success"));
		assertEquals("夹2", str("select NODEDESC from YFAVORITES where NODEID=?", folder));
		// Moving YC01 to index 0 under the root moves the folder, saved with orderNo 0, to order
		// 1. The folder is left with one child, YA01.
		assertTrue(call(s, FV, "movenode", "nodeId", item, "oldParentId", folder, "newParentId", "-1", "index", "0").getBoolean("success"));
		assertEquals("-1", str("select PARENTNODEID from YFAVORITES where NODEID=?", item));
		assertEquals("0", str("select ORDERNO from YFAVORITES where NODEID=?", item));
		assertEquals("1", str("select ORDERNO from YFAVORITES where NODEID=?", folder));
		assertEquals(1, JSONArray.fromObject(perform(s, FV, "getFavoritesMenu", "id", folder, "leaf", "false").getResponse().getContentAsString()).size());
		assertTrue(call(s, FV, "delete", "nodeId", item).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YFAVORITES where NODEID=?", item));
		// 菜单节点加入收藏
		assertTrue(call(s, FV, "addtofavorites", "nodeId", "MN_YCL01").getBoolean("success"));
		// Adding menu node MN_YCL01 puts an entry mentioning YCL01 under the root.
		assertTrue(perform(s, FV, "getFavoritesMenu", "id", "-1").getResponse().getContentAsString().contains("YCL01"));
		// 不存在的功能码被拒绝
		assertFalse(call(s, FV, "save", "nodeDesc", "x", "nodeType", "1", "parentNodeId", "-1", "orderNo", "0", "tcode", "NOPE99").getBoolean("success"));
		// add only renders the form for a new node under the root at position 1.
		assertEquals("platform/basicApp/index/favoritesAdd", view(perform(s, FV, "add", "parentId", "-1", "leaf", "false", "orderNo", "1")));
		assertTrue(call(s, FV, "delete", "nodeId", folder).getBoolean("success"));
		// The last update removes every remaining favorite of this user, including the entry added
		// from the menu.
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YFAVORITES where NODEID=?", folder));		jdbcTemplate.update("delete from YFAVORITES where USERID=(select USERID from YUSER where USERNAME=?)", name);
	}

	/** 授权转移之后被授权用户能否执行功能码 */
	private boolean canRun(MockHttpSession s, String tcode) throws Exception {
		// 无权限时返回错误页面
		String body = perform(s, IM, "executeTcode", "tcode", tcode).getResponse().getContentAsString();
		// Parsing only bodies that start with "{" turns a page reply into false instead of a JSON
		// parse error.
		return body.startsWith("{") && JSONObject.fromObject(body).getBoolean("success");
	}

	/** 被授权用户在“他人转给我的”树中看到的授权转移（菜单或角色） */
	private String delegatedToMe(MockHttpSession s, String type, String authType) throws Exception {
		// node, resourceId and name are fixed. The callers choose the branch: resourceType "1"
		// with ROLE, or "2" with MENU.
		return perform(s, IM, "getOtherUserRemoveColumnTreeGroupByUser", "node", "n", "resourceType", type, "resourceId", "",
				"name", "dpadmin", "authType", authType).getResponse().getContentAsString();
	}

	@Test
	public void myAuthorizations() throws Exception {
		MockHttpSession s = login();
		String u = uid();
		String name = "sj" + u;
		// toUser gets no DP_ALL role, so before any transfer it cannot run YC01.
		String toUser = newUser(name, "pw1", false);
		// 一个角色：其菜单含数据字典（YD01）
		String role = "SJR" + u;
		// The role, menu, tree node and role-menu rows link the new role to a menu whose single
		// node carries AR_YD01. Transferring the role alone should therefore grant YD01.
		jdbcTemplate.update("insert into YROLE (MANDT,ROLEID,ROLENAME,ROLEDESC) values ('800',?,?,' ')", role, role);
		jdbcTemplate.update("insert into YMENU (MENUID,MENUNAME,MENUDESC,ISSTANDARD) values (?,?,' ','N')", "M" + role, "M" + role);
		jdbcTemplate.update("insert into YMENUTREE (NODEID,MENUID,NODEDESC,PARENTNODEID,NODETYPE,REFMENUID,ORDERNO,AUTHRESOURCEID,ICON)"
				+ " values (?,?,'数据字典','-1','2',' ','001','AR_YD01',' ')", "N" + role, "M" + role);
		jdbcTemplate.update("insert into YROLEMENU (ROLEMENUID,MANDT,ROLEID,MENUID) values (?,'800',?,?)", "RM" + role, role, "M" + role);
		try {
			assertEquals("platform/basicApp/index/myAuthResource", view(perform(s, IM, "myAuthResource")));
			assertEquals("platform/basicApp/index/myAuthResourceMenu", view(perform(s, IM, "myAuthMenu")));
			// The authorization tree for MN_SYS under MENU_STANDARD must include MN_YC01, which is
			// one of the nodes transferred below.
			assertTrue(perform(s, IM, "getAuthMenuColumnTree", "id", "MN_SYS", "nodeId", "MN_SYS", "menuId", "MENU_STANDARD",
					"authresourceId", "x").getResponse().getContentAsString().contains("\"nodeId\":\"MN_YC01\""));
			MockHttpSession t = loginOk(name, "pw1");
			assertFalse(canRun(t, "YC01"));
			// 转移两个菜单与一个角色，期间为yyyy-MM-dd
			assertTrue(call(s, IM, "_saveAuthRemove", "uuIds", "AR_YC01,AR_YCL01", "operType", "menu", "menuIdLst",
					"MENU_STANDARD,MENU_STANDARD", "bpdefids", "MN_YC01,MN_YCL01", "authstarttime", "2000-01-01", "authendtime",
					"2099-12-31", "authtype", "1", "userId", toUser).getBoolean("success"));
			// The menu transfer above lists uuIds, menuIdLst and bpdefids in matching order; this
			// role transfer passes only the role id in uuIds.
			assertTrue(call(s, IM, "_saveAuthRemove", "uuIds", role, "operType", "role", "authstarttime", "2000-01-01",
					"authendtime", "2099-12-31", "authtype", "1", "userId", toUser).getBoolean("success"));
			// The transfer rows' ids, found by target user and resource or role, are the handles
			// for the later callback, re-grant and delete calls.
			String yc01 = str("select USERAUTHMOVEID from YUSERAUTHMOVE where TOUSERID=? and RESOURCEID='AR_YC01'", toUser);
			String ycl01 = str("select USERAUTHMOVEID from YUSERAUTHMOVE where TOUSERID=? and RESOURCEID='AR_YCL01'", toUser);
			String roleMove = str("select USERAUTHMOVEID from YUSERAUTHMOVE where TOUSERID=? and ROLEID=?", toUser, role);
			// The admin's tree of transfers made to this user, for resourceType "2" and MENU, must
			// list both menu transfers by id.
			String mine = perform(s, IM, "getAlreadyRemoveColumnTreeGroupByUser", "node", "n", "resourceType", "2", "resourceId", "",
					"name", name, "authType", "MENU").getResponse().getContentAsString();
			assertTrue(mine, mine.contains(yc01) && mine.contains(ycl01));
			// 被授权用户登录后可执行
			t = loginOk(name, "pw1");
			assertTrue(canRun(t, "YC01"));
			assertTrue(canRun(t, "YCL01"));
			// YD01 was never transferred directly; it arrives through the role's menu.
			assertTrue(canRun(t, "YD01"));
			assertTrue(delegatedToMe(t, "1", "ROLE").contains(roleMove));
			// 收回一个：标为无效，再登录不可执行
			assertTrue(call(s, IM, "_callbackAuth", "authRemoveIdList", yc01).getBoolean("success"));
			// Callback keeps the row but sets ISEFFECT to "N". YCL01 stays runnable because only
			// YC01's row was called back.
			assertEquals("N", str("select ISEFFECT from YUSERAUTHMOVE where USERAUTHMOVEID=?", yc01));
			t = loginOk(name, "pw1");
			assertFalse(canRun(t, "YC01"));
			assertTrue(canRun(t, "YCL01"));
			// The recalled transfer still appears in the user's MENU tree, flagged isEffect "N".
			assertTrue(delegatedToMe(t, "2", "MENU").contains("\"isEffect\":\"N\""));
			// 重新授权
			assertTrue(call(s, IM, "_afreshAuth", "authRemoveIdList", yc01, "authStartTime", "2000-01-01", "authEndTime", "2098-12-31").getBoolean("success"));
			assertEquals("2098-12-31", str("select AUTHENDTIME from YUSERAUTHMOVE where USERAUTHMOVEID=?", yc01));
			t = loginOk(name, "pw1");
			assertTrue(canRun(t, "YC01"));
			// 删除角色的转移
			assertTrue(call(s, IM, "_deleteAuthRemove", "authRemoveIdList", roleMove).getBoolean("success"));
			// Unlike callback, delete removes the row itself, so YD01 is lost and the role entry
			// leaves the tree.
			assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YUSERAUTHMOVE where USERAUTHMOVEID=?", roleMove));
			t = loginOk(name, "pw1");
			assertFalse(canRun(t, "YD01"));
			assertFalse(delegatedToMe(t, "1", "ROLE").contains(roleMove));
			// 转移一个流程节点：已转移树的流程分支（MySQL）列出流程名
			jdbcTemplate.update("insert into WF_BOPROCESSDEF (BPDEFID,BPNAME) values (?,?)", "BP" + role, "流程" + role);
			// For a workflow transfer the process definition id goes in bpdefids, while uuIds is
			// "1".
			assertTrue(call(s, IM, "_saveAuthRemove", "uuIds", "1", "operType", "workflow", "bpdefids", "BP" + role, "authstarttime",
					"2000-01-01", "authendtime", "2099-12-31", "authtype", "1", "userId", toUser).getBoolean("success"));
			// resourceType "4" with WORKFLOW lists the transfer under the process name stored in
			// WF_BOPROCESSDEF.
			mine = perform(s, IM, "getAlreadyRemoveColumnTreeGroupByUser", "node", "n", "resourceType", "4", "resourceId", "",
					"name", name, "authType", "WORKFLOW").getResponse().getContentAsString();
			assertTrue(mine, mine.contains("\"name\":\"流程" + role + "\""));
		} finally {
			// Cleanup deletes transfers, role-menu links and menu tree nodes before the menu and
			// role they reference.
			jdbcTemplate.update("delete from WF_BOPROCESSDEF where BPDEFID=?", "BP" + role);
			jdbcTemplate.update("delete from YUSERAUTHMOVE where TOUSERID=?", toUser);
			jdbcTemplate.update("delete from YROLEMENU where ROLEID=?", role);
			jdbcTemplate.update("delete from YMENUTREE where MENUID=?", "M" + role);
			jdbcTemplate.update("delete from YMENU where MENUID=?", "M" + role);
			jdbcTemplate.update("delete from YROLE where ROLEID=?", role);
		}
	}

	@Test
	public void cacheManagement() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/sysConsole/cacheManage/cacheManage", view(perform(s, CM, "defaultMethod")));
		assertTrue(call(s, CM, "refreshCache").getBoolean("success"));
		// refreshCacheByBoName reloads a single business object, here Client.
		assertTrue(call(s, CM, "refreshCacheByBoName", "boName", "Client").getBoolean("success"));
		assertTrue(call(s, CM, "refreshTextCache").getBoolean("success"));
		// An unknown business object name produces an error message naming it instead of success.
		assertEquals("业务对象NoSuchBo不存在！", error(perform(s, CM, "refreshCacheByBoName", "boName", "NoSuchBo")));
	}

	@Test
	public void clients() throws Exception {
		MockHttpSession s = login();
		String no;
		// Tries "Z" plus the first two characters of uid() until the number is not yet used in
		// YCLIENT.
		do {
			no = "Z" + uid().substring(0, 2);
		} while (jdbcTemplate.queryForInt("select count(*) from YCLIENT where CLIENT=?", no) > 0);
		// Form fields carry the business object prefix "Client.".
		MvcResult r = perform(s, CL, "_saveOrUpdate", "Client.clientNo", no, "Client.clientDesc", "测试" + no, "Client.city", "SH", "Client.clientType", "1");
		// If the reply has no content type, the resolved exception is shown as the failure
		// message.
		assertNotNull(String.valueOf(r.getResolvedException()), r.getResponse().getContentType());
		JSONObject json = JSONObject.fromObject(r.getResponse().getContentAsString());
		assertTrue(json.getBoolean("success"));
		// customString in the reply holds the new CLIENTID.
		String id = json.getString("customString");
		assertEquals(no, str("select CLIENT from YCLIENT where CLIENTID=?", id));
		r = perform(s, CL, "_edit", "clientId", id);
		assertEquals("platform/basicApp/sysConsole/client/clientEdit", view(r));
		// Copying client 800's data to the new number must create exactly one dpadmin user and one
		// user-role row there.
		r = perform(s, CL, "_copyClientData", "clientNo", "800", "toClientNo", no);
		assertEquals(String.valueOf(r.getResolvedException()), "{\"success\":true,\"returnMessage\":\"操作成功！\"}", r.getResponse().getContentAsString());
		assertEquals(1, jdbcTemplate.queryForInt("select count(*) from YUSER where MANDT=? and USERNAME='dpadmin'", no));
		assertEquals(1, jdbcTemplate.queryForInt("select count(*) from YUSERROLE where MANDT=?", no));
		// 新客户端的dpadmin使用产品的默认初始密码，并标记为初始密码；原dpadmin的口令在那里不能登录
		assertEquals("Y", str("select ISINITIALPW from YUSER where MANDT=? and USERNAME='dpadmin'", no));
		MockHttpSession there = new MockHttpSession(wac.getServletContext(), "SYSJOB" + uid());
		assertFalse(loginAs(there, no, "dpadmin", "dpadmin", "ZH").getBoolean("success"));
		// 有用户时拒绝删除
		assertEquals("客户端测试" + no + "（" + no + "）下还有用户，不能删除！", error(perform(s, CL, "_delete", "clientId", id)));
		// Deletion is refused while users exist, so the copied user-role, role and user rows are
		// removed directly first.
		jdbcTemplate.update("delete from YUSERROLE where MANDT=?", no);
		jdbcTemplate.update("delete from YROLE where MANDT=?", no);
		jdbcTemplate.update("delete from YUSER where MANDT=?", no);
		assertTrue(call(s, CL, "_delete", "clientId", id).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YCLIENT where CLIENTID=?", id));
	}

	@Test
	public void onlineUsers() throws Exception {
		// Two logins as dpadmin open two sessions for the same user, which processExistUser
		// reports as sameUserExist.
		MockHttpSession s1 = loginOk("dpadmin", "dpadmin");
		MockHttpSession s2 = loginOk("dpadmin", "dpadmin");
		assertEquals("platform/basicApp/sysConsole/userOnline/sessionLogManage", view(perform(s1, SL, "_manage")));
		assertTrue(call(s1, SL, "processExistUser").getBoolean("sameUserExist"));
		// 提示页面移除同一用户的其他会话，保留当前会话
		String others = perform(s2, SL, "showExistUserMsg").getRequest().getAttribute("sessionIds").toString();
		assertTrue(others, others.contains(s1.getId()) && !others.contains(s2.getId()));
		// 在线用户列表：同一用户的两个会话
		String both = "SESSIONID in ('" + s1.getId() + "','" + s2.getId() + "')";
		JSONObject list = call(s1, GRID, "queryGrid", "boName", "SessionLog", "start", "0", "limit", "20",
				"defaultCondition", "LOGOUTYPE='0' and " + both);
		assertEquals(list.toString(), 2, list.getInt("totalSize"));
		assertEquals("dpadmin", list.getJSONArray("data").getJSONObject(0).getString("USERNAME"));
		// Removing s2 marks its log row with LOGOUTYPE "3", so the open count for the pair drops
		// from 2 to 1.
		assertTrue(call(s1, SL, "removeUsersSession", "sessionIds", s2.getId()).getBoolean("removeSuccessAndDirectToMain"));
		assertEquals("3", str("select LOGOUTYPE from YSESSIONLOG where SESSIONID=?", s2.getId()));
		assertEquals(1, call(s1, GRID, "queryGrid", "boName", "SessionLog", "start", "0", "limit", "20",
				"defaultCondition", "LOGOUTYPE='0' and " + both).getInt("totalSize"));
		MockHttpSession s3 = loginOk("dpadmin", "dpadmin");
		String logId = str("select SESSIONLOGID from YSESSIONLOG where SESSIONID=?", s3.getId());
		// Deleting a log entry through the controller keeps the row and sets its LOGOUTYPE to "2".
		assertTrue(call(s1, SL, "_delete", "sessionlogid", logId).getBoolean("success"));
		assertEquals("2", str("select LOGOUTYPE from YSESSIONLOG where SESSIONLOGID=?", logId));
		// 超时：会话销毁时标记为4
		MockHttpSession s4 = loginOk("dpadmin", "dpadmin");
		// The listener is called directly with the session, as on session destruction. It must
		// record LOGOUTYPE "4" and a logout time.
		new OnlineUserSessionListener().sessionDestroyed(new HttpSessionEvent(s4));
		Map<String, Object> row = jdbcTemplate.queryForMap("select LOGOUTYPE,LOGOUTTIME from YSESSIONLOG where SESSIONID=?", s4.getId());
		assertEquals("4", row.get("LOGOUTYPE"));
		// The length of 14 matches the 14-digit time form used by the YUSER validity columns.
		assertEquals(14, row.get("LOGOUTTIME").toString().length());
		JSONObject timedOut = call(s1, GRID, "queryGrid", "boName", "SessionLog", "start", "0", "limit", "20",
				"defaultCondition", "SESSIONID='" + s4.getId() + "'");
		assertEquals("4", timedOut.getJSONArray("data").getJSONObject(0).getString("LOGOUTYPE"));
		// s1 was never logged out, so its row is closed as LOGOUTYPE "1" by hand to keep it out of
		// later open-session counts.
		jdbcTemplate.update("update YSESSIONLOG set LOGOUTYPE='1' where SESSIONID=?", s1.getId());
	}

	@Test
	public void userMessages() throws Exception {
		MockHttpSession s = login();
		String u = uid();
		String user1 = newUser("sa" + u, "pw1", true);
		// user1 is addressed directly and user2 through the new group, so both addressee types are
		// covered.
		String user2 = newUser("sb" + u, "pw1", true);
		String group = "SJG" + u;
		jdbcTemplate.update("insert into YUSERGROUP (USERGROUPID,MANDT,USERGROUPNAME,USERGROUPDESC) values (?,'800',?,' ')", group, group);
		jdbcTemplate.update("insert into YUSERGROUPUSER (USERGROUPUSERID,MANDT,USERID,USERGROUPID) values (?,'800',?,?)", "GU" + u, user2, group);
		try {
			// 写给一个用户和一个用户组，发送
			String title = "消息" + u;
			// subObject describes the Addressee child rows as JSON: the user is sent with
			// addresseeType "1" and the group with "2".
			JSONObject json = call(s, UM, "_send", "userMessageId", "", "title", title, "messageType", "2", "subObject",
					"{\"objectName\":\"Addressee\",\"operType\":\"modify\",\"values\":[{\"addressee\":\"" + user1
							+ "\",\"addresseeName\":\"sa\",\"addresseeType\":\"1\"},{\"addressee\":\"" + group
							+ "\",\"addresseeName\":\"g\",\"addresseeType\":\"2\"}]}");
			assertTrue(json.toString(), json.getBoolean("success"));
			// The reply carries the new message id, and ISSENDED "Y" shows that _send both saved
			// and sent it.
			String msgId = json.getString("userMessageId");
			assertEquals("Y", str("select ISSENDED from YUSERMESSAGE where USERMESSAGEID=?", msgId));
			// There is one YADDRESSEE row per entry; the group member later reads the message
			// through the group's row.
			String addr1 = str("select ADDRESSEEID from YADDRESSEE where USERMESSAGEID=? and ADDRESSEETYPE='1'", msgId);
			String addrG = str("select ADDRESSEEID from YADDRESSEE where USERMESSAGEID=? and ADDRESSEETYPE='2'", msgId);

			// 组员在收件箱中看到并阅读（记入已读表）
			MockHttpSession m2 = loginOk("sb" + u, "pw1");
			JSONObject inbox = inbox(m2);
			assertTrue(inbox.toString(), inbox.toString().contains(msgId));
			assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageCreate",
					view(perform(m2, UM, "_show", "userMessageId", msgId, "type", "sended", "operationType", "view")));
			// Reading through the group's row records the reader per user in YREADEDMESSAGE.
			perform(m2, UM, "_readed", "addresseeId", addrG);
			assertEquals(1, jdbcTemplate.queryForInt("select count(*) from YREADEDMESSAGE where USERMESSAGEID=? and USERID=?", msgId, user2));

			// 收件人阅读（接收人标为已读），删除到废纸篓，还原，彻底删除
			MockHttpSession m1 = loginOk("sa" + u, "pw1");
			assertTrue(inbox(m1).toString().contains(addr1));
			// A direct recipient's read sets ISREADED on its own addressee row.
			perform(m1, UM, "_readed", "addresseeId", addr1);
			assertEquals("Y", str("select ISREADED from YADDRESSEE where ADDRESSEEID=?", addr1));
			// _deletes moves the message to the trash box, and restore removes the YTRASHBOX row
			// and returns it to the inbox.
			assertTrue(call(m1, UM, "_deletes", "userMessageIds", msgId, "addresseeIds", addr1).getBoolean("success"));
			assertFalse(inbox(m1).toString().contains(msgId));
			String trashId = str("select TRASHBOXID from YTRASHBOX where ADDRESSEEID=? and USERID=?", addr1, user1);
			assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageTrashbox", view(perform(m1, TB, "_view")));
			assertTrue(call(m1, TB, "_restore", "trashBoxIds", trashId).getBoolean("success"));
			assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YTRASHBOX where ADDRESSEEID=?", addr1));
			assertTrue(inbox(m1).toString().contains(msgId));
			assertTrue(call(m1, UM, "_deletes", "userMessageIds", msgId, "addresseeIds", addr1).getBoolean("success"));
			trashId = str("select TRASHBOXID from YTRASHBOX where ADDRESSEEID=?", addr1);
			// Deleting from the trash box is final: the addressee row gets ISDELETED "Y" and the
			// trash row goes away.
			assertTrue(call(m1, TB, "_deletes", "trashBoxIds", trashId).getBoolean("success"));
			assertEquals("Y", str("select ISDELETED from YADDRESSEE where ADDRESSEEID=?", addr1));
			assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YTRASHBOX where ADDRESSEEID=?", addr1));
			assertFalse(inbox(m1).toString().contains(addr1));
			// 发件人的发件箱
			assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageOutbox",
					view(perform(s, UM, "_view", "box", "2", "type", "sended")));
		} finally {
			// Group membership is removed before the group it references.
			jdbcTemplate.update("delete from YUSERGROUPUSER where USERGROUPID=?", group);
			jdbcTemplate.update("delete from YUSERGROUP where USERGROUPID=?", group);
		}
	}

	/** 收件箱页面给出的表名与条件，经表格数据处理器取行 */
	private JSONObject inbox(MockHttpSession session) throws Exception {
		// box "1" renders the inbox page, which supplies the tableName and whereSql that the grid
		// query reuses.
		MvcResult r = perform(session, UM, "_view", "box", "1", "type", "sended");
		assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageInbox", view(r));
		// whereSql is trimmed and a leading "and" is dropped in any case, because defaultCondition
		// must stand alone; for example " AND a=b " becomes "a=b".
		String where = r.getRequest().getAttribute("whereSql").toString().trim().replaceFirst("(?i)^and\\s+", "");
		return call(session, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid.InboxGrid", "tableName",
				r.getRequest().getAttribute("tableName").toString(), "defaultCondition", where, "start", "0", "limit", "50");
	}

	@Test
	public void workbenchAndTasks() throws Exception {
		MockHttpSession s = login();
		String wb = "/platform/basicApp/sysConsole/workbench/workbenchController.spr";
		assertEquals("platform/basicApp/sysConsole/workbench/workbenchManage", view(perform(s, wb, "_manage")));
		assertEquals("platform/basicApp/sysConsole/workbench/worktableTree", view(perform(s, wb, "_tree")));
		assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageOutbox",
				view(perform(s, wb, "_view", "operationType", "userMessage", "box", "2", "type", "sended")));
		MvcResult r = perform(s, "/platform/basicApp/sysConsole/workbench/task/taskController.spr", "_view");
		assertEquals("platform/basicApp/sysConsole/workbench/task/taskManager", view(r));
		// The task page names the view V_WF_CURRENT_JOB with alias T, and its whereSql is cleaned
		// the same way as in inbox.
		assertEquals("V_WF_CURRENT_JOB T", r.getRequest().getAttribute("tableName"));
		String where = r.getRequest().getAttribute("whereSql").toString().trim().replaceFirst("(?i)^and\\s+", "");
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid.TaskGrid", "tableName", "V_WF_CURRENT_JOB T",
				"defaultCondition", where, "start", "0", "limit", "20");
		// Only checks that the query runs, since the number of current tasks may be zero.
		assertTrue(grid.getInt("totalSize") >= 0);
	}

	/** 管理员注销会话、同一用户踢出其他会话时，释放该会话锁定的数据 */
	@Test
	public void endedSessionReleasesItsLocks() throws Exception {
		String post = "/platform/basicApp/authManage/postController.spr";
		MockHttpSession s1 = loginOk("dpadmin", "dpadmin");
		// _saveOrUpdate returns the new post id, and _cancel is called on it from s1 before
		// another session edits it.
		String id = call(s1, post, "_saveOrUpdate", "Post.desc", "职务" + uid()).getString("postid");
		call(s1, post, "_cancel", "postid", id);
		try {
			MockHttpSession s2 = loginOk("dpadmin", "dpadmin");
			perform(s2, post, "_edit", "postid", id);
			// Opening the edit form in s2 writes one YLOCKLIST row keyed by the post id and s2's
			// session id.
			assertEquals(1, count("select count(*) from YLOCKLIST where BUSINESSID=? and SESSIONID=?", id, s2.getId()));
			assertTrue(call(s1, SL, "removeUsersSession", "sessionIds", s2.getId()).getBoolean("removeSuccessAndDirectToMain"));
			// Removing s2 as another session of the same user must clear its lock.
			assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID=?", id));
			MockHttpSession s3 = loginOk("dpadmin", "dpadmin");
			perform(s3, post, "_edit", "postid", id);
			assertEquals(1, count("select count(*) from YLOCKLIST where BUSINESSID=? and SESSIONID=?", id, s3.getId()));
			String logId = str("select SESSIONLOGID from YSESSIONLOG where SESSIONID=?", s3.getId());
			assertTrue(call(s1, SL, "_delete", "sessionlogid", logId).getBoolean("success"));
			// Deleting s3's session log entry must likewise clear the lock s3 took.
			assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID=?", id));
		} finally {
			// Runs even on failure: locks go first, then the post, and s1's log row is closed as a
			// logout.
			jdbcTemplate.update("delete from YLOCKLIST where BUSINESSID=?", id);
			jdbcTemplate.update("delete from YPOST where POSTID=?", id);
			jdbcTemplate.update("update YSESSIONLOG set LOGOUTYPE='1' where SESSIONID=?", s1.getId());
		}
	}
}
