<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据传输设置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>数据传输设置</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view', function (id) { return {id: id}; })">查看</button>
	<button onclick="openSelected('_copyCreate', function (id) { return {id: id}; })">复制创建</button>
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
	url: '/platform/dpframework/dataTransfers/dataTransferController.spr',
	idName: 'datatransferid', idsName: 'dataTransferIds',
	params: {boName: 'DataTransfer', start: 0, limit: 20},
	columns: [['DATATRANSFERID', 'ID'], ['SYSTEMNAME', '系统名称'], ['DBTYPE', '数据库类型'], ['DBURL', '连接URL'],
		['USERNAME', '用户'], ['MODULAR', '模块']]
});
searchGrid(manage, [['SYSTEMNAME', 'YDATATRANSFER.SYSTEMNAME'], ['DBURL', 'YDATATRANSFER.DBURL']], reloadGrid);
</script>
</body>
</html>
