<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本配置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>流程版本配置</h3>
<p>业务流程：${main.bpName} 流程：${main1.processDefinitionName} 版本：${main1.version} 激活：${isActive}</p>
<p>whereSql: <code>${whereSql}</code></p>
<form onsubmit="return send('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=saveOrUpdate', this)">
<label>extProcessId <input name="extProcessId" value="${main1.extProcessId}"></label><br>
<label>processDefinitionName <input name="processDefinitionName" value="${main1.processDefinitionName}"></label><br>
<label>processId <input name="processId" value="${main1.processId}"></label><br>
<label>version <input name="version" value="${main1.version}"></label><br>
<label>active <input name="active" value="${main1.active}"></label><br>
<label>subProcessDefinitionId <input name="subProcessDefinitionId" value="${main1.subProcessDefinitionId}"></label><br>
<button type="submit">保存（激活）</button>
</form>
<p>节点： <button onclick="openNode('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', 'edit')">节点与迁移</button>
<button onclick="openNode('/platform/workflow/manager/taskActor/taskActorController.spr', 'edit')">任务参与者</button>
<button onclick="openNode('/platform/workflow/manager/authorizedField/taskAuthenticationController.spr', 'edit')">字段权限</button></p>
<table id="grid" border="1"></table>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }
initManage({url: '/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', idName: 'ID_', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.ExtProcessDefinitionGrid', tableName: 'JBPM_NODE J, WF_NODEDEF N, DD07T D', defaultCondition: "${whereSql}".replace(/^\s*and\s/i, '') + " and N.NODEID = J.ID_ and D.DDLANGUAGE = '1'", start: 0, limit: 50}, columns: [['ID_','节点ID'],['name_','节点名称'],['ddtext','节点类型'],['class_','节点类']]});
searchGrid(manage, [['name_', 'J.NAME_']], reloadGrid);
/* 打开选中节点的配置页面 */
function openNode(url, action) {
	var id = oneId();
	if (id == null) return;
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', manage.params, function (json) {
		(json.data || []).forEach(function (row) {
			if (row.ID_ == id) window.open(actionUrl(url, action, {nodeId: row.ID_, nodeClass: row.class_, nodeName: row.name_,
				extProcessId: '${main1.extProcessId}', processId: '${main1.processId}', boId: '${main.boId}', boMethodId: '${main.boMethodId}'}));
		});
	});
}
</script>
</body>
</html>
