<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>关于本系统</title></head>
<body>
<h3>关于本系统</h3>
<table>
	<tr><td>产品</td><td>${productInfo.productDesc}</td></tr>
	<tr><td>版本</td><td>${productInfo.verNo}</td></tr>
	<tr><td>构建日期</td><td>${productInfo.buildDate}</td></tr>
	<tr><td>许可证号</td><td>${productInfo.licenseno}</td></tr>
	<tr><td>授权给</td><td>${productInfo.licenseToCompany}</td></tr>
	<tr><td>许可截止日期</td><td>${productInfo.permitDateEnd}</td></tr>
</table>
</body>
</html>
