/*
 * Turns the current selection into a derived change dialog, driven by the Connor_Derive_CN
 * preference. The preference values and the target go to KUtil.dealPref, which fills the control
 * bean list and the new object type. The command stops with a message when the preference is
 * missing or either result is empty. Otherwise the target's type picks one of two dialogs, which
 * becomes the command's runnable.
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

public class DerivedChangeNoticeCommand extends KCommand {

	public DerivedChangeNoticeCommand(AbstractAIFApplication app, String commandId, String id) {
		super(app, commandId, id);
		TCSession session = (TCSession) app.getSession();
		String preName = "Connor_Derive_CN";
		try {
			String[] prefVals = KUtil.getPrefVals(session, preName);
			InterfaceAIFComponent targetComponent = app.getTargetComponent();
			StringBuffer newType = new StringBuffer();
			if (prefVals != null) {
				ArrayList<ControlBean> beanList = new ArrayList<ControlBean>();
				// The list and buffer start empty and are filled by this call; the two checks
				// below read only what it wrote.
				KUtil.dealPref(prefVals, targetComponent, beanList, newType);
				for (ControlBean bean : beanList) {
					System.out.println("beanList：" + bean.toString());
				}
				// The new type is checked before the bean list, so a preference lacking both
				// reports only the missing type.
				if ((newType.toString()).isEmpty()) {
					MessageBox.post(preName + "首选项配置有误，不存在新建的对象类型", "提示", 2);
					return;
				}
				if (!(beanList.size() != 0)) {
					MessageBox.post(preName + "首选项配置有误，不存在选中对象类型的配置", "提示", 2);
					return;
				}
				// Only these two revision types get a runnable; any other type falls through with
				// nothing set and no message.
				if (targetComponent.getType().equals("LD6_PRRevision")) {
					setRunnable(new DerivedChangeRequestDialog(app, beanList, newType,
							(TCComponentItemRevision) targetComponent));
				} else if (targetComponent.getType().equals("LD6_CRRevision")) {
					setRunnable(new ChangePartDialog(app, beanList, newType,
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
