<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>子流程信息</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>子流程信息</h3>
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
<p>节点类型：${nodeClass} 子流程节点定义：${subWfNodeDef.nodeDefId}</p>
<form onsubmit="return send('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr?action=_saveOrUpdateSubWfNodeDef', this)">
<label>boId <input name="boId" value="${requestScope['boId']}"></label><br>
<label>processId <input name="processId" value="${requestScope['processId']}"></label><br>
<label>supperWfprocessId <input name="supperWfprocessId" value="${requestScope['supperWfprocessId']}"></label><br>
<label>boMethodId <input name="boMethodId" value="${requestScope['boMethodId']}"></label><br>
<label>extProcessId <input name="extProcessId" value="${requestScope['extProcessId']}"></label><br>
<label>nodeId <input name="nodeId" value="${requestScope['nodeId']}"></label><br>
<label>nodeDefId <input name="nodeDefId" value="${requestScope['nodeDefId']}"></label><br>
<label>nodeName <input name="nodeName" value="${requestScope['nodeName']}"></label><br>
<button type="submit">保存子流程节点</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
