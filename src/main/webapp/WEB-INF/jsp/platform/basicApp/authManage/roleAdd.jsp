<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色信息</title>
<%@ include file="authCommon.jspf"%>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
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
/* 角色的各项分配：表格处理类、表、条件（%为角色ID）、列、子对象名、增加用的属性、删除用的主键、可选行（表格参数、列） */
var sections = [
	{id: 'user', title: '角色用户', grid: 'UserRoleGrid', table: 'YUSER A, YUSERROLE B',
		cond: "A.USERID = B.USERID AND B.ROLEID = '%'", obj: 'UserRole', addKey: 'userId', delKey: 'userRoleId',
		columns: [['userRoleId', '用户角色ID'], ['userName', '用户名'], ['isLock', '锁定'], ['userType', '用户类型']],
		pick: {boName: 'User'}, pickColumns: [['userId', '用户ID'], ['userName', '用户名'], ['byName', '别名']]},
	{id: 'group', title: '角色用户组', grid: 'UserGroupRoleGrid', table: 'YUSERGROUPROLE A, YUSERGROUP B',
		cond: "A.USERGROUPID = B.USERGROUPID AND A.ROLEID = '%'", obj: 'UserGroupRole', addKey: 'userGroupId', delKey: 'userGroupRoleId',
		columns: [['userGroupRoleId', '组角色ID'], ['userGroupName', '用户组名']],
		pick: {boName: 'UserGroup'}, pickColumns: [['userGroupId', '用户组ID'], ['userGroupName', '用户组名'], ['userGroupDesc', '用户组描述']]},
	{id: 'menu', title: '角色菜单', grid: 'MenuRoleGrid', table: 'YROLEMENU A, YMENU B',
		cond: "A.MENUID = B.MENUID AND A.ROLEID = '%'", obj: 'RoleMenu', addKey: 'menuId', delKey: 'roleMenuId',
		columns: [['roleMenuId', '角色菜单ID'], ['menuname', '菜单名'], ['menudesc', '菜单描述'], ['isstandard', '是否标准菜单']],
		pick: {boName: 'Menu'}, pickColumns: [['menuId', '菜单ID'], ['menuName', '菜单名'], ['menuDesc', '菜单描述']]},
	{id: 'method', title: '角色方法资源', grid: 'MethodRoleGrid', table: 'YROLEMETHODRES A, YAUTHRESOURCE B',
		cond: "A.AUTHRESOURCEID = B.AUTHRESOURCEID AND A.ROLEID = '%'", obj: 'RoleMethodResource', addKey: 'authResourceId', delKey: 'roleAuthResourceId',
		columns: [['roleAuthResourceId', '角色资源ID'], ['authresourcedesc', '资源描述'], ['methodname', '方法名称'], ['methoddesc', '方法描述']],
		pick: {boName: 'AuthResource', defaultCondition: "YAUTHRESOURCE.AUTHRESOURCETYPE = '2'"}, pickColumns: [['authResourceId', '权限资源ID'], ['authResourceDesc', '资源描述'], ['url', 'URL']]},
	{id: 'property', title: '属性权限', grid: 'PropertyAuthRoleGrid', table: 'YPROPERTYAUTH A, YROLE B, YBUSINESSOBJECT C, YPROPERTIES D',
		cond: "A.ROLEID = B.ROLEID AND A.BOID = C.BOID AND A.PROPERTYID = D.PROID AND A.ROLEID = '%'", obj: 'PropertyAuth', addKey: null, delKey: 'propertyAuthId',
		columns: [['propertyAuthId', '属性权限ID'], ['boName', '业务对象名'], ['propertyName', '业务对象属性名']],
		/* 可选属性：业务对象的全部属性，勾选值为 业务对象ID:属性ID */
		pick: {handlerClass: GRID + 'PropertyAuthRoleGrid', tableName: "(SELECT CONCAT(BOID, ':', PROID) PROPERTYAUTHID, BOID, PROID PROPERTYID FROM YPROPERTIES) A, "
			+ "(SELECT ' ' ROLEID, ' ' MANDT) B, YBUSINESSOBJECT C, YPROPERTIES D", defaultCondition: 'A.BOID = C.BOID AND A.PROPERTYID = D.PROID', orderSql: 'C.BONAME, D.COLUMNNO'},
		pickColumns: [['propertyAuthId', '属性'], ['boName', '业务对象名'], ['propertyName', '业务对象属性名']]}
];
var html = '';
sections.forEach(function (s) {
	html += '<h4>' + s.title + '</h4><table id="' + s.id + 'Grid" class="sub" border="1"></table>'
		+ '<div class="subEdit">保存时删除上表中勾选的行，增加下表中勾选的行' + (s.id == 'property' ? '；业务对象：<select id="propertyBo" onchange="showBo()"></select>' : '')
		+ '<input type="hidden" id="' + s.id + 'Add"><input type="hidden" id="' + s.id + 'Del">'
		+ '<table id="' + s.id + 'Pick" class="sub" border="1"></table></div>';
});
document.getElementById('sections').innerHTML = html;
/* 可选行：角色无关，只取一次 */
sections.forEach(function (s) {
	var p = {start: 0, limit: 1000};
	for (var k in s.pick) p[k] = s.pick[k];
	loadGrid(s.id + 'Pick', p, s.pickColumns).then(function (json) {
		if (s.id != 'property') return;
		var bo = document.getElementById('propertyBo'), names = [];
		(json.data || []).forEach(function (r) { if (names.indexOf(r.boName) < 0) names.push(r.boName); });
		['请选择'].concat(names).forEach(function (n, i) { bo.add(new Option(n, i ? n : '')); });
		showBo();
	});
});
/* 只显示所选业务对象的属性（其余行隐藏，勾选保留） */
function showBo() {
	var bo = document.getElementById('propertyBo').value, rows = document.getElementById('propertyPick').rows;
	for (var i = 1; i < rows.length; i++) rows[i].style.display = rows[i].cells[2].textContent == bo ? '' : 'none';
}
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
		addChecked(s.id + 'Pick', s.id + 'Add');
		document.getElementById(s.id + 'Del').value = '';
		/* 复制创建时表中是原角色的行，不删除 */
		if (operType != 'copycreate') addChecked(s.id + 'Grid', s.id + 'Del');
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
				document.querySelectorAll('.subEdit input:checked').forEach(function (c) { c.checked = false; });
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
