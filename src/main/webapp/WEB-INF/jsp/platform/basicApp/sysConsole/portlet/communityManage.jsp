<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>社区管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>社区管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="openSelected('_display', function (id) { return {communityName: nameOf(id)}; })">展示</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/portlet/communityController.spr', idName: 'communityid', idsName: 'communityIds', params: {boName: 'Community', start: 0, limit: 20},
	columns: [['COMMUNITYID', 'ID'], ['COMMUNITYNAME', '社区名称'], ['COMMUNITYDESC', '社区描述'], ['ISDEFAULT', '是否默认'], ['URL', 'URL']]});
searchGrid(manage, [['COMMUNITYNAME', 'YCOMMUNITY.COMMUNITYNAME'], ['COMMUNITYDESC', 'YCOMMUNITY.COMMUNITYDESC']], reloadGrid);
function nameOf(id) {
	var box = document.querySelector('#grid input[value="' + id + '"]');
	return box.parentNode.parentNode.cells[2].textContent;
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
