// Stand-in for the host's (Teamcenter rich client) text service: no translations, so every key stands for itself.
package com.teamcenter.rac.kernel;

public class TCTextService {
	public String getTextValue(String key) {
		return key;
	}
}
