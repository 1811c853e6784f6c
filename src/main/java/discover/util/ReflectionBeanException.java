/*
 * Error type for the reflection helpers, carrying either a message or the throwable that caused
 * the failure.
 */
package discover.util;

import discover.error.BaseException;

/**
 * Exception de reflection
 *
 * Technology/Reflection
 */

public class ReflectionBeanException extends BaseException {

    public ReflectionBeanException() {
    }

    public ReflectionBeanException(String message) {
        super(message);
    }

    public ReflectionBeanException(Throwable e) {
        super(e);
    }
}
