<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>组织数统计</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>组织数统计（各公司代码的组织数）</h3>
<% request.setAttribute("boName", "OrganizationCount"); %>
<%@ include file="/WEB-INF/jsp/chart/chartCommon.jspf"%>
</body>
</html>
