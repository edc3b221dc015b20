<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>人员管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/personnelController.spr',
	idName: 'personnelid', idsName: 'personnelIds',
	params: {boName: 'Personnel', start: 0, limit: 20},
	columns: [['personnelid', '人员ID'], ['personnelno', '人员编号'], ['personnelname', '姓名'], ['sex', '性别'], ['department', '部门'], ['postid', '职务'], ['positionid', '职位'], ['status', '状态']]
});
searchGrid(manage, [['personnelno', 'YPERSONNEL.PERSONNELNO'], ['personnelname', 'YPERSONNEL.PERSONNELNAME'], ['department', 'YPERSONNEL.DEPARTMENT']], reloadGrid);
</script>
</body>
</html>
