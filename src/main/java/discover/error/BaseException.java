package discover.error;

/**
 * Base para todas as excessões verificadas do framework.
 */
public class BaseException extends Exception {

	public BaseException() {
		super();
	}

	public BaseException(String message) {
		super(message);
	}

	/**
	 * Constroi a excessao mantendo a causa original.
	 */
	public BaseException(Throwable t) {
		// The message becomes the cause's toString(), or null when the cause is null.
		super(t);
	}
}
