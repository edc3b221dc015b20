<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>门户组件管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>门户组件管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit', rowParams)">编辑</button>
	<button onclick="openSelected('_view', rowParams)">查看</button>
	<button onclick="openSelected('_copyCreate', rowParams)">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="loadRows()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
/* _edit/_view/_copyCreate bind the portlet from the request, so the page sends the whole grid row */
var rows = {};
var columns = [['PORTLETID', 'ID'], ['PORTLETNAME', '组件名称'], ['PORTLETDESC', '组件描述'], ['URL', 'URL'], ['REGIONID', '区域'], ['ORDERNO', '顺序'], ['COMMUNITYID', '社区ID']];
var gridReload = reloadGrid;
reloadGrid = function () {
	return gridReload().then(function (json) { rows = {}; (json.data || []).forEach(function (r) { rows[r.PORTLETID] = r; }); return json; });
};
function loadRows() { reloadGrid(); }
function rowParams(id) {
	var p = {}, r = rows[id] || {};
	for (var k in r) if (k != 'COMMUNITYID' && k != 'MANDT') p['Portlet.' + k.toLowerCase()] = r[k];
	return p;
}
manage = {url: '/platform/basicApp/sysConsole/portlet/portletController.spr', tableId: 'grid', idName: 'portletid', idsName: 'portletIds', params: {boName: 'Portlet', start: 0, limit: 20}, columns: columns};
loadRows();
searchGrid(manage, [['PORTLETNAME', 'YPORTLET.PORTLETNAME'], ['PORTLETDESC', 'YPORTLET.PORTLETDESC']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
