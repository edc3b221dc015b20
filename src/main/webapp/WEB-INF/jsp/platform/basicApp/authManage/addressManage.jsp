<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>通讯地址管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>通讯地址管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit', rowParams)">编辑</button>
	<button onclick="openSelected('_view', rowParams)">查看</button>
	<button onclick="openSelected('_copyCreate', rowParams)">复制创建</button>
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
	url: '/platform/basicApp/authManage/addressController.spr',
	idName: 'addressid', idsName: 'addressIds',
	params: {boName: 'Address', start: 0, limit: 20},
	columns: [['addressid', '地址ID'], ['address', '地址']]
});
searchGrid(manage, [['address', 'YADDRESS.ADDRESS']], reloadGrid);
/* 地址的编辑、查看、复制从请求参数取值：带上所选行的各列 */
function rowParams(id) {
	var c = document.querySelector('#grid input[type=checkbox]:checked'), p = {};
	if (!c) return p;
	var cells = c.parentNode.parentNode.cells;
	manage.columns.forEach(function (col, i) { p['Address.' + col[0]] = cells[i + 1].textContent; });
	return p;
}
</script>
</body>
</html>
