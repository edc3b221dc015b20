/*
 * Drives the authorization admin controllers through a logged-in mock session and then checks each
 * effect directly in the database tables. The controllers cover users, user groups, roles with
 * their data permissions, menus, permission resources and the assignment grids. Each test builds
 * its record names from uid(), runs the create, view, edit, copy and delete actions, and removes
 * what it created at the end. Every save sends the main form fields plus a "modify" and a "delete"
 * subObject JSON array for each child collection, and saveUser and saveRole build that shape once
 * for all tests. Later steps reuse IDs returned by earlier saves, so the order of steps inside
 * each test matters.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 权限管理作业：用户、用户组、角色（含数据权限）、菜单、权限资源、分配表格。
 */
public class AuthJobsTest extends JobTestBase {

	/**
	 * Every controller path below is this prefix plus a file name, so USER resolves to
	 * "/platform/basicApp/authManage/userController.spr".
	 */
	private static final String BASE = "/platform/basicApp/authManage/";
	private static final String USER = BASE + "userController.spr";
	private static final String GROUP = BASE + "userGroupController.spr";
	private static final String ROLE = BASE + "roleController.spr";
	private static final String MENU = BASE + "menuController.spr";
	private static final String RES = BASE + "authResourceController.spr";
	/**
	 * Package prefix that is joined to a simple class name to form the handlerClass grid
	 * parameter, for example GRIDS + "UserRoleGrid".
	 */
	private static final String GRIDS = "com.gardelio.platform.basicApp.authManage.web.grid.";

	/** 如浏览器打开菜单链接：参数在查询串里（权限拦截器按 URI+查询串判断） */
	private MvcResult open(MockHttpSession s, String urlWithQuery) throws Exception {
		// Sends one GET with the whole URL, including "?action=...", as a single string, the way a
		// menu link arrives. There are no expectations on the result, so a refused request still
		// returns a result whose error message the caller can read.
		return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get(urlWithQuery).session(s)).andReturn();
	}

	/**
	 * Sends alternating name/value pairs to the queryGrid action of the shared GRID endpoint and
	 * returns the parsed JSON, which has a "data" row array and a "totalSize".
	 */
	private JSONObject grid(MockHttpSession s, String... params) throws Exception {
		return call(s, GRID, "queryGrid", params);
	}

	/**
	 * Scans the "data" rows in order and stops at the first match. optString yields "" for a
	 * missing key, so a row without the key matches only when value is "". value must not be null,
	 * because equals is called on it.
	 */
	private boolean hasRow(JSONObject gridJson, String key, String value) {
		JSONArray data = gridJson.getJSONArray("data");
		for (int i = 0; i < data.size(); i++) {
			if (value.equals(data.getJSONObject(i).optString(key))) {
				return true;
			}
		}
		return false;
	}

	private void assertRow(JSONObject gridJson, String key, String value) {
		// The failure message is the whole grid JSON, so a failed check shows which rows actually
		// came back.
		assertTrue(gridJson.toString(), hasRow(gridJson, key, value));
	}

	/**
	 * Shorthand that assigns the new user to no user group by passing an empty array.
	 */
	private JSONObject saveUser(MockHttpSession s, String name, String roleValues) throws Exception {
		return saveUser(s, name, roleValues, "[]");
	}

	/**
	 * Creates a user: the empty User.userId makes this a create, with client 800, alias "B"+name,
	 * unlocked, password "pw"+name and real name "R"+name. All delete arrays are empty because a
	 * new user has nothing to remove. One superintend row is always added, which users() later
	 * counts as exactly 1. Example: for name "u7" the login password is "pwu7".
	 */
	private JSONObject saveUser(MockHttpSession s, String name, String roleValues, String groupValues) throws Exception {
		return call(s, USER, "_saveOrUpdate", "User.userId", "", "User.client", "800", "User.userName", name,
				"User.byName", "B" + name, "User.isLock", "N", "newPassWord", "pw" + name,
				"UserPersonnel.userPersonnelId", "", "UserPersonnel.client", "800", "UserPersonnel.realName", "R" + name,
				"subObject", sub("UserRole", "modify", roleValues), "subObject", sub("UserRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", groupValues), "subObject", sub("UserGroupUser", "delete", "[]"),
				"subObject", sub("UserSuperintend", "modify", "[{\"managedObjectType\":\"1\",\"managedObjectId\":\"o1\",\"managedObjectName\":\"O1\"}]"),
				"subObject", sub("UserSuperintend", "delete", "[]"));
	}

	/**
	 * Shorthand that gives the role the standard menu and one property-permission row. The
	 * property is the lowest PROID under that business object id, so the row points at a property
	 * that exists.
	 */
	private String saveRole(MockHttpSession s, String name, String userId) throws Exception {
		return saveRole(s, name, userId, "MENU_STANDARD",
				"[{\"boId\":\"000000000201\",\"propertyId\":\"" + str("select min(PROID) from YPROPERTIES where BOID='000000000201'") + "\"}]");
	}

	/** 新建角色：userId/menuId 为空时不分配；方法资源为 AR_YA01（权限资源管理） */
	private String saveRole(MockHttpSession s, String name, String userId, String menuId, String propertyValues) throws Exception {
		// strOperType "create" with an empty roleId makes a new role. A null userId or menuId
		// becomes "[]", so nothing is assigned. Every role made here gets method resource AR_YA01,
		// which later lets its user open the permission-resource page. Success is asserted before
		// roleId is read, so a failed save shows the full response.
		JSONObject json = call(s, ROLE, "_saveOrUpdate", "strOperType", "create", "Role.roleId", "", "Role.client", "800",
				"Role.roleName", name, "Role.roleDesc", "D" + name,
				"subObject", sub("UserRole", "modify", userId == null ? "[]" : "[{\"userId\":\"" + userId + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserRole", "delete", "[]"),
				"subObject", sub("UserGroupRole", "modify", "[]"), "subObject", sub("UserGroupRole", "delete", "[]"),
				"subObject", sub("RoleMenu", "modify", menuId == null ? "[]" : "[{\"menuId\":\"" + menuId + "\",\"client\":\"800\"}]"),
				"subObject", sub("RoleMenu", "delete", "[]"),
				"subObject", sub("RoleMethodResource", "modify", "[{\"authResourceId\":\"AR_YA01\",\"client\":\"800\"}]"),
				"subObject", sub("RoleMethodResource", "delete", "[]"),
				"subObject", sub("PropertyAuth", "modify", propertyValues),
				"subObject", sub("PropertyAuth", "delete", "[]"),
				"subObject", sub("DataAUTHXobjectValue", "modify", "[]"), "subObject", sub("DataAUTHXobjectValue", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getString("roleId");
	}

	/** 用户：管理页、创建（MD5密码、两个角色、一个用户组）并以该用户登录、查看/编辑保存/复制、锁定（登录被拒）/解锁、列表、删除；重名与删除dpadmin被拒绝 */
	@Test
	public void users() throws Exception {
		// Admin session used for every management call in this test.
		MockHttpSession s = login();
		String name = "u" + uid();
		assertEquals("platform/basicApp/authManage/userManage", view(perform(s, USER, "_manage")));
		assertEquals("platform/basicApp/authManage/userAdd", view(perform(s, USER, "_create")));
		// Extra role with no user, menu or properties. It is attached to the new user and deleted
		// again near the end.
		String roleId = saveRole(s, "r" + name, null, null, "[]");
		// Empty group, created only so the new user can be placed in it.
		String groupId = call(s, GROUP, "_saveOrUpdate", "UserGroup.userGroupId", "", "UserGroup.client", "800", "UserGroup.userGroupName", "g" + name,
				"subObject", sub("UserGroupRole", "modify", "[]"), "subObject", sub("UserGroupRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", "[]"), "subObject", sub("UserGroupUser", "delete", "[]")).getString("userGroupId");
		// Two roles, DP_ALL and the new one, and one group. The counts below expect 2 YUSERROLE
		// rows and 1 YUSERGROUPUSER row.
		JSONObject json = saveUser(s, name, "[{\"roleId\":\"" + DP_ALL + "\",\"client\":\"800\"},{\"roleId\":\"" + roleId + "\",\"client\":\"800\"}]",
				"[{\"userGroupId\":\"" + groupId + "\",\"client\":\"800\"}]");
		assertTrue(json.toString(), json.getBoolean("success"));
		String userId = json.getString("userId");
		assertEquals(2, count("select count(*) from YUSERROLE where USERID=?", userId));
		assertEquals(1, count("select count(*) from YUSERGROUPUSER where USERID=? and USERGROUPID=?", userId, groupId));
		// Signs in on a fresh session so the admin session s stays logged in as before.
		json = signIn(new MockHttpSession(), name, "pw" + name);
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals(userId, json.getString("userId"));
		assertEquals("密码错误！", signIn(new MockHttpSession(), name, "wrong").getString("message"));
		// Expected stored hash: MD5 of the UTF-8 password. BigInteger(1, ...) keeps the value
		// positive, and %032X pads to 32 upper-case hex digits, so a digest with a leading zero
		// byte still has its full length. The query applies upper() so the stored case does not
		// matter.
		byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(("pw" + name).getBytes("UTF-8"));
		assertEquals(String.format("%032X", new java.math.BigInteger(1, md5)), str("select upper(PASSWORD) from YUSER where USERID=?", userId));
		// A password set at creation is flagged as initial.
		assertEquals("Y", str("select ISINITIALPW from YUSER where USERID=?", userId));
		assertEquals(1, count("select count(*) from YUSERROLE where USERID=? and ROLEID=?", userId, DP_ALL));
		assertEquals(1, count("select count(*) from YUSERSUPERINTEND where USERID=?", userId));
		assertEquals("R" + name, str("select REALNAME from YUSERPERSONNEL where USERID=?", userId));

		// View, edit and copy all render the add page; only the request attribute operType tells
		// them apart.
		MvcResult r = perform(s, USER, "_view", "userId", userId);
		assertEquals("platform/basicApp/authManage/userAdd", view(r));
		assertEquals("view", r.getRequest().getAttribute("operType"));
		assertEquals("edit", perform(s, USER, "_edit", "userId", userId, "userName", name).getRequest().getAttribute("operType"));
		// Editing the admin account comes back as "view", so that record opens read-only.
		assertEquals("view", perform(s, USER, "_edit", "userId", ADMIN, "userName", "dpadmin").getRequest().getAttribute("operType"));
		assertEquals("copycreate", perform(s, USER, "_copyCreate", "userId", userId).getRequest().getAttribute("operType"));
		// 编辑保存：表单带回原密码，不填新密码时密码不变
		String hash = str("select PASSWORD from YUSER where USERID=?", userId);
		// The role arrays are empty on both sides, and the role count stays 2 afterwards. The
		// arrays act as changes to apply, not as the full list of roles.
		json = call(s, USER, "_saveOrUpdate", "User.userId", userId, "User.client", "800", "User.userName", name, "User.passWord", hash,
				"User.byName", "E" + name, "User.isLock", "N", "newPassWord", "",
				"UserPersonnel.userPersonnelId", str("select USERPERSONNELID from YUSERPERSONNEL where USERID=?", userId), "UserPersonnel.client", "800",
				"subObject", sub("UserRole", "modify", "[]"), "subObject", sub("UserRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", "[]"), "subObject", sub("UserGroupUser", "delete", "[]"),
				"subObject", sub("UserSuperintend", "modify", "[]"), "subObject", sub("UserSuperintend", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("E" + name, str("select BYNAME from YUSER where USERID=?", userId));
		assertEquals(2, count("select count(*) from YUSERROLE where USERID=?", userId));

		// Locks by a userIds list. The sign-in that follows must fail with the lock message until
		// _unlock resets ISLOCK to N.
		assertTrue(call(s, USER, "_locked", "userIds", userId).getBoolean("success"));
		assertEquals("Y", str("select ISLOCK from YUSER where USERID=?", userId));
		json = signIn(new MockHttpSession(), name, "pw" + name);
		assertEquals(false, json.getBoolean("success"));
		assertEquals("用户已被锁定！", json.getString("message"));
		assertTrue(call(s, USER, "_unlock", "userIds", userId).getBoolean("success"));
		assertEquals("N", str("select ISLOCK from YUSER where USERID=?", userId));
		assertTrue(signIn(new MockHttpSession(), name, "pw" + name).getBoolean("success"));

		// defaultCondition is a raw SQL fragment with the name quoted inline, which limits the
		// grid to the new user.
		assertRow(grid(s, "boName", "User", "start", "0", "limit", "20",
				"defaultCondition", "YUSER.USERNAME = '" + name + "'"), "userName", name);

		// A second create with an existing user name fails with the duplicate message; only the
		// fields needed to reach that check are sent.
		assertEquals("用户名" + name + "已存在！", error(perform(s, USER, "_saveOrUpdate", "User.userId", "", "User.client", "800",
				"User.userName", name)));
		assertEquals("不能删除超级用户dpadmin！", error(perform(s, USER, "_delete", "userId", ADMIN)));

		// Deleting the user also clears its role and group rows, as the zero counts below show,
		// and a later sign-in reports an unknown user.
		assertTrue(call(s, USER, "_delete", "userId", userId).getBoolean("success"));
		assertEquals(0, count("select count(*) from YUSER where USERID=?", userId));
		assertEquals(0, count("select count(*) from YUSERROLE where USERID=?", userId));
		assertEquals(0, count("select count(*) from YUSERGROUPUSER where USERID=?", userId));
		assertEquals("用户不存在！", signIn(new MockHttpSession(), name, "pw" + name).getString("message"));
		// The role and the group are deleted only after the user is gone, so no assignment still
		// refers to them.
		assertTrue(call(s, ROLE, "_delete", "roleId", roleId).getBoolean("success"));
		assertTrue(call(s, GROUP, "_delete", "userGroupId", groupId).getBoolean("success"));
		// Two plain users for the bulk action, which takes their IDs joined by a comma.
		String a = saveUser(s, name + "a", "[]").getString("userId");
		String b = saveUser(s, name + "b", "[]").getString("userId");
		assertTrue(call(s, USER, "_deletes", "userIds", a + "," + b).getBoolean("success"));
		assertEquals(0, count("select count(*) from YUSER where USERID in (?,?)", a, b));
	}

	/** 用户组：创建（角色、用户）、查看/编辑/复制；有角色或用户时删除被拒绝；去掉分配后删除 */
	@Test
	public void userGroups() throws Exception {
		MockHttpSession s = login();
		String name = "g" + uid();
		assertEquals("platform/basicApp/authManage/userGroupManage", view(perform(s, GROUP, "_manage")));
		assertEquals("platform/basicApp/authManage/userGroupAdd", view(perform(s, GROUP, "_create")));
		// The group gets role DP_ALL and user ADMIN, so the first delete below must be refused.
		JSONObject json = call(s, GROUP, "_saveOrUpdate", "UserGroup.userGroupId", "", "UserGroup.client", "800",
				"UserGroup.userGroupName", name, "UserGroup.userGroupDesc", "D" + name,
				"subObject", sub("UserGroupRole", "modify", "[{\"roleId\":\"" + DP_ALL + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", "[{\"userId\":\"" + ADMIN + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupUser", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		String groupId = json.getString("userGroupId");
		assertEquals(1, count("select count(*) from YUSERGROUPROLE where USERGROUPID=?", groupId));
		assertEquals(1, count("select count(*) from YUSERGROUPUSER where USERGROUPID=?", groupId));
		// All three actions render the same add page for the new group.
		for (String action : new String[] { "_view", "_edit", "_copyCreate" }) {
			MvcResult r = perform(s, GROUP, action, "userGroupId", groupId);
			assertEquals("platform/basicApp/authManage/userGroupAdd", view(r));
		}
		assertRow(grid(s, "boName", "UserGroup", "start", "0", "limit", "20",
				"defaultCondition", "YUSERGROUP.USERGROUPNAME = '" + name + "'"), "userGroupId", groupId);

		// Refused while the group still holds a role or a user.
		assertEquals("用户组下还有角色或用户，不能删除！", error(perform(s, GROUP, "_delete", "userGroupId", groupId)));
		assertEquals("用户组" + name + "已存在！", error(perform(s, GROUP, "_saveOrUpdate", "UserGroup.userGroupId", "",
				"UserGroup.client", "800", "UserGroup.userGroupName", name)));

		// Delete arrays name child rows by their own IDs, so the link row IDs are read from the
		// database first.
		String gr = str("select USERGROUPROLEID from YUSERGROUPROLE where USERGROUPID=?", groupId);
		String gu = str("select USERGROUPUSERID from YUSERGROUPUSER where USERGROUPID=?", groupId);
		// Edit that removes both links and changes the description, after which the bulk delete is
		// allowed.
		json = call(s, GROUP, "_saveOrUpdate", "UserGroup.userGroupId", groupId, "UserGroup.client", "800",
				"UserGroup.userGroupName", name, "UserGroup.userGroupDesc", "E" + name,
				"subObject", sub("UserGroupRole", "modify", "[]"),
				"subObject", sub("UserGroupRole", "delete", "[{\"userGroupRoleId\":\"" + gr + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupUser", "modify", "[]"),
				"subObject", sub("UserGroupUser", "delete", "[{\"userGroupUserId\":\"" + gu + "\"}]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("E" + name, str("select USERGROUPDESC from YUSERGROUP where USERGROUPID=?", groupId));
		// The bulk delete takes a userGroupIds parameter and leaves no YUSERGROUP row behind.
		assertTrue(call(s, GROUP, "_deletes", "userGroupIds", groupId).getBoolean("success"));
		assertEquals(0, count("select count(*) from YUSERGROUP where USERGROUPID=?", groupId));
	}

	/** 角色：创建（用户、菜单、方法资源、属性权限）、只有该角色的用户恰好看到这些菜单且其他URL被拒绝、数据权限编辑器；有用户时删除被拒绝 */
	@Test
	public void roles() throws Exception {
		MockHttpSession s = login();
		String name = "r" + uid();
		assertEquals("platform/basicApp/authManage/roleManage", view(perform(s, ROLE, "_manage")));
		assertEquals("platform/basicApp/authManage/roleAdd", view(perform(s, ROLE, "_create")));
		// 角色的菜单：目录F下一个菜单项L，指向用户组管理（AR_YU02）
		String folder = "F" + name, leaf = "L" + name;
		// One folder node (type 1, parent "-1" for the root) with one leaf (type 2) under it that
		// points to resource AR_YU02. On create the node IDs chosen by the test are kept, and the
		// later assertions depend on that.
		String menuId = call(s, MENU, "_saveOrUpdate", "strOperType", "create", "menuTextId", "", "Menu.menuId", "",
				"Menu.menuName", "m" + name, "Menu.menuDesc", "M" + name, "Menu.isStandard", "N",
				"subObject", sub("MenuTree", "modify", "[{\"nodeId\":\"" + folder + "\",\"nodeDesc\":\"F\",\"parentNodeId\":\"-1\",\"nodeType\":\"1\",\"orderNo\":\"1\"},"
						+ "{\"nodeId\":\"" + leaf + "\",\"nodeDesc\":\"L\",\"parentNodeId\":\"" + folder + "\",\"nodeType\":\"2\",\"orderNo\":\"2\",\"authResourceId\":\"AR_YU02\"}]"),
				"subObject", sub("MenuTree", "delete", "[]")).getString("menuId");
		// User without roles, so the new role is the only source of its menus and permissions.
		String userId = saveUser(s, "u" + name, "[]").getString("userId");
		// The role gets the user, the menu, AR_YA01 and one property row, and the four counts
		// below check one row each.
		String roleId = saveRole(s, name, userId, menuId,
				"[{\"boId\":\"000000000201\",\"propertyId\":\"" + str("select min(PROID) from YPROPERTIES where BOID='000000000201'") + "\"}]");
		assertEquals(1, count("select count(*) from YUSERROLE where ROLEID=? and USERID=?", roleId, userId));
		assertEquals(1, count("select count(*) from YROLEMENU where ROLEID=? and MENUID=?", roleId, menuId));
		assertEquals(1, count("select count(*) from YROLEMETHODRES where ROLEID=?", roleId));
		assertEquals(1, count("select count(*) from YPROPERTYAUTH where ROLEID=?", roleId));

		// 只有该角色的用户：个人菜单恰为该菜单及其节点；菜单项和方法资源的URL可进入，其他URL被拒绝
		MockHttpSession us = login("u" + name, "pwu" + name);
		String login = BASE + "userLoginController.spr";
		// The personal menu is fetched one level at a time: id "-1" lists menus, id menuId lists
		// top nodes, and id folder with menuId lists leaves. Each level must hold exactly the one
		// item created above.
		JSONArray menus = JSONArray.fromObject(perform(us, login, "getSystemPersonalMenu", "id", "-1", "menuId", "-1").getResponse().getContentAsString());
		assertEquals(menus.toString(), 1, menus.size());
		assertEquals(menuId, menus.getJSONObject(0).getString("id"));
		JSONArray nodes = JSONArray.fromObject(perform(us, login, "getSystemPersonalMenu", "id", menuId, "menuId", "-1").getResponse().getContentAsString());
		assertEquals(nodes.toString(), 1, nodes.size());
		assertEquals(folder, nodes.getJSONObject(0).getString("id"));
		nodes = JSONArray.fromObject(perform(us, login, "getSystemPersonalMenu", "id", folder, "menuId", menuId).getResponse().getContentAsString());
		assertEquals(nodes.toString(), 1, nodes.size());
		// The leaf's link is the group-management URL, which shows that AR_YU02 resolves to it.
		String href = nodes.getJSONObject(0).getString("hrefTarget");
		assertEquals(GROUP + "?action=_manage", href);
		// Only the leaf URL and the AR_YA01 resource page are allowed. Role and menu management
		// are refused with the no-permission message.
		assertEquals("platform/basicApp/authManage/userGroupManage", view(open(us, href)));
		assertEquals("platform/basicApp/authManage/authResourceManage", view(open(us, RES + "?action=_manage")));
		assertEquals("对不起，您没有该操作的权限！", error(open(us, ROLE + "?action=_manage")));
		assertEquals("对不起，您没有该操作的权限！", error(open(us, MENU + "?action=_manage")));
		// Back on the admin session: the new role opens for editing, while DP_ALL opens read-only.
		assertEquals("edit", perform(s, ROLE, "_edit", "roleId", roleId).getRequest().getAttribute("operType"));
		assertEquals("view", perform(s, ROLE, "_edit", "roleId", DP_ALL).getRequest().getAttribute("operType"));
		assertEquals("view", perform(s, ROLE, "_view", "roleId", roleId).getRequest().getAttribute("operType"));
		assertEquals("copycreate", perform(s, ROLE, "_copyCreate", "roleId", roleId).getRequest().getAttribute("operType"));
		assertRow(grid(s, "boName", "Role", "start", "0", "limit", "20",
				"defaultCondition", "YROLE.ROLENAME = '" + name + "'"), "roleId", roleId);

		// 数据权限
		assertEquals("platform/basicApp/authManage/dataAUTHXobjectManage",
				view(perform(s, ROLE, "dataAUTHXobjectManageView", "roleId", roleId, "isToolBar", "true")));
		// Saves one organization data-permission value for the role. The response is not read; the
		// row is found by querying for VALUE 'O1'.
		perform(s, ROLE, "_saveRoleAuth", "subObject", sub("DataAUTHXobjectValue", "modify", "[{\"roleId\":\"" + roleId
				+ "\",\"dataAuthxObjectName\":\"Y_ORGANIZATION\",\"dataAUTHField\":\"ORGANIZATIONID\",\"value\":\"O1\",\"dataAUTHText\":\"T1\"}]"),
				"subObject", sub("DataAUTHXobjectValue", "delete", "[]"));
		String valueId = str("select DAUTHXOBJVALUEID from YDAUTHXOBJVALUE where ROLEID=? and VALUE='O1'", roleId);
		// The permission tree puts the object as the first node and the saved values as its
		// children.
		JSONArray tree = JSONArray.fromObject(perform(s, ROLE, "_getRoleAuth", "node", roleId).getResponse().getContentAsString());
		assertEquals("Y_ORGANIZATION", tree.getJSONObject(0).getString("id"));
		assertEquals(valueId, tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("dataAUTHXobjectValueId"));
		// Checked as raw text, because the response uses single quotes.
		assertTrue(perform(s, ROLE, "_getAuthField", "dataAUTHField", "ORGANIZATIONID").getResponse().getContentAsString().contains("'shlpName':'SH_YORGANIZATION'"));
		// 数据权限页：权限对象及字段从搜索帮助选取
		assertTrue(perform(s, "/dpframework/uicomponent/searchHelp/searchHelpQueryController.spr", "queryShlpGrid", "shlpName", "SH_YVDATAAUTHXFIELD",
				"start", "0", "limit", "10").getResponse().getContentAsString().contains("\"FIELDTEXT\":\"组织\""));
		// Deletes the value by its own ID, which leaves no data-permission rows for the role.
		perform(s, ROLE, "_saveRoleAuth", "subObject", sub("DataAUTHXobjectValue", "modify", "[]"),
				"subObject", sub("DataAUTHXobjectValue", "delete", "[{\"dataAUTHXobjectValueId\":\"" + valueId + "\"}]"));
		assertEquals(0, count("select count(*) from YDAUTHXOBJVALUE where ROLEID=?", roleId));

		// Refused while the role is still assigned to a user.
		assertEquals("角色已分配给用户，不能删除！", error(perform(s, ROLE, "_delete", "roleId", roleId)));
		// The role's user link row ID, needed in the delete array of the next edit.
		String ur = str("select USERROLEID from YUSERROLE where ROLEID=?", roleId);
		JSONObject json = call(s, ROLE, "_saveOrUpdate", "strOperType", "edit", "Role.roleId", roleId, "Role.client", "800",
				"Role.roleName", name, "Role.roleDesc", "E" + name,
				"subObject", sub("UserRole", "modify", "[]"),
				"subObject", sub("UserRole", "delete", "[{\"userRoleId\":\"" + ur + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupRole", "modify", "[]"), "subObject", sub("UserGroupRole", "delete", "[]"),
				"subObject", sub("RoleMenu", "modify", "[]"), "subObject", sub("RoleMenu", "delete", "[]"),
				"subObject", sub("RoleMethodResource", "modify", "[]"), "subObject", sub("RoleMethodResource", "delete", "[]"),
				"subObject", sub("PropertyAuth", "modify", "[]"), "subObject", sub("PropertyAuth", "delete", "[]"),
				"subObject", sub("DataAUTHXobjectValue", "modify", "[]"), "subObject", sub("DataAUTHXobjectValue", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("E" + name, str("select ROLEDESC from YROLE where ROLEID=?", roleId));
		// The bulk delete takes a roleIdList parameter.
		assertTrue(call(s, ROLE, "_deletes", "roleIdList", roleId).getBoolean("success"));
		assertEquals(0, count("select count(*) from YROLE where ROLEID=?", roleId));
		// The result of the user delete is not checked; the menu delete below must still succeed
		// once the role is gone.
		call(s, USER, "_delete", "userId", userId);
		assertTrue(call(s, MENU, "_delete", "menuId", menuId).getBoolean("success"));
	}

	/** 菜单：创建、节点增改查删与子树删除、复制创建（节点新ID）、翻译；已分配的菜单删除被拒绝 */
	@Test
	public void menus() throws Exception {
		MockHttpSession s = login();
		String name = "m" + uid();
		assertEquals("platform/basicApp/authManage/menuManage", view(perform(s, MENU, "_manage")));
		assertEquals("platform/basicApp/authManage/menuAdd", view(perform(s, MENU, "_create")));
		// Menu without nodes. An empty menuTextId on create stores the description as the menu
		// text, as the next query shows.
		JSONObject json = call(s, MENU, "_saveOrUpdate", "strOperType", "create", "menuTextId", "", "Menu.menuId", "",
				"Menu.menuName", name, "Menu.menuDesc", "D" + name, "Menu.isStandard", "N", "Menu.orderNo", "9",
				"subObject", sub("MenuTree", "modify", "[]"), "subObject", sub("MenuTree", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		String menuId = json.getString("menuId");
		assertEquals("D" + name, str("select MENUTEXT from YMENUTEXT where MENUID=?", menuId));

		// Nodes are added one at a time with an empty nodeId. Only success is returned, so each
		// generated node ID is read back by its description.
		assertTrue(call(s, MENU, "_createOrUpdateMenuTreeNode", "menuId", menuId, "nodeId", "", "nodeDesc", "F",
				"parentNodeId", "-1", "nodeType", "1", "orderNo", "1").getBoolean("success"));
		String folder = str("select NODEID from YMENUTREE where MENUID=? and NODEDESC='F'", menuId);
		assertTrue(call(s, MENU, "_createOrUpdateMenuTreeNode", "menuId", menuId, "nodeId", "", "nodeDesc", "L",
				"parentNodeId", folder, "nodeType", "2", "orderNo", "2", "authResourceId", "AR_YA01").getBoolean("success"));
		String leaf = str("select NODEID from YMENUTREE where MENUID=? and NODEDESC='L'", menuId);
		// A second node with description "L" in the same menu is rejected.
		assertEquals("同一菜单下节点描述已存在！", error(perform(s, MENU, "_createOrUpdateMenuTreeNode", "menuId", menuId,
				"nodeId", "", "nodeDesc", "L", "parentNodeId", folder, "nodeType", "2", "orderNo", "3")));
		// Passing the existing leaf ID updates that node, renaming it from L to L2 without moving
		// it.
		assertTrue(call(s, MENU, "_createOrUpdateMenuTreeNode", "menuId", menuId, "nodeId", leaf, "nodeDesc", "L2",
				"parentNodeId", folder, "nodeType", "2", "orderNo", "2", "authResourceId", "AR_YA01").getBoolean("success"));
		JSONObject node = call(s, MENU, "getMenuTreeNodeById", "menuId", menuId, "nodeId", leaf);
		assertEquals("L2", node.getString("nodeDesc"));
		assertEquals(folder, node.getString("parentNodeId"));
		// 再保存菜单（如菜单页保存节点后）：补齐节点的当前语言文本，翻译页据此列出节点
		json = call(s, MENU, "_saveOrUpdate", "strOperType", "edit", "menuTextId", str("select MENUTEXTID from YMENUTEXT where MENUID=?", menuId),
				"Menu.menuId", menuId, "Menu.menuName", name, "Menu.menuDesc", "D" + name, "Menu.isStandard", "N", "Menu.orderNo", "9",
				"subObject", sub("MenuTree", "modify", "[]"), "subObject", sub("MenuTree", "delete", "[]"));
		// After the save, the language '1' text of the leaf holds its current description.
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("L2", str("select MENUTREETEXT from YMENUTREETEXT where NODEID=? and LANGUAGE='1'", leaf));
		// 带已改节点再保存：节点文本覆盖，不另加一行
		json = call(s, MENU, "_saveOrUpdate", "strOperType", "edit", "menuTextId", str("select MENUTEXTID from YMENUTEXT where MENUID=?", menuId),
				"Menu.menuId", menuId, "Menu.menuName", name, "Menu.menuDesc", "D" + name, "Menu.isStandard", "N", "Menu.orderNo", "9",
				"subObject", sub("MenuTree", "modify", "[{\"nodeId\":\"" + leaf + "\",\"nodeDesc\":\"L2\",\"parentNodeId\":\"" + folder
						+ "\",\"nodeType\":\"2\",\"orderNo\":\"2\",\"authResourceId\":\"AR_YA01\"}]"), "subObject", sub("MenuTree", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		// Exactly one text row shows the text was overwritten rather than added.
		assertEquals(1, count("select count(*) from YMENUTREETEXT where NODEID=? and LANGUAGE='1'", leaf));

		// 复制创建：节点换新ID，上级节点随之对应
		String copyName = name + "c";
		// copycreate sends the original node IDs. The copy's L2 must point at the copy's own
		// folder, and the source menu must still have its two nodes.
		json = call(s, MENU, "_saveOrUpdate", "strOperType", "copycreate", "menuTextId", "", "Menu.menuId", "",
				"Menu.menuName", copyName, "Menu.menuDesc", "C" + name, "Menu.isStandard", "N",
				"subObject", sub("MenuTree", "modify", "[{\"nodeId\":\"" + folder + "\",\"nodeDesc\":\"F\",\"parentNodeId\":\"-1\",\"nodeType\":\"1\",\"orderNo\":\"1\"},"
						+ "{\"nodeId\":\"" + leaf + "\",\"nodeDesc\":\"L2\",\"parentNodeId\":\"" + folder + "\",\"nodeType\":\"2\",\"orderNo\":\"2\"}]"),
				"subObject", sub("MenuTree", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		String copyId = json.getString("menuId");
		String copyFolder = str("select NODEID from YMENUTREE where MENUID=? and NODEDESC='F'", copyId);
		assertEquals(copyFolder, str("select PARENTNODEID from YMENUTREE where MENUID=? and NODEDESC='L2'", copyId));
		assertEquals(2, count("select count(*) from YMENUTREE where MENUID=?", menuId));

		// 翻译
		assertEquals("platform/basicApp/authManage/translateSelectLanguage", view(perform(s, MENU, "_translateSelectLanguage", "menuId", copyId)));
		MvcResult r = perform(s, MENU, "_translate", "menuId", copyId, "sourceLanguage", "1", "targerLanguage", "E");
		assertEquals("platform/basicApp/authManage/translate", view(r));
		// The language '1' text ID of the copied folder becomes the suffix of the per-node field
		// names. For a text ID T9 these are nodeIdT9, tMenuTreeTextIdT9 and tMenuTreeTextT9. The
		// target text IDs are sent empty, and the queries below then find the new 'E' rows.
		String textId = str("select MENUTREETEXTID from YMENUTREETEXT where NODEID=? and LANGUAGE='1'", copyFolder);
		json = call(s, MENU, "_saveTranslateText", "menuId", copyId, "sourceLanguage", "1", "targerLanguage", "E",
				"strMenuText", "EN" + name, "targerLanguageMenuTextId", "", "nodeId" + textId, copyFolder,
				"tMenuTreeTextId" + textId, "", "tMenuTreeText" + textId, "Folder EN");
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("EN" + name, str("select MENUTEXT from YMENUTEXT where MENUID=? and LANGUAGE='E'", copyId));
		assertEquals("Folder EN", str("select MENUTREETEXT from YMENUTREETEXT where NODEID=? and LANGUAGE='E'", copyFolder));

		// Deleting a single leaf leaves only the folder, while the subtree delete on the copy's
		// folder takes the folder and its child together.
		assertTrue(call(s, MENU, "_deleteMenuTreeNode", "menuId", menuId, "nodeId", leaf).getBoolean("success"));
		assertEquals(1, count("select count(*) from YMENUTREE where MENUID=?", menuId));
		assertTrue(call(s, MENU, "_deleteNodeSubNodee", "menuId", copyId, "nodeId", copyFolder).getBoolean("success"));
		assertEquals(0, count("select count(*) from YMENUTREE where MENUID=?", copyId));

		// The standard menu is refused because saveRole assigns it to roles.
		assertEquals("菜单已分配给角色，不能删除！", error(perform(s, MENU, "_delete", "menuId", "MENU_STANDARD")));
		assertTrue(call(s, MENU, "_delete", "menuId", menuId).getBoolean("success"));
		// The bulk delete takes a menuIdList parameter, and afterwards neither menu remains.
		assertTrue(call(s, MENU, "_deleteMultiMenu", "menuIdList", copyId).getBoolean("success"));
		assertEquals(0, count("select count(*) from YMENU where MENUID in (?,?)", menuId, copyId));
	}

	/** 权限资源树：新建目录与带功能码/URL的节点、读取、修改；功能码重复被拒绝；删除子树 */
	@Test
	public void authResources() throws Exception {
		MockHttpSession s = login();
		// Function code "Z" plus the first eight characters of uid() in upper case; uid() must
		// return at least 8 characters or substring throws.
		String tcode = "Z" + uid().toUpperCase().substring(0, 8);
		assertEquals("platform/basicApp/authManage/authResourceManage", view(perform(s, RES, "_manage")));
		// Folder (resource type 1) under AR_AUTH; type and mType are sent with each new node.
		JSONObject json = call(s, RES, "_saveOrUpdate", "type", "2", "mType", "1", "AuthResource.authResourceId", "",
				"AuthResource.parentAuthResourceId", "AR_AUTH", "AuthResource.authResourceType", "1",
				"AuthResource.authResourceDesc", "F" + tcode);
		assertTrue(json.toString(), json.getBoolean("success"));
		String folder = json.getString("authResourceId");
		// Item sent without a resource type and with a lower-case code. The checks below find the
		// code stored in upper case and the type stored as "2", e.g. "zab12cd34" becomes
		// "ZAB12CD34".
		json = call(s, RES, "_saveOrUpdate", "type", "2", "mType", "1", "AuthResource.authResourceId", "",
				"AuthResource.parentAuthResourceId", folder, "AuthResource.authResourceDesc", "I" + tcode,
				"AuthResource.url", "/x.spr?action=_manage", "AuthResource.tcode", tcode.toLowerCase());
		String item = json.getString("authResourceId");
		assertEquals(tcode, str("select TCODE from YAUTHRESOURCE where AUTHRESOURCEID=?", item));
		assertEquals("2", str("select AUTHRESOURCETYPE from YAUTHRESOURCE where AUTHRESOURCEID=?", item));
		JSONObject node = call(s, RES, "getAuthResourceTreeNode", "nodeId", item);
		assertEquals("/x.spr?action=_manage", node.getString("url"));
		// Update of the existing item without type/mType, changing its description and URL.
		assertTrue(call(s, RES, "_saveOrUpdate", "AuthResource.authResourceId", item, "AuthResource.parentAuthResourceId", folder,
				"AuthResource.authResourceType", "2", "AuthResource.methodType", "1", "AuthResource.authResourceDesc", "J" + tcode,
				"AuthResource.url", "/y.spr", "AuthResource.tcode", tcode).getBoolean("success"));
		assertEquals("/y.spr", str("select URL from YAUTHRESOURCE where AUTHRESOURCEID=?", item));
		// A new node reusing the same code is rejected.
		assertEquals("功能码" + tcode + "已存在！", error(perform(s, RES, "_saveOrUpdate", "type", "2", "mType", "1",
				"AuthResource.authResourceId", "", "AuthResource.parentAuthResourceId", folder, "AuthResource.tcode", tcode)));
		assertRow(grid(s, "boName", "AuthResource", "start", "0", "limit", "20",
				"defaultCondition", "YAUTHRESOURCE.PARENTAUTHRESID = '" + folder + "'"), "authResourceId", item);
		// 已分配给角色的资源随子树一起删除
		jdbcTemplate.update("insert into YROLEMETHODRES (ROLEAUTHRESID, MANDT, ROLEID, AUTHRESOURCEID) values (?, '800', ?, ?)", "RM" + tcode, DP_ALL, item);
		// Deleting the folder removes the folder, its item and the item's role link.
		assertTrue(call(s, RES, "_deleteAuthResourceNode", "nodeId", folder).getBoolean("success"));
		assertEquals(0, count("select count(*) from YAUTHRESOURCE where AUTHRESOURCEID in (?,?)", folder, item));
		assertEquals(0, count("select count(*) from YROLEMETHODRES where AUTHRESOURCEID=?", item));
	}

	/** 分配表格：各Grid处理类经表格数据处理器列出角色/用户/用户组的分配 */
	@Test
	public void assignmentGrids() throws Exception {
		MockHttpSession s = login();
		String name = "q" + uid();
		// One user, one role assigned to that user (standard menu, AR_YA01, one property), and one
		// group that links the same role and user, so each grid below should hold exactly one row.
		String userId = saveUser(s, "u" + name, "[]").getString("userId");
		String roleId = saveRole(s, name, userId);
		String groupId = call(s, GROUP, "_saveOrUpdate", "UserGroup.userGroupId", "", "UserGroup.client", "800",
				"UserGroup.userGroupName", "g" + name,
				"subObject", sub("UserGroupRole", "modify", "[{\"roleId\":\"" + roleId + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", "[{\"userId\":\"" + userId + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserGroupUser", "delete", "[]")).getString("userGroupId");
		// Each case is handler class name, FROM clause, WHERE condition, key to find and expected
		// value. For example UserRoleGrid joins YUSER and YUSERROLE for the new role and must list
		// the new userId.
		String[][] cases = {
				{ "UserRoleGrid", "YUSER A, YUSERROLE B", "A.USERID = B.USERID AND B.ROLEID = '" + roleId + "'", "userId", userId },
				{ "UserGroupRoleGrid", "YUSERGROUPROLE A, YUSERGROUP B", "A.USERGROUPID = B.USERGROUPID AND A.ROLEID = '" + roleId + "'", "userGroupId", groupId },
				{ "MenuRoleGrid", "YROLEMENU A, YMENU B", "A.MENUID = B.MENUID AND A.ROLEID = '" + roleId + "'", "menuId", "MENU_STANDARD" },
				{ "MethodRoleGrid", "YROLEMETHODRES A, YAUTHRESOURCE B", "A.AUTHRESOURCEID = B.AUTHRESOURCEID AND A.ROLEID = '" + roleId + "'", "authResourceId", "AR_YA01" },
				{ "PropertyAuthRoleGrid", "YPROPERTYAUTH A, YROLE B, YBUSINESSOBJECT C, YPROPERTIES D",
						"A.ROLEID = B.ROLEID AND A.BOID = C.BOID AND A.PROPERTYID = D.PROID AND A.ROLEID = '" + roleId + "'", "boName", "User" },
				{ "RoleUserGrid", "(SELECT UR.USERROLEID, UR.USERID, R.ROLEID, R.ROLENAME, R.ROLEDESC, R.MANDT FROM YUSERROLE UR, YROLE R WHERE UR.ROLEID = R.ROLEID) T",
						"T.USERID = '" + userId + "'", "roleId", roleId },
				{ "UserGroupUserGrid", "(SELECT GU.USERGROUPUSERID, GU.USERID, G.USERGROUPID, G.USERGROUPNAME, G.MANDT FROM YUSERGROUPUSER GU, YUSERGROUP G WHERE GU.USERGROUPID = G.USERGROUPID) T",
						"T.USERID = '" + userId + "'", "userGroupId", groupId },
				{ "RoleUserGroupGrid", "(SELECT GR.USERGROUPID, GR.USERGROUPROLEID, R.ROLEID, R.ROLENAME, R.ROLEDESC, R.MANDT FROM YUSERGROUPROLE GR, YROLE R WHERE GR.ROLEID = R.ROLEID) T",
						"T.USERGROUPID = '" + groupId + "'", "roleId", roleId },
				{ "UserUserGroupGrid", "(SELECT GU.USERGROUPID, GU.USERGROUPUSERID, U.USERID, U.USERNAME, U.ISLOCK, U.USERTYPE, U.MANDT FROM YUSERGROUPUSER GU, YUSER U WHERE GU.USERID = U.USERID) T",
						"T.USERGROUPID = '" + groupId + "'", "userId", userId } };
		for (String[] c : cases) {
			// The handler class, table and condition are all sent raw to the same grid endpoint.
			JSONObject json = grid(s, "handlerClass", GRIDS + c[0], "tableName", c[1], "defaultCondition", c[2], "start", "0", "limit", "20");
			// totalSize must be exactly 1, so a condition that picked up extra rows fails here.
			assertEquals(c[0] + " " + json, 1, json.getInt("totalSize"));
			assertTrue(c[0] + " " + json, hasRow(json, c[3], c[4]));
		}
		// 角色页按首列（角色资源ID）勾选删除方法资源
		assertRow(grid(s, "handlerClass", GRIDS + "MethodRoleGrid", "tableName", cases[3][1], "defaultCondition", cases[3][2], "start", "0", "limit", "20"),
				"roleAuthResourceId", str("select ROLEAUTHRESID from YROLEMETHODRES where ROLEID=?", roleId));
		// 未知的处理类被拒绝
		assertNotNull(perform(s, GRID, "queryGrid", "handlerClass", GRIDS + "NoSuchGrid", "start", "0", "limit", "20").getResolvedException());
		// Cleanup by direct SQL: the group's role and user links go before the group row.
		for (String sql : new String[] { "delete from YUSERGROUPROLE where USERGROUPID=?", "delete from YUSERGROUPUSER where USERGROUPID=?",
				"delete from YUSERGROUP where USERGROUPID=?" }) {
			jdbcTemplate.update(sql, groupId);
		}
		// The role's links go before the role row itself.
		for (String sql : new String[] { "delete from YUSERROLE where ROLEID=?", "delete from YROLEMENU where ROLEID=?",
				"delete from YROLEMETHODRES where ROLEID=?", "delete from YPROPERTYAUTH where ROLEID=?", "delete from YROLE where ROLEID=?" }) {
			jdbcTemplate.update(sql, roleId);
		}
		// The user is removed last through the controller; its result is not checked.
		call(s, USER, "_delete", "userId", userId);
	}
}
