<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>通讯地址查看</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>通讯地址查看</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Address.addressid" value="${address.addressid}">
	<input type="hidden" name="Address.client" value="${address.client}">
	<input type="hidden" name="workflowTaskId" value="${workflowTaskId}">
	<input type="hidden" name="businessId" value="${businessId}">
	<table>
		<tr><td>地址</td><td><input name="Address.address" value="${address.address}"></td></tr>
	</table>
	<p><button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${haveBindWorkFlow ? '是' : '否'}</p>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/addressController.spr', form = document.getElementById('boForm');
function idValue() { return form.elements['Address.addressid'].value; }
readOnlyForm('boForm');
/* 提交流程等：提交当前表单（含子对象） */
function postAction(action) {
	saveForm(url + '?action=' + action, 'boForm', [], []);
}
function cancel() {
	postParams(url + '?action=_cancel', {addressid: idValue()}, showMessage);
}
</script>
</body>
</html>
