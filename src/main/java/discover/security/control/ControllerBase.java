/*
 * Controller contract whose execute returns a short status code for a request.
 */
package discover.security.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ControllerBase {

	public short execute(HttpServletRequest request, HttpServletResponse response) throws ControllerException;
}
