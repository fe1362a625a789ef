// Stand-in for the host's (Teamcenter rich client) user service (server-side functions called by name).
package com.teamcenter.rac.kernel;

public class TCUserService {
	private final TCSession session;

	public TCUserService(TCSession session) {
		this.session = session;
	}

	public Object call(String function, Object[] args) throws TCException {
		// Only these four names run here, in memory, whereas the host's service calls the server.
		switch (function) {
		case "CONNOR_open_bypass":
			session.bypass = true;
			return "true";
		case "CONNOR_close_bypass":
			session.bypass = false;
			return "true";
		case "Connor_Set_Prop_Value":
			((TCComponent) args[2]).setProperty((String) args[0], (String) args[1]);
			return "true";
		case "K_add_release_status":
			TCComponent status = session.create(session.newUid(), "ReleaseStatus");
			status.props.put("object_name", args[1]);
			session.stringToComponent((String) args[0]).add("release_status_list", status);
			return "true";
		default:
			throw new TCException("unknown user service: " + function);
		}
	}
}
