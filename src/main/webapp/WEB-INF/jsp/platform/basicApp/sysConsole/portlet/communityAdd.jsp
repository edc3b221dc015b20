<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新建社区</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>新建社区</h3>
<% request.setAttribute("isNew", "true"); /* create and copy-create (isCreateCopy) both save a new community */ %>
<%@ include file="communityForm.jspf"%>

</body>
</html>
