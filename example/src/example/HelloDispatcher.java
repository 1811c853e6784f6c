package example;

import discover.security.control.ControllerException;
import discover.security.dispatcher.BusinessDispatcher;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatcher do exemplo. Sem o parametro "next" escreve a propria resposta; com ele, devolve
 * "next" como recurso de destino ("R..." recarrega a URL atual, "//pagina" faz forward direto e
 * qualquer outro valor volta ao controller como resource).
 */
public class HelloDispatcher extends BusinessDispatcher
{
    /**
     * Kept in a field because the controller calls getRedirectResource and generateResponse after
     * execute has run.
     */
    private String next;

    public void execute(HttpServletRequest req, HttpServletResponse resp) throws ControllerException
    {
        // Any "next" value skips writing a response and is handed back as the destination
        // resource.
        next = req.getParameter("next");
        if (next != null)
            return;
        try {
            resp.setContentType("text/plain; charset=UTF-8");
            // If "nome" is absent, string concatenation writes the literal text "null".
            resp.getWriter().println("Ola, " + req.getParameter("nome") + "!");
        } catch (IOException e) {
            // Write failures reach the controller as a ControllerException with the IOException as
            // its cause.
            throw new ControllerException(e);
        }
    }

    public String getRedirectResource() {
        return next;
    }

    public boolean generateResponse() {
        // True only when execute wrote the response itself.
        return next == null;
    }
}
