<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>节点定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>节点定义</h3>
<p>节点类型：${nodeClass} tableName: <code>${tableName}</code></p>
<form onsubmit="return send('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr?action=saveOrUpdate', this)">
<label>nodeDefId <input name="ExtendNodeDefinition.nodeDefId" value="${main.nodeDefId}"></label><br>
<label>extProcessId <input name="ExtendNodeDefinition.extProcessId" value="${main.extProcessId}"></label><br>
<label>processId <input name="ExtendNodeDefinition.processId" value="${main.processId}"></label><br>
<label>nodeId <input name="ExtendNodeDefinition.nodeId" value="${main.nodeId}"></label><br>
<label>nodeDefinitionName <input name="ExtendNodeDefinition.nodeDefinitionName" value="${main.nodeDefinitionName}"></label><br>
<label>boId <input name="ExtendNodeDefinition.boId" value="${main.boId}"></label><br>
<label>boMethodId <input name="ExtendNodeDefinition.boMethodId" value="${main.boMethodId}"></label><br>
<label>autoSignal <input name="ExtendNodeDefinition.autoSignal" value="${main.autoSignal}"></label><br>
<label>examineType <input name="ExtendNodeDefinition.examineType" value="${main.examineType}"></label><br>
<label>isSendMail <input name="ExtendNodeDefinition.isSendMail" value="${main.isSendMail}"></label><br>
<label>exeLogicType <input name="ExtendNodeDefinition.exeLogicType" value="${main.exeLogicType}"></label><br>
<label>exeLogic <textarea name="ExtendNodeDefinition.exeLogic" rows="6" cols="80">${main.exeLogic}</textarea></label><br>
<button type="submit">保存节点</button>
</form>
<p>迁移： <button onclick="openTransition()">迁移条件</button></p>
<table id="grid" border="1"></table>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }
initManage({url: '/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', idName: 'transitionName', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.ExtTransitionGrid', tableName: '${tableName}', defaultCondition: "TT.FROM_ = A.ID_ and TT.TO_ = AA.ID_ and A.ID_ = '${main.nodeId}'", start: 0, limit: 50}, columns: [['transitionName','路径名'],['nextNodeName','下一节点'],['conditionType','条件类型'],['extendTransitionId','路径配置ID']]});
searchGrid(manage, [['transitionName', 'TT.NAME_'], ['nextNodeName', 'AA.NAME_']], reloadGrid);
/* 打开选中迁移的条件配置页面 */
function openTransition() {
	var id = oneId();
	if (id == null) return;
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', manage.params, function (json) {
		(json.data || []).forEach(function (row) {
			if (row.transitionName == id) window.open(actionUrl(manage.url, 'editTransition', {nodeId: '${main.nodeId}',
				transitionName: row.transitionName, nextNodeName: row.nextNodeName, extendTransitionId: row.extendTransitionId || '',
				processId: '${main.processId}', extProcessId: '${main.extProcessId}', boId: '${main.boId}'}));
		});
	});
}
</script>
</body>
</html>
