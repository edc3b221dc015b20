<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据传输设置创建</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>数据传输设置创建</h3>
<%@ include file="dataTransferForm.jspf"%>
<p><button type="button" onclick="save()">保存</button></p>
<script type="text/javascript">
/* 复制创建：清除主键，保存时新建 */
if ('${isCreateCopy}' == 'true') form.elements['DataTransfer.datatransferid'].value = '';
</script>
</body>
</html>
