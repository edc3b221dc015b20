<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>个人设置</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>个人设置</h3>
<form id="f" onsubmit="return false;">
<table>
	<tr><td>用户</td><td><input name="userName" value="${userName}"></td></tr>
	<tr><td>启动事务代码</td><td><input name="startTcode" value="${personalInf.startTcode}"></td></tr>
	<tr><td>启动菜单</td><td><input name="startMenu" value="${personalInf.startMenu}"></td></tr>
	<tr><td>默认语言</td><td><select name="defaultLang"><option value="ZH">中文</option><option value="EN" ${personalInf.defaultLang == 'EN' ? 'selected' : ''}>英文</option></select></td></tr>
	<tr><td>皮肤</td><td><input name="skinType" value="${personalInf.skinType}"></td></tr>
	<tr><td>姓名</td><td><input name="realName" value="${userPersonnel.realName}"></td></tr>
	<tr><td>性别</td><td><input name="sex" value="${userPersonnel.sex}"></td></tr>
	<tr><td>身份证</td><td><input name="cardId" value="${userPersonnel.cardId}"></td></tr>
	<tr><td>地址</td><td><input name="address" value="${userPersonnel.address}"></td></tr>
	<tr><td>电话</td><td><input name="phone" value="${userPersonnel.phone}"></td></tr>
	<tr><td>邮箱</td><td><input name="email" value="${userPersonnel.email}"></td></tr>
	<tr><td>籍贯</td><td><input name="place" value="${userPersonnel.place}"></td></tr>
	<tr><td>职务</td><td><input name="job" value="${userPersonnel.job}"></td></tr>
	<tr><td>原密码</td><td><input name="oldpassword" type="password" value=""></td></tr>
	<tr><td>新密码</td><td><input name="newpassword" type="password" value=""></td></tr>
	<tr><td>确认新密码</td><td><input name="validatenewpassword" type="password" value=""></td></tr>
</table>
<input type="hidden" name="userId" value="${userId}"><input type="hidden" name="personalinfId" value="${personalInf.personalinfId}">
<input type="hidden" name="client" value="${personalInf.client}"><input type="hidden" name="userPersonnelId" value="${userPersonnel.userPersonnelId}">
<input type="hidden" name="personnelId" value="${userPersonnel.personnelId}">
<p><button type="button" id="saveBtn" onclick="saveForm('/index/indexMainController.spr?action=_savePersonalInf','f',[],[])">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
