<#include "pageMacros.ftl">
<@head title=desc+"查看" page="View"/>
<body>
<h3>${desc}查看</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="workflowTaskId" value="${E}workflowTaskId}">
	<input type="hidden" name="businessId" value="${E}businessId}">
<@formFields/>
	<p><button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${E}haveBindWorkFlow}</p>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">readOnlyForm('boForm');</script>
</body>
</html>
