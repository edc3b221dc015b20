<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据传输设置修改</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>数据传输设置修改</h3>
<%@ include file="dataTransferForm.jspf"%>
<p><button type="button" onclick="save()">保存</button>
	<button type="button" onclick="transfer('_submitProcess')">提交流程</button>
	<button type="button" onclick="cancel()">解锁</button></p>
</body>
</html>
