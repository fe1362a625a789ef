/*
 * Command handler that prints the selected component's object_type property to standard output and
 * returns null.
 */
package com.net.connor.ld.plm.ld01;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class Test extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();// 当前程序
		TCSession session = (TCSession) app.getSession();// 当前会话
		
		InterfaceAIFComponent targetComponent = app.getTargetComponent();// 选中的对象
		// The cast requires the selection to be an item: any other type throws ClassCastException
		// outside the try, which catches only TCException. A null selection passes the cast but
		// fails at the property read.
		TCComponentItem  child= (TCComponentItem)targetComponent;
		try {
			System.out.println(child.getStringProperty("object_type"));
		} catch (TCException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
