<html>
<head><title>Sessao expirada</title></head>
<body><h1>Sessao expirada</h1><p><a href="ctl?resource=/home.jsp">Entrar novamente</a></p></body>
</html>
