<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>授权转移</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>授权转移</h3>
<form id="r" onsubmit="return false;">
<p>转移所选的${operType == 'role' ? '角色' : operType == 'menu' ? '菜单' : operType == 'method' ? '方法' : '流程节点'} <span id="n"></span> 项</p>
<p>授权给用户 <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
<input type="hidden" name="uuIds" id="uuIds" value="${uuIds}"> <input type="hidden" name="operType" value="${operType}"> <input type="hidden" name="menuIdLst" value="${menuIdLst}"> <input type="hidden" name="bpdefids" value="${bpdefids}">
<button type="button" onclick="saveForm('/index/indexMainController.spr?action=_saveAuthRemove','r',[],[])">授权转移</button></p>
</form>
<script type="text/javascript">
/* 转移的资源由打开本页的勾选传入；被授权用户从用户列表中选择 */
document.getElementById('n').textContent = idsOf('uuIds').length;
selectInto('userId', {boName: 'User'}, 'userId', 'userName');
</script>

<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
