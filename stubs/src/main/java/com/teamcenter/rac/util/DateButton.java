// Stand-in for the host's (Teamcenter rich client) date button: holds a date text in its format, 未设置日期。 while unset; a click lets the user type one.
package com.teamcenter.rac.util;

import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class DateButton extends JButton {
	public static final String UNSET = "未设置日期。";
	private final SimpleDateFormat format;

	public DateButton(SimpleDateFormat format) {
		super(UNSET);
		this.format = format;
		addActionListener(e -> {
			String text = JOptionPane.showInputDialog(this, format.toPattern(),
					UNSET.equals(getText()) ? format.format(new java.util.Date()) : getText());
			if (text != null) {
				setText(text);
			}
		});
	}

	@Override
	public void setText(String text) {
		try {
			super.setText(text == null || text.isEmpty() ? UNSET : format.format(format.parse(text)));
		} catch (Exception e) {
			super.setText(UNSET);
		}
	}
}
