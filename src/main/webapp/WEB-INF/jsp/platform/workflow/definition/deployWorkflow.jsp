<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>部署流程</title>
</head>
<body>
<h3>部署流程</h3>
<ul><li><a href="<%=request.getContextPath()%>/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_manage">流程定义管理</a></li>
<li><a href="<%=request.getContextPath()%>/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=_create">新建流程</a></li>
<li><a href="<%=request.getContextPath()%>/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr?action=view">业务流程定义</a></li></ul>
</body>
</html>
