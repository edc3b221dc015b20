<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色信息</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>角色信息</h3>
<form id="roleForm" onsubmit="return false;">
	<input type="hidden" name="strOperType" value="${operType}">
	<input type="hidden" name="Role.roleId" value="${role.roleId}">
	<input type="hidden" name="Role.client" value="${client}">
	<input type="hidden" name="Role.creator" value="${role.creator}">
	<input type="hidden" name="Role.createTime" value="${role.createTime}">
	<table>
		<tr><td>角色名</td><td><input name="Role.roleName" value="${role.roleName}"></td></tr>
		<tr><td>角色说明</td><td><input name="Role.roleDesc" value="${role.roleDesc}" size="50"></td></tr>
		<tr><td>创建人</td><td>${role.createName} ${role.createTime}</td></tr>
		<tr><td>最后修改人</td><td>${role.lastModifName} ${role.lastModifyTime}</td></tr>
	</table>
	<div id="sections"></div>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button>
		<button type="button" onclick="openDataAuth()">数据权限</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var operType = '${operType}', client = '${client}', sourceId = '${role.roleId}';
var form = document.getElementById('roleForm');
if (operType == 'copycreate') form.elements['Role.roleId'].value = '';
var GRID = 'com.gardelio.platform.basicApp.authManage.web.grid.';
/* 角色的各项分配：表格处理类、表、条件（%为角色ID）、列、子对象名、增加用的属性、删除用的主键 */
var sections = [
	{id: 'user', title: '角色用户', grid: 'UserRoleGrid', table: 'YUSER A, YUSERROLE B',
		cond: "A.USERID = B.USERID AND B.ROLEID = '%'", obj: 'UserRole', addKey: 'userId', delKey: 'userRoleId',
		columns: [['userRoleId', '用户角色ID'], ['userId', '用户ID'], ['userName', '用户名'], ['isLock', '锁定'], ['userType', '用户类型']]},
	{id: 'group', title: '角色用户组', grid: 'UserGroupRoleGrid', table: 'YUSERGROUPROLE A, YUSERGROUP B',
		cond: "A.USERGROUPID = B.USERGROUPID AND A.ROLEID = '%'", obj: 'UserGroupRole', addKey: 'userGroupId', delKey: 'userGroupRoleId',
		columns: [['userGroupRoleId', '组角色ID'], ['userGroupId', '用户组ID'], ['userGroupName', '用户组名']]},
	{id: 'menu', title: '角色菜单', grid: 'MenuRoleGrid', table: 'YROLEMENU A, YMENU B',
		cond: "A.MENUID = B.MENUID AND A.ROLEID = '%'", obj: 'RoleMenu', addKey: 'menuId', delKey: 'roleMenuId',
		columns: [['roleMenuId', '角色菜单ID'], ['menuId', '菜单ID'], ['menuname', '菜单名'], ['menudesc', '菜单描述'], ['isstandard', '是否标准菜单']]},
	{id: 'method', title: '角色方法资源', grid: 'MethodRoleGrid', table: 'YROLEMETHODRES A, YAUTHRESOURCE B',
		cond: "A.AUTHRESOURCEID = B.AUTHRESOURCEID AND A.ROLEID = '%'", obj: 'RoleMethodResource', addKey: 'authResourceId', delKey: 'roleAuthResourceId',
		columns: [['roleAuthResourceId', '角色资源ID'], ['authResourceId', '权限资源ID'], ['authresourcedesc', '资源描述'], ['methodname', '方法名称'], ['methoddesc', '方法描述']]},
	{id: 'property', title: '属性权限（增加时填 业务对象ID:属性ID）', grid: 'PropertyAuthRoleGrid', table: 'YPROPERTYAUTH A, YROLE B, YBUSINESSOBJECT C, YPROPERTIES D',
		cond: "A.ROLEID = B.ROLEID AND A.BOID = C.BOID AND A.PROPERTYID = D.PROID AND A.ROLEID = '%'", obj: 'PropertyAuth', addKey: null, delKey: 'propertyAuthId',
		columns: [['propertyAuthId', '属性权限ID'], ['boName', '业务对象名'], ['propertyName', '业务对象属性名'], ['boId', '业务对象ID'], ['propertyId', '属性ID']]}
];
var html = '';
sections.forEach(function (s) {
	html += '<h4>' + s.title + '</h4><table id="' + s.id + 'Grid" border="1"></table>'
		+ '<p class="subEdit">增加（逗号分隔）：<input id="' + s.id + 'Add" size="50"> 删除（主键）：<input id="' + s.id + 'Del" size="40"> '
		+ '<button type="button" onclick="addChecked(\'' + s.id + 'Grid\', \'' + s.id + 'Del\')">删除所选</button></p>';
});
document.getElementById('sections').innerHTML = html;
function loadSubGrids() {
	var roleId = operType == 'copycreate' ? sourceId : form.elements['Role.roleId'].value;
	sections.forEach(function (s) {
		loadGrid(s.id + 'Grid', {handlerClass: GRID + s.grid, tableName: s.table, defaultCondition: s.cond.replace('%', roleId), start: 0, limit: 200},
			s.columns).then(function (json) {
			/* 复制创建：把原角色的分配作为新增行带入 */
			if (operType == 'copycreate') {
				document.getElementById(s.id + 'Add').value = (json.data || []).map(function (r) {
					return s.addKey ? r[s.addKey] : r.boId + ':' + r.propertyId;
				}).join(',');
			}
		});
	});
}
loadSubGrids();
if (operType == 'view') {
	readOnlyForm('roleForm', ['saveBtn']);
	document.querySelectorAll('.subEdit').forEach(function (p) { p.style.display = 'none'; });
}
function save() {
	var subs = [];
	sections.forEach(function (s) {
		var add = s.addKey ? rowsOf(s.id + 'Add', s.addKey, {client: client}) : idsOf(s.id + 'Add').map(function (v) {
			var p = v.split(':');
			return {boId: p[0], propertyId: p[1]};
		});
		subs.push(subObject(s.obj, 'modify', add));
		subs.push(subObject(s.obj, 'delete', rowsOf(s.id + 'Del', s.delKey, {client: client})));
	});
	subs.push(subObject('DataAUTHXobjectValue', 'modify', []));
	subs.push(subObject('DataAUTHXobjectValue', 'delete', []));
	saveForm('/platform/basicApp/authManage/roleController.spr?action=_saveOrUpdate', 'roleForm', subs,
		[['Role.roleId', 'roleId'], ['Role.creator', 'creator'], ['Role.createTime', 'createtime']],
		function (json) {
			if (json.success) {
				operType = 'edit';
				form.elements['strOperType'].value = 'edit';
				sections.forEach(function (s) {
					document.getElementById(s.id + 'Add').value = '';
					document.getElementById(s.id + 'Del').value = '';
				});
				loadSubGrids();
			}
		});
}
function openDataAuth() {
	var roleId = form.elements['Role.roleId'].value;
	if (roleId) window.open(actionUrl('/platform/basicApp/authManage/roleController.spr', 'dataAUTHXobjectManageView',
		{roleId: roleId, isToolBar: operType == 'view' ? 'false' : 'true'}));
}
</script>
</body>
</html>
