/*
 * Base for long-running client operations. executeOperation opens a progress dialog showing
 * messageLabel, then calls the subclass's init and, only when init returns true, execute. An
 * exception from either step closes the dialog, shows its message in an error box and prints the
 * stack trace.
 */
package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Dimension;

public abstract class KOperation extends AbstractAIFOperation {
	protected AbstractAIFApplication app;
	protected TCSession session;
	public String messageLabel;
	public KOperation(AbstractAIFApplication app,String name,String messageLabel){
		super(name,true);
		this.app=app;
		this.session=(TCSession)app.getSession();
		this.messageLabel=messageLabel;
		setSession(session);
	}
	public abstract boolean init()throws Exception;
	public abstract void execute()throws Exception;
	@Override
	public void executeOperation(){
		ProgressBar pb=new ProgressBar(getCurrentDesktop(),new Dimension(250,50),true);
		try{
			pb.showDialog();
			pb.setText(messageLabel);
			setStatus("Checking Data...");
			// Returning false from init ends the operation quietly, with no error box.
			if(!init()){
				pb.disposeDialog();
				return;
			}
			setStatus("Execute...");
			pb.setText(messageLabel);
			execute();
			pb.disposeDialog();
		}catch(Exception e){
			pb.disposeDialog();
			KUtil.error(getCurrentDesktop(),"发生异常：\n"+e.getMessage());
			e.printStackTrace();
		}
	}
}
