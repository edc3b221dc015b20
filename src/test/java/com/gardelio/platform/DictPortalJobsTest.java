/*
 * Runs end-to-end checks against the system console's data dictionary and portal community/portlet
 * controllers. Each test logs in, drives controller actions through the base class's perform and
 * call helpers, and checks the returned view names, request attributes or JSON replies against
 * direct queries on the dictionary tables (DD07T, DD07L) or the portal tables (YCOMMUNITY,
 * YPORTLET). Tests that write data use a random suffix for their domain or community names, so
 * rows from other runs don't affect their counts. A finally block deletes those rows even when an
 * assertion fails.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDict;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Community;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;

import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditorFactory;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 系统控制台：数据字典与门户社区、门户组件。
 */
public class DictPortalJobsTest extends JobTestBase {

	/**
	 * Controller endpoints; each request picks its handler method through the action parameter
	 * that perform adds.
	 */
	private static final String SD = "/platform/basicApp/sysConsole/dictionary/sapDictController.spr";
	private static final String SDD = "/platform/basicApp/sysConsole/dictionary/sapDictDetailController.spr";
	private static final String CM = "/platform/basicApp/sysConsole/portlet/communityController.spr";
	private static final String PT = "/platform/basicApp/sysConsole/portlet/portletController.spr";

	/**
	 * Builds one dictionary-value row as JSON text by plain concatenation, so the arguments must
	 * not contain double quotes or backslashes; an empty valPos marks a new value whose position
	 * the save assigns.
	 */
	private static String dictRow(String dom, String value, String text, String valPos) {
		return "{\"domName\":\"" + dom + "\",\"domValue_l\":\"" + value + "\",\"ddText\":\"" + text + "\",\"valPos\":\""
				+ valPos + "\",\"ddLanguage\":\"1\",\"as4Local\":\"A\",\"as4Vers\":\"0000\"}";
	}

	/**
	 * Reads the seeded YDISLOCK domain through the manage, grid, edit and view pages, then
	 * creates, changes and deletes values of a fresh domain.
	 */
	@Test
	public void sapDictionaries() throws Exception {
		MockHttpSession s = login();
		// 管理、列表、编辑、查看
		assertEquals("platform/basicApp/sysConsole/dictionary/sapDictManage", view(perform(s, SD, "_manage")));
		JSONObject grid = call(s, GRID, "queryGrid", "boName", "SapDict", "start", "0", "limit", "100");
		// Matching the value with its surrounding quotes keeps a longer domain name that merely
		// contains YDISLOCK from passing the check.
		assertTrue(grid.toString(), grid.getJSONArray("data").toString().contains("\"YDISLOCK\""));
		MvcResult r = perform(s, SD, "_edit", "id", "YDISLOCK");
		assertEquals("platform/basicApp/sysConsole/dictionary/sapDictEdit", view(r));
		assertEquals("是否锁定", ((SapDict) r.getRequest().getAttribute("sapDict")).getDdText());
		// The view action takes its key as id1, while edit takes id; the parameter names differ
		// per action.
		r = perform(s, SD, "_view", "id1", "YDISLOCK");
		assertEquals("platform/basicApp/sysConsole/dictionary/sapDictView", view(r));
		assertEquals("YP", ((SapDict) r.getRequest().getAttribute("sapDict")).getDevClass());
		r = perform(s, SDD, "_create", "domName", "YDISLOCK");
		assertEquals("platform/basicApp/sysConsole/dictionary/sapDictDetailAdd", view(r));
		assertEquals("YDISLOCK", ((SapDictDetail) r.getRequest().getAttribute("sapDictDetail")).getDomName());
		// Detail rows are keyed by domain name plus value, both sent as object-prefixed
		// parameters.
		r = perform(s, SDD, "_edit", "SapDictDetail.domName", "YDISLOCK", "SapDictDetail.domValue_l", "Y");
		assertEquals("platform/basicApp/sysConsole/dictionary/sapDictDetailEdit", view(r));
		assertEquals("Y", ((SapDictDetail) r.getRequest().getAttribute("sapDictDetail")).getDomValue_l());

		// 保存：新增两个值（位置0001、0002），DD07T与DD07L各一行
		String dom = "YDT" + uid().toUpperCase();
		// The try starts before the first save, so the cleanup runs even if that save fails
		// partway.
		try {
			// The two subObject pairs go out as two values of the same request parameter: one
			// modify list with both new rows and one empty delete list.
			JSONObject json = call(s, SD, "_saveOrUpdate", "SapDict.domName", dom,
					"subObject", sub("SapDictDetail", "modify", "[" + dictRow(dom, "A", "甲", "") + "," + dictRow(dom, "B", "乙", "") + "]"),
					"subObject", sub("SapDictDetail", "delete", "[]"));
			assertTrue(json.toString(), json.getBoolean("success"));
			assertEquals(2, count("select count(*) from DD07T where DOMNAME=?", dom));
			assertEquals(2, count("select count(*) from DD07L where DOMNAME=?", dom));
			String posA = str("select VALPOS from DD07T where DOMNAME=? and DOMVALUE_L='A'", dom);
			String posB = str("select VALPOS from DD07T where DOMNAME=? and DOMVALUE_L='B'", dom);
			// The save chooses the positions and their order is not fixed, so either posA 0001
			// with posB 0002 or the reverse passes; only distinct values in that range are
			// required.
			assertTrue(posA + posB, posA.matches("000[12]") && posB.matches("000[12]") && !posA.equals(posB));
			// 修改A的文本，删除B
			json = call(s, SD, "_saveOrUpdate", "SapDict.domName", dom,
					"subObject", sub("SapDictDetail", "modify", "[" + dictRow(dom, "A", "甲2", posA) + "]"),
					"subObject", sub("SapDictDetail", "delete", "[" + dictRow(dom, "B", "乙", posB) + "]"));
			// A was resent with its stored position, and the checks below expect its text changed
			// in place at that position, with B gone from both tables.
			assertTrue(json.toString(), json.getBoolean("success"));
			assertEquals("甲2", str("select DDTEXT from DD07T where DOMNAME=? and VALPOS=?", dom, posA));
			assertEquals(1, count("select count(*) from DD07T where DOMNAME=?", dom));
			assertEquals(0, count("select count(*) from DD07L where DOMNAME=? and DOMVALUE_L='B'", dom));
			// 刷新所有字典
			assertTrue(call(s, SD, "_refreshAllDict").getBoolean("success"));
		} finally {
			// Both tables are cleared by domain name; if nothing was written, the deletes affect
			// zero rows and do not fail.
			jdbcTemplate.update("delete from DD07T where DOMNAME=?", dom);
			jdbcTemplate.update("delete from DD07L where DOMNAME=?", dom);
		}
	}

	/**
	 * Checks that after a dictionary refresh, a new domain's texts reach the dictionary cache and
	 * the script code of a dictionary grid column.
	 */
	@Test
	public void domainValuesInGridDictionaryText() throws Exception {
		MockHttpSession s = login();
		String dom = "YDT" + uid().toUpperCase();
		try {
			// 新建字典域及三个值
			JSONObject json = call(s, SD, "_saveOrUpdate", "SapDict.domName", dom, "subObject", sub("SapDictDetail", "modify",
					"[" + dictRow(dom, "A", "甲", "") + "," + dictRow(dom, "B", "乙", "") + "," + dictRow(dom, "C", "丙", "") + "]"),
					"subObject", sub("SapDictDetail", "delete", "[]"));
			assertTrue(json.toString(), json.getBoolean("success"));
			assertEquals(3, count("select count(*) from DD07T where DOMNAME=?", dom));
			// totalSize counts every row that matches the condition, not just the first page of
			// 20, so it must equal the three values just saved.
			assertEquals(3, call(s, GRID, "queryGrid", "boName", "SapDictDetail", "start", "0", "limit", "20",
					"defaultCondition", "DOMNAME='" + dom + "'").getInt("totalSize"));
			// 刷新字典后，字典列（UI类型06）的表格代码显示这三个值的文本
			assertTrue(call(s, SD, "_refreshAllDict").getBoolean("success"));
			assertEquals("乙", SysCachePoolUtils.getDictDataValue(dom, "B"));
			Column column = new Column();
			column.setColumnName("DICTVALUE");
			column.setDictTableName(dom);
			// The editor is looked up by UI type code and reads the domain from the column's
			// dictTableName; the generated code must contain a return of each of the three texts.
			ColumnEditor editor = ColumnEditorFactory.getColumnEditor("06");
			editor.setColumn(column);
			String ext = editor.toExtCode();
			assertTrue(ext, ext.contains("return '甲'") && ext.contains("return '乙'") && ext.contains("return '丙'"));
		} finally {
			jdbcTemplate.update("delete from DD07T where DOMNAME=?", dom);
			jdbcTemplate.update("delete from DD07L where DOMNAME=?", dom);
		}
	}

	/**
	 * Covers a community's full cycle with three portlets, one in each of regions L, C and R:
	 * save, list, edit, view, copy, display, update, standalone portlet handling, and deletion
	 * that also removes its portlets.
	 */
	@Test
	public void communitiesAndPortlets() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/sysConsole/portlet/communityManage", view(perform(s, CM, "_manage")));
		assertEquals("platform/basicApp/sysConsole/portlet/communityAdd", view(perform(s, CM, "_create")));
		// The random suffix makes the name unique, so the grid filtered by this name must report
		// exactly one row.
		String name = "C" + uid();
		JSONObject json = call(s, CM, "_saveOrUpdate", "Community.communityname", name, "Community.communitydesc", "门户",
				"subObject", sub("Portlet", "modify",
						"[{\"portletname\":\"L1\",\"authresourceid\":\"AR_YA01\",\"regionid\":\"L\",\"orderno\":\"1\"},"
								+ "{\"portletname\":\"C1\",\"authresourceid\":\"AR_YCL01\",\"regionid\":\"C\",\"orderno\":\"1\"},"
								+ "{\"portletname\":\"R1\",\"authresourceid\":\"AR_YC01\",\"regionid\":\"R\",\"orderno\":\"1\"}]"),
				"subObject", sub("Portlet", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		// The try block starts only once the saved community's id is known, so the cleanup always
		// has an id to delete by.
		String cid = json.getString("communityid");
		try {
			// The creator's display text is the login name of the session's user.
			assertEquals("dpadmin", json.getString("creator_text"));
			assertEquals(3, count("select count(*) from YPORTLET where COMMUNITYID=?", cid));
			// 组件的URL取自权限资源
			assertEquals("/platform/basicApp/authManage/authResourceController.spr?action=_manage",
					str("select URL from YPORTLET where COMMUNITYID=? and PORTLETNAME='L1'", cid));
			JSONObject grid = call(s, GRID, "queryGrid", "boName", "Community", "start", "0", "limit", "20",
					"defaultCondition", "COMMUNITYNAME='" + name + "'");
			assertEquals(1, grid.getInt("totalSize"));

			// 编辑、查看、复制
			MvcResult r = perform(s, CM, "_edit", "communityid", cid);
			assertEquals("platform/basicApp/sysConsole/portlet/communityEdit", view(r));
			Community c = (Community) r.getRequest().getAttribute("community");
			assertEquals(3, c.getPortlet().size());
			assertEquals("platform/basicApp/sysConsole/portlet/communityView", view(perform(s, CM, "_view", "communityid", cid)));
			r = perform(s, CM, "_copyCreate", "communityid", cid);
			assertEquals("platform/basicApp/sysConsole/portlet/communityAdd", view(r));
			// The copy flag comes back as the string true, not a Boolean.
			assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
			assertTrue(call(s, CM, "_cancel", "communityid", cid).getBoolean("success"));

			// 展示社区的门户组件
			r = perform(s, CM, "_display", "communityName", name);
			assertEquals("platform/basicApp/sysConsole/portlet/communityIndex", view(r));
			assertEquals(cid, ((Community) r.getRequest().getAttribute("community")).getCommunityid());
			String portlets = call(s, PT, "_createPortlet", "communityid", cid).getString("portlet");
			// Portlet script text has a title per portlet, and each URL has the session user
			// appended: the stored …authResourceController.spr?action=_manage becomes
			// …action=_manage&user=dpadmin.
			assertTrue(portlets, portlets.contains("title: 'L1'") && portlets.contains("title: 'C1'") && portlets.contains("title: 'R1'")
					&& portlets.contains("action=_manage&user=dpadmin"));

			// 修改：改L1、删R1，创建人与创建时间保持
			String l1 = str("select PORTLETID from YPORTLET where COMMUNITYID=? and PORTLETNAME='L1'", cid);
			String r1 = str("select PORTLETID from YPORTLET where COMMUNITYID=? and PORTLETNAME='R1'", cid);
			String c1 = str("select PORTLETID from YPORTLET where COMMUNITYID=? and PORTLETNAME='C1'", cid);
			String createtime = str("select CREATETIME from YCOMMUNITY where COMMUNITYID=?", cid);
			// L1 is updated in place (renamed L2, moved to region C, order 2) and both R1 and C1
			// are deleted, which leaves exactly one portlet.
			json = call(s, CM, "_saveOrUpdate", "Community.communityid", cid, "Community.communityname", name,
					"Community.creator", json.getString("creator"), "Community.createtime", createtime,
					"subObject", sub("Portlet", "modify", "[{\"portletid\":\"" + l1
							+ "\",\"portletname\":\"L2\",\"authresourceid\":\"AR_YA01\",\"regionid\":\"C\",\"orderno\":\"2\"}]"),
					"subObject", sub("Portlet", "delete", "[{\"portletid\":\"" + r1 + "\"},{\"portletid\":\"" + c1 + "\"}]"));
			assertTrue(json.toString(), json.getBoolean("success"));
			// str needs exactly one row, so this also proves L2 is the community's only remaining
			// portlet.
			assertEquals("L2", str("select PORTLETNAME from YPORTLET where COMMUNITYID=?", cid));
			assertEquals(createtime, str("select CREATETIME from YCOMMUNITY where COMMUNITYID=?", cid));

			// 门户组件：单独保存、编辑、删除
			assertEquals("platform/basicApp/sysConsole/portlet/portletManage", view(perform(s, PT, "_manage")));
			// The standalone portlet has no community; its id is taken from the save reply.
			json = call(s, PT, "_saveOrUpdate", "Portlet.portletname", "S" + name, "Portlet.url", "/x.spr", "Portlet.regionid", "L");
			assertTrue(json.toString(), json.getBoolean("success"));
			String pid = json.getString("portletid");
			r = perform(s, PT, "_edit", "Portlet.portletid", pid, "Portlet.portletname", "S" + name);
			assertEquals("platform/basicApp/sysConsole/portlet/portletEdit", view(r));
			assertEquals(pid, ((Portlet) r.getRequest().getAttribute("portlet")).getPortletid());
			assertTrue(call(s, PT, "_deletes", "portletIds", pid).getBoolean("success"));
			assertEquals(0, count("select count(*) from YPORTLET where PORTLETID=?", pid));

			// 删除社区：其组件一并删除
			assertTrue(call(s, CM, "_delete", "communityid", cid).getBoolean("success"));
			assertEquals(0, count("select count(*) from YCOMMUNITY where COMMUNITYID=?", cid));
			// The community's portlets are checked separately, proving its deletion also removed
			// them.
			assertEquals(0, count("select count(*) from YPORTLET where COMMUNITYID=?", cid));
			// 没有门户组件的社区：空列表
			assertEquals("{\"portlet\":\"[]\"}", perform(s, PT, "_createPortlet", "communityid", cid).getResponse().getContentAsString());
		} finally {
			// The cleanup repeats the deletes and affects zero rows when the test already removed
			// the community.
			jdbcTemplate.update("delete from YPORTLET where COMMUNITYID=?", cid);
			jdbcTemplate.update("delete from YCOMMUNITY where COMMUNITYID=?", cid);
		}
	}

	/**
	 * An empty id is turned into a resolved exception with a fixed message, and the community
	 * count before and after must match.
	 */
	@Test
	public void deleteWithoutIdIsRefused() throws Exception {
		MockHttpSession s = login();
		int before = count("select count(*) from YCOMMUNITY");
		MvcResult r = perform(s, CM, "_delete", "communityid", "");
		assertNotNull("expected a refusal", r.getResolvedException());
		assertEquals("社区管理ID不能为空", r.getResolvedException().getMessage());
		assertEquals(before, count("select count(*) from YCOMMUNITY"));
		r = perform(s, PT, "_deletes", "portletIds", "");
		assertNotNull("expected a refusal", r.getResolvedException());
		assertEquals("要删除的对象不存在！", r.getResolvedException().getMessage());
	}
}
