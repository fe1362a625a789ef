/*
 * Eclipse command handler that checks the selection before the work-step change operation runs.
 * The target must be a BOM line, its item's object_type must be listed in the LD_GBFYCFG
 * preference, and it must be the window's top line. When all three hold, an operation carrying the
 * session, line and event is queued on the session; each failed check posts its own message
 * instead.
 */
package com.net.connor.ld.plm.ld07;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class ChangeOfWorkStepsHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		InterfaceAIFComponent targetComponent = app.getTargetComponent();
		if (targetComponent instanceof TCComponentBOMLine) {
			TCComponentBOMLine bomLine = (TCComponentBOMLine) targetComponent;
			TCSession session = bomLine.getSession();
			// The preference lists the item types allowed to start this command.
			String[] value = session.getPreferenceService().getStringValues("LD_GBFYCFG");
			if (value == null) {
				MessageBox.post("首选项LD_GBFYCFG配置有误", "提示", 1);
			} else {
				try {
					String typeString = bomLine.getItem().getStringProperty("object_type");
					// The array is wrapped in a list only for contains, which needs an exact,
					// case-sensitive match.
					if (new ArrayList<String>(Arrays.asList(value)).contains(typeString)) {
						TCComponentBOMLine topBOMLine = bomLine.window().getTopBOMLine();
						// The top line is recognised by equal object_string text, not by identity;
						// Objects.equals also treats two nulls as equal.
						if (Objects.equals(bomLine.getProperty("object_string"),
								topBOMLine.getProperty("object_string"))) {
							ChangeOfWorkStepsOpertion changeOfWorkStepsOpertion = new ChangeOfWorkStepsOpertion(session,
									bomLine, event);
							// Queued rather than run, so execute returns before the operation does
							// its work.
							session.queueOperation(changeOfWorkStepsOpertion);
							return null;
						} else {
							MessageBox.post("请选中顶层BOM行,再执行操作!!!", "提示", 2);
						}
					} else {
						MessageBox.post("请选择工艺BOM顶层", "提示", 2);
					}
				} catch (TCException e) {
					e.printStackTrace();
					MessageBox.post(e.getMessage(), "提示", 2);
				}
			}
		} else {
			MessageBox.post("请选中BOM,再执行操作!!!", "提示", 2);
		}
		return null;
	}

}
