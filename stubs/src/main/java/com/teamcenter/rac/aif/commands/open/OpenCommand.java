// Stand-in for the host's (Teamcenter rich client) open command.
package com.teamcenter.rac.aif.commands.open;

public class OpenCommand {
	public void executeModeless() {
	}
}
