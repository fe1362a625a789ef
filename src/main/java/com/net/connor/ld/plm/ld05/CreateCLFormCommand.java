/*
 * Runs entirely in the constructor. It checks that the target is an LD6_CRRevision, resolves a
 * template form from the Connor_FormModel preference and copies it with saveAs. It then resets
 * each row in the copy's ld6_ChangeTable and relates the copy to the revision through
 * LD6_WorkFRelation, reporting the outcome in a message box.
 */
package com.net.connor.ld.plm.ld05;

import cn.net.ixvedex.ld.plm.KCommand;
import cn.net.ixvedex.ld.plm.KUtil;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

public class CreateCLFormCommand extends KCommand{

	public CreateCLFormCommand(AbstractAIFApplication app, String commandId,
			String actionInfo) {
		super(app, commandId, actionInfo);
		TCSession session = (TCSession)app.getSession();
		try {
			TCComponentItemRevision revision = null;
			InterfaceAIFComponent targetComponent = app.getTargetComponent();
			// A missing selection or any other type stops here after the notice, so the cast below
			// only ever sees an LD6_CRRevision.
			if(targetComponent == null || !targetComponent.getType().equals("LD6_CRRevision")){
				KUtil.info(AIFDesktop.getActiveDesktop(), "请选择变更需求版本生成任务分配表！");
				return;
			}else{
				revision = (TCComponentItemRevision)targetComponent;
			}
			String prefName = "Connor_FormModel";
			try {
				String[] prefVals = KUtil.getPrefVals(session, prefName);
				// Index 1 picks this command's template, while the CN command uses index 0; a
				// preference with fewer than two values throws here and ends in the failure
				// message below.
				String puid = prefVals[1];
				TCComponent component = session.stringToComponent(puid);
				// If the puid resolves to anything but a form, the command ends with no message at
				// all.
				if(component instanceof TCComponentForm){
					TCComponentForm form=(TCComponentForm)component;
					TCComponentForm saveAs = form.saveAs(null);
					TCComponent[] referenceListProperty = saveAs.getReferenceListProperty("ld6_ChangeTable");
					for (TCComponent comp : referenceListProperty) {
						// Each copied row starts with ld6_YNChange set to 否 and no assignee, so
						// values held in the template rows are not carried into the new form.
						comp.setProperty("ld6_YNChange","否");
						comp.setProperty("ld6_ChangePerson", "");
					}
					if(saveAs!=null){
						try {
							revision.add("LD6_WorkFRelation", saveAs);
							MessageBox.post("创建成功！", "提示", 2);
						} catch (TCException e) {
							// Errors whose message contains "设置限制" are shown as they are, any other
							// as a failure; every error message is printed.
							if(e.getMessage().contains("设置限制")){
								MessageBox.post(e.getMessage(), "提示", 2);
							} else {
								MessageBox.post("创建失败：" + e.getMessage(), "提示", 2);
							}
							System.out.println(e.getMessage());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox.post("创建失败：" + e, "提示", 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
