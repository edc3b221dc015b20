<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
</head>
<body>
<form id="loginForm">
	<input type="hidden" name="userName" value="${userName}">
	<input type="hidden" name="passWord" value="${passWord}">
	<input type="hidden" name="client" value="${client}">
	<input type="hidden" name="languageIso" value="${lang}">
</form>
<div id="message">正在登录...</div>
<script type="text/javascript">
ctx = '<%=request.getContextPath()%>';
postForm('/platform/basicApp/authManage/userLoginController.spr?action=login', document.getElementById('loginForm'), function (json) {
	if (json.success) {
		location.href = ctx + '/index/indexMainController.spr';
	} else {
		showMessage(json);
	}
});
</script>
</body>
</html>
