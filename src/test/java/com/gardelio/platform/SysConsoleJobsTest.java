package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpSessionEvent;

import com.gardelio.platform.basicApp.sysConsole.userOnline.web.OnlineUserSessionListener;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 首页功能与系统控制台作业（J18-J22、J25、J26）。
 */
public class SysConsoleJobsTest extends JobTestBase {

	private static final String IM = "/index/indexMainController.spr";
	private static final String FV = "/platform/basicApp/index/favoritesController.spr";
	private static final String CM = "/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr";
	private static final String CL = "/platform/basicApp/sysConsole/client/clientController.spr";
	private static final String SL = "/platform/basicApp/sysConsole/userOnline/sessionLogController.spr";
	private static final String UM = "/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr";
	private static final String TB = "/platform/basicApp/sysConsole/workbench/userMessage/trashBoxController.spr";
	private static final String ADMIN = "00000000000000000000000000000001";

	private static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** 以唯一会话ID登录（会话日志按SESSIONID查找） */
	private MockHttpSession loginUnique() throws Exception {
		MockHttpSession session = new MockHttpSession(wac.getServletContext(), "SYSJOB" + uid());
		JSONObject json = call(session, "/platform/basicApp/authManage/userLoginController.spr", "login",
				"userName", "dpadmin", "passWord", "dpadmin", "client", "800", "languageIso", "ZH");
		assertTrue(json.toString(), json.getBoolean("success"));
		return session;
	}

	private String view(MvcResult r) {
		return r.getModelAndView().getViewName();
	}

	private String error(MvcResult r) {
		assertNotNull("expected a refusal", r.getResolvedException());
		return r.getResolvedException().getMessage();
	}

	private String str(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, args, String.class);
	}

	@Test
	public void j18PersonalSettings() throws Exception {
		MockHttpSession s = login();
		MvcResult r = perform(s, IM, "setPersonalInf");
		assertEquals("platform/basicApp/index/personalInf", view(r));
		String infId = str("select PERSONALINFID from YPERSONALINF where USERID=? and MANDT='800'", ADMIN);
		String upId = str("select USERPERSONNELID from YUSERPERSONNEL where USERID=? and MANDT='800'", ADMIN);
		String skin = uid().substring(0, 6);
		JSONObject json = call(s, IM, "_savePersonalInf", "personalinfId", infId, "userPersonnelId", upId, "userId", ADMIN,
				"client", "800", "skinType", skin, "defaultLang", "ZH", "realName", "系统管理员", "email", skin + "@x.cn");
		assertTrue(json.getBoolean("success"));
		assertEquals(skin, str("select SKINTYPE from YPERSONALINF where PERSONALINFID=?", infId));
		assertEquals(skin + "@x.cn", str("select EMAIL from YUSERPERSONNEL where USERPERSONNELID=?", upId));
		assertTrue(call(s, IM, "updateUserPassword", "userId", ADMIN, "oldpassword", "dpadmin", "newpassword", "dpadmin",
				"validatenewpassword", "dpadmin").getBoolean("success"));
		// 原密码错误被拒绝
		r = perform(s, IM, "updateUserPassword", "userId", ADMIN, "oldpassword", "wrong", "newpassword", "a",
				"validatenewpassword", "a");
		assertEquals("原密码输入错误！", error(r));
	}

	@Test
	public void j19Favorites() throws Exception {
		MockHttpSession s = login();
		String name = "夹" + uid();
		assertTrue(call(s, FV, "save", "nodeDesc", name, "nodeType", "0", "parentNodeId", "-1", "orderNo", "0").getBoolean("success"));
		String folder = str("select NODEID from YFAVORITES where NODEDESC=?", name);
		assertTrue(perform(s, FV, "getFavoritesMenu", "id", "-1").getResponse().getContentAsString().contains(name));
		assertTrue(call(s, FV, "save", "nodeDesc", "", "nodeType", "1", "parentNodeId", folder, "orderNo", "0", "tcode", "YA01").getBoolean("success"));
		JSONArray items = JSONArray.fromObject(perform(s, FV, "getFavoritesMenu", "id", folder, "leaf", "false").getResponse().getContentAsString());
		assertEquals(1, items.size());
		assertTrue(items.getJSONObject(0).getBoolean("leaf"));
		assertTrue(call(s, FV, "modifyNodeText", "nodeId", folder, "nodeDescNew", name + "X").getBoolean("success"));
		assertEquals(name + "X", str("select NODEDESC from YFAVORITES where NODEID=?", folder));
		assertTrue(call(s, FV, "movenode", "nodeId", folder, "oldParentId", "-1", "newParentId", "-1", "index", "0").getBoolean("success"));
		assertEquals("0", str("select ORDERNO from YFAVORITES where NODEID=?", folder));
		// 不存在的功能码被拒绝
		assertFalse(call(s, FV, "save", "nodeDesc", "x", "nodeType", "1", "parentNodeId", "-1", "orderNo", "0", "tcode", "NOPE99").getBoolean("success"));
		assertEquals("platform/basicApp/index/favoritesAdd", view(perform(s, FV, "add", "parentId", "-1", "leaf", "false", "orderNo", "1")));
		assertTrue(call(s, FV, "delete", "nodeId", folder).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YFAVORITES where NODEID=?", folder));
		jdbcTemplate.update("delete from YFAVORITES where PARENTNODEID=?", folder);
	}

	@Test
	public void j20MyAuthorizations() throws Exception {
		MockHttpSession s = login();
		jdbcTemplate.update("insert ignore into YUSER (MANDT,USERID,USERNAME,PASSWORD,ISLOCK,USERTYPE,ISDELETED) values ('800','SYSJOB_U2','sysjob2','x','N','1','N')");
		assertEquals("platform/basicApp/index/myAuthResource", view(perform(s, IM, "myAuthResource")));
		assertEquals("platform/basicApp/index/myAuthResourceRole", view(perform(s, IM, "myAuthRole")));
		String start = "2026" + uid().substring(0, 4);
		assertTrue(call(s, IM, "_saveAuthRemove", "uuIds", "00000000000000000000000000000002", "operType", "role",
				"authstarttime", start, "authendtime", "20991231", "authtype", "1", "userId", "SYSJOB_U2").getBoolean("success"));
		String id = str("select USERAUTHMOVEID from YUSERAUTHMOVE where TOUSERID='SYSJOB_U2' and AUTHSTARTTIME=?", start);
		JSONArray tree = JSONArray.fromObject(perform(s, IM, "getAlreadyRemoveColumnTreeGroupByUser", "node", "-1").getResponse().getContentAsString());
		assertTrue(tree.size() > 0);
		assertTrue(call(s, IM, "_callbackAuth", "authRemoveIdList", id).getBoolean("success"));
		assertEquals("N", str("select ISEFFECT from YUSERAUTHMOVE where USERAUTHMOVEID=?", id));
		assertTrue(call(s, IM, "_afreshAuth", "authRemoveIdList", id, "authStartTime", "20260201", "authEndTime", "20300101").getBoolean("success"));
		assertEquals("Y", str("select ISEFFECT from YUSERAUTHMOVE where USERAUTHMOVEID=?", id));
		assertEquals("20300101", str("select AUTHENDTIME from YUSERAUTHMOVE where USERAUTHMOVEID=?", id));
		assertTrue(call(s, IM, "_deleteAuthRemove", "authRemoveIdList", id).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YUSERAUTHMOVE where USERAUTHMOVEID=?", id));
	}

	@Test
	public void j21CacheManagement() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/sysConsole/cacheManage/cacheManage", view(perform(s, CM, "defaultMethod")));
		assertTrue(call(s, CM, "refreshCache").getBoolean("success"));
		assertTrue(call(s, CM, "refreshCacheByBoName", "boName", "Client").getBoolean("success"));
		assertTrue(call(s, CM, "refreshTextCache").getBoolean("success"));
		assertEquals("业务对象NoSuchBo不存在！", error(perform(s, CM, "refreshCacheByBoName", "boName", "NoSuchBo")));
	}

	@Test
	public void j22Clients() throws Exception {
		MockHttpSession s = login();
		String no;
		do {
			no = "Z" + uid().substring(0, 2);
		} while (jdbcTemplate.queryForInt("select count(*) from YCLIENT where CLIENT=?", no) > 0);
		MvcResult r = perform(s, CL, "_saveOrUpdate", "Client.clientNo", no, "Client.clientDesc", "测试" + no, "Client.city", "SH", "Client.clientType", "1");
		assertNotNull(String.valueOf(r.getResolvedException()), r.getResponse().getContentType());
		JSONObject json = JSONObject.fromObject(r.getResponse().getContentAsString());
		assertTrue(json.getBoolean("success"));
		String id = json.getString("customString");
		assertEquals(no, str("select CLIENT from YCLIENT where CLIENTID=?", id));
		r = perform(s, CL, "_edit", "clientId", id);
		assertEquals("platform/basicApp/sysConsole/client/clientEdit", view(r));
		r = perform(s, CL, "_copyClientData", "clientNo", "800", "toClientNo", no);
		assertEquals(String.valueOf(r.getResolvedException()), "{\"success\":true,\"returnMessage\":\"操作成功！\"}", r.getResponse().getContentAsString());
		assertEquals(1, jdbcTemplate.queryForInt("select count(*) from YUSER where MANDT=? and USERNAME='dpadmin'", no));
		assertEquals(1, jdbcTemplate.queryForInt("select count(*) from YUSERROLE where MANDT=?", no));
		// 有用户时拒绝删除
		assertEquals("客户端测试" + no + "（" + no + "）下还有用户，不能删除！", error(perform(s, CL, "_delete", "clientId", id)));
		jdbcTemplate.update("delete from YUSERROLE where MANDT=?", no);
		jdbcTemplate.update("delete from YROLE where MANDT=?", no);
		jdbcTemplate.update("delete from YUSER where MANDT=?", no);
		assertTrue(call(s, CL, "_delete", "clientId", id).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YCLIENT where CLIENTID=?", id));
	}

	@Test
	public void j25OnlineUsers() throws Exception {
		MockHttpSession s1 = loginUnique();
		MockHttpSession s2 = loginUnique();
		assertEquals("platform/basicApp/sysConsole/userOnline/sessionLogManage", view(perform(s1, SL, "_manage")));
		assertTrue(call(s1, SL, "processExistUser").getBoolean("sameUserExist"));
		assertTrue(call(s1, SL, "removeUsersSession", "sessionIds", s2.getId()).getBoolean("removeSuccessAndDirectToMain"));
		assertEquals("3", str("select LOGOUTYPE from YSESSIONLOG where SESSIONID=?", s2.getId()));
		MockHttpSession s3 = loginUnique();
		String logId = str("select SESSIONLOGID from YSESSIONLOG where SESSIONID=?", s3.getId());
		assertTrue(call(s1, SL, "_delete", "sessionlogid", logId).getBoolean("success"));
		assertEquals("2", str("select LOGOUTYPE from YSESSIONLOG where SESSIONLOGID=?", logId));
		// 超时：会话销毁时标记为4
		MockHttpSession s4 = loginUnique();
		new OnlineUserSessionListener().sessionDestroyed(new HttpSessionEvent(s4));
		Map<String, Object> row = jdbcTemplate.queryForMap("select LOGOUTYPE,LOGOUTTIME from YSESSIONLOG where SESSIONID=?", s4.getId());
		assertEquals("4", row.get("LOGOUTYPE"));
		assertEquals(14, row.get("LOGOUTTIME").toString().length());
		jdbcTemplate.update("update YSESSIONLOG set LOGOUTYPE='1' where SESSIONID=?", s1.getId());
	}

	@Test
	public void j26UserMessages() throws Exception {
		MockHttpSession s = login();
		String title = "消息" + uid();
		JSONObject json = call(s, UM, "_send", "userMessageId", "", "title", title, "messageType", "2", "subObject",
				"{\"objectName\":\"Addressee\",\"operType\":\"modify\",\"values\":[{\"addressee\":\"" + ADMIN
						+ "\",\"addresseeName\":\"dpadmin\",\"addresseeType\":\"1\"}]}");
		assertTrue(json.toString(), json.getBoolean("success"));
		String msgId = json.getString("userMessageId");
		assertEquals("Y", str("select ISSENDED from YUSERMESSAGE where USERMESSAGEID=?", msgId));
		String addrId = str("select ADDRESSEEID from YADDRESSEE where USERMESSAGEID=?", msgId);
		MvcResult r = perform(s, UM, "_view", "box", "1", "type", "sended");
		assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageInbox", view(r));
		assertNotNull(r.getRequest().getAttribute("whereSql"));
		perform(s, UM, "_readed", "addresseeId", addrId);
		assertEquals("Y", str("select ISREADED from YADDRESSEE where ADDRESSEEID=?", addrId));
		assertTrue(call(s, UM, "_deletes", "userMessageIds", msgId, "addresseeIds", addrId).getBoolean("success"));
		String trashId = str("select TRASHBOXID from YTRASHBOX where ADDRESSEEID=?", addrId);
		assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageTrashbox", view(perform(s, TB, "_view")));
		assertTrue(call(s, TB, "_restore", "trashBoxIds", trashId).getBoolean("success"));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YTRASHBOX where ADDRESSEEID=?", addrId));
		assertTrue(call(s, UM, "_deletes", "userMessageIds", msgId, "addresseeIds", addrId).getBoolean("success"));
		trashId = str("select TRASHBOXID from YTRASHBOX where ADDRESSEEID=?", addrId);
		assertTrue(call(s, TB, "_deletes", "trashBoxIds", trashId).getBoolean("success"));
		assertEquals("Y", str("select ISDELETED from YADDRESSEE where ADDRESSEEID=?", addrId));
		assertEquals(0, jdbcTemplate.queryForInt("select count(*) from YTRASHBOX where ADDRESSEEID=?", addrId));
	}
	@Test
	public void j27WorkbenchAndTasks() throws Exception {
		MockHttpSession s = login();
		String wb = "/platform/basicApp/sysConsole/workbench/workbenchController.spr";
		assertEquals("platform/basicApp/sysConsole/workbench/workbenchManage", view(perform(s, wb, "_manage")));
		assertEquals("platform/basicApp/sysConsole/workbench/worktableTree", view(perform(s, wb, "_tree")));
		assertEquals("platform/basicApp/sysConsole/workbench/userMessage/userMessageOutbox",
				view(perform(s, wb, "_view", "operationType", "userMessage", "box", "2", "type", "sended")));
		MvcResult r = perform(s, "/platform/basicApp/sysConsole/workbench/task/taskController.spr", "_view");
		assertEquals("platform/basicApp/sysConsole/workbench/task/taskManager", view(r));
		assertEquals("V_WF_CURRENT_JOB T", r.getRequest().getAttribute("tableName"));
		String where = r.getRequest().getAttribute("whereSql").toString().trim().replaceFirst("(?i)^and\\s+", "");
		JSONObject grid = call(s, "/dpframework/uicomponent/grid/gridQueryController.spr", "queryGrid", "handlerClass",
				"com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid.TaskGrid", "tableName", "V_WF_CURRENT_JOB T",
				"defaultCondition", where, "start", "0", "limit", "20");
		assertTrue(grid.getInt("totalSize") >= 0);
	}
}
