<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.apache.commons.lang.StringEscapeUtils,com.gardelio.platform.dpframework.util.EasyApplicationContextUtils,com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的流程</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的流程</h3>
<p>节点 ${strNodeId} 执行人 ${actorId} 用户 ${userName} ${userId} ${client}</p>
<form id="r" onsubmit="return false;">
<p>授权给用户ID <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
资源ID <input name="uuIds"> <input type="hidden" name="operType" value="workflow"> 菜单 <input name="menuIdLst"> 节点/流程 <input name="bpdefids">
<button type="button" onclick="saveForm('/index/indexMainController.spr?action=_saveAuthRemove','r',[],[])">授权转移</button></p>
</form>
<p><button onclick="reloadGrid()">刷新</button></p>
<%-- 表格数据来源：第一版的TableSql（按当前用户取） --%>
<input type="hidden" id="p_tableName" value="<%=StringEscapeUtils.escapeHtml(((TableSql) EasyApplicationContextUtils.getBeanByName("myAuthResourceWorkflowTableSql")).getTableSql())%>">
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/index/indexMainController.spr', idName: 'nodeid', idsName: 'nodeids', params: {handlerClass: 'com.gardelio.platform.basicApp.index.web.grid.MyAuthResourceWorkflowGrid', tableName: document.getElementById('p_tableName').value, start: 0, limit: 20}, columns: [['nodeid','流程节点ID'],['bpname','流程名'],['nodeName','流程节点'],['processid','流程ID'],['bpdefid','业务流程ID'],['isAuthRemove','是否转移']]});
searchGrid(manage, [['bpname', 'TT.BPNAME'], ['nodeName', 'TT.NODENAME']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
