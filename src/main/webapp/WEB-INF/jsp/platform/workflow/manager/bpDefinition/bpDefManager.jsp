<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务流程定义管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>业务流程定义管理</h3>
<p><button onclick="openAction('create')">新建</button> <button onclick="openSelected('edit')">编辑</button> <button onclick="openSelected('copyCreate')">复制</button> <button onclick="openSelected('view')">查看</button> <button onclick="postSelected('deletes', true)">删除</button></p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条</p>
<div id="message"></div>
<script type="text/javascript">
function reloadGrid() { return reloadBpGrid(); }
initManage({url: '/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr', idName: 'bpDefId', idsName: 'bpDefId', params: {boName: 'BusinessProcessDefinition', start: 0, limit: 20}, columns: [['BPDEFID','编号'],['BPNAME','名称'],['PROCESSDEFINITIONNAME','流程'],['BOID','业务对象'],['ORGANIZATIONID','组织'],['ISDEFAULT','默认']]});
searchGrid(manage, [['BPNAME', 'WF_BOPROCESSDEF.BPNAME'], ['PROCESSDEFINITIONNAME', 'WF_BOPROCESSDEF.PROCESSDEFINITIONNAME']], reloadGrid);
</script>
</body>
</html>
