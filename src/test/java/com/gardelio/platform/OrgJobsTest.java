package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 组织业务对象作业（J13-J17）：组织、人员、职位、职务、地址。
 */
public class OrgJobsTest extends JobTestBase {

	private static final String BASE = "/platform/basicApp/authManage/";
	private static final String ORG = BASE + "organizationController.spr";
	private static final String PER = BASE + "personnelController.spr";
	private static final String POS = BASE + "positionController.spr";
	private static final String POST = BASE + "postController.spr";
	private static final String ADDR = BASE + "addressController.spr";

	private static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
	}

	private String view(MvcResult r) {
		return r.getModelAndView().getViewName();
	}

	private int count(String sql, Object... args) {
		return jdbcTemplate.queryForInt(sql, args);
	}

	private String str(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, args, String.class);
	}

	private static String sub(String objectName, String operType, String key, String value) {
		return "{\"objectName\":\"" + objectName + "\",\"operType\":\"" + operType + "\",\"values\":[{\"" + key + "\":\""
				+ value + "\"}]}";
	}

	private String newPersonnel(MockHttpSession s, String name) throws Exception {
		JSONObject json = call(s, PER, "_saveOrUpdate", "Personnel.personnelname", name, "Personnel.department", "D1",
				"Address.address", name + "路1号");
		assertTrue(json.toString(), json.getBoolean("success"));
		call(s, PER, "_cancel", "personnelid", json.getString("personnelid"));
		return json.getString("personnelid");
	}

	private String newOrg(MockHttpSession s, String name, String personnelid) throws Exception {
		JSONObject json = call(s, ORG, "_saveOrUpdate", "Organization.organizationName", name,
				"Organization.organizationCode", "C1", "Organization.companyCode", "1000",
				"subObject", sub("OrgPersonnel", "modify", "personnelid", personnelid));
		assertTrue(json.toString(), json.getBoolean("success"));
		call(s, PER, "_cancel", "personnelid", personnelid);
		return json.getString("organizationId");
	}

	@Test
	public void j13Organizations() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/authManage/organizationManage", view(perform(s, ORG, "_manage")));
		assertEquals("platform/basicApp/authManage/organizationAdd", view(perform(s, ORG, "_create")));
		String name = "组织" + uid();
		String p = newPersonnel(s, "人员" + uid());
		String id = newOrg(s, name, p);
		assertEquals(name, str("select ORGANIZATIONNAME from YORGANIZATION where ORGANIZATIONID=?", id));
		assertEquals(1, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID=? and PERSONNELID=?", id, p));
		// 编辑加锁，_cancel解锁
		MvcResult r = perform(s, ORG, "_edit", "organizationId", id);
		assertEquals("platform/basicApp/authManage/organizationEdit", view(r));
		assertEquals(1, count("select count(*) from YLOCKLIST where BUSINESSID=?", id));
		assertTrue(call(s, ORG, "_cancel", "organizationId", id).getBoolean("success"));
		assertEquals(0, count("select count(*) from YLOCKLIST where BUSINESSID=?", id));
		assertEquals("platform/basicApp/authManage/organizationView", view(perform(s, ORG, "_view", "organizationId", id)));
		r = perform(s, ORG, "_copyCreate", "organizationId", id);
		assertEquals("platform/basicApp/authManage/organizationAdd", view(r));
		assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
		// 修改
		JSONObject json = call(s, ORG, "_saveOrUpdate", "Organization.organizationId", id, "Organization.organizationName",
				name + "B", "Organization.organizationCode", "C1", "Organization.companyCode", "1000");
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals(name + "B", str("select ORGANIZATIONNAME from YORGANIZATION where ORGANIZATIONID=?", id));
		call(s, ORG, "_cancel", "organizationId", id);
		// 删除一个、删除多个
		String id2 = newOrg(s, name + "2", p);
		String id3 = newOrg(s, name + "3", p);
		assertTrue(call(s, ORG, "_delete", "organizationId", id).getBoolean("success"));
		assertTrue(call(s, ORG, "_deletes", "organizationIds", id2 + "," + id3).getBoolean("success"));
		assertEquals(0, count("select count(*) from YORGANIZATION where ORGANIZATIONID in (?,?,?)", id, id2, id3));
	}

	@Test
	public void j14Personnel() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/authManage/personnelManage", view(perform(s, PER, "_manage")));
		String p = newPersonnel(s, "人员" + uid());
		String org = newOrg(s, "组织" + uid(), newPersonnel(s, "人员" + uid()));
		String name = "人员" + uid();
		JSONObject json = call(s, PER, "_saveOrUpdate", "Personnel.personnelname", name, "Personnel.department", "D1",
				"Address.address", "上海路" + name, "subObject", sub("OrgPersonnel", "modify", "organizationId", org));
		assertTrue(json.toString(), json.getBoolean("success"));
		String id = json.getString("personnelid");
		assertTrue(json.getString("personnelno").trim().length() > 0);
		assertTrue(json.getString("personnelno").compareTo(str("select PERSONNELNO from YPERSONNEL where PERSONNELID=?", p)) > 0);
		assertEquals("上海路" + name, str("select ADDRESS from YADDRESS where ADDRESSID=?", json.getString("addressid")));
		assertEquals(1, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID=? and PERSONNELID=?", org, id));
		call(s, PER, "_cancel", "personnelid", id);
		assertEquals("platform/basicApp/authManage/personnelView", view(perform(s, PER, "_view", "personnelid", id)));
		assertEquals("platform/basicApp/authManage/personnelEdit", view(perform(s, PER, "_edit", "personnelid", id)));
		call(s, PER, "_cancel", "personnelid", id);
	}

	@Test
	public void j15Positions() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/authManage/positionManage", view(perform(s, POS, "_manage")));
		JSONObject a = call(s, POS, "_saveOrUpdate", "Position.desc", "职位" + uid(), "Position.positiontype", "1");
		JSONObject b = call(s, POS, "_saveOrUpdate", "Position.desc", "职位" + uid(), "Position.positiontype", "1");
		assertTrue(b.toString(), b.getBoolean("success"));
		assertTrue(b.getString("positionno").compareTo(a.getString("positionno")) > 0);
		String id = b.getString("positionid");
		assertEquals(b.getString("positionno"), str("select POSITIONNO from YPOSITION where POSITIONID=?", id));
		assertEquals("platform/basicApp/authManage/positionEdit", view(perform(s, POS, "_edit", "positionid", id)));
		call(s, POS, "_cancel", "positionid", id);
		assertTrue(call(s, POS, "_deletes", "positionIds", id + "," + a.getString("positionid")).getBoolean("success"));
		assertEquals(0, count("select count(*) from YPOSITION where POSITIONID=?", id));
	}

	@Test
	public void j16Posts() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/authManage/postManage", view(perform(s, POST, "_manage")));
		JSONObject a = call(s, POST, "_saveOrUpdate", "Post.desc", "职务" + uid());
		JSONObject b = call(s, POST, "_saveOrUpdate", "Post.desc", "职务" + uid());
		assertTrue(b.toString(), b.getBoolean("success"));
		assertTrue(b.getString("postno").compareTo(a.getString("postno")) > 0);
		String id = b.getString("postid");
		assertEquals("platform/basicApp/authManage/postView", view(perform(s, POST, "_view", "postid", id)));
		assertTrue(call(s, POST, "_delete", "postid", id).getBoolean("success"));
		assertTrue(call(s, POST, "_delete", "postid", a.getString("postid")).getBoolean("success"));
		assertEquals(0, count("select count(*) from YPOST where POSTID=?", id));
	}

	@Test
	public void j17Addresses() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/authManage/addressManage", view(perform(s, ADDR, "_manage")));
		String text = "北京路" + uid();
		JSONObject json = call(s, ADDR, "_saveOrUpdate", "Address.address", text);
		assertTrue(json.toString(), json.getBoolean("success"));
		String id = json.getString("addressid");
		assertEquals(text, str("select ADDRESS from YADDRESS where ADDRESSID=?", id));
		assertTrue(call(s, ADDR, "_saveOrUpdate", "Address.addressid", id, "Address.address", text + "B").getBoolean("success"));
		assertEquals(text + "B", str("select ADDRESS from YADDRESS where ADDRESSID=?", id));
		MvcResult r = perform(s, ADDR, "_view", "Address.addressid", id, "Address.address", text + "B");
		assertEquals("platform/basicApp/authManage/addressView", view(r));
		assertTrue(call(s, ADDR, "_delete", "addressid", id).getBoolean("success"));
		assertEquals(0, count("select count(*) from YADDRESS where ADDRESSID=?", id));
	}

	@Test
	public void requiredFieldIsRefused() throws Exception {
		MockHttpSession s = login();
		MvcResult r = perform(s, POST, "_saveOrUpdate", "Post.memo", "x");
		assertNotNull(r.getResolvedException());
		assertTrue(r.getResolvedException().getMessage(), r.getResolvedException().getMessage().contains("不能为空"));
	}

	@Test
	public void editLockedByAnotherSessionIsRefused() throws Exception {
		MockHttpSession a = login();
		MockHttpSession b = login();
		String id = newOrg(a, "组织" + uid(), newPersonnel(a, "人员" + uid()));
		assertEquals("platform/basicApp/authManage/organizationEdit", view(perform(a, ORG, "_edit", "organizationId", id)));
		MvcResult r = perform(b, ORG, "_edit", "organizationId", id);
		assertNotNull(r.getResolvedException());
		assertTrue(r.getResolvedException().getMessage(), r.getResolvedException().getMessage().contains("锁定"));
		call(a, ORG, "_cancel", "organizationId", id);
		assertTrue(call(b, ORG, "_delete", "organizationId", id).getBoolean("success"));
	}
}
