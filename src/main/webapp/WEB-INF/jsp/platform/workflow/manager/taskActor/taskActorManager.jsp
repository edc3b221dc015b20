<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>任务参与者</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>任务参与者</h3>
<p>节点：${param.nodeName}</p>
<form onsubmit="this.actorName.value = this.actorId.options[this.actorId.selectedIndex].text; return send('/platform/workflow/manager/taskActor/taskActorController.spr?action=saveOrUpdate', this)">
<input type="hidden" name="nodeId" value="${requestScope['nodeId']}"><input type="hidden" name="processId" value="${requestScope['processId']}">
<input type="hidden" name="extProcessId" value="${requestScope['extProcessId']}"><input type="hidden" name="actorName">
<label>类型 <select name="actorType" id="actorType" onchange="loadActors()"><option value="1">用户</option><option value="2">用户组</option><option value="3">角色</option><option value="4">组织</option></select></label>
<label>参与者 <select name="actorId"></select></label>
<button type="submit">添加参与者</button>
</form>
<p><a href="#" onclick="openAction('addTaskActor', {nodeId: '${nodeId}', processId: '${processId}', extProcessId: '${extProcessId}', boId: '${boId}'}); return false;">条件参与者</a></p>
<p>已分配的参与者：</p>
<table id="grid" border="1"></table>
<p><button onclick="postSelected('delete', true)">删除选中的参与者</button></p>
<div id="message"></div>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); reloadGrid(); }); return false; }
/* 按类型从表格数据处理器取可选的参与者：类型 → [业务对象, ID属性, 名称属性] */
var actorBos = {'1': ['User', 'userId', 'userName'], '2': ['UserGroup', 'userGroupId', 'userGroupName'], '3': ['Role', 'roleId', 'roleName'], '4': ['Organization', 'organizationId', 'organizationName']};
function loadActors() {
	var b = actorBos[document.getElementById('actorType').value], sel = document.getElementsByName('actorId')[0];
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {boName: b[0], start: 0, limit: 500}, function (json) {
		sel.innerHTML = '';
		(json.data || []).forEach(function (r) { sel.add(new Option(r[b[2]], r[b[1]])); });
	});
}
loadActors();
/* 类型显示为文字（取自类型下拉列表） */
function reloadGrid() {
	return loadGrid(manage.tableId, manage.params, manage.columns).then(function () {
		document.querySelectorAll('#grid td:nth-child(4)').forEach(function (td) {
			var o = document.querySelector('#actorType option[value="' + td.textContent + '"]');
			if (o) td.textContent = o.text;
		});
	});
}
initManage({url: '/platform/workflow/manager/taskActor/taskActorController.spr', idName: 'taskActorId', idsName: 'idList', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.UserGrid', tableName: "${tableName}", defaultCondition: "A.NODEID = '${nodeId}' and A.EXTPROCESSID = '${extProcessId}'${whereSql}", start: 0, limit: 50}, columns: [['taskActorId','编号'],['actorName','参与者'],['actorType','类型'],['actorDesc','描述']]});
searchGrid(manage, [['actorName', 'B.ACTORNAME'], ['actorDesc', 'B.ACTORDESC']], reloadGrid);
</script>
</body>
</html>
