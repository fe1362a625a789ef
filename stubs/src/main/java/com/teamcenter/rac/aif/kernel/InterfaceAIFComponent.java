// Stand-in for the host's (Teamcenter rich client) component interface.
package com.teamcenter.rac.aif.kernel;

public interface InterfaceAIFComponent {
	String getType();

	String getUid();

	String getProperty(String name) throws Exception;
}
