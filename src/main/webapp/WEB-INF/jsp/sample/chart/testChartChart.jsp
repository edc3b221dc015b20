<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>图表示例</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>图表示例（TestChart）</h3>
<% request.setAttribute("boName", "TestChart"); %>
<%@ include file="/WEB-INF/jsp/chart/chartCommon.jspf"%>
</body>
</html>
