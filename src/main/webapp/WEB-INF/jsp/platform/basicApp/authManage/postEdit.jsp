<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职务修改</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>职务修改</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Post.postid" value="${post.postid}">
	<input type="hidden" name="Post.client" value="${post.client}">
	<input type="hidden" name="workflowTaskId" value="${workflowTaskId}">
	<input type="hidden" name="businessId" value="${businessId}">
	<table>
		<tr><td>职务编号</td><td><input name="Post.postno" value="${post.postno}"></td><td>描述</td><td><input name="Post.desc" value="${post.desc}"></td></tr>
		<tr><td>备注</td><td><input name="Post.memo" value="${post.memo}"></td></tr>
	</table>
	<p style="${empty workflowTaskId ? 'display:none' : ''}">下一步操作 <input name="workflowLeaveTransitionName"> 审批意见 <input name="workflowExamine"></p>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button>
		<button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${haveBindWorkFlow ? '是' : '否'}</p>
<p>审批历史：</p>
<table id="history" border="1"></table>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/postController.spr', form = document.getElementById('boForm');
var sourceId = '${post.postid}';
function idValue() { return form.elements['Post.postid'].value; }
function save() {
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [], [['Post.postid', 'postid'], ['Post.postno', 'postno']], function (json) {
		if (json.close) window.close();
	});
}
/* 提交流程等：提交当前表单（含子对象） */
function postAction(action) {
	saveForm(url + '?action=' + action, 'boForm', [], []);
}
if (sourceId) {
	loadGrid('history', {handlerClass: 'com.gardelio.platform.workflow.engine.web.TaskHistoryGrid', tableName: '<%= new com.gardelio.platform.workflow.engine.web.TaskHistoryTableSql().getTableSql() %>',
		defaultCondition: "BUSINESSID = '" + sourceId + "'", orderSql: 'TASKID', start: 0, limit: 50},
		[['TASKNAME','任务'],['EXAMINERESULT','操作'],['EXAMINE','审批意见'],['EXAMINEPERSON','审批人'],['REAL_NAME','姓名'],['TASKENDTIME','完成时间']]);
}
/* 下一步操作：当前任务节点的离开流向（空为按流向条件判断），借用TaskAuthenticationGrid的列取出 */
if ('${workflowTaskId}') selectInto('workflowLeaveTransitionName', {handlerClass: 'com.gardelio.platform.workflow.manager.web.grid.TaskAuthenticationGrid',
	tableName: "(SELECT TR.NAME_ AUTHFIELDID, TR.NAME_ NODEID, ' ' BOID, TR.NAME_ FIELDNAME, concat(TR.NAME_, '（到', N.NAME_, '）') FIELDDESC, ' ' ALLOWOPERATIONTYPE"
		+ " FROM JBPM_TASKINSTANCE TI, JBPM_TOKEN TK, JBPM_TRANSITION TR, JBPM_NODE N WHERE TI.TOKEN_ = TK.ID_ AND TR.FROM_ = TK.NODE_ AND TR.TO_ = N.ID_ AND TI.ID_ = ${workflowTaskId}) A"},
	'authFieldId', 'fieldDesc');
function cancel() {
	postParams(url + '?action=_cancel', {postid: idValue()}, showMessage);
}
</script>
</body>
</html>
