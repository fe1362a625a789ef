// Stand-in for the host's (Teamcenter SOA) service data: created objects and partial errors.
package com.teamcenter.soa.client.model;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.rac.kernel.TCComponent;

public class ServiceData {
	/** One partial error: its messages. */
	public static class ErrorStack {
		private final String[] messages;

		public ErrorStack(String... messages) {
			this.messages = messages;
		}

		public String[] getMessages() {
			return messages;
		}

		public ErrorValue[] getErrorValues() {
			ErrorValue[] res = new ErrorValue[messages.length];
			for (int i = 0; i < res.length; i++) {
				res[i] = new ErrorValue(messages[i]);
			}
			return res;
		}
	}

	/** One message of a partial error. */
	public static class ErrorValue {
		private final String message;

		/**
		 * An error value here holds only its message; the client library's also carries a code and
		 * a level.
		 */
		public ErrorValue(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	public final List<TCComponent> created = new ArrayList<>();
	public final List<ErrorStack> errors = new ArrayList<>();

	public int sizeOfPartialErrors() {
		return errors.size();
	}

	public ErrorStack getPartialError(int i) {
		return errors.get(i);
	}

	public int sizeOfCreatedObjects() {
		return created.size();
	}

	public TCComponent getCreatedObject(int i) {
		return created.get(i);
	}
}
