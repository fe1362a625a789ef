/*
 * Starts the template folder dialog only when the selected component is a folder; for any other
 * selection it posts a notice and sets no runnable, so no dialog is created.
 */
package com.net.connor.ld.plm.ld02;

import cn.net.ixvedex.ld.plm.KCommand;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.util.MessageBox;

public class CreateProjectStructCommand extends KCommand {

	public CreateProjectStructCommand(AbstractAIFApplication app, String commandId, String actionInfo) {
		super(app, commandId, actionInfo);
		InterfaceAIFComponent folder = app.getTargetComponent();
		if (folder instanceof TCComponentFolder) {
			this.setRunnable(new CreateProjectStructDialog(app));
		} else {
			MessageBox.post("请选中一个客户文件夹！", "提示 ", 2);
		}
	}

}
