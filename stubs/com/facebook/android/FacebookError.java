/* Stand-in for the Facebook service's error (see Facebook.java): nothing raises it here. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
