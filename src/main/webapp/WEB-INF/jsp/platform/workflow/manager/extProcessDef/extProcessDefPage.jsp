<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本配置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>流程版本配置</h3>
<p>业务流程：${main.bpName} 流程：${main1.processDefinitionName} 版本：第${main1.version}版 激活：<span id="isActive">${isActive == 'Y' ? '是' : '否'}</span></p>
<form onsubmit="return send('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=saveOrUpdate', this)">
<input type="hidden" name="extProcessId" value="${main1.extProcessId}"><input type="hidden" name="processDefinitionName" value="${main1.processDefinitionName}">
<input type="hidden" name="processId" value="${main1.processId}"><input type="hidden" name="version" value="${main1.version}">
<input type="hidden" name="active" value="Y"><input type="hidden" name="subProcessDefinitionId" value="${main1.subProcessDefinitionId}">
<button type="submit">激活此版本</button>
</form>
<p>节点： <button onclick="openNode('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', 'edit', flow)">节点与迁移</button>
<button onclick="openNode('/platform/workflow/manager/taskActor/taskActorController.spr', 'edit', flow)">任务参与者</button>
<button onclick="openNode('/platform/workflow/manager/authorizedField/taskAuthenticationController.spr', 'edit', flow)">字段权限</button>
<button onclick="openNode('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr', 'getSubWfInfo', flow)">子流程信息</button></p>
<table id="grid" border="1"></table>
<div id="message"></div>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); if (json.success) document.getElementById('isActive').textContent = '是'; }); return false; }
var flow = {extProcessId: '${main1.extProcessId}', processId: '${main1.processId}', boId: '${main.boId}', boMethodId: '${main.boMethodId}'};
initManage({url: '/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr', idName: 'ID_', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.ExtProcessDefinitionGrid', tableName: 'JBPM_NODE J, WF_NODEDEF N, DD07T D', defaultCondition: "${whereSql}".replace(/^\s*and\s/i, '') + " and N.NODEID = J.ID_ and D.DDLANGUAGE = '1'", start: 0, limit: 50}, columns: [['ID_','编号'],['name_','节点名称'],['ddtext','节点类型']]});
searchGrid(manage, [['name_', 'J.NAME_']], reloadGrid);
</script>
</body>
</html>
