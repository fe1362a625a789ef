// Stand-in for the host's (Teamcenter SOA) create structures.
package com.teamcenter.services.rac.core._2008_06;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.soa.client.model.ServiceData;

public interface DataManagement {
	/** What to create: the type, its property values and the compound inputs under their keys. */
	class CreateInput {
		public String boName;
		public Map<String, String> stringProps = new HashMap<>();
		public Map<String, Calendar> dateProps = new HashMap<>();
		public Map<String, Boolean> boolProps = new HashMap<>();
		public Map<String, CreateInput[]> compoundCreateInput = new HashMap<>();
	}

	/** One create request. */
	class CreateIn {
		public String clientId;
		public CreateInput data = new CreateInput();
	}

	/** The objects one request created, the top one first. */
	class CreateOut {
		public TCComponent[] objects;
	}

	/** The outputs of all requests and their service data. */
	class CreateResponse {
		public CreateOut[] output;
		public ServiceData serviceData = new ServiceData();
	}
}
