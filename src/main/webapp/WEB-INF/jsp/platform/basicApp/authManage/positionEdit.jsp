<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职位修改</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>职位修改</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Position.positionid" value="${position.positionid}">
	<input type="hidden" name="Position.client" value="${position.client}">
	<input type="hidden" name="workflowTaskId" value="${workflowTaskId}">
	<input type="hidden" name="businessId" value="${businessId}">
	<table>
		<tr><td>职位编号</td><td><input name="Position.positionno" value="${position.positionno}"></td><td>描述</td><td><input name="Position.desc" value="${position.desc}"></td></tr>
		<tr><td>组织</td><td><input name="Position.organizationid" value="${position.organizationid}"></td><td>是否领导(Y/N)</td><td><input name="Position.isleader" value="${position.isleader}"></td></tr>
		<tr><td>职位类型</td><td><input name="Position.positiontype" value="${position.positiontype}"></td><td>备注</td><td><input name="Position.memo" value="${position.memo}"></td></tr>
	</table>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button>
		<button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${haveBindWorkFlow ? '是' : '否'}</p>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/positionController.spr', form = document.getElementById('boForm');
function idValue() { return form.elements['Position.positionid'].value; }
/* 组织从列表选择 */
selectInto('Position.organizationid', {boName: 'Organization'}, 'organizationId', 'organizationName');
function save() {
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [], [['Position.positionid', 'positionid'], ['Position.positionno', 'positionno']], function (json) {
		if (json.close) window.close();
	});
}
/* 提交流程等：提交当前表单（含子对象） */
function postAction(action) {
	saveForm(url + '?action=' + action, 'boForm', [], []);
}
function cancel() {
	postParams(url + '?action=_cancel', {positionid: idValue()}, showMessage);
}
</script>
</body>
</html>
