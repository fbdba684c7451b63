/*
 * Keeps one menu manager per runtime in VelteraSystem and sends menu commands, such as showing a
 * menu in the tray, to its GUI-side peer.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

/**
 * Window-less peer for the GUI menu manager; one instance is kept for each runtime through
 * VelteraSystem.
 */
public class ServerMenuManager extends NullWindow{
	
	private ServerMenuManager(CobolGUIEnvironment myEnvironment){
		super();
		env=myEnvironment;
		try {
			// On an IOException the handler is called and construction still completes.
			controlPeer=ScreenUtility.getGuiFactory().getMenuManager();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	
    /**
     * Created on first use with the current GUI environment and stored under the class key, so
     * later calls in the same runtime get the same instance.
     */
    public static ServerMenuManager getDefault(){
    	ServerMenuManager defaultMenuManager= (ServerMenuManager) VelteraSystem.get(ServerMenuManager.class);
    	if (defaultMenuManager==null){
    		defaultMenuManager=new ServerMenuManager(ScrFactory.getGUIEnviroment());
    		VelteraSystem.set(ServerMenuManager.class,defaultMenuManager);
    	}
    	return defaultMenuManager;
    }
    
	public static void showTray(CobolGUIMenu cobolGUIMenu){
		ServerMenuManager sMnMan=getDefault();
		// The element is queued on the window's parameters first; the environment is refreshed,
		// and then the collected parameters are sent together.
		sMnMan.getParamCSWindow().addElement(ParamElementMenu.Show(cobolGUIMenu.getControlPeerServerId(),-1));
		sMnMan.env.refreshAll();
		sMnMan.sendParams(sMnMan.getParamCSWindow());
	}
	
}
