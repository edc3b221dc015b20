<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据传输设置查看</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>数据传输设置查看</h3>
<%@ include file="dataTransferForm.jspf"%>
<p>业务ID：${businessId}
	<button type="button" onclick="cancel()">解锁</button></p>
<script type="text/javascript">readOnlyForm('boForm', []);</script>
</body>
</html>
