package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handler of the KCommand commands: creates the command class that the registry names for the
 * command id (key "&lt;id&gt;.COMMAND") with (app, commandId, actionInfo) and executes it.
 */
public class KHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		String commandId = event.getCommand().getId();
		try {
			KCommand command = (KCommand) KLocale.reg.newInstanceForEx(commandId + ".COMMAND",
					new Object[] { app, commandId, event.getParameter("actionInfo") });
			command.executeModal();
		} catch (Exception e) {
			throw new ExecutionException(commandId, e);
		}
		return null;
	}
}
