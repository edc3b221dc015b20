<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Excel打印模板查看</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>Excel打印模板查看</h3>
<%@ include file="excelTemplateForm.jspf"%>
<input type="hidden" id="businessId" value="${businessId}"><input type="hidden" id="taskId" value="${taskId}">
<script type="text/javascript">readOnlyForm('boForm', ['saveBtn']); document.getElementById('attachementIds').parentNode.parentNode.style.display = 'none'; document.getElementById('uploadForm').style.display = 'none';</script>
</body>
</html>
