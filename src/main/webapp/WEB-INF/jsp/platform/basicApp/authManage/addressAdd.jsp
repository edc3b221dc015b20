<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>通讯地址创建</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>通讯地址创建</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Address.addressid" value="${address.addressid}">
	<input type="hidden" name="Address.client" value="${address.client}">
	<input type="hidden" name="calActivityId" value="${calActivityId}">
	<table>
		<tr><td>地址</td><td><input name="Address.address" value="${address.address}"></td></tr>
	</table>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/addressController.spr', form = document.getElementById('boForm');
var sourceId = '${address.addressid}', isCopy = '${isCreateCopy}' == 'true';
/* 创建页带来的主键说明是复制创建 */
if (sourceId) isCopy = true;
/* 复制创建：清除主键等，保存时新建 */
if (isCopy) {
	form.elements['Address.addressid'].value = '';
}
function save() {
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [], [['Address.addressid', 'addressid']], function (json) {
		if (json.close) window.close();
	});
}
</script>
</body>
</html>
