<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的角色</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的角色</h3>
<form id="r" onsubmit="return false;">
<p>授权给用户 <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
<input type="hidden" name="uuIds"> <input type="hidden" name="operType" value="role"> <input type="hidden" name="menuIdLst"> <input type="hidden" name="bpdefids">
<button type="button" onclick="authRemove()">授权转移所选角色</button></p>
</form>
<p>

	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/index/indexMainController.spr', idName: 'roleId', idsName: 'roleIds', params: {boName: 'Role', start: 0, limit: 20,
	defaultCondition: "(ROLEID in (select ROLEID from YUSERROLE where USERID='${userId}' and MANDT='${client}') or ROLEID in (select ROLEID from YUSERGROUPROLE where USERGROUPID in (select USERGROUPID from YUSERGROUPUSER where USERID='${userId}' and MANDT='${client}')))"}, columns: [['roleId','角色ID'],['roleName','角色'],['roleDesc','描述']]});
searchGrid(manage, [['roleName', 'YROLE.ROLENAME'], ['roleDesc', 'YROLE.ROLEDESC']], reloadGrid);
selectInto('userId', {boName: 'User'}, 'userId', 'userName');
/* 勾选的角色（资源ID为角色ID） */
function authRemove() {
	var f = document.getElementById('r'), ids = checkedIds('grid');
	if (ids.length < 1) { alert('请至少选择一个角色'); return; }
	f.uuIds.value = ids.join(',');
	saveForm(manage.url + '?action=_saveAuthRemove', 'r', [], [], reloadGrid);
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
