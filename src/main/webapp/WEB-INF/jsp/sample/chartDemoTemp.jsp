<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>图表演示</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>图表演示：${businessObject.boName}</h3>
<%@ include file="/WEB-INF/jsp/chart/chartCommon.jspf"%>
</body>
</html>
