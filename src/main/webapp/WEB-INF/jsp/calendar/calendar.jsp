<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>日历</title></head>
<body>
<h3>日历</h3>
<!-- 日历的Flex客户端（SWF）已不可用；它通过以下参数连接BlazeDS远程服务（AMF） -->
<p>Flex客户端参数：</p>
<pre id="flexPara">${flexPara}</pre>
<p>远程服务目标：calendarService、calGroupService、calActivityService、calAssignmentService、remindService、userCalConfigService、calAvailableService</p>
</body>
</html>
