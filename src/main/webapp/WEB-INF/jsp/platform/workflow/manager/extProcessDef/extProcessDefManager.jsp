<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
<%@ include file="../wfCommon.jspf"%>
</head>
<body>
<h3>流程版本管理</h3>
<p>业务流程：</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条</p>
<p><label>流程版本 <input name="extProcessId"></label> <button onclick="info()">查看版本信息</button> <button onclick="version('_manage')">配置版本</button> <button onclick="version('copyCreate')">复制配置</button></p>
<p id="info"></p>
<div id="message"></div>
<script type="text/javascript">
var EP = '/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr', ext = document.getElementsByName('extProcessId')[0];
selectVersion('extProcessId');
/* 所选版本的信息（getInfo的nodeId为扩展流程ID） */
function info(callback) {
	if (!ext.value) return alert('请选择流程版本');
	postParams(EP + '?action=getInfo', {nodeId: ext.value}, function (json) {
		var m = json.main || {}, m1 = json.main1 || {};
		document.getElementById('info').textContent = json.haveExtProDef ? '业务流程：' + (m.bpName || '（未绑定）') + ' 流程：' + m1.processDefinitionName
			+ ' 版本：第' + m1.version + '版 激活：' + (json.isActive == 'Y' ? '是' : '否') : '没有该流程版本';
		if (callback && json.haveExtProDef) callback(m1);
	});
}
/* 配置所选版本；复制配置时带上流程名称与版本名称 */
function version(action) {
	info(function (m1) {
		window.open(action == '_manage' ? actionUrl(EP, '_manage', {extProcessId: ext.value}) : actionUrl(EP, 'view', {operationType: 'copyCreate',
			extProcessId: ext.value, parentNodeId: m1.processDefinitionName, treeName: '第' + m1.version + '版'}));
	});
}
function reloadGrid() { return reloadBpGrid(); }
initManage({url: EP, idName: 'BPDEFID', params: {boName: 'BusinessProcessDefinition', start: 0, limit: 20}, columns: [['BPDEFID','编号'],['BPNAME','业务流程'],['PROCESSDEFINITIONNAME','流程'],['BOID','业务对象']]});
searchGrid(manage, [['BPNAME', 'WF_BOPROCESSDEF.BPNAME'], ['PROCESSDEFINITIONNAME', 'WF_BOPROCESSDEF.PROCESSDEFINITIONNAME']], reloadGrid);
</script>
</body>
</html>
