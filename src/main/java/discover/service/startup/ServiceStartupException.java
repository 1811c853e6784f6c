/*
 * Exception type for failures while starting services.
 */
package discover.service.startup;

import discover.error.BaseException;

public class ServiceStartupException extends BaseException {

	public ServiceStartupException(String message) {
		super(message);
	}

	public ServiceStartupException(Throwable t) {
		super(t);
	}
}
