<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>事务代码</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
</head>
<body>
<h3>事务代码：${strTcode}</h3>
<p>
	<input id="tcode" value="${strTcode}"> <button onclick="executeTcode()">执行</button>
</p>
<div id="message"></div>
<script type="text/javascript">
ctx = '<%=request.getContextPath()%>';
function executeTcode() {
	postParams('/index/indexMainController.spr?action=executeTcode', {tcode: document.getElementById('tcode').value}, function (json) {
		if (json.success && json.hrefTarget) {
			location.href = ctx + json.hrefTarget;
		} else {
			showMessage(json);
		}
	});
}
</script>
</body>
</html>
