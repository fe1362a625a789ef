/*
 * Builds a modal dialog that shows the key as a label beside a combo box the caller supplies. OK
 * stores the selected item in the caller's map under that key and closes the dialog; closing it
 * any other way leaves the map unchanged.
 */
package com.net.connor.ld.plm.ld05;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal choice among the entries of the combo box; OK puts the chosen entry into returnMap under
 * key.
 */
public class DialogFrame extends JDialog {
	private static final long serialVersionUID = 1L;

	public DialogFrame(Frame owner, JComboBox<String> comboBox, HashMap<String, String> returnMap, String key) {
		super(owner, "请选择", true);
		JPanel panel = new JPanel();
		panel.add(new JLabel(key));
		panel.add(comboBox);
		JButton ok = new JButton("确定");
		ok.addActionListener(e -> {
			// If nothing is selected, null is stored under the key.
			returnMap.put(key, (String) comboBox.getSelectedItem());
			dispose();
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
