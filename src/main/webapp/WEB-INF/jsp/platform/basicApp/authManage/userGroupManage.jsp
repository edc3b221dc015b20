<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户组管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>用户组管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/userGroupController.spr',
	idName: 'userGroupId', idsName: 'userGroupIds',
	params: {boName: 'UserGroup', start: 0, limit: 20},
	columns: [['userGroupId', '用户组ID'], ['userGroupName', '用户组名'], ['userGroupDesc', '用户组描述'],
		['creator', '创建人'], ['createTime', '创建时间']]
});
searchGrid(manage, [['userGroupName', 'YUSERGROUP.USERGROUPNAME'], ['userGroupDesc', 'YUSERGROUP.USERGROUPDESC']], reloadGrid);
</script>
</body>
</html>
