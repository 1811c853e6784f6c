<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="discover-security" prefix="d" %>
<d:authorization/>
<html>
<head><title>discover security - home</title></head>
<body>
<h1>Home</h1>
<d:echo name="welcome" text="<p>Bem-vindo ao exemplo.</p>"/>
<d:image name="logo" src="logo.svg" alt="logo" width="64" height="64"/>
<d:form name="formHello" action="ctl">
  <d:fieldset>
    <d:legend>Dispatcher HELLO</d:legend>
    <d:label for="nome">Nome</d:label>
    <d:input type="text" name="nome" value="Maria" onFocus="this.select()"/>
    <d:select name="cor" onChange="void(0)">
      <d:optgroup label="Cores">
        <d:option value="azul" selected="true">Azul</d:option>
        <d:option value="verde">Verde</d:option>
      </d:optgroup>
    </d:select>
    <d:textarea name="obs" rows="2" cols="30">observacao</d:textarea>
    <d:input type="hidden" name="resource" value="HELLO"/>
    <d:input type="submit" name="enviar" value="Enviar"/>
    <d:button name="limpar" label="Limpar">Limpar</d:button>
  </d:fieldset>
</d:form>
<p><d:link name="admin" href="ctl?resource=/home.jsp">Administracao</d:link></p>
<p><d:link name="sair" href="ctl?resource=LOGOUT">Sair</d:link></p>
</body>
</html>
