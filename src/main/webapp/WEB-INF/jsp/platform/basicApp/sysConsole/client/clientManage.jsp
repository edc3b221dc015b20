<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>客户端管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>客户端管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制客户端数据</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/client/clientController.spr', idName: 'clientId', idsName: 'clientIds', params: {boName: 'Client', start: 0, limit: 20}, columns: [['CLIENTID','ID'],['CLIENT','客户端'],['CLIENTDESC','描述'],['CITY','城市'],['CLIENTTYPE','类型']]});
searchGrid(manage, [['CLIENT', 'YCLIENT.CLIENT'], ['CLIENTDESC', 'YCLIENT.CLIENTDESC'], ['CITY', 'YCLIENT.CITY']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
