package discover.security;

import discover.error.BaseException;

/**
 * Base para todas as excessões geradas pelo modulo de seguranca.
 * 
 * 
 */
public class SecurityException extends BaseException {

	/**
	 * Base type for exceptions raised by the security module. It shares its simple name with
	 * java.lang.SecurityException, so callers outside this package use the full name.
	 */
	public SecurityException() {
		super();
	}

	/**
	 * Constroi a SecurityException com a mensagem msg
	 * 
	 * @param message
	 */
	public SecurityException(String message) {
		super(message);
	}

	/**
	 * Constroi a SecurityException com a raiz da origem da excessao (throwable).
	 * 
	 * @param t
	 */
	public SecurityException(Throwable t) {
		super(t);
	}
}
