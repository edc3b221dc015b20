<#include "pageMacros.ftl">
<@head title=desc+"创建" page="Add"/>
<body>
<h3>${desc}创建</h3>
<form id="boForm" onsubmit="return false;">
<@formFields/>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var isCopy = '${E}isCreateCopy}' == 'true';
if (isCopy) document.getElementById('boForm').elements['${bo_}.${pk}'].value = '';
</script>
</body>
</html>
