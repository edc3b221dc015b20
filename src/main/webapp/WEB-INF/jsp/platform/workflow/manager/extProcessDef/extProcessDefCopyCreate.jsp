<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>复制流程配置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>复制流程配置</h3>
<p>当前流程 ${extProcessId} 流程名称 ${processDefinitionName} ${treeName}</p>
<p>titleColumnName: <code>${titleColumnName}</code></p>
<form onsubmit="return send('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=copyCreate', this)">
<label>extProcessId <input name="extProcessId" value="${requestScope['extProcessId']}"></label><br>
<label>toExtProcessId <input name="toExtProcessId" value="${requestScope['toExtProcessId']}"></label><br>
<button type="submit">复制配置</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
