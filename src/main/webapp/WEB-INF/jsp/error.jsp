<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>错误</title></head>
<body>
<h3>操作未能完成</h3>
<p id="message">${exception.message}</p>
</body>
</html>
