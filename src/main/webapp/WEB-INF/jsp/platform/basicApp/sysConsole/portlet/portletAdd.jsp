<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新建门户组件</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>新建门户组件</h3>
<% request.setAttribute("isNew", Boolean.TRUE); %>
<%@ include file="portletForm.jspf"%>

</body>
</html>
