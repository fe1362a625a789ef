/*
 * Uses the same constructor-driven flow as the CL command and differs only in reading the first
 * value of the Connor_FormModel preference. The selection must be an LD6_CRRevision. The template
 * form found by that puid is copied, its change-table rows are reset, and the copy is attached
 * under LD6_WorkFRelation.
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

public class CreateCNFormCommand extends KCommand{
	public CreateCNFormCommand(AbstractAIFApplication app, String commandId,
			String actionInfo) {
		super(app, commandId, actionInfo);
		TCSession session = (TCSession)app.getSession();
		try {
			TCComponentItemRevision revision = null;
			InterfaceAIFComponent targetComponent = app.getTargetComponent();
			// Stops with a notice unless exactly an LD6_CRRevision is selected, which keeps the
			// cast on the next branch valid.
			if(targetComponent == null || !targetComponent.getType().equals("LD6_CRRevision")){
				KUtil.info(AIFDesktop.getActiveDesktop(), "请选择变更需求版本生成任务分配表！");
				return;
			}else{
				revision = (TCComponentItemRevision)targetComponent;
			}
			try {
				String prefName = "Connor_FormModel";
				String[] prefVals = KUtil.getPrefVals(session, prefName);
				// Index 0 is this command's template puid; an empty preference array throws here
				// and is reported by the catch below as a failure.
				String puid = prefVals[0];
				TCComponent component = session.stringToComponent(puid);
				// A puid that resolves to a non-form component skips the whole creation silently.
				if(component instanceof TCComponentForm){
					TCComponentForm form=(TCComponentForm)component;
					TCComponentForm saveAs = form.saveAs(null);
					TCComponent[] referenceListProperty = saveAs.getReferenceListProperty("ld6_ChangeTable");
					for (TCComponent comp : referenceListProperty) {
						// Every row of the copied table is reset to 否 with an empty assignee
						// before the copy is related to the revision.
						comp.setProperty("ld6_YNChange","否");
						comp.setProperty("ld6_ChangePerson", "");
					}
					if(saveAs!=null){
						try {
							revision.add("LD6_WorkFRelation", saveAs);
							MessageBox.post("创建成功！", "提示", 2);
						} catch (TCException e) {
							// Restriction errors containing "设置限制" are shown as they are, any other
							// as a failure; all error messages are printed.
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
				// Failures before the relation step, such as a bad puid or a property write error,
				// are printed and shown with the exception text.
				e.printStackTrace();
				MessageBox.post("创建失败：" + e, "提示", 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
