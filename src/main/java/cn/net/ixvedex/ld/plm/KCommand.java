package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFCommand;

/**
 * Base of the plug-in's commands: the subclass constructor does its checks and hands the dialog or
 * operation to setRunnable; executing the command runs it.
 */
public class KCommand extends AbstractAIFCommand {
	protected AbstractAIFApplication app;
	protected String commandId;
	protected String actionInfo;

	public KCommand(AbstractAIFApplication app, String commandId, String actionInfo) {
		this.app = app;
		this.commandId = commandId;
		this.actionInfo = actionInfo;
	}
}
