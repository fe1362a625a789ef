/*
 * Opens a derived change request dialog for the selected revision, driven by the Connor_Derive_CR
 * preference. KUtil.dealPref turns the preference values and the target into control beans and a
 * new object type. An empty type, an empty bean list or a missing preference each stop the command
 * with a message before any dialog is built.
 */
package com.net.connor.ld.plm.ld06;

import cn.net.ixvedex.ld.plm.KCommand;
import cn.net.ixvedex.ld.plm.KUtil;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;

public class DerivedChangeRequestCommand extends KCommand {

	public DerivedChangeRequestCommand(AbstractAIFApplication app, String commandId, String id) {
		super(app, commandId, id);
		TCSession session = (TCSession) app.getSession();
		String preName = "Connor_Derive_CR";
		try {
			String[] prefVals = KUtil.getPrefVals(session, preName);
			InterfaceAIFComponent targetComponent = app.getTargetComponent();
			StringBuffer newType = new StringBuffer();
			if (prefVals != null) {
				ArrayList<ControlBean> beanList = new ArrayList<ControlBean>();
				KUtil.dealPref(prefVals, targetComponent, beanList, newType);
				// The buffer prints its text, so an empty line here means the empty-type check
				// below will stop the command.
				System.out.println("newType:" + newType);
				if ((newType.toString()).isEmpty()) {
					MessageBox.post(preName + "首选项配置有误，不存在新建的对象类型", "提示", 2);
					return;
				}
				if (!(beanList.size() != 0)) {
					MessageBox.post(preName + "首选项配置有误，不存在选中对象类型的配置", "提示", 2);
					return;
				} else {
					// Unlike the notice command, the target type is not checked here; the target
					// is cast straight to an item revision.
					setRunnable(new DerivedChangeRequestDialog(app, beanList, newType,
							(TCComponentItemRevision) targetComponent));
				}
			} else {
				MessageBox.post(preName + "首选项未配置", "提示", 2);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
