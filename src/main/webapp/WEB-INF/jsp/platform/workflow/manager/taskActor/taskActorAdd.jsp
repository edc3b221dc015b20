<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>条件参与者</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>条件参与者</h3>
<p>条件：<code>${taskActorCondition}</code></p>
<p>类型：<code>${thenStatementTypes}</code> <code>${thenStateTypes}</code></p>
<p>业务对象属性：<code>${boproperties}</code></p>
<form onsubmit="return send('/platform/workflow/manager/taskActor/taskActorController.spr?action=saveOrUpdateTaskActorCondition', this)">
<label>tskActCondId <input name="tskActCondId" value="${requestScope['tskActCondId']}"></label><br>
<label>nodeId <input name="nodeId" value="${requestScope['nodeId']}"></label><br>
<label>processId <input name="processId" value="${requestScope['processId']}"></label><br>
<label>extProcessId <input name="extProcessId" value="${requestScope['extProcessId']}"></label><br>
<label>ifStatement <input name="ifStatement" value="${requestScope['ifStatement']}"></label><br>
<label>ifStatementJson <textarea name="ifStatementJson" rows="6" cols="80"></textarea></label><br>
<label>type <input name="type" value="${requestScope['type']}"></label><br>
<label>typeId <input name="typeId" value="${requestScope['typeId']}"></label><br>
<label>thenStatement <textarea name="thenStatement" rows="6" cols="80"></textarea></label><br>
<label>thenStatementText <input name="thenStatementText" value="${requestScope['thenStatementText']}"></label><br>
<button type="submit">保存条件</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/taskActor/taskActorController.spr?action=removeTaskActorCondition', this)">
<label>tskActCondId <input name="tskActCondId" value="${requestScope['tskActCondId']}"></label><br>
<button type="submit">删除条件</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
