// Stand-in for the host's (Teamcenter SOA) where-referenced structures.
package com.teamcenter.services.rac.core._2007_01;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.soa.client.model.ServiceData;

public interface DataManagement {
	/** One object that references the asked one, and under which relation. */
	class WhereReferencedInfo {
		public TCComponent referencer;
		public String relation;
	}

	/** The referencers of one object. */
	class WhereReferencedOutput {
		public WhereReferencedInfo[] info;
	}

	/** The outputs and their service data. */
	class WhereReferencedResponse {
		public WhereReferencedOutput[] output;
		public ServiceData serviceData = new ServiceData();
	}
}
