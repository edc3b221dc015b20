<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户信息</title>
<%@ include file="authCommon.jspf"%>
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
			<td>用户类型</td><td><input name="User.userType" value="${user.userType}"></td></tr>
		<tr><td>有效期自</td><td><input name="User.validDateFrom" value="${user.validDateFrom}"></td>
			<td>有效期至</td><td><input name="User.validDateTo" value="${user.validDateTo}"></td></tr>
		<tr><td>锁定(Y/N)</td><td><input name="User.isLock" value="${empty user.isLock ? 'N' : user.isLock}"></td>
			<td>备注</td><td><input name="User.memo" value="${user.memo}"></td></tr>
		<tr><td>真实姓名</td><td><input name="UserPersonnel.realName" value="${userPersonnel.realName}"></td>
			<td>身份证</td><td><input name="UserPersonnel.cardId" value="${userPersonnel.cardId}"></td></tr>
		<tr><td>性别</td><td><input name="UserPersonnel.sex" value="${userPersonnel.sex}"></td>
			<td>电话</td><td><input name="UserPersonnel.phone" value="${userPersonnel.phone}"></td></tr>
		<tr><td>邮件</td><td><input name="UserPersonnel.email" value="${userPersonnel.email}"></td>
			<td>地址</td><td><input name="UserPersonnel.address" value="${userPersonnel.address}"></td></tr>
		<tr><td>籍贯</td><td><input name="UserPersonnel.place" value="${userPersonnel.place}"></td>
			<td>职位</td><td><input name="UserPersonnel.job" value="${userPersonnel.job}"></td></tr>
		<tr><td>人员ID</td><td><input name="UserPersonnel.personnelId" value="${userPersonnel.personnelId}"></td><td></td><td></td></tr>
	</table>
	<h4>所属角色</h4>
	<table id="roleGrid" border="1"></table>
	<p id="roleEdit">增加角色ID（逗号分隔）：<input id="addRoleIds" size="50">
		删除（用户角色ID）：<input id="delUserRoleIds" size="40"> <button type="button" onclick="addChecked('roleGrid', 'delUserRoleIds')">删除所选</button></p>
	<h4>所属用户组</h4>
	<table id="groupGrid" border="1"></table>
	<p id="groupEdit">增加用户组ID（逗号分隔）：<input id="addGroupIds" size="50">
		删除（组用户ID）：<input id="delGroupUserIds" size="40"> <button type="button" onclick="addChecked('groupGrid', 'delGroupUserIds')">删除所选</button></p>
	<h4>分管</h4>
	<p id="superEdit">增加分管（JSON数组，如 [{"managedObjectType":"1","managedObjectId":"…","managedObjectName":"…"}]）：<br>
		<textarea id="superintends" rows="2" cols="80">[]</textarea><br>
		删除（分管ID，逗号分隔）：<input id="delSuperintendIds" size="50"></p>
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
		[['userRoleId', '用户角色ID'], ['roleId', '角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明']]).then(function (json) { copyInto(json, 'addRoleIds', 'roleId'); });
	loadGrid('groupGrid', {handlerClass: 'com.gardelio.platform.basicApp.authManage.web.grid.UserGroupUserGrid', start: 0, limit: 100,
		tableName: '(SELECT GU.USERGROUPUSERID, GU.USERID, G.USERGROUPID, G.USERGROUPNAME, G.MANDT FROM YUSERGROUPUSER GU, YUSERGROUP G WHERE GU.USERGROUPID = G.USERGROUPID) T',
		defaultCondition: "T.USERID = '" + userId + "'"},
		[['userGroupUserId', '组用户ID'], ['userGroupId', '用户组ID'], ['userGroupName', '用户组名']]).then(function (json) { copyInto(json, 'addGroupIds', 'userGroupId'); });
}
loadSubGrids();
if (operType == 'view') readOnlyForm('userForm', ['saveBtn', 'roleEdit', 'groupEdit', 'superEdit']);
function save() {
	var superintends = JSON.parse(document.getElementById('superintends').value || '[]');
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
				document.getElementById('superintends').value = '[]';
				loadSubGrids();
			}
		});
}
</script>
</body>
</html>
