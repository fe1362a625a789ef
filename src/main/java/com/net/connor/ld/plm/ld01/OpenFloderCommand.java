/*
 * Opens a configured folder in the navigator as soon as the command is constructed: the
 * Connor_ProjectManagerFolder preference is read as a component uid, the navigator perspective is
 * shown and the resolved component is opened in it. A null value only posts a notice, and any
 * exception is shown in a message box and printed.
 */
package com.net.connor.ld.plm.ld01;

import cn.net.ixvedex.ld.plm.KCommand;
import cn.net.ixvedex.ld.plm.KUtil;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.common.Activator;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

public class OpenFloderCommand extends KCommand {

	public OpenFloderCommand(AbstractAIFApplication app, String commandId, String actionInfo) {
		super(app, commandId, actionInfo);
		TCSession session = (TCSession) app.getSession();
		String preName = "Connor_ProjectManagerFolder";// 首选项名称
		try {
			String prefVal = KUtil.getPrefVal(session, preName);
			if (prefVal == null) {
				MessageBox.post("首选项 ：" + preName + "\t不存在或值为空", "提示 ", 2);
				return;
			}
			Activator.getDefault().openPerspective("com.teamcenter.rac.ui.perspectives.navigatorPerspective");// 转换到导航视图
			// The uid is resolved only after the perspective switch, so a failed lookup still
			// leaves the navigator showing.
			Activator.getDefault().openComponents("com.teamcenter.rac.ui.perspectives.navigatorPerspective",
					new InterfaceAIFComponent[] { session.stringToComponent(prefVal) });// 打开文件夹
		} catch (Exception e) {
			MessageBox.post(e.toString(), "异常", 1);
			e.printStackTrace();
		}
	}
}
