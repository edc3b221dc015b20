<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字段权限</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>字段权限</h3>
<p>节点：${main.nodeDefinitionName}</p>
<form onsubmit="return addField()">
<label>字段 <select id="fieldName"></select></label>
<label>允许的操作 <select id="allowOperationType"><option value="0">不可见</option><option value="1">可编辑</option><option value="2">只读</option><option value="3">必输</option></select></label>
<button type="submit">添加字段权限</button>
</form>
<p><button onclick="postSelected('deletes', true)">删除选中的字段权限</button></p>
<table id="grid" border="1"></table>
<div id="message"></div>
<script type="text/javascript">
/* 业务对象的属性列表：[属性名,属性描述] */
${boproperties}.forEach(function (p) { document.getElementById('fieldName').add(new Option(p[1], p[0])); });
/* 按选中的字段与操作添加一条字段权限 */
function addField() {
	var f = document.getElementById('fieldName');
	postParams(manage.url + '?action=saveOrUpdate', {subObject: subObject('WfAuthorizedField', 'modify', [{extProcessId: '${extProcessId}',
		nodeId: '${nodeId}', boId: '${main.boId}', fieldName: f.value, fieldDesc: f.options[f.selectedIndex].text,
		allowOperationType: document.getElementById('allowOperationType').value}])}, function (json) { showMessage(json); reloadGrid(); });
	return false;
}
/* 允许的操作显示为文字（取自下拉列表） */
function reloadGrid() {
	return loadGrid(manage.tableId, manage.params, manage.columns).then(function () {
		document.querySelectorAll('#grid td:last-child').forEach(function (td) {
			var o = document.querySelector('#allowOperationType option[value="' + td.textContent + '"]');
			if (o) td.textContent = o.text;
		});
	});
}
initManage({url: '/platform/workflow/manager/authorizedField/taskAuthenticationController.spr', idName: 'authFieldId', idsName: 'idList', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.TaskAuthenticationGrid', tableName: 'WF_AUTHFIELD A', defaultCondition: "A.EXTPROCESSID = '${extProcessId}' and A.NODEID = '${nodeId}'", start: 0, limit: 50}, columns: [['authFieldId','编号'],['fieldDesc','字段'],['fieldName','属性名'],['allowOperationType','允许的操作']]});
</script>
</body>
</html>
