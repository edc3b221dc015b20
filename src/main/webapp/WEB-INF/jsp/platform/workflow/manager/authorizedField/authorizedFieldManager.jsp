<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字段权限</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>字段权限</h3>
<p>扩展流程 ${extProcessId} 节点 ${nodeId} 类型 ${nodeClass} 业务对象 ${main.boId}</p>
<p>subObject: {"objectName":"WfAuthorizedField","operType":"modify","values":[{"extProcessId":"${extProcessId}","nodeId":"${nodeId}","boId":"${main.boId}","fieldName":"","fieldDesc":"","allowOperationType":""}]}</p>
<form onsubmit="return send('/platform/workflow/manager/authorizedField/taskAuthenticationController.spr?action=saveOrUpdate', this)">
<label>subObject <textarea name="subObject" rows="6" cols="80"></textarea></label><br>
<button type="submit">保存字段权限</button>
</form>
<form onsubmit="return send('/platform/workflow/manager/authorizedField/taskAuthenticationController.spr?action=deletes', this)">
<label>idList <input name="idList" value="${requestScope['idList']}"></label><br>
<button type="submit">删除</button>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function send(url, form) { postForm(url, form, function (json) { showMessage(json); document.getElementById('result').textContent = JSON.stringify(json); }); return false; }

</script>
</body>
</html>
