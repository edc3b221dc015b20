<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>条件参与者</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>条件参与者</h3>
<p>节点的条件参与者：</p>
<table id="grid" border="1"></table>
<p><button onclick="editCond()">修改选中的条件</button> <button onclick="removeCond()">删除选中的条件</button> <button onclick="location.href = actionUrl(manage.url, 'addTaskActor', flow)">新建条件</button></p>
<form id="condForm" onsubmit="return save()">
<input type="hidden" name="tskActCondId"><input type="hidden" name="nodeId"><input type="hidden" name="processId"><input type="hidden" name="extProcessId">
<textarea name="ifStatementJson" style="display:none"></textarea>
<label>条件 <select id="property"></select> <select id="operator"><option>==</option><option>!=</option><option>&gt;</option><option>&lt;</option></select> <input id="value"></label>
<button type="button" onclick="addCondition()">加入条件</button><br>
<label>条件表达式（空为总是成立） <textarea name="ifStatement" rows="3" cols="80"></textarea></label><br>
<label>取值方式 <select name="type" id="type" onchange="f.thenStatement.value = f.thenStatementText.value = ''; showType()"><option value="1">固定值</option><option value="2">流程变量或表达式</option><option value="3">动态SQL</option></select></label><br>
<label>参与者类型 <select name="typeId" onchange="loadActors()"></select></label><br>
<span id="fixed"><label>选择参与者 <select id="actor"></select></label> <button type="button" onclick="addActor()">加入</button> <button type="button" onclick="f.thenStatement.value = f.thenStatementText.value = ''">清空</button><br></span>
<label>参与者 <input name="thenStatementText" size="60"></label><br>
<span id="statement"><label>流程变量、表达式或SQL <textarea name="thenStatement" rows="3" cols="80"></textarea></label><br></span>
<button type="submit">保存条件</button>
</form>
<div id="message"></div>
<script type="text/javascript">
var f = document.getElementById('condForm').elements, c = ${taskActorCondition};
var flow = {boId: '${param.boId}', nodeId: c.nodeId, processId: c.processId, extProcessId: c.extProcessId};
['tskActCondId', 'nodeId', 'processId', 'extProcessId', 'ifStatementJson', 'ifStatement', 'thenStatement', 'thenStatementText'].forEach(function (k) { f[k].value = c[k] == null ? '' : String(c[k]).trim(); });
f.type.value = (c.thenStatementType || '1').trim();
/* 参与者类型（WF_THENSTATETYPE）：[类型ID,类型描述] */
${thenStatementTypes}.forEach(function (t) { f.typeId.add(new Option(t[1], t[0])); });
f.typeId.value = (c.thenStatementTypeId || '1').trim();
/* 业务对象的属性列表：[属性名,属性描述] */
${boproperties}.forEach(function (p) { document.getElementById('property').add(new Option(p[1], p[0])); });
/* 选中的属性、比较符与值加入条件表达式（多个条件以and连接） */
function addCondition() {
	var e = document.getElementById('property').value + ' ' + document.getElementById('operator').value + " '" + document.getElementById('value').value.replace(/'/g, "\\'") + "'";
	f.ifStatement.value = f.ifStatement.value.trim() ? f.ifStatement.value.trim().replace(/\}$/, ' and ' + e + '}') : '$' + '{' + e + '}';
}
/* 固定值从列表选择参与者（ID放入结果，名称放入参与者）；其它方式填写流程变量、表达式或SQL */
function showType() {
	var fixed = f.type.value == '1';
	document.getElementById('fixed').style.display = fixed ? '' : 'none';
	document.getElementById('statement').style.display = fixed ? 'none' : '';
	f.thenStatementText.readOnly = fixed;
}
showType();
/* 按参与者类型从表格数据处理器取可选的参与者：类型 → [业务对象, ID属性, 名称属性] */
var actorBos = {'1': ['User', 'userId', 'userName'], '2': ['UserGroup', 'userGroupId', 'userGroupName'], '3': ['Role', 'roleId', 'roleName']};
function loadActors() {
	var b = actorBos[f.typeId.value] || actorBos['1'], sel = document.getElementById('actor');
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {boName: b[0], start: 0, limit: 500}, function (json) {
		sel.innerHTML = '';
		(json.data || []).forEach(function (r) { sel.add(new Option(r[b[2]], r[b[1]])); });
	});
}
loadActors();
function addActor() {
	var sel = document.getElementById('actor'), o = sel.options[sel.selectedIndex];
	if (!o) return;
	f.thenStatement.value += (f.thenStatement.value ? ',' : '') + o.value;
	f.thenStatementText.value += (f.thenStatementText.value ? ',' : '') + o.text;
}
/* 保存、删除不返回内容：出错时显示错误页面的消息，否则显示完成 */
function done(text) { return function (json) { document.getElementById('message').textContent = json.message || text; reloadGrid(); }; }
function save() { postForm(manage.url + '?action=saveOrUpdateTaskActorCondition', document.getElementById('condForm'), done('保存成功')); return false; }
function removeCond() {
	var id = oneId();
	if (id == null || !confirm('确定要删除选中的条件吗？')) return;
	/* 删除的是表单中的条件时，表单改为新建 */
	if (id == f.tskActCondId.value) f.tskActCondId.value = '';
	postParams(manage.url + '?action=removeTaskActorCondition', {tskActCondId: id}, done('删除成功'));
}
function editCond() {
	var id = oneId();
	if (id != null) location.href = actionUrl(manage.url, 'addTaskActor', Object.assign({tskActCondId: id}, flow));
}
/* 取值方式显示为文字（取自下拉列表） */
function reloadGrid() {
	return loadGrid(manage.tableId, manage.params, manage.columns).then(function () {
		document.querySelectorAll('#grid td:nth-child(4)').forEach(function (td) {
			var o = document.querySelector('#type option[value="' + td.textContent.trim() + '"]');
			if (o) td.textContent = o.text;
		});
	});
}
initManage({url: '/platform/workflow/manager/taskActor/taskActorController.spr', idName: 'tskActCondId', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.TaskActorConditionGrid', tableName: 'WF_TASKCONDITION A', defaultCondition: "A.EXTPROCESSID = '" + c.extProcessId + "' and A.NODEID = '" + c.nodeId + "'", start: 0, limit: 50}, columns: [['tskActCondId','编号'],['ifStatement','条件'],['thenStatementType','取值方式'],['thenStatementText','参与者']]});
</script>
</body>
</html>
