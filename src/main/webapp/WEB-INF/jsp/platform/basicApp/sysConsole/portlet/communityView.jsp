<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看社区</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>查看社区</h3>

<%@ include file="communityForm.jspf"%>
<script type="text/javascript">readOnlyForm('f', ['saveBtn', 'addBtn']);</script>
</body>
</html>
