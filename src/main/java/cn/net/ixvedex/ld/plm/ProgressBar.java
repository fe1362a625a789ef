/*
 * Small undecorated dark dialog showing one message line and, optionally, a progress bar below it.
 * Each of the four constructors builds the same layout through initUI; the one without a showBar
 * flag leaves the bar out. Since there is no title bar, Escape closes the dialog and a mouse drag
 * on it moves it. Callers show it with showDialog or startProgress, update it with setText, and
 * close it with disposeDialog or cancel.
 */
package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;

public class ProgressBar extends AbstractAIFDialog{
	private JLabel messageLabel;
	private JProgressBar progressBar;
	private boolean showBar=false;
	public ProgressBar(AIFDesktop aifdesktop,Dimension dim,boolean showBar){
		super(aifdesktop,false);
		this.showBar=showBar;
		initUI(dim);
	}
	public ProgressBar(AbstractAIFDialog pd,Dimension dimension){
		super(pd,false);
		initUI(dimension);
	}
	public ProgressBar(Dimension dim,boolean showBar){
		super(false);
		this.showBar=showBar;
		initUI(dim);
	}
	public ProgressBar(AbstractAIFDialog pd,Dimension dimension,boolean showBar){
		super(pd,false);
		this.showBar=showBar;
		initUI(dimension);
	}
	private void initUI(Dimension dim){
		setLayout(new BorderLayout(0,0));
		setUndecorated(true);
		JPanel main=new JPanel(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(2,5,2,5),0,0);
		main.setBackground(new Color(53,53,53));
		// A null size falls back to 200 by 40 pixels.
		if(dim!=null)setPreferredSize(dim);
		else setPreferredSize(new Dimension(200,40));
		messageLabel=new JLabel(" ");
		messageLabel.setForeground(Color.white);
		progressBar=new JProgressBar();
		progressBar.setForeground(Color.black);

		main.add(messageLabel,gbc);
		gbc.gridy++;
		gbc.insets=new Insets(0,5,2,5);
		// The bar is created even when hidden, so setText with a value still works on a dialog
		// that shows no bar.
		if(showBar)
			main.add(progressBar,gbc);
		add("Center",main);
		// Escape only disposes the dialog; nothing here stops the work that is updating it.
		KeyStroke stroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		getRootPane().registerKeyboardAction(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				disposeDialog();
			}
		},stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Lets the undecorated dialog be dragged with the mouse
		MouseAdapter mouseHandler=new MouseAdapter(){
			// Offset within the dialog where the press landed; mouseDragged moves the dialog by
			// how far the pointer has moved from that offset. With the dialog at (100,100), a
			// press at (10,5) and a drag event at (30,5), the new location is (120,100). Event
			// points are relative to the dialog, so the offset stays valid as it moves.
			private Point pressPoint=new Point();
			public void mousePressed(MouseEvent me){
				pressPoint=me.getPoint();
			}
			public void mouseReleased(MouseEvent me){
				pressPoint=new Point();
			}
			public void mouseDragged(MouseEvent e){
				Rectangle r=getBounds();
				setLocation(r.x+(e.getX()-pressPoint.x),r.y+(e.getY()-pressPoint.y));
			}
		};
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
	}
	public void setText(String s){
		messageLabel.setText(s);
	}
	public void setText(String s,int i){
		setText(s);
		// Values above the bar's maximum are cut to it: with the default maximum of 100, a value
		// of 150 sets 100.
		if(i>progressBar.getMaximum())i=progressBar.getMaximum();
		progressBar.setValue(i);
	}
	public void cancel(){
		disposeDialog();
	}
	public void startProgress(){
		showDialog();
	}
}
