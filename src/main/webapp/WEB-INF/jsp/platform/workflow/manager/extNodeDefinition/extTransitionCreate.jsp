<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>迁移定义</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>迁移定义</h3>
<p>迁移：${main.transitionName} 下一节点：${main.nextNodeName}</p>
<form onsubmit="return send('/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr?action=saveOrUpdateTransition', this)">
<input type="hidden" name="extendTransitionId" value="${main.extendTransitionId}"><input type="hidden" name="extProcessId" value="${main.extProcessId}">
<input type="hidden" name="processId" value="${main.processId}"><input type="hidden" name="nodeId" value="${main.nodeId}">
<input type="hidden" name="transitionName" value="${main.transitionName}"><input type="hidden" name="nextNodeName" value="${main.nextNodeName}">
<textarea name="jsonCondition" style="display:none">${main.jsonCondition}</textarea>
<label>条件类型 <select name="conditionType"><option value="1">默认</option><option value="2">表达式</option></select></label><br>
<label>条件 <select id="property"></select> <select id="operator"><option>==</option><option>!=</option><option>&gt;</option><option>&lt;</option></select> <input id="value"></label>
<button type="button" onclick="addCondition()">加入条件</button><br>
<label>条件表达式 <textarea name="condition" rows="4" cols="80">${main.condition}</textarea></label><br>
<button type="submit">保存迁移</button>
</form>
<div id="message"></div>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); }); return false; }
var f = document.forms[0].elements;
f.conditionType.value = '${main.conditionType}'.trim() || '1';
/* 业务对象的属性列表：[属性名,属性描述] */
${boproperties}.forEach(function (p) { document.getElementById('property').add(new Option(p[1], p[0])); });
/* 选中的属性、比较符与值加入条件表达式（多个条件以and连接），条件类型改为表达式 */
function addCondition() {
	var c = document.getElementById('property').value + ' ' + document.getElementById('operator').value + " '" + document.getElementById('value').value.replace(/'/g, "\\'") + "'";
	f.condition.value = f.condition.value.trim() ? f.condition.value.trim().replace(/\}$/, ' and ' + c + '}') : '#' + '{' + c + '}';
	f.conditionType.value = '2';
}
</script>
</body>
</html>
