<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>复制流程配置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>复制流程配置</h3>
<p>当前流程：${processDefinitionName} ${treeName}</p>
<form onsubmit="return send('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=copyCreate', this)">
<input type="hidden" name="extProcessId" value="${requestScope['extProcessId']}">
<label>复制到版本 <input name="toExtProcessId" value="${requestScope['toExtProcessId']}"></label><br>
<button type="submit">复制配置</button>
</form>
<div id="message"></div>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); }); return false; }
/* 同名流程的其它版本 */
selectVersion('toExtProcessId', "A.BOID = '${processDefinitionName}' and A.AUTHFIELDID <> '${extProcessId}'");
</script>
</body>
</html>
