/*
 * Stand-in for jspSmartUpload's SmartUploadException (jspSmartUpload is not on Maven Central).
 * Only the members that discover.http.MultipartFormDataParser uses.
 */
package com.jspsmart.upload;

public class SmartUploadException extends Exception {

	public SmartUploadException(Throwable cause) {
		super(cause);
	}
}
