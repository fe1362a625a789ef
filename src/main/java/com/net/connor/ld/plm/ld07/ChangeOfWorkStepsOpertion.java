/*
 * Session operation that carries the session, the selected BOM line and the triggering event until
 * it runs. When run, it builds a NewJFrame from these three values and calls init on it.
 */
package com.net.connor.ld.plm.ld07;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.ExecutionEvent;

public class ChangeOfWorkStepsOpertion extends AbstractAIFOperation {
	private TCSession session;
	private TCComponentBOMLine bomLine;
	private ExecutionEvent event;

	public ChangeOfWorkStepsOpertion(TCSession session, TCComponentBOMLine bomLine, ExecutionEvent event) {
		this.session = session;
		this.bomLine = bomLine;
		this.event = event;
	}

	@Override
	public void executeOperation() throws Exception {
		// init is called on the new frame straight after it is built, with no other setup in
		// between.
		NewJFrame newJFrame = new NewJFrame(session, bomLine, event);
		newJFrame.init();
	}

}
