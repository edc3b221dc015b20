/*
 * Drives the organisation, personnel, position, post and address controllers through their web
 * actions. Each test logs in, resolves a controller URL from the business-object table and walks
 * manage, create, save, edit, view, copy-create and delete. It checks view names, JSON replies,
 * lock rows and database rows. The helpers create records, build the sub-object payload and read
 * grid rows, and the CRUD tests delete what they created. The last two tests cover refusals: a
 * save that breaks a field rule, and an edit of a record another session has locked.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 组织业务对象作业：组织、人员、职位、职务、地址。
 * 控制器的URL取自业务对象元数据（/APPMODEL/JAVAPATH/bean.spr，BDPSimpleUrlHandlerMapping的注册规则）。
 */
public class OrgJobsTest extends JobTestBase {

	/**
	 * Prefix of every expected view name; the view is this prefix plus the lower-cased object name
	 * plus Manage, Add, Edit or View.
	 */
	private static final String V = "platform/basicApp/authManage/";

	/** 业务对象元数据注册的控制器URL */
	private String url(String boName) {
		// queryForMap expects exactly one row, so an unknown or duplicated BONAME throws here. The
		// path is built from the trimmed APPMODEL and JAVAPATH plus the name with its first letter
		// lower-cased. For example, APPMODEL "a" and JAVAPATH "b" for "Post" give
		// "/a/b/postController.spr".
		Map<String, Object> bo = jdbcTemplate.queryForMap(
				"select APPMODEL, JAVAPATH from YBUSINESSOBJECT where BONAME=?", boName);
		return "/" + bo.get("APPMODEL").toString().trim() + "/" + bo.get("JAVAPATH").toString().trim() + "/"
				+ Character.toLowerCase(boName.charAt(0)) + boName.substring(1) + "Controller.spr";
	}

	/**
	 * Number of lock rows for a business id; after _edit the tests expect 1, and after _cancel
	 * they expect 0.
	 */
	private int locks(String id) {
		return count("select count(*) from YLOCKLIST where BUSINESSID=?", id);
	}

	/** 管理页表格取数（表格数据处理器），返回按条件找到的行 */
	private JSONArray rows(MockHttpSession s, String boName, String condition) throws Exception {
		// Asks the grid handler for the first page of 20 rows, filtered by a raw SQL condition.
		// Callers filter on a primary key, so the row they want is at index 0.
		JSONObject json = call(s, GRID, "queryGrid", "boName", boName, "start", "0", "limit", "20", "defaultCondition",
				condition);
		return json.getJSONArray("data");
	}

	/**
	 * Builds the subObject parameter. For example, sub("OrgPersonnel", "modify", "personnelid",
	 * "p1", "p2") gives
	 * {"objectName":"OrgPersonnel","operType":"modify","values":[{"personnelid":"p1"},{"personnelid":"p2"}]}.
	 * With no values, the list is [].
	 */
	private static String sub(String objectName, String operType, String key, String... values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			// The comma is written only once the builder already holds an entry, so there is no
			// leading separator.
			sb.append(sb.length() == 0 ? "" : ",").append("{\"" + key + "\":\"" + v + "\"}");
		}
		return "{\"objectName\":\"" + objectName + "\",\"operType\":\"" + operType + "\",\"values\":[" + sb + "]}";
	}

	/**
	 * Saves a personnel record with department D1 and one address, and fails with the whole reply
	 * if success is false. It then issues _cancel on the new id so no lock is left on it.
	 */
	private String newPersonnel(MockHttpSession s, String name) throws Exception {
		JSONObject json = call(s, url("Personnel"), "_saveOrUpdate", "Personnel.personnelname", name,
				"Personnel.department", "D1", "Address.address", name + "路1号");
		assertTrue(json.toString(), json.getBoolean("success"));
		call(s, url("Personnel"), "_cancel", "personnelid", json.getString("personnelid"));
		return json.getString("personnelid");
	}

	/**
	 * An empty parent makes a top-level organisation. Each given personnel id becomes an
	 * OrgPersonnel member row through the subObject payload, and _cancel is then sent for each
	 * member.
	 */
	private String newOrg(MockHttpSession s, String name, String parent, String... personnelids) throws Exception {
		JSONObject json = call(s, url("Organization"), "_saveOrUpdate", "Organization.organizationName", name,
				"Organization.organizationCode", "C1", "Organization.companyCode", "1000",
				"Organization.parentOrganizationId", parent, "subObject", sub("OrgPersonnel", "modify", "personnelid",
						personnelids));
		assertTrue(json.toString(), json.getBoolean("success"));
		for (String p : personnelids) {
			call(s, url("Personnel"), "_cancel", "personnelid", p);
		}
		return json.getString("organizationId");
	}

	@Test
	public void organizations() throws Exception {
		MockHttpSession s = login();
		String org = url("Organization");
		assertEquals(V + "organizationManage", view(perform(s, org, "_manage")));
		assertEquals(V + "organizationAdd", view(perform(s, org, "_create")));
		String name = "组织" + uid();
		String p1 = newPersonnel(s, "人员" + uid());
		String p2 = newPersonnel(s, "人员" + uid());
		// The parent is created first so its id can be passed as parentOrganizationId below.
		String parent = newOrg(s, name + "P", "");
		// 两个人员成员和上级组织
		String id = newOrg(s, name, parent, p1, p2);
		// The parent reference is stored in PARENTORGID.
		assertEquals(parent, str("select PARENTORGID from YORGANIZATION where ORGANIZATIONID=?", id));
		// Both members must exist, so the count of matching rows must be exactly 2.
		assertEquals(2, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID=? and PERSONNELID in (?,?)", id,
				p1, p2));
		// 管理页与子表的行
		JSONArray list = rows(s, "Organization", "ORGANIZATIONID = '" + id + "'");
		// Grid rows are keyed by property names (organizationName), not by column names.
		assertEquals(name, list.getJSONObject(0).getString("organizationName"));
		assertEquals(parent, list.getJSONObject(0).getString("parentOrganizationId"));
		JSONArray members = rows(s, "OrgPersonnel", "ORGANIZATIONID = '" + id + "' and PERSONNELID = '" + p1 + "'");
		assertEquals(1, members.size());
		assertEquals(id, members.getJSONObject(0).getString("organizationId"));
		// In a member row the personnel id is returned under "personnel".
		assertEquals(p1, members.getJSONObject(0).getString("personnel"));
		// 编辑加锁，_cancel解锁
		MvcResult r = perform(s, org, "_edit", "organizationId", id);
		assertEquals(V + "organizationEdit", view(r));
		// Opening the edit page takes exactly one lock on the record.
		assertEquals(1, locks(id));
		// Sending the primary key makes the save an update of the same row rather than a new
		// record.
		JSONObject json = call(s, org, "_saveOrUpdate", "Organization.organizationId", id, "Organization.organizationName",
				name + "B", "Organization.organizationCode", "C1", "Organization.companyCode", "1000",
				"Organization.parentOrganizationId", parent);
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals(name + "B", str("select ORGANIZATIONNAME from YORGANIZATION where ORGANIZATIONID=?", id));
		assertTrue(call(s, org, "_cancel", "organizationId", id).getBoolean("success"));
		assertEquals(0, locks(id));
		// A view is followed by _cancel, as after every page that loads the record, so the next
		// step starts without a lock.
		assertEquals(V + "organizationView", view(perform(s, org, "_view", "organizationId", id)));
		call(s, org, "_cancel", "organizationId", id);
		// 复制创建：页面带来原记录，保存时不带主键而新建
		r = perform(s, org, "_copyCreate", "organizationId", id);
		assertEquals(V + "organizationAdd", view(r));
		// The copy page marks itself with the string "true" in isCreateCopy.
		assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
		call(s, org, "_cancel", "organizationId", id);
		// Saving without a key creates a new organisation, so its id must differ and it gets its
		// own two member rows.
		String copy = newOrg(s, name + "B", parent, p1, p2);
		assertFalse(copy.equals(id));
		assertEquals(2, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID=?", copy));
		// 删除一个、删除多个
		assertTrue(call(s, org, "_delete", "organizationId", copy).getBoolean("success"));
		assertTrue(call(s, org, "_deletes", "organizationIds", id + "," + parent).getBoolean("success"));
		assertEquals(0, count("select count(*) from YORGANIZATION where ORGANIZATIONID in (?,?,?)", id, copy, parent));
		// 组织的人员关系随组织删除
		assertEquals(0, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID in (?,?)", id, copy));
		// Removes the two personnel records this test created.
		call(s, url("Personnel"), "_deletes", "personnelIds", p1 + "," + p2);
	}

	@Test
	public void personnel() throws Exception {
		MockHttpSession s = login();
		String per = url("Personnel");
		assertEquals(V + "personnelManage", view(perform(s, per, "_manage")));
		assertEquals(V + "personnelAdd", view(perform(s, per, "_create")));
		String p = newPersonnel(s, "人员" + uid());
		// Organisation used to test membership from the personnel side.
		String org = newOrg(s, "组织" + uid(), "");
		String name = "人员" + uid();
		// Here the payload lists organisations for the new personnel, which is the reverse of
		// newOrg.
		JSONObject json = call(s, per, "_saveOrUpdate", "Personnel.personnelname", name, "Personnel.department", "D1",
				"Address.address", "上海路" + name, "subObject", sub("OrgPersonnel", "modify", "organizationId", org));
		assertTrue(json.toString(), json.getBoolean("success"));
		String id = json.getString("personnelid");
		// 编号来自人员号码段，地址随人员保存
		assertTrue(json.getString("personnelno").trim().length() > 0);
		// The record saved later must sort after the one saved earlier, compared as strings.
		assertTrue(json.getString("personnelno").compareTo(str("select PERSONNELNO from YPERSONNEL where PERSONNELID=?", p)) > 0);
		// The address is looked up by the returned addressid and must point back to the personnel
		// through PERSONNELID.
		assertEquals("上海路" + name, str("select ADDRESS from YADDRESS where ADDRESSID=? and PERSONNELID=?",
				json.getString("addressid"), id));
		assertEquals(1, count("select count(*) from YORGPERSONNEL where ORGANIZATIONID=? and PERSONNELID=?", org, id));
		assertEquals(json.getString("personnelno"),
				rows(s, "Personnel", "PERSONNELID = '" + id + "'").getJSONObject(0).getString("personnelno"));
		call(s, per, "_cancel", "personnelid", id);
		// 编辑加锁，修改地址，_cancel解锁
		assertEquals(V + "personnelEdit", view(perform(s, per, "_edit", "personnelid", id)));
		assertEquals(1, locks(id));
		// The stored number and address id are sent back so the save targets the existing
		// personnel and address rows.
		json = call(s, per, "_saveOrUpdate", "Personnel.personnelid", id, "Personnel.personnelno",
				json.getString("personnelno"), "Personnel.personnelname", name + "B", "Personnel.department", "D1",
				"Address.addressid", json.getString("addressid"), "Address.address", "北京路" + name);
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("北京路" + name, str("select ADDRESS from YADDRESS where PERSONNELID=?", id));
		call(s, per, "_cancel", "personnelid", id);
		// 地址页修改人员的地址（只带主键和地址）：地址仍属于该人员
		assertTrue(call(s, url("Address"), "_saveOrUpdate", "Address.addressid", json.getString("addressid"),
				"Address.address", "南京路" + name).getBoolean("success"));
		assertEquals("南京路" + name, str("select ADDRESS from YADDRESS where PERSONNELID=?", id));
		// A save through the address controller leaves no lock on the personnel.
		assertEquals(0, locks(id));
		assertEquals(V + "personnelView", view(perform(s, per, "_view", "personnelid", id)));
		call(s, per, "_cancel", "personnelid", id);
		// 复制创建：新记录、新编号
		assertEquals(V + "personnelAdd", view(perform(s, per, "_copyCreate", "personnelid", id)));
		call(s, per, "_cancel", "personnelid", id);
		// The copy is saved as a new record and must get a later number than the edited one.
		String copy = newPersonnel(s, name + "B");
		assertTrue(str("select PERSONNELNO from YPERSONNEL where PERSONNELID=?", copy).compareTo(
				json.getString("personnelno")) > 0);
		// 删除一个（连同地址与组织成员行）、删除多个
		assertTrue(call(s, per, "_delete", "personnelid", id).getBoolean("success"));
		// Deleting a personnel also removes its address rows and organisation member rows.
		assertEquals(0, count("select count(*) from YADDRESS where PERSONNELID=?", id));
		assertEquals(0, count("select count(*) from YORGPERSONNEL where PERSONNELID=?", id));
		assertTrue(call(s, per, "_deletes", "personnelIds", p + "," + copy).getBoolean("success"));
		assertEquals(0, count("select count(*) from YPERSONNEL where PERSONNELID in (?,?,?)", id, p, copy));
		// Removes the organisation created for the membership check.
		call(s, url("Organization"), "_delete", "organizationId", org);
	}

	@Test
	public void positions() throws Exception {
		MockHttpSession s = login();
		String pos = url("Position");
		assertEquals(V + "positionManage", view(perform(s, pos, "_manage")));
		assertEquals(V + "positionAdd", view(perform(s, pos, "_create")));
		// Two saves in a row give two numbers whose order can be compared.
		JSONObject a = call(s, pos, "_saveOrUpdate", "Position.desc", "职位" + uid(), "Position.positiontype", "1");
		JSONObject b = call(s, pos, "_saveOrUpdate", "Position.desc", "职位" + uid(), "Position.positiontype", "1");
		assertTrue(b.toString(), b.getBoolean("success"));
		assertTrue(b.getString("positionno").compareTo(a.getString("positionno")) > 0);
		String id = b.getString("positionid");
		assertEquals(b.getString("positionno"), str("select POSITIONNO from YPOSITION where POSITIONID=?", id));
		assertEquals(b.getString("positionno"),
				rows(s, "Position", "POSITIONID = '" + id + "'").getJSONObject(0).getString("positionno"));
		assertEquals(V + "positionEdit", view(perform(s, pos, "_edit", "positionid", id)));
		assertEquals(1, locks(id));
		// The update sends back the existing number along with the key.
		assertTrue(call(s, pos, "_saveOrUpdate", "Position.positionid", id, "Position.positionno", b.getString("positionno"),
				"Position.desc", "改", "Position.positiontype", "1").getBoolean("success"));
		// The description is stored in column DESC_.
		assertEquals("改", str("select DESC_ from YPOSITION where POSITIONID=?", id));
		call(s, pos, "_cancel", "positionid", id);
		assertEquals(0, locks(id));
		assertEquals(V + "positionView", view(perform(s, pos, "_view", "positionid", id)));
		call(s, pos, "_cancel", "positionid", id);
		MvcResult r = perform(s, pos, "_copyCreate", "positionid", id);
		assertEquals(V + "positionAdd", view(r));
		assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
		call(s, pos, "_cancel", "positionid", id);
		// A save after the copy page carries no key, so it creates a third position with a newer
		// number.
		JSONObject c = call(s, pos, "_saveOrUpdate", "Position.desc", "改", "Position.positiontype", "1");
		assertTrue(c.getString("positionno").compareTo(b.getString("positionno")) > 0);
		assertTrue(call(s, pos, "_delete", "positionid", c.getString("positionid")).getBoolean("success"));
		// The ids for _deletes are passed as a comma-separated list under positionIds.
		assertTrue(call(s, pos, "_deletes", "positionIds", id + "," + a.getString("positionid")).getBoolean("success"));
		assertEquals(0, count("select count(*) from YPOSITION where POSITIONID in (?,?,?)", id, a.getString("positionid"),
				c.getString("positionid")));
	}

	@Test
	public void posts() throws Exception {
		MockHttpSession s = login();
		String post = url("Post");
		assertEquals(V + "postManage", view(perform(s, post, "_manage")));
		assertEquals(V + "postAdd", view(perform(s, post, "_create")));
		// Same numbering check as for positions: the later post number sorts after the earlier
		// one.
		JSONObject a = call(s, post, "_saveOrUpdate", "Post.desc", "职务" + uid());
		JSONObject b = call(s, post, "_saveOrUpdate", "Post.desc", "职务" + uid());
		assertTrue(b.toString(), b.getBoolean("success"));
		assertTrue(b.getString("postno").compareTo(a.getString("postno")) > 0);
		String id = b.getString("postid");
		assertEquals(b.getString("postno"), rows(s, "Post", "POSTID = '" + id + "'").getJSONObject(0).getString("postno"));
		assertEquals(V + "postEdit", view(perform(s, post, "_edit", "postid", id)));
		assertEquals(1, locks(id));
		// The update sends back the existing number along with the key.
		assertTrue(call(s, post, "_saveOrUpdate", "Post.postid", id, "Post.postno", b.getString("postno"), "Post.desc",
				"改").getBoolean("success"));
		assertEquals("改", str("select DESC_ from YPOST where POSTID=?", id));
		call(s, post, "_cancel", "postid", id);
		assertEquals(0, locks(id));
		assertEquals(V + "postView", view(perform(s, post, "_view", "postid", id)));
		call(s, post, "_cancel", "postid", id);
		assertEquals(V + "postAdd", view(perform(s, post, "_copyCreate", "postid", id)));
		call(s, post, "_cancel", "postid", id);
		JSONObject c = call(s, post, "_saveOrUpdate", "Post.desc", "改");
		assertTrue(c.getString("postno").compareTo(b.getString("postno")) > 0);
		assertTrue(call(s, post, "_delete", "postid", c.getString("postid")).getBoolean("success"));
		// The ids for _deletes are passed as a comma-separated list under postIds.
		assertTrue(call(s, post, "_deletes", "postIds", id + "," + a.getString("postid")).getBoolean("success"));
		assertEquals(0, count("select count(*) from YPOST where POSTID in (?,?,?)", id, a.getString("postid"),
				c.getString("postid")));
	}

	@Test
	public void addresses() throws Exception {
		MockHttpSession s = login();
		String addr = url("Address");
		assertEquals(V + "addressManage", view(perform(s, addr, "_manage")));
		assertEquals(V + "addressAdd", view(perform(s, addr, "_create")));
		String text = "北京路" + uid();
		JSONObject json = call(s, addr, "_saveOrUpdate", "Address.address", text);
		assertTrue(json.toString(), json.getBoolean("success"));
		String id = json.getString("addressid");
		// Second address, deleted together with the copy at the end.
		String id2 = call(s, addr, "_saveOrUpdate", "Address.address", text + "2").getString("addressid");
		assertEquals(text, rows(s, "Address", "ADDRESSID = '" + id + "'").getJSONObject(0).getString("address"));
		// 地址的编辑、查看、复制页取表格行带来的参数
		MvcResult r = perform(s, addr, "_edit", "Address.addressid", id, "Address.address", text);
		assertEquals(V + "addressEdit", view(r));
		// The update is keyed only by addressid.
		assertTrue(call(s, addr, "_saveOrUpdate", "Address.addressid", id, "Address.address", text + "B").getBoolean("success"));
		assertEquals(text + "B", str("select ADDRESS from YADDRESS where ADDRESSID=?", id));
		// _cancel takes the plain addressid, while the pages take Address.addressid.
		assertTrue(call(s, addr, "_cancel", "addressid", id).getBoolean("success"));
		assertEquals(0, locks(id));
		assertEquals(V + "addressView", view(perform(s, addr, "_view", "Address.addressid", id, "Address.address", text + "B")));
		assertEquals(V + "addressAdd", view(perform(s, addr, "_copyCreate", "Address.addressid", id, "Address.address",
				text + "B")));
		// A save with the same text and no key creates a second row, so two rows share the text.
		String copy = call(s, addr, "_saveOrUpdate", "Address.address", text + "B").getString("addressid");
		assertEquals(2, count("select count(*) from YADDRESS where ADDRESS=?", text + "B"));
		assertTrue(call(s, addr, "_delete", "addressid", id).getBoolean("success"));
		assertTrue(call(s, addr, "_deletes", "addressIds", id2 + "," + copy).getBoolean("success"));
		assertEquals(0, count("select count(*) from YADDRESS where ADDRESSID in (?,?,?)", id, id2, copy));
	}

	/** 实体@ValidateRule禁止的值：必填为空、超长，均被拒绝并给出规则的提示 */
	@Test
	public void requiredFieldIsRefused() throws Exception {
		MockHttpSession s = login();
		// Row count before the refused save; it must be unchanged afterwards.
		int posts = count("select count(*) from YPOST");
		// Only memo is sent, so the required desc field is empty and the save is rejected with the
		// rule's message.
		MvcResult r = perform(s, url("Post"), "_saveOrUpdate", "Post.memo", "x");
		assertNotNull(r.getResolvedException());
		assertEquals("desc(描述)不能为空！", r.getResolvedException().getMessage());
		assertEquals(posts, count("select count(*) from YPOST"));
		StringBuilder longText = new StringBuilder();
		// 251 characters is one more than the 250 the address rule allows.
		for (int i = 0; i < 251; i++) {
			longText.append('x');
		}
		r = perform(s, url("Address"), "_saveOrUpdate", "Address.address", longText.toString());
		assertNotNull(r.getResolvedException());
		assertEquals("address(地址)长度不能超过250！", r.getResolvedException().getMessage());
		assertEquals(0, count("select count(*) from YADDRESS where ADDRESS=?", longText.toString()));
	}

	@Test
	public void editLockedByAnotherSessionIsRefused() throws Exception {
		MockHttpSession a = login();
		// A second, separate session logged in as well.
		MockHttpSession b = login();
		String org = url("Organization");
		String id = newOrg(a, "组织" + uid(), "");
		assertEquals(V + "organizationEdit", view(perform(a, org, "_edit", "organizationId", id)));
		// Session b is refused while a holds the lock, and the message mentions the lock.
		MvcResult r = perform(b, org, "_edit", "organizationId", id);
		assertNotNull(r.getResolvedException());
		assertTrue(r.getResolvedException().getMessage(), r.getResolvedException().getMessage().contains("锁定"));
		// Once a releases its lock, b can delete the organisation.
		call(a, org, "_cancel", "organizationId", id);
		assertTrue(call(b, org, "_delete", "organizationId", id).getBoolean("success"));
	}
}
