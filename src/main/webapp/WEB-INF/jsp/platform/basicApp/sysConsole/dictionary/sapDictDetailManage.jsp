<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典表明细</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>字典表明细</h3>
<p>字典表名 <input id="dom" value="${param.domName}"> <button onclick="filter()">查询</button></p>
<p>
	<button onclick="openAction('_create', {domName: document.getElementById('dom').value})">创建</button>
	<button onclick="openSelected('_edit', rowParams)">编辑</button>
	<button onclick="openSelected('_view', rowParams)">查看</button>
	<button onclick="openSelected('_copyCreate', rowParams)">复制创建</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
/* _edit/_view/_copyCreate bind the value from the request, so the page sends the whole grid row (key: DOMNAME|VALPOS) */
var rows = {};
manage = {url: '/platform/basicApp/sysConsole/dictionary/sapDictDetailController.spr', tableId: 'grid', idName: 'key', params: {boName: 'SapDictDetail', start: 0, limit: 20},
	columns: [['DOMNAME', '字典表名'], ['DOMVALUE_L', '值'], ['DDTEXT', '文本'], ['DDLANGUAGE', '语言'], ['VALPOS', '域值键'], ['AS4LOCAL', '活动状态'], ['AS4VERS', '版本']]};
reloadGrid = function () {
	return loadGrid(manage.tableId, manage.params, manage.columns).then(function (json) {
		var boxes = document.querySelectorAll('#grid input[type=checkbox]');
		rows = {};
		(json.data || []).forEach(function (r, i) { boxes[i].value = r.DOMNAME + '|' + r.VALPOS; rows[boxes[i].value] = r; });
		return json;
	});
};
function rowParams(key) {
	var r = rows[key], p = {};
	['domName', 'domValue_l', 'ddText', 'ddLanguage', 'valPos', 'as4Local', 'as4Vers'].forEach(function (f) { p['SapDictDetail.' + f] = r[f.toUpperCase()]; });
	return p;
}
function filter() {
	var d = document.getElementById('dom').value;
	manage.params.start = 0;
	manage.params.defaultCondition = d ? "DOMNAME='" + d.replace(/'/g, "''") + "'" : '';
	reloadGrid();
}
filter();
searchGrid(manage, [['DOMVALUE_L', 'DD07T.DOMVALUE_L'], ['DDTEXT', 'DD07T.DDTEXT']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
