<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职务创建</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>职务创建</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Post.postid" value="${post.postid}">
	<input type="hidden" name="Post.client" value="${post.client}">
	<input type="hidden" name="calActivityId" value="${calActivityId}">
	<table>
		<tr><td>职务编号</td><td><input name="Post.postno" value="${post.postno}"></td><td>描述</td><td><input name="Post.desc" value="${post.desc}"></td></tr>
		<tr><td>备注</td><td><input name="Post.memo" value="${post.memo}"></td></tr>
	</table>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/postController.spr', form = document.getElementById('boForm');
var sourceId = '${post.postid}', isCopy = '${isCreateCopy}' == 'true';
/* 创建页带来的主键说明是复制创建 */
if (sourceId) isCopy = true;
/* 复制创建：清除主键等，保存时新建 */
if (isCopy) {
	form.elements['Post.postid'].value = '';
	form.elements['Post.postno'].value = '';
}
function save() {
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [], [['Post.postid', 'postid'], ['Post.postno', 'postno']], function (json) {
		if (json.close) window.close();
	});
}
</script>
</body>
</html>
