<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>节点定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>节点定义</h3>
<p>节点：${main.nodeDefinitionName}</p>
<form id="nodeForm" onsubmit="return false;">
<input type="hidden" name="ExtendNodeDefinition.nodeDefId" value="${main.nodeDefId}"><input type="hidden" name="ExtendNodeDefinition.extProcessId" value="${main.extProcessId}">
<input type="hidden" name="ExtendNodeDefinition.processId" value="${main.processId}"><input type="hidden" name="ExtendNodeDefinition.nodeId" value="${main.nodeId}">
<input type="hidden" name="ExtendNodeDefinition.nodeDefinitionName" value="${main.nodeDefinitionName}">
<label>业务对象 <input name="ExtendNodeDefinition.boId" value="${main.boId}"></label><br>
<label>业务对象方法 <input name="ExtendNodeDefinition.boMethodId" value="${main.boMethodId}"></label><br>
<label>主动签收 <select name="ExtendNodeDefinition.autoSignal"><option value="Y">是</option><option value="N">否</option></select></label><br>
<label>审核类型 <select name="ExtendNodeDefinition.examineType"><option value="1">转移</option><option value="2">共享</option></select></label><br>
<label>发送邮件 <select name="ExtendNodeDefinition.isSendMail"><option value="Y">是</option><option value="N">否</option></select></label><br>
<label>节点逻辑类型 <select name="ExtendNodeDefinition.exeLogicType"><option value="">无</option><option value="3">进入节点时执行SQL</option><option value="4">离开节点时调用业务对象的外部接口方法</option></select></label><br>
<label>节点逻辑（SQL或方法名） <textarea name="ExtendNodeDefinition.exeLogic" rows="6" cols="80">${main.exeLogic}</textarea></label><br>
<button type="button" onclick="saveForm(manage.url + '?action=saveOrUpdate', 'nodeForm', [], [['ExtendNodeDefinition.nodeDefId', 'nodeDefId']])">保存节点</button>
</form>
<p>迁移： <button onclick="openTransition()">迁移条件</button></p>
<table id="grid" border="1"></table>
<div id="message"></div>
<script type="text/javascript">
var f = document.getElementById('nodeForm').elements;
f['ExtendNodeDefinition.autoSignal'].value = '${main.autoSignal}'.trim() || 'N';
f['ExtendNodeDefinition.examineType'].value = '${main.examineType}'.trim() || '1';
f['ExtendNodeDefinition.isSendMail'].value = '${main.isSendMail}'.trim() || 'N';
f['ExtendNodeDefinition.exeLogicType'].value = '${main.exeLogicType}'.trim();
selectBoMethod('ExtendNodeDefinition.boId', 'ExtendNodeDefinition.boMethodId');
initManage({url: '/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', idName: 'transitionName', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.ExtTransitionGrid', tableName: '${tableName}', defaultCondition: "TT.FROM_ = A.ID_ and TT.TO_ = AA.ID_ and A.ID_ = '${main.nodeId}'", start: 0, limit: 50}, columns: [['transitionName','路径名'],['nextNodeName','下一节点'],['conditionType','条件类型']]});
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
