<html>
<head><title>Acesso negado</title></head>
<body><h1>Acesso negado</h1><p>Voce nao tem permissao para esta pagina.</p></body>
</html>
