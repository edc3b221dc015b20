<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户信息</title>
<%@ include file="authCommon.jspf"%>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
</head>
<body>
<h3>用户信息</h3>
<form id="userForm" onsubmit="return false;">
	<input type="hidden" name="User.userId" value="${user.userId}">
	<input type="hidden" name="User.client" value="${client}">
	<input type="hidden" name="User.passWord" value="${user.passWord}">
	<input type="hidden" name="User.isInitialUser" value="${user.isInitialUser}">
	<input type="hidden" name="User.isInitialPassword" value="${user.isInitialPassword}">
	<input type="hidden" name="User.isDeleted" value="${user.isDeleted}">
	<input type="hidden" name="User.creator" value="${user.creator}">
	<input type="hidden" name="User.createTime" value="${user.createTime}">
	<input type="hidden" name="UserPersonnel.userPersonnelId" value="${userPersonnel.userPersonnelId}">
	<input type="hidden" name="UserPersonnel.client" value="${client}">
	<table>
		<tr><td>用户名</td><td><input name="User.userName" value="${user.userName}"></td>
			<td>别名</td><td><input name="User.byName" value="${user.byName}"></td></tr>
		<tr><td>新密码</td><td><input name="newPassWord" type="password"></td>
			<td>用户类型</td><td><select name="User.userType"><option value="1">系统用户</option><option value="2" ${user.userType == '2' ? 'selected' : ''}>业务用户</option></select></td></tr>
		<tr><td>有效期自</td><td><input name="User.validDateFrom" value="${user.validDateFrom}"></td>
			<td>有效期至</td><td><input name="User.validDateTo" value="${user.validDateTo}"></td></tr>
		<tr><td>锁定</td><td><select name="User.isLock"><option value="N">未锁定</option><option value="Y" ${user.isLock == 'Y' ? 'selected' : ''}>锁定</option></select></td>
			<td>备注</td><td><input name="User.memo" value="${user.memo}"></td></tr>
		<tr><td>真实姓名</td><td><input name="UserPersonnel.realName" value="${userPersonnel.realName}"></td>
			<td>身份证</td><td><input name="UserPersonnel.cardId" value="${userPersonnel.cardId}"></td></tr>
		<tr><td>性别</td><td><input name="UserPersonnel.sex" value="${userPersonnel.sex}"></td>
			<td>电话</td><td><input name="UserPersonnel.phone" value="${userPersonnel.phone}"></td></tr>
		<tr><td>邮件</td><td><input name="UserPersonnel.email" value="${userPersonnel.email}"></td>
			<td>地址</td><td><input name="UserPersonnel.address" value="${userPersonnel.address}"></td></tr>
		<tr><td>籍贯</td><td><input name="UserPersonnel.place" value="${userPersonnel.place}"></td>
			<td>职位</td><td><input name="UserPersonnel.job" value="${userPersonnel.job}"></td></tr>
		<tr><td>人员</td><td><input name="UserPersonnel.personnelId" value="${userPersonnel.personnelId}"></td><td></td><td></td></tr>
	</table>
	<h4>所属角色</h4>
	<table id="roleGrid" class="sub" border="1"></table>
	<div id="roleEdit">保存时删除上表中勾选的行，增加下表中勾选的角色<input type="hidden" id="addRoleIds"><input type="hidden" id="delUserRoleIds">
		<table id="rolePick" class="sub" border="1"></table></div>
	<h4>所属用户组</h4>
	<table id="groupGrid" class="sub" border="1"></table>
	<div id="groupEdit">保存时删除上表中勾选的行，增加下表中勾选的用户组<input type="hidden" id="addGroupIds"><input type="hidden" id="delGroupUserIds">
		<table id="groupPick" class="sub" border="1"></table></div>
	<h4>分管</h4>
	<table id="superGrid" class="sub" border="1"></table>
	<div id="superEdit">保存时删除上表中勾选的行，增加下表中勾选的对象；分管对象类别：<select id="superType" onchange="showSuperType()"></select>
		<input type="hidden" id="delSuperintendIds"><div id="superPicks"></div></div>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var operType = '${operType}', client = '${client}';
var form = document.getElementById('userForm');
if (operType == 'copycreate') {
	form.elements['User.userId'].value = '';
	form.elements['UserPersonnel.userPersonnelId'].value = '';
	form.elements['User.creator'].value = '';
	form.elements['User.createTime'].value = '';
}
/* 复制创建：原记录的分配作为新增行带入 */
function copyInto(json, inputId, key) {
	if (operType == 'copycreate') document.getElementById(inputId).value = (json.data || []).map(function (r) { return r[key]; }).join(',');
}
function loadSubGrids() {
	var userId = operType == 'copycreate' ? '${user.userId}' : form.elements['User.userId'].value;
	loadGrid('roleGrid', {handlerClass: 'com.gardelio.platform.basicApp.authManage.web.grid.RoleUserGrid', start: 0, limit: 100,
		tableName: '(SELECT UR.USERROLEID, UR.USERID, R.ROLEID, R.ROLENAME, R.ROLEDESC, R.MANDT FROM YUSERROLE UR, YROLE R WHERE UR.ROLEID = R.ROLEID) T',
		defaultCondition: "T.USERID = '" + userId + "'"},
		[['userRoleId', '用户角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明']]).then(function (json) { copyInto(json, 'addRoleIds', 'roleId'); });
	loadGrid('groupGrid', {handlerClass: 'com.gardelio.platform.basicApp.authManage.web.grid.UserGroupUserGrid', start: 0, limit: 100,
		tableName: '(SELECT GU.USERGROUPUSERID, GU.USERID, G.USERGROUPID, G.USERGROUPNAME, G.MANDT FROM YUSERGROUPUSER GU, YUSERGROUP G WHERE GU.USERGROUPID = G.USERGROUPID) T',
		defaultCondition: "T.USERID = '" + userId + "'"},
		[['userGroupUserId', '组用户ID'], ['userGroupName', '用户组名']]).then(function (json) { copyInto(json, 'addGroupIds', 'userGroupId'); });
	loadGrid('superGrid', {boName: 'UserSuperintend', start: 0, limit: 100, defaultCondition: "YUSERSUPERINTEND.USERID = '" + form.elements['User.userId'].value + "'"},
		[['superintendId', '分管ID'], ['managedObjectType', '分管对象类别'], ['managedObjectName', '分管对象名']]).then(function (json) {
		(json.data || []).forEach(function (r, i) { document.getElementById('superGrid').rows[i + 1].cells[2].textContent = superTypeText[r.managedObjectType] || ''; });
	});
}
/* 可选的角色、用户组 */
loadGrid('rolePick', {boName: 'Role', start: 0, limit: 1000}, [['roleId', '角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明']]);
loadGrid('groupPick', {boName: 'UserGroup', start: 0, limit: 1000}, [['userGroupId', '用户组ID'], ['userGroupName', '用户组名'], ['userGroupDesc', '用户组描述']]);
/* 分管对象类别（UserSuperintend.MANA_OBJ_TYPE_*，预算单位无对应业务对象）：业务对象、ID属性、名称属性；每类一张可选表，只显示所选类别 */
var superTypes = [['1', '用户', 'User', 'userId', 'userName'], ['2', '角色', 'Role', 'roleId', 'roleName'],
	['3', '用户组', 'UserGroup', 'userGroupId', 'userGroupName'], ['4', '组织架构', 'Organization', 'organizationId', 'organizationName']];
var superTypeText = {}, superRows = {};
superTypes.forEach(function (t) {
	superTypeText[t[0]] = t[1];
	document.getElementById('superType').add(new Option(t[1], t[0]));
	document.getElementById('superPicks').insertAdjacentHTML('beforeend', '<table id="superPick' + t[0] + '" class="sub" border="1"></table>');
	loadGrid('superPick' + t[0], {boName: t[2], start: 0, limit: 1000}, [[t[3], 'ID'], [t[4], t[1]]]).then(function (json) { superRows[t[0]] = json.data || []; });
});
function showSuperType() {
	superTypes.forEach(function (t) { document.getElementById('superPick' + t[0]).style.display = t[0] == document.getElementById('superType').value ? '' : 'none'; });
}
showSuperType();
loadSubGrids();
selectInto('UserPersonnel.personnelId', {boName: 'Personnel'}, 'personnelid', 'personnelname');
if (operType == 'view') readOnlyForm('userForm', ['saveBtn', 'roleEdit', 'groupEdit', 'superEdit']);
function save() {
	var superintends = [];
	superTypes.forEach(function (t) {
		var ids = checkedIds('superPick' + t[0]);
		(superRows[t[0]] || []).forEach(function (r) {
			if (ids.indexOf(r[t[3]]) >= 0) superintends.push({managedObjectType: t[0], managedObjectId: r[t[3]], managedObjectName: r[t[4]]});
		});
	});
	addChecked('rolePick', 'addRoleIds');
	addChecked('groupPick', 'addGroupIds');
	['delUserRoleIds', 'delGroupUserIds', 'delSuperintendIds'].forEach(function (id) { document.getElementById(id).value = ''; });
	/* 复制创建时表中是原用户的行，不删除 */
	if (operType != 'copycreate') {
		addChecked('roleGrid', 'delUserRoleIds');
		addChecked('groupGrid', 'delGroupUserIds');
	}
	addChecked('superGrid', 'delSuperintendIds');
	var subs = [
		subObject('UserRole', 'modify', rowsOf('addRoleIds', 'roleId', {client: client})),
		subObject('UserRole', 'delete', rowsOf('delUserRoleIds', 'userRoleId')),
		subObject('UserGroupUser', 'modify', rowsOf('addGroupIds', 'userGroupId', {client: client})),
		subObject('UserGroupUser', 'delete', rowsOf('delGroupUserIds', 'userGroupUserId')),
		subObject('UserSuperintend', 'modify', superintends),
		subObject('UserSuperintend', 'delete', rowsOf('delSuperintendIds', 'superintendId'))
	];
	saveForm('/platform/basicApp/authManage/userController.spr?action=_saveOrUpdate', 'userForm', subs,
		[['User.userId', 'userId'], ['UserPersonnel.userPersonnelId', 'userPersonnelId'], ['User.creator', 'creator'], ['User.createTime', 'createtime']],
		function (json) {
			if (json.success) {
				operType = 'edit';
				['addRoleIds', 'delUserRoleIds', 'addGroupIds', 'delGroupUserIds', 'delSuperintendIds'].forEach(function (id) { document.getElementById(id).value = ''; });
				document.querySelectorAll('#roleEdit input:checked, #groupEdit input:checked, #superEdit input:checked').forEach(function (c) { c.checked = false; });
				loadSubGrids();
			}
		});
}
</script>
</body>
</html>
