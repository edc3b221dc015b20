<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本树</title>
</head>
<body>
<h3>流程版本树</h3>
<p><a href="<%=request.getContextPath()%>/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr?action=view">流程版本管理</a></p>
</body>
</html>
