<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户组信息</title>
<%@ include file="authCommon.jspf"%>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
</head>
<body>
<h3>用户组信息</h3>
<form id="groupForm" onsubmit="return false;">
	<input type="hidden" name="UserGroup.userGroupId" value="${userGroup.userGroupId}">
	<input type="hidden" name="UserGroup.client" value="${client}">
	<input type="hidden" name="UserGroup.creator" value="${userGroup.creator}">
	<input type="hidden" name="UserGroup.createTime" value="${userGroup.createTime}">
	<table>
		<tr><td>用户组名</td><td><input name="UserGroup.userGroupName" value="${userGroup.userGroupName}"></td></tr>
		<tr><td>用户组描述</td><td><input name="UserGroup.userGroupDesc" value="${userGroup.userGroupDesc}" size="50"></td></tr>
	</table>
	<h4>用户组角色</h4>
	<table id="roleGrid" class="sub" border="1"></table>
	<div id="roleEdit">保存时删除上表中勾选的行，增加下表中勾选的角色<input type="hidden" id="addRoleIds"><input type="hidden" id="delGroupRoleIds">
		<table id="rolePick" class="sub" border="1"></table></div>
	<h4>用户组用户</h4>
	<table id="userGrid" class="sub" border="1"></table>
	<div id="userEdit">保存时删除上表中勾选的行，增加下表中勾选的用户<input type="hidden" id="addUserIds"><input type="hidden" id="delGroupUserIds">
		<table id="userPick" class="sub" border="1"></table></div>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var operType = '${operType}', client = '${client}', sourceId = '${userGroup.userGroupId}';
var form = document.getElementById('groupForm');
if (operType == 'copycreate') form.elements['UserGroup.userGroupId'].value = '';
/* 复制创建：原记录的分配作为新增行带入 */
function copyInto(json, inputId, key) {
	if (operType == 'copycreate') document.getElementById(inputId).value = (json.data || []).map(function (r) { return r[key]; }).join(',');
}
function loadSubGrids() {
	var groupId = operType == 'copycreate' ? sourceId : form.elements['UserGroup.userGroupId'].value;
	loadGrid('roleGrid', {handlerClass: 'com.gardelio.platform.basicApp.authManage.web.grid.RoleUserGroupGrid', start: 0, limit: 100,
		tableName: '(SELECT GR.USERGROUPID, GR.USERGROUPROLEID, R.ROLEID, R.ROLENAME, R.ROLEDESC, R.MANDT FROM YUSERGROUPROLE GR, YROLE R WHERE GR.ROLEID = R.ROLEID) T',
		defaultCondition: "T.USERGROUPID = '" + groupId + "'"},
		[['userGroupRoleId', '组角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明']]).then(function (json) { copyInto(json, 'addRoleIds', 'roleId'); });
	loadGrid('userGrid', {handlerClass: 'com.gardelio.platform.basicApp.authManage.web.grid.UserUserGroupGrid', start: 0, limit: 100,
		tableName: '(SELECT GU.USERGROUPID, GU.USERGROUPUSERID, U.USERID, U.USERNAME, U.ISLOCK, U.USERTYPE, U.MANDT FROM YUSERGROUPUSER GU, YUSER U WHERE GU.USERID = U.USERID) T',
		defaultCondition: "T.USERGROUPID = '" + groupId + "'"},
		[['userGroupUserId', '组用户ID'], ['userName', '用户名'], ['isLock', '锁定'], ['userType', '用户类型']]).then(function (json) { copyInto(json, 'addUserIds', 'userId'); });
}
/* 可选的角色、用户 */
loadGrid('rolePick', {boName: 'Role', start: 0, limit: 1000}, [['roleId', '角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明']]);
loadGrid('userPick', {boName: 'User', start: 0, limit: 1000}, [['userId', '用户ID'], ['userName', '用户名'], ['byName', '别名']]);
loadSubGrids();
if (operType == 'view') readOnlyForm('groupForm', ['saveBtn', 'roleEdit', 'userEdit']);
function save() {
	addChecked('rolePick', 'addRoleIds');
	addChecked('userPick', 'addUserIds');
	['delGroupRoleIds', 'delGroupUserIds'].forEach(function (id) { document.getElementById(id).value = ''; });
	/* 复制创建时表中是原用户组的行，不删除 */
	if (operType != 'copycreate') {
		addChecked('roleGrid', 'delGroupRoleIds');
		addChecked('userGrid', 'delGroupUserIds');
	}
	var subs = [
		subObject('UserGroupRole', 'modify', rowsOf('addRoleIds', 'roleId', {client: client})),
		subObject('UserGroupRole', 'delete', rowsOf('delGroupRoleIds', 'userGroupRoleId', {client: client})),
		subObject('UserGroupUser', 'modify', rowsOf('addUserIds', 'userId', {client: client})),
		subObject('UserGroupUser', 'delete', rowsOf('delGroupUserIds', 'userGroupUserId'))
	];
	saveForm('/platform/basicApp/authManage/userGroupController.spr?action=_saveOrUpdate', 'groupForm', subs,
		[['UserGroup.userGroupId', 'userGroupId'], ['UserGroup.creator', 'creator'], ['UserGroup.createTime', 'createtime']],
		function (json) {
			if (json.success) {
				operType = 'edit';
				['addRoleIds', 'delGroupRoleIds', 'addUserIds', 'delGroupUserIds'].forEach(function (id) { document.getElementById(id).value = ''; });
				document.querySelectorAll('#roleEdit input:checked, #userEdit input:checked').forEach(function (c) { c.checked = false; });
				loadSubGrids();
			}
		});
}
</script>
</body>
</html>
