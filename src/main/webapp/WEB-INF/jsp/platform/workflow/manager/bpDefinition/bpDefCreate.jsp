<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务流程定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>业务流程定义</h3>
<form id="boForm" onsubmit="return false;">
<input type="hidden" name="bpDefId" value="${main.bpDefId}">
<label>应用模块 <select name="appModel"><option value="platform">平台</option></select></label><br>
<label>业务流程名称 <input name="bpName" value="${main.bpName}"></label><br>
<label>流程 <select name="processDefinitionName"></select></label><br>
<label>业务对象 <input name="boId" value="${main.boId}"></label><br>
<label>业务对象方法 <input name="boMethodId" value="${main.boMethodId}"></label><br>
<label>流程类型 <select name="processType"><option value="1">审批流程</option></select></label><br>
<label>描述 <input name="bpDesc" value="${main.bpDesc}"></label><br>
<label>备注 <input name="memo" value="${main.memo}"></label><br>
<label>组织 <input name="organizationId" value="${main.organizationId}"></label><br>
<label>默认流程 <select name="isDefault"><option value="Y">是</option><option value="N">否</option></select></label><br>
<button type="button" id="saveBtn" onclick="saveForm('/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr?action=saveOrUpdate', 'boForm', [], [['bpDefId', 'bpDefId']])">保存</button>
</form>
<div id="message"></div>
<script type="text/javascript">
var f = document.getElementById('boForm').elements;
/* 复制创建（带来记录但不是编辑）：保存为新记录 */
if ('${main.bpDefId}' && !'${bpDefId}') f.bpDefId.value = '';
f.isDefault.value = '${main.isDefault}' || 'N';
/* 流程、业务对象及方法、组织从列表选择；查看时只读 */
Promise.all([selectProcess(f.processDefinitionName, '${main.processDefinitionName}'), selectBoMethod('boId', 'boMethodId'),
	selectInto('organizationId', {boName: 'Organization'}, 'organizationId', 'organizationName')]).then(function () {
	if ('${operationType}' == 'view') readOnlyForm('boForm', ['saveBtn']);
});
</script>
</body>
</html>
