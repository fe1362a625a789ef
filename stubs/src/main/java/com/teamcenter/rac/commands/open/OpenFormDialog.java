// Stand-in for the host's (Teamcenter rich client) form dialog: creates the rendering registered for the form's type, shows it, and calls saveRendering() on OK.
package com.teamcenter.rac.commands.open;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.stylesheet.AbstractRendering;

public class OpenFormDialog extends JDialog {
	public AbstractRendering rendering;

	public OpenFormDialog(Frame owner, TCComponentForm form) throws Exception {
		super(owner, form.toString(), false);
		String cls = form.getSession().renderings.get(form.getType());
		if (cls == null) {
			throw new Exception("no rendering for " + form.getType());
		}
		JPanel formPanel = new JPanel(new BorderLayout());
		// The rendering sits in formPanel in the content pane, so the dialog is its fifth ancestor.
		getContentPane().add(formPanel);
		Class<?> c = Class.forName(cls);
		try {
			rendering = (AbstractRendering) c.getConstructor(TCComponent.class).newInstance(form);
		} catch (NoSuchMethodException e) {
			rendering = (AbstractRendering) c.getConstructor().newInstance();
		}
		formPanel.add(rendering, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton ok = new JButton("确定");
		ok.addActionListener(e -> {
			rendering.saveRendering();
			dispose();
		});
		JButton cancel = new JButton("取消");
		cancel.addActionListener(e -> dispose());
		buttons.add(ok);
		buttons.add(cancel);
		formPanel.add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}
}
