<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>流程版本管理</h3>
<p>业务流程：</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条</p>
<form onsubmit="return send('/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=getInfo', this)">
<label>nodeId <input name="nodeId" value="${requestScope['nodeId']}"></label><br>
<button type="submit">查看版本信息（nodeId=扩展流程ID）</button>
</form>
<form method="get" action="<%=request.getContextPath()%>/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr" target="_blank"><input type="hidden" name="action" value="_manage"><label>extProcessId <input name="extProcessId"></label> <button type="submit">配置版本</button></form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }
initManage({url: '/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr', idName: 'BPDEFID', params: {boName: 'BusinessProcessDefinition', start: 0, limit: 20}, columns: [['BPDEFID','ID'],['BPNAME','业务流程'],['PROCESSDEFINITIONNAME','流程'],['BOID','业务对象']]});
searchGrid(manage, [['BPNAME', 'WF_BOPROCESSDEF.BPNAME'], ['PROCESSDEFINITIONNAME', 'WF_BOPROCESSDEF.PROCESSDEFINITIONNAME']], reloadGrid);
</script>
</body>
</html>
