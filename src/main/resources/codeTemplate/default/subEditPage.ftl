<#include "pageMacros.ftl">
<#assign parentDesc = (parentBo.description)!"">
<@head title=desc+"修改" page="Edit"/>
<body>
<h3>${parentDesc} - ${desc}</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="parentId" value="${E}param.parentId}">
<@formFields/>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
