<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
</head>
<body>
<h2>系统登录</h2>
<form id="loginForm" onsubmit="login(); return false;">
	<p>集团：<input name="client" value="800"></p>
	<p>用户名：<input name="userName"></p>
	<p>密码：<input name="passWord" type="password"></p>
	<p>语言：<input name="languageIso" value="" placeholder="空则为个人设置的默认语言"></p>
	<p><input type="submit" value="登录"></p>
</form>
<div id="message"></div>
<script type="text/javascript">
ctx = '<%=request.getContextPath()%>';
function login() {
	postForm('/platform/basicApp/authManage/userLoginController.spr?action=login', document.getElementById('loginForm'), function (json) {
		if (json.success) {
			// 同一用户已登录时转到提示页面
			postParams('/platform/basicApp/sysConsole/userOnline/sessionLogController.spr?action=processExistUser', {}, function (j) {
				location.href = ctx + (j.sameUserExist ? '/platform/basicApp/sysConsole/userOnline/sessionLogController.spr?action=showExistUserMsg' : '/index/indexMainController.spr');
			});
		} else {
			showMessage(json);
		}
	});
}
</script>
</body>
</html>
