<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>角色管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="openSelected('dataAUTHXobjectManageView', function (id) { return {isToolBar: 'true'}; })">数据权限</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/roleController.spr',
	idName: 'roleId', idsName: 'roleIdList', sep: '|',
	params: {boName: 'Role', start: 0, limit: 20},
	columns: [['roleId', '角色ID'], ['roleName', '角色名'], ['roleDesc', '角色说明'], ['creator', '创建人'], ['createTime', '创建时间']]
});
searchGrid(manage, [['roleName', 'YROLE.ROLENAME'], ['roleDesc', 'YROLE.ROLEDESC']], reloadGrid);
</script>
</body>
</html>
