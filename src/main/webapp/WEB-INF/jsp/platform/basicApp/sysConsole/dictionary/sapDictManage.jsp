<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据字典</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>数据字典</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit', function (id) { return {id: id}; })">编辑</button>
	<button onclick="openSelected('_view', function (id) { return {id1: id}; })">查看</button>
	<button onclick="postParams('/platform/basicApp/sysConsole/dictionary/sapDictController.spr?action=_refreshAllDict', {}, showMessage)">刷新字典缓存</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/dictionary/sapDictController.spr', idName: 'domName', idsName: 'sapDictIds', params: {boName: 'SapDict', start: 0, limit: 20},
	columns: [['DOMNAME', '域名'], ['DDTEXT', '描述'], ['DEVCLASS', '开发类'], ['DATATYPE', '数据类型'], ['LENG', '长度']]});
searchGrid(manage, [['DOMNAME', 'YDICT.DOMNAME'], ['DDTEXT', 'YDICT.DDTEXT']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
