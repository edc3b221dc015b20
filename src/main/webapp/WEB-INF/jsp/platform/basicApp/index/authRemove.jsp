<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>授权转移</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>授权转移</h3>
<form id="r" onsubmit="return false;">
<p>授权给用户ID <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
资源ID <input name="uuIds" value="${uuIds}"> <input type="hidden" name="operType" value="${operType}"> 菜单 <input name="menuIdLst" value="${menuIdLst}"> 节点/流程 <input name="bpdefids" value="${bpdefids}">
<button type="button" onclick="saveForm('/index/indexMainController.spr?action=_saveAuthRemove','r',[],[])">授权转移</button></p>
</form>

<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
