<%@ page contentType="text/html; charset=UTF-8" %>
<% String erro = String.valueOf(request.getAttribute("javax.servlet.jsp.jspException"));
   erro = erro.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"); %>
<html>
<head><title>Erro</title></head>
<body>
<h1>Erro</h1>
<pre><%= erro %></pre>
</body>
</html>
