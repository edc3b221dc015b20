<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程设计器</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>流程设计器</h3>
<p>流程设计器参数（flexPara）：</p>
<pre id="flexPara">${flexPara}</pre>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_createProDef', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<label>description <input name="description" value="${requestScope['description']}"></label><br>
<button type="submit">新建流程</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_saveDefFile', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<label>processDes <input name="processDes" value="${requestScope['processDes']}"></label><br>
<label>defData <textarea name="defData" rows="6" cols="80"></textarea></label><br>
<label>posData <textarea name="posData" rows="6" cols="80"></textarea></label><br>
<button type="submit">保存草稿</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_releaseDefFile', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<label>processDes <input name="processDes" value="${requestScope['processDes']}"></label><br>
<label>defData <textarea name="defData" rows="6" cols="80"></textarea></label><br>
<label>posData <textarea name="posData" rows="6" cols="80"></textarea></label><br>
<button type="submit">发布</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_reflashVersionList', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<button type="submit">草稿版本列表</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_reflashProcessVersionList', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<button type="submit">已发布版本列表</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_isProcessExist', this)">
<label>processName <input name="processName" value="${requestScope['processName']}"></label><br>
<label>version <input name="version" value="${requestScope['version']}"></label><br>
<button type="submit">版本是否存在</button>
</form>
<form method="post" action="<%=request.getContextPath()%>/platform/workflow/manager/processDefinition/processDefinitionController.spr" target="_blank"><input type="hidden" name="action" value="_loadFile"><label>processName <input name="processName"></label> <label>version <input name="version"></label> <label>fileType <select name="fileType"><option>def</option><option>pos</option></select></label> <button type="submit">打开文件</button></form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
