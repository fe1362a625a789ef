/*
 * Menu command whose constructor installs the property-extraction operation as its runnable, so
 * triggering the command runs that operation on the application's current selection.
 */
package com.net.connor.ld.plm.ld03;

import cn.net.ixvedex.ld.plm.KCommand;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.kernel.TCSession;

public class PropertyToWordOrExcelCommand extends KCommand {

	final String preName = "Connor_WordExcel_Report_ItemType";

	public PropertyToWordOrExcelCommand(AbstractAIFApplication app, String commandId, String actionInfo) {
		super(app, commandId, actionInfo);
		TCSession session = (TCSession) app.getSession();

		setRunnable(new PropertyToWordOrExcelOperation(app, "提取对象版本属性到Word Excel"));
	}

}
