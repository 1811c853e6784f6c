<%@ page import="java.security.Permissions, discover.security.auth.ComponentPermission" %>
<%@ taglib uri="discover-security" prefix="d" %>
<% Permissions user = new Permissions(), protectedComponents = new Permissions();
   user.add(new ComponentPermission("PAGE_ACCESS"));
   if ("true".equals(request.getParameter("granted"))) user.add(new ComponentPermission("secret"));
   protectedComponents.add(new ComponentPermission("secret"));
   if (request.getParameter("granted") != null)
     request.setAttribute("PERMISSIONS", new Permissions[] {user, protectedComponents}); %>
[<d:textarea name="secret" rows="2" onBlur="b()" onFocus="f()" onChange="c()" onSelect="s()">text</d:textarea>]
[<d:select name="open" size="1"><d:option value="1">one</d:option></d:select>]
[<d:label for="secret">label</d:label>]
