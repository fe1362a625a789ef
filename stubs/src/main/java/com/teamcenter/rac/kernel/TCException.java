// Stand-in for the host's (Teamcenter rich client) kernel exception.
package com.teamcenter.rac.kernel;

public class TCException extends Exception {
	public TCException(String msg) {
		super(msg);
	}
}
