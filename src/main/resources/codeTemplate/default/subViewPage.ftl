<#include "pageMacros.ftl">
<#assign parentDesc = (parentBo.description)!"">
<@head title=desc+"查看" page="View"/>
<body>
<h3>${parentDesc} - ${desc}</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="parentId" value="${E}param.parentId}">
<@formFields/>
</form>
<div id="message"></div>
<script type="text/javascript">readOnlyForm('boForm');</script>
</body>
</html>
