<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>任务参与者</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>任务参与者</h3>
<p>节点 ${nodeId} 流程 ${processId} 扩展流程 ${extProcessId} 业务对象 ${boId}</p>
<p>tableName: <code>${tableName}</code> whereSql: <code>${whereSql}</code></p>
<form onsubmit="return send('/platform/workflow/manager/taskActor/taskActorController.spr?action=saveOrUpdate', this)">
<label>nodeId <input name="nodeId" value="${requestScope['nodeId']}"></label><br>
<label>processId <input name="processId" value="${requestScope['processId']}"></label><br>
<label>extProcessId <input name="extProcessId" value="${requestScope['extProcessId']}"></label><br>
<label>actorType <input name="actorType" value="${requestScope['actorType']}"></label><br>
<label>actorId <input name="actorId" value="${requestScope['actorId']}"></label><br>
<label>actorName <input name="actorName" value="${requestScope['actorName']}"></label><br>
<button type="submit">添加参与者</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/taskActor/taskActorController.spr?action=delete', this)">
<label>idList <input name="idList" value="${requestScope['idList']}"></label><br>
<button type="submit">删除参与者</button>
</form>
<p><a href="#" onclick="openAction('addTaskActor', {nodeId: '${nodeId}', processId: '${processId}', extProcessId: '${extProcessId}', boId: '${boId}'}); return false;">条件参与者</a></p>
<p>已分配的参与者：</p>
<table id="grid" border="1"></table>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }
initManage({url: '/platform/workflow/manager/taskActor/taskActorController.spr', idName: 'taskActorId', params: {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.UserGrid', tableName: "${tableName}", defaultCondition: "A.NODEID = '${nodeId}' and A.EXTPROCESSID = '${extProcessId}'${whereSql}", start: 0, limit: 50}, columns: [['taskActorId','编号'],['actorName','参与者'],['actorType','类型(1用户 2用户组 3角色 4组织)'],['actorDesc','描述']]});
searchGrid(manage, [['actorName', 'B.ACTORNAME'], ['actorDesc', 'B.ACTORDESC']], reloadGrid);
</script>
</body>
</html>
