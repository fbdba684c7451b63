/*
 * Implements IZK by creating a richlet that forwards page events to an IZKHandler. The page
 * instances it creates first run the base behavior for loading the initial CSS, running the
 * program and cleaning up a desktop, and then call the handler's matching method. newRichlet
 * rejects a null handler.
 */
package com.veltera.gui.client.zk;

import com.veltera.interfaces.zk.IZK;
import com.veltera.interfaces.zk.IZKHandler;

import java.util.Vector;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Page;

public class ZKImpl implements IZK {

    private static class IsMainRichletExt extends IsMainRichlet {

        private IZKHandler handler;
        
        public IsMainRichletExt(IZKHandler handler) {
            this.handler = handler;
        }

        /**
         * Each page instance created by the richlet receives the same handler.
         */
        protected InstanceISZK createInstanceISZK(Page p, String s, Vector pvect) {
            return new InstanceISZKExt(handler, p, s, pvect);
        }

        /**
         * The argument is ignored: the base method is always called with true.
         */
        protected void createSessionInfo(boolean showproblems) {
            super.createSessionInfo(true);
    	}
    }
    
    private static class InstanceISZKExt extends InstanceISZK {

        private IZKHandler handler;
        private Page page;
        
        public InstanceISZKExt(IZKHandler handler, Page p, String s, Vector pvect) {
            super(p, s, pvect);
            page = p;
            this.handler = handler;
        }
        
        protected void loadinitialcss() {
            super.loadinitialcss();
            handler.loadInitialCSS(page);
        }
        
        protected void runProgram(Desktop d) {
            super.runProgram(d);
            handler.runProgram();
        }
        
        public void cleanup(Desktop d) {
            super.cleanup(d);
            handler.cleanUp();
        }
    }
    
    @Override
    public Object newRichlet(IZKHandler handler) {
        if (handler == null)
            throw new IllegalArgumentException("handler = null");
        return new IsMainRichletExt(handler);
    }

}
