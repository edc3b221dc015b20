<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职位创建</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>职位创建</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Position.positionid" value="${position.positionid}">
	<input type="hidden" name="Position.client" value="${position.client}">
	<input type="hidden" name="calActivityId" value="${calActivityId}">
	<table>
		<tr><td>职位编号</td><td><input name="Position.positionno" value="${position.positionno}"></td><td>描述</td><td><input name="Position.desc" value="${position.desc}"></td></tr>
		<tr><td>组织</td><td><input name="Position.organizationid" value="${position.organizationid}"></td><td>是否领导(Y/N)</td><td><input name="Position.isleader" value="${position.isleader}"></td></tr>
		<tr><td>职位类型</td><td><input name="Position.positiontype" value="${position.positiontype}"></td><td>备注</td><td><input name="Position.memo" value="${position.memo}"></td></tr>
	</table>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/positionController.spr', form = document.getElementById('boForm');
var sourceId = '${position.positionid}', isCopy = '${isCreateCopy}' == 'true';
/* 创建页带来的主键说明是复制创建 */
if (sourceId) isCopy = true;
/* 复制创建：清除主键等，保存时新建 */
if (isCopy) {
	form.elements['Position.positionid'].value = '';
	form.elements['Position.positionno'].value = '';
}
/* 组织从列表选择 */
selectInto('Position.organizationid', {boName: 'Organization'}, 'organizationId', 'organizationName');
function save() {
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [], [['Position.positionid', 'positionid'], ['Position.positionno', 'positionno']], function (json) {
		if (json.close) window.close();
	});
}
</script>
</body>
</html>
