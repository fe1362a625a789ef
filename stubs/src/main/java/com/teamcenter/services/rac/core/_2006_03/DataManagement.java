// Stand-in for the host's (Teamcenter SOA) where-referenced and relation structures.
package com.teamcenter.services.rac.core._2006_03;

import com.teamcenter.rac.kernel.TCComponent;

public interface DataManagement {
	/** A relation between two objects. */
	class Relationship {
		public String relationType;
		public TCComponent primaryObject;
		public TCComponent secondaryObject;
	}
}
