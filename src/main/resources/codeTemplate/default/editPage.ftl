<#include "pageMacros.ftl">
<@head title=desc+"修改" page="Edit"/>
<body>
<h3>${desc}修改</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="workflowTaskId" value="${E}workflowTaskId}">
	<input type="hidden" name="businessId" value="${E}businessId}">
<@formFields/>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button>
		<button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${E}haveBindWorkFlow}</p>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
