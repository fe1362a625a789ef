/*
 * Variant of the operation base that keeps its progress dialog in the protected field pb, so
 * subclasses can change its text during init and execute. Status texts come from KLocale keys.
 * After execute, or after any exception, KUtil.setByPass(false) is called; an init that returns
 * false skips that call.
 */
package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Dimension;

public abstract class KOperation2 extends AbstractAIFOperation {
	protected AbstractAIFApplication app;
	protected TCSession session;
	protected ProgressBar pb;
	public KOperation2(AbstractAIFApplication app,String name){
		super(name,true);
		this.app=app;
		this.session=(TCSession)app.getSession();
		setSession(session);
	}
	public abstract boolean init()throws Exception;
	public abstract void execute()throws Exception;
	@Override
	public void executeOperation(){
		pb=new ProgressBar(getCurrentDesktop(),new Dimension(250,50),true);
		try{
			pb.showDialog();
			setStatus(KLocale.getString("initop.STATUS"));
			if(!init()){
				pb.disposeDialog();
				return;
			}
			setStatus(KLocale.getString("exeop.STATUS"));
			execute();
			KUtil.setByPass(false);
			pb.disposeDialog();
		}catch(Exception e){
			pb.disposeDialog();
			KUtil.setByPass(false);
			KUtil.error(getCurrentDesktop(),"发生异常：\n"+e);
			e.printStackTrace();
		}
	}
}
