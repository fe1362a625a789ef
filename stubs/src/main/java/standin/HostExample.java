// The host example (part of the host stand-in): does the host's part of starting a job.
//   <data file> <command id> <target uid>  loads the data, selects the target, starts the
//                                           classification web service stand-in, and runs the
//                                           handler that plugin.xml registers for the command id
//   <data file> open <form uid>             opens the form in its registered rendering
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCSession;

public class HostExample {
	public static void main(String[] args) throws Exception {
		TCSession session = setUp(new File(args[0]), args[2]);
		if ("open".equals(args[1])) {
			open((TCComponentForm) session.stringToComponent(args[2]));
		} else {
			run(args[1]);
		}
	}

	/** Loads the data, selects the target and starts the classification web service stand-in. */
	public static TCSession setUp(File data, String targetUid) throws Exception {
		TCSession session = HostData.load(data);
		AIFUtility.setCurrentApplication(new AbstractAIFApplication(session, session.stringToComponent(targetUid)));
		String url = session.getPreferenceService().getStringValue("Autocode_SendClassServer_URL");
		if (url != null) {
			ClassificationService.start(url, session);
		}
		return session;
	}

	/** Runs the handler plugin.xml registers for the command id, as the host would. */
	public static Object run(String commandId) throws Exception {
		AbstractHandler handler = (AbstractHandler) Class.forName(handlerClass(commandId)).getConstructor()
				.newInstance();
		return handler.execute(new ExecutionEvent(new CommandManager().getCommand(commandId), new HashMap<>(), null,
				null));
	}

	static String handlerClass(String commandId) throws Exception {
		try (InputStream in = HostExample.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			NodeList handlers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("handler");
			for (int i = 0; i < handlers.getLength(); i++) {
				Element h = (Element) handlers.item(i);
				if (commandId.equals(h.getAttribute("commandId"))) {
					return h.getAttribute("class");
				}
			}
		}
		throw new IllegalArgumentException("no handler in plugin.xml for " + commandId);
	}

	/** Opens the form in OpenFormDialog, as the host does when the user opens it. */
	public static OpenFormDialog open(TCComponentForm form) throws Exception {
		OpenFormDialog[] dialog = new OpenFormDialog[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				dialog[0] = new OpenFormDialog(null, form);
				dialog[0].setVisible(true);
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		return dialog[0];
	}
}
