<%@ page contentType="text/html;charset=Big5" isErrorPage="true" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<pre><%= exception %></pre>
</body>
</html>
