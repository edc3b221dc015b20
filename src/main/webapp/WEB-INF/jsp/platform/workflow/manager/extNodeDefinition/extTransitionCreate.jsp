<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>迁移定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>迁移定义</h3>
<p>业务对象属性：<code>${boproperties}</code></p>
<form onsubmit="return send('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr?action=saveOrUpdateTransition', this)">
<label>extendTransitionId <input name="extendTransitionId" value="${main.extendTransitionId}"></label><br>
<label>extProcessId <input name="extProcessId" value="${main.extProcessId}"></label><br>
<label>processId <input name="processId" value="${main.processId}"></label><br>
<label>nodeId <input name="nodeId" value="${main.nodeId}"></label><br>
<label>transitionName <input name="transitionName" value="${main.transitionName}"></label><br>
<label>nextNodeName <input name="nextNodeName" value="${main.nextNodeName}"></label><br>
<label>conditionType <input name="conditionType" value="${main.conditionType}"></label><br>
<label>condition <textarea name="condition" rows="6" cols="80">${main.condition}</textarea></label><br>
<label>jsonCondition <textarea name="jsonCondition" rows="6" cols="80">${main.jsonCondition}</textarea></label><br>
<button type="submit">保存迁移</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
