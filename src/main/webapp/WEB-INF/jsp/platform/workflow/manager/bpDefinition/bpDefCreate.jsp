<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务流程定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>业务流程定义</h3>
<p>operationType: ${operationType}</p>
<form onsubmit="return send('/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr?action=saveOrUpdate', this)">
<label>bpDefId <input name="bpDefId" value="${main.bpDefId}"></label><br>
<label>appModel <input name="appModel" value="${main.appModel}"></label><br>
<label>bpName <input name="bpName" value="${main.bpName}"></label><br>
<label>processDefinitionName <input name="processDefinitionName" value="${main.processDefinitionName}"></label><br>
<label>boId <input name="boId" value="${main.boId}"></label><br>
<label>boMethodId <input name="boMethodId" value="${main.boMethodId}"></label><br>
<label>processType <input name="processType" value="${main.processType}"></label><br>
<label>bpDesc <input name="bpDesc" value="${main.bpDesc}"></label><br>
<label>memo <input name="memo" value="${main.memo}"></label><br>
<label>organizationId <input name="organizationId" value="${main.organizationId}"></label><br>
<label>isDefault <input name="isDefault" value="${main.isDefault}"></label><br>
<button type="submit">保存</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
