/*
 * Exception type for failures raised by the security control layer.
 */
package discover.security.control;

import discover.security.SecurityException;

public class ControllerException extends SecurityException {

	public ControllerException(String message) {
		super(message);
	}

	public ControllerException(Throwable t) {
		super(t);
	}
}
