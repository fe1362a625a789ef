// Stand-in for the host's (Teamcenter rich client) classification service.
package com.teamcenter.rac.kernel;

public class TCClassificationService {
	public TCClassificationService(TCSession session) {
	}

	/** The stand-in's classification objects are always loaded. */
	public void loadICOs(String[] uids, String option) throws TCException {
	}
}
