package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.ModifyException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.io.IOException;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants,RuntimeErrorsNumbers{
	/**
	 * Fixed when the environment is built; when true, an accept first redisplays the input fields
	 * that have USING before accepting (see predisplay).
	 */
	public final boolean inputPredisplay=Config.a ("veltera.gui.input_predisplay", "veltera.gui.from_fields_refreshed_in_accept", false);

	private Vector windowWait;

  private boolean enableUI = true;

  private int trayMenuCount=0;

  private boolean nestedembeddedproccheck;
  /**
   * Adds bgc to keepOmitted only when keepOmitted ends up with a parent window. A scroll pane
   * without one is replaced by its last clone, and that replacement is what gets returned.
   */
  public BaseGUIControl display(
	BaseGUIControl keepOmitted, 
	BaseGUIControl bgc)
  {
  	DisplayWindow parentWindow=null;
    	if (keepOmitted != null)
    	{
    		parentWindow = keepOmitted.getParentWindow();
    	}
    	if (parentWindow == null && keepOmitted instanceof CobolGUIScrollPane)
    	{
    		if (keepOmitted.getLastClone()!=null)
    		{
    			parentWindow = keepOmitted.getLastClone().getParentWindow();
    			keepOmitted = ((BaseGUIControl)(keepOmitted.getLastClone()));
    		}
    	}

	if (keepOmitted != null && keepOmitted.getParentWindow() != null)
	{
		keepOmitted.addComponentToContainer(bgc);
	}
	return keepOmitted;
  }
  
  /**
   * Builds an "OMITTED" terminal display on bgw. An IOException is handed to ScreenUtility, and
   * the control is still sized and placed.
   */
  public BaseGUIControl displayOmitted(DisplayWindow bgw)
 {
 	BaseGUIControl bgc=ScrFactory.getGUITerminalDisplay("OMITTED", (CobolVar)null);
 	try
 	{
 		bgc.setLoadParams(true);
 		bgc.buildRemoteObject(bgc,bgw);
 		bgc.controlPeerinitialize();
 	} catch (IOException e) {
		ScreenUtility.handleIOException(e);
   	}  	
 	bgc.setSize(1.6f,1.0f);
 	bgc.setLocation(20.0f,40.0f);
 	return bgc;
 }


  /**
   * Display the control pointed by the GUI class.
   */
  public synchronized BaseGUIControl display(BaseGUIControl bgc)
  {
    return display(bgc,true);
  }


  /**
   * Never returns null: a disabled UI or a failed display yields NullControl.
   */
  private synchronized BaseGUIControl display(BaseGUIControl bgc,boolean keepOmitted)
  {
    if (!enableUI)
    {
      return NullControl.getInstance();
    }
	
    BaseGUIControl retval=null;

    BaseGUIWindow bgw = null;

    // A control holding child controls goes to its clone's parent window when there is one. Every
    // other case uses the output window.
    if (bgc == null || (!bgc.getContainsChildCTRL()
    	|| (bgw=bgc.getCloneParentBGW()) == null) )
    {
    	bgw = getOutputWindow();
    }


	synchronized(bgw)
	{
    
    		  //Gestione clonare window divesa dalla output window
    		if (bgw != null 
    			&& 
    		 (
    		   (!(bgw instanceof DisplayWindow) 
    		 	|| !((DisplayWindow)bgw).isDestroyed() )
    		 	 )
    		  )
    		{
    			retval=display(bgw,bgc,null,keepOmitted);
    		}
	}
    if (retval == null)
    {
      return NullControl.getInstance();
    } else {
      return retval;
    }
  }

  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIControl bgc, 
                         CobolVar w)
  {
    return display((BaseGUIWindow)null,bgc,(ICobolVar)w);
  }

  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIWindow drawWindow, 
                         BaseGUIControl bgc, 
                         CobolVar w)
  {
    return display(drawWindow,bgc,(ICobolVar)w);
  }
  
  
  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIControl bgc, 
                         ICobolVar w)
  {
    return display((BaseGUIWindow)null,bgc,w);
  }


  
  /**
   * Display the control 
   */
  public BaseGUIControl display(
			 BaseGUIWindow drawWindow, 
                         BaseGUIControl bgc, 
                         ICobolVar w)
  {
    BaseGUIWindow bgw = getWindowByHandle(w);
    BaseGUIControl retval=null;

    BaseGUIWindow dw = null;

    if (bgw != null)
    {
    	// A clone bound to a window other than the one named by the handle is returned as is,
    	// without being displayed.
    	if (bgc != null && bgc.getContainsChildCTRL())
    	{
    		dw = bgc.getCloneParentBGW();
    		
    		
    		if (dw != null && bgw != dw)
    		{
    			return bgc;
    		}
    	}  		
    	if (bgw instanceof DisplayToolBar)
    	{
    		DisplayToolBar dtb = (DisplayToolBar)bgw;
    		retval = dtb.display(dtb.getParentWindow(), bgc);
    	}
    	else
	    if (bgw instanceof DisplayWindow)
	    {
	    	DisplayWindow dw2=(DisplayWindow)bgw;
			DisplayWindow current=searchWindow(dw2);
	    	if (current != null)
		    {
	    		
	    		// The current window and subwindow are switched to the target only for this
	    		// display, then restored, so later output still goes where it went before.
	    		DisplayWindow parentWindow=getCurrentWindow();
	    		SubWindow parentChild=parentWindow.getCurrentSW();
	    		
		    		
		      	setCurrentWindow(
		      		dw2, null);
				retval=display(dw2, bgc);
	    			setCurrentWindow(
	    				parentWindow,parentChild);
	    		}
    	}
      else if (bgw instanceof SubWindow)
	    {
	    	SubWindow dw2=(SubWindow)bgw;
	    	DisplayWindow parentWnd  = dw2.getParentWnd();
			DisplayWindow current=searchWindow(parentWnd);
	    	if (current != null)
		    {
	    		DisplayWindow parentWindow=getCurrentWindow();
	    		SubWindow parentChild=parentWindow.getCurrentSW();
		    	setCurrentWindow(
		    		parentWnd, dw2);
				retval=display(parentWnd, bgc);
	    			setCurrentWindow(
	    				parentWindow,parentChild);
	    	}      	
	    }
      
    }
    else
    {
    	// If throwInvalidHandle returns, the control falls back to the default display on the
    	// output window.
    	Factory.throwInvalidHandle(w != null ? w.getName(): "");
    	retval=display(bgc);
    }
    return retval;  
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(NumericVar id)
  {
    return modifyControl((INumericVar)id);
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(INumericVar id)
  {
    if (!enableUI)
    {
      return NullControl.getInstance();
    }
    BaseGUIControl b = null;
    if (id != null && id instanceof IObjectVar && id.getOId() != null &&
	id.getOId() instanceof BaseGUIControl)
    {
      b = (BaseGUIControl)id.getOId();
    }
    
    // && binds tighter than ||, so this reads: no control, or a last clone that exists and is
    // destroyed.
    if (b == null || b.getLastClone() !=null && b.getLastClone().isDestroyed())
    {
    	Factory.throwInvalidHandle(id.getName());
    	b= null;
    }
    
    
    if (b == null)
    {
      return NullControl.getInstance();
    }
    else
    {
      return modifyControl(b);
    }
  }

  /**
   * Returns a BaseGUIControl and modifies it.
   */
  public BaseGUIControl modifyControl(BaseGUIControl b)
  {
    if (!enableUI)
    {
      return NullControl.getInstance();
    }

    if (b == null)
    {
    	Factory.throwInvalidHandle("");
    	return NullControl.getInstance();
    } else {
    	BaseGUIControl bgc = getLastClone(b);
    	DisplayWindow dw = (DisplayWindow) bgc.getParentBGW();
    	if (dw != null && !dw.isDestroyed())
    	{
    		try {
    			bgc.acquire();
    		} catch (InterruptedException e) {
    		}
    		
    		
    		ScrFactory.flushProperties();
    		
    		// Done under the windowWait lock so the window is marked as in its critical region
    		// before the control is reinitialized and its parameters reloaded.
    		synchronized(windowWait)
    		{
    			dw.setInCriticalRegion(true);
    			bgc.initializeAtRun(false);
	    		bgc.setOperationTime(8);
	    		bgc.setLoadParams(true);
	    		bgc.loadElementAt();
    		}
    	}
    	return bgc;
    }

  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(NumericVar id)
  {
    return modifyWindow((INumericVar)id);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(INumericVar id)
  {
    return modifyWindow(id,false);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(NumericVar id,boolean useModifyException)
  {
    return modifyWindow((INumericVar)id,useModifyException);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(INumericVar id,boolean useModifyException)
  {
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=null;
    
    if (id!=null && id instanceof IObjectVar
	&& id.getOId()!=null
	&& id.getOId() instanceof BaseGUIWindow)
    {
      b=(BaseGUIWindow)id.getOId();
    }
    
    if (b != null)
    {
   	 if ((b instanceof DisplayWindow) && ((DisplayWindow)b).isDestroyed())
    	{
    		b = null;
    	}
    	else
    	{
    		ScrFactory.flushProperties();
    	}
    }


    if (b == null)
    {
      Factory.throwInvalidHandle(id.getName());
      
      // With useModifyException the caller gets a ModifyException instead of NullWindow.
      if (useModifyException)
      {
	  throw new ModifyException();
	}
      return NullWindow.getInstance();
    }
    return b;
  }


  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(CobolVar id)
  {
    return modifyWindow((ICobolVar)id);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(ICobolVar id)
  {
    return modifyWindow(id,false);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(CobolVar id,boolean useModifyException)
  {
    return modifyWindow((ICobolVar)id,useModifyException);
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow(ICobolVar id,boolean useModifyException)
  {
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=null;
    
    if (id!=null)
    {
      b = (BaseGUIWindow) UserHandles.getId(id.toint());
    }
    
    if (b == null)
    {
      Factory.throwInvalidHandle(id.getName());
      if (useModifyException)
      {
	  throw new ModifyException();
      }
      return NullWindow.getInstance();
    } else {
    	ScrFactory.flushProperties();
      return b;
    }
  }

  /**
   * Returns a BaseGUIWindow and modifies it.
   */
  public BaseGUIWindow modifyWindow()
  {
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b = getCurrentWindow();
    if (b == null) {
      Factory.throwInvalidHandle("");
      return NullWindow.getInstance();
    } else {
    	ScrFactory.flushProperties();
      return b;
    }
  }


  /** 
   * Get an object of the given class from a handle.
   */
  private static Object getObjByHandle(ICobolVar id,Class clz,ICobolVar status)
  {
    Object ret=null;
    int s=0;
    if (id==null) {
      s=1;
    } else {
      Object o = UserHandles.getId(id.toint());
      if (o !=null && clz.isInstance(o))
      {
	ret = o;
      }
      else
      {
        s=1;
      }
    }
    if (status != null)
    {
      status.set(s);
    } else 
    if (s==1) {
      Factory.throwInvalidHandle(id != null ? id.getName() : "(null)");
      ret=null;
    }
    return ret;
  }

  /**
   * Check if a control can be inquired.
   */
  private static boolean canInquire(BaseGUIControl b,ICobolVar status)
  {
    boolean ret=false;
    int s=0;
    // A control editor or a clone is checked itself; any other control is checked through its last
    // clone.
    BaseGUIControl refClone = b.getIsControlEditor() ? b
    		: (b.isClone() ? b : 
	    		((BaseGUIControl) b.getLastClone()));
    // Status 2: no clone to check. Status 3: the clone is destroyed. Without a status either case
    // raises an invalid handle.
    if (refClone == null)
    {
      s=2;
    }
    else
    {
      if (refClone.isDestroyed())
      {
        s=3;
      } else {
        ret=true;
      }
    }
    if (status != null)
    {
      status.set(s);
    }
    if (s!=0)
    {
      ret=false;
      if (status == null)
      {
	Factory.throwInvalidHandle(b.getName());
      }
    }
    return ret;
  }



  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(NumericVar id)
  {
    return inquireControl((INumericVar)id);
  }


  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(INumericVar id,ICobolVar status)
  {
    if (!enableUI) {
      return NullControl.getInstance();
    }
    BaseGUIControl b=(BaseGUIControl)
		     getObjByHandle(id,BaseGUIControl.class,status);
    if (b == null) {
      return NullControl.getInstance();
    }
    if (!canInquire(b,status)) {
      return NullControl.getInstance();
    }
    
    b=getLastClone(b);

    try{
    	// The returned control stays acquired; only the destroyed path below releases it, so
    	// callers must release it when done.
    	b.acquire();
    } catch (InterruptedException e) {
    }
    

    b.setOperationTime(4);
    // Checked again after acquiring, since the control may have been destroyed while waiting.
    if (b.isDestroyed())
    {
    	b.release();
    	if (status != null)
    	{
    		status.set(3);
    	}
    	else
    	{
    		Factory.throwInvalidHandle(id.getName());
    	}
    	return NullControl.getInstance();
    }

    return b;
  }  
  
  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(INumericVar id)
  {
    return inquireControl(id,null);
  }


  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(BaseGUIControl b, ICobolVar status)
  {
    if (!enableUI) {
      return NullControl.getInstance();
    }
    if (b==null) {
    	Factory.throwInvalidHandle("");
      return NullControl.getInstance();
    }
    if (!canInquire(b,status)) {
      return NullControl.getInstance();
    }
    
    b=getLastClone(b);
    
    try{
    	b.acquire();
    } catch (InterruptedException e) {
    }
    
    
    
    b.setOperationTime(4);
    
    if (b.isDestroyed())
    {
    	b.release();
    	if (status != null)
    	{
    		status.set(3);
    	}
    	return NullControl.getInstance();
    }
    
    return b;
  }  
  
  /**
   * Returns a BaseGUIControl for inquires only.
   */
  public BaseGUIControl inquireControl(BaseGUIControl b)
  {
    return inquireControl(b,null);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(NumericVar id)
  {
    return inquireWindow((INumericVar)id);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(ICobolVar id,ICobolVar status)
  {
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b=(BaseGUIWindow)
		      getObjByHandle(id,BaseGUIWindow.class,status);
    if (b == null)
    {
    	return NullWindow.getInstance();
    }
    
    if ((b instanceof DisplayWindow)
    		&& ((DisplayWindow)b).isDestroyed())
    {
    	if (status != null) {
    		status.set(3);
    	} else {
    		Factory.throwInvalidHandle(id.getName());
    	}
    	return NullWindow.getInstance();
    }
    
    if (status != null)
    {
      status.set(0);
    }
	
    // Buffered windows are dequeued; others only flush pending properties so inquired values match
    // what the user sees.
    if (b.isBufferedWindowType()) {
    	dequeueWindow(b);
    } else {
    //recupero i valori in sincronia con l'utente
      ScrFactory.flushProperties();
    	
    }
	
    return b;
  }


  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(INumericVar id)
  {
    return inquireWindow(id, null);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(CobolVar id)
  {
    return inquireWindow((ICobolVar)id);
  }

  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow(ICobolVar id)
  {
    return inquireWindow(id,null);
  }

  
  /**
   * Returns a BaseGUIWindow for inquires only.
   */
    public BaseGUIWindow inquireWindowStatus(ICobolVar status)
    {
    if (!enableUI) {
      return NullWindow.getInstance();
    }
    BaseGUIWindow b = (BaseGUIWindow) getCurrentWindow();
    if (b == null) {
    	// No current window gives status 2.
    	if (status != null)
    	{
    		status.set(2);
    	}
    	else 
		{
    		Factory.throwInvalidHandle("");
    	}
      
      return NullWindow.getInstance();
    } 

	if (status != null)
	{
	  status.set(0);
	}

    if (b.isBufferedWindowType()) {
    	dequeueWindow(b);
    } else {	
    //recupero i valori in sincronia con l'utente
      ScrFactory.flushProperties();
    	
    }
 
    return b;
    }
    
  
  
  /**
   * Returns a BaseGUIWindow for inquires only.
   */
  public BaseGUIWindow inquireWindow()
  {
	  return inquireWindowStatus(null);
  }
  
  /**
   * Input fields with USING are displayed directly. Containers recurse into their children, so
   * nested fields are reached at any depth.
   */
  private void predisplay(DisplayWindow dw,BaseGUIControl bgc)
  {
	  if (bgc.isInputField() && bgc.hasUsing()) {
		  display(dw,bgc,(BaseGUIControl)null);
	  } else {
		  Vector v=bgc.getChildGraphics();
		  if (v!=null) {
			  int s=v.size();
			  for(int i=0;i<s;i++) {
				  predisplay(dw,(BaseGUIControl)v.elementAt(i));
			  }
		  }
	  }
  }

  private CobolRecordAccept internalAccept(ICobolVar recordVar, ICobolVar fieldPtr, 
			 ICobolVar node, ICobolVar cursor,
		     ICobolVar displacement, BeanContainer con, 
			 DisplayWindow dw1,
			 BaseGUIControl bgc,boolean lastCursorSet,
			 boolean executePop,
			 boolean recursive,
			 ParamVector pv,
			 CobolRecordAccept parentRecordAccept,
			 CobolRecordAccept recordAccept 
			 )
  {
	  // Filled by setFirstControl; index 0 is read when choosing whether the accept can start.
	  boolean extraAcceptCall[]=new boolean[2];
	  boolean newFirst=false;  
	  
	  // When both are given, DISPLACEMENT takes precedence over CURSOR.
	  ICobolVar cursorCV = (displacement != null) ? (ICobolVar)displacement
					  : (ICobolVar)cursor;

	  extraAcceptCall[0]=false;
	  extraAcceptCall[1]=false;
	  CobolRecordAccept retval=null;
	  String recacckey = null;
	  if (recordAccept != null && recordAccept.getControl() != null)
	  {
	  	recacckey = ((CobolRecordAccept)recordAccept).getControl().strValue; 
	  }
	  if (dw1!=null && !dw1.isVisible())
	  {
	  	// Each timeout unit is 10 ms, so a timeout of 150 waits 1.5 seconds on the invisible
	  	// window and then returns without accepting.
	  	if (dw1.getTimeout() > 0)
	  	{
    			try{
    				Thread.sleep(10l * dw1.getTimeout());
    				return new CobolRecordAccept(19,-1,90000,dw1,null,
		       					  (short)0,
		       					  0,
		       					  false,
		       					  false,
		       					  false
		       					  );
    			} catch (InterruptedException ie) {
    				throw new VelteraRuntimeException(37,dw1.getTitle()); 
    			}
	  	}
	  	else if (trayMenuCount == 0)
	  	{
	  		// An invisible window with no timeout can be accepted only while a tray menu exists.
	  		throw new VelteraRuntimeException(37,dw1.getTitle());
	  	} 
	  }

	  if (nestedembeddedproccheck)
	  {
		  if (this.getTdd()._execAcceptStatement && this.getTdd()._execEmbeddedProc)
		  {
			  //Accept Statement not allowed in embedded procedure
			  throw new VelteraRuntimeException(39, "");
		  }
	  }
  	  // Set after the check, so any accept that runs while an embedded procedure is executing
  	  // fails when the check is enabled.
  	  this.getTdd()._execAcceptStatement = true;


	  if (executePop) {
	  	retval=pop(dw1,lastCursorSet,executePop);
	  } else {
	  	BaseGUIControl firstBGC = null;
	  	BaseGUIControl bgcSynch=bgc;
	  	
	  	synchronized(dw1)
	  	{
	  	  if (pv == null) {
	  		pv = new ParamVector(VelteraSystem.isAS());
	  	  }

		  // Se non viene specificato un controllo precedentemente da
		  // acceptare, accetta il primo controllo figlio nel container
	  
		  if (parentRecordAccept == null)
		  {
				  if (!bgcSynch.getContainsChildCTRL())
				  {
					  newFirst = true;
	      
					  bgcSynch.setOperationTime(2);
					  dw1.setCurrentLC(bgcSynch, pv);
					  dw1.display(bgcSynch,null,pv, // pv
									  false,true,null);
					  pv.add(new ParamElementBoolean((short) 3000,
										  true));
				  } 
				  else if (bgcSynch.getContainsChildTES() ||bgcSynch.getContainsChildTE())
				  {
					  bgcSynch.setOperationTime(2);
					  dw1.setCurrentLC(bgcSynch, pv);
					  dw1.display(bgcSynch,null,pv, // pv
									  false,true,null);
					  pv.add(new ParamElementBoolean((short) 3000,
										  true));
					  dw1.setParentWindowAndAdd(bgcSynch, pv);
				  } 
				  else
				  {
				  		if (inputPredisplay)
				  		{
				  			predisplay(dw1, bgcSynch);
				  		}
				  	
				  		dw1.setParentWindowAndAdd(bgcSynch, pv);
				  }

	      
				  // A cursor position is honoured only when no record accept is being resumed.
				  if (cursorCV != null && recordAccept == null)
					{
						int cursorValue = 0;
						dw1.setFirstControlCursor(null);
						newFirst = true;
	
						try
						{
							cursorValue = Integer.parseInt(cursorCV.
													   toString());
							if (displacement != null)
							{
								// line in the high 16 bits, column in the low ones
								int line = (int) bgcSynch.getAtLine();
								int col = (int) bgcSynch.getAtColumn();
								// Line goes in the high 16 bits, column minus one in the low ones,
								// both shifted by the parent subwindow origin. Line 3, column 5,
								// no subwindow: adds (3 << 16) + 4.
								cursorValue += ((int) (line + ( (bgcSynch.getParentSW() != null &&
														bgcSynch.getParentSW().getAtLine() > 0) ?
													  bgcSynch.getParentSW().getAtLine() - 1 : 0)) << 16)
											+ ((int) (col + ( (bgcSynch.getParentSW() != null && bgcSynch.getParentSW().getAtColumn() > 0) ?
												bgcSynch.getParentSW().getAtColumn() - 1 :
												0)) - 1);
							}
							else {
								// Controlla se in linea o colonna (OC)
								if (cursorCV.length() < 6)
								{
									// Fewer than 6 digits means LLCC: 1005 gives line 10, column
									// 5, i.e. (10 << 16) | 5. Otherwise LLLCCC: 010005 gives the
									// same.
									cursorValue = (cursorValue / 100) << 16 | (cursorValue % 100);
								}
								else
								{
									cursorValue = (cursorValue / 1000) << 16 | (cursorValue % 1000);
								}
							}
							// A non-numeric cursor value throws before this call and leaves the
							// cursor unpositioned.
							loadProtectedWithColorFields(dw1,bgcSynch,cursorCV,pv,lastCursorSet);
							pv.add(
								new ParamElementInt(
								(short) 2044,
								cursorValue));
							 
							{
								int[] eids = new int[1];
                              
								// Peer type 0 addresses the control by its HG server id; other
								// types use the plain server id.
								if (bgcSynch.getControlPeerType() == 0) {
									eids[0] = bgcSynch.getControlPeerServerIdHG();
								} else {
									eids[0] = bgcSynch.getControlPeerServerId();
								}
								
				               	pv.add(new ParamElementIntArrayInt(
              							(short) 2066,
              							cursorValue,
              							eids));
							}
						}
						catch (NumberFormatException nfe)
						{
						}
					}
	      
		  } 
		  else
		  {
		   
		    if (cursorCV != null && recordAccept == null) {
		      dw1.setFirstControlCursor(null);
		    }
		  }

		  // Sends the setup at once so the cursor position reaches the client before the accept
		  // starts.
		  if (newFirst && cursorCV != null) {
		  	dw1.sendParams(pv);
		  }

		  bgcSynch.setOperationTime(1);

		  
		  // Exactly the complement of the cursor path above, so the protected fields load once per
		  // accept.
		  if (recordAccept != null || cursorCV == null || parentRecordAccept != null) { 
		  	loadProtectedWithColorFields(dw1,bgcSynch,cursorCV,pv,lastCursorSet);
		  }		

		  if (recordAccept == null){
		  	dw1.setScreenCntrlVal(bgcSynch,0);
			if (displacement != null || bgcSynch.getComponentType() != 0) {
			  	dw1.setFirstControlCursor(null);
			}
		  	
		  	dw1.setFirstControl(fieldPtr,bgcSynch, extraAcceptCall);
		  }
	  	}
	  	
	  	// *****************************
		// *** Inizio gestione pop *****
		// *****************************
	  	
		if (dw1.type != 11) {

			firstBGC = dw1.getFirstControl();
 
			// With no first control, or with the flag set and a first control not fit for input,
			// no accept is started and a fixed result is returned.
			if (firstBGC == null || ( extraAcceptCall[0] && ! firstBGC.isOkForInput())) {
				retval=new CobolRecordAccept(4,
							97,
							0,dw1,true,true);
				
			} else {
				synchronized(dw1)
				{  //sincronizzazione dw1
			  
				  dw1.accept(bgcSynch, pv, recordVar, fieldPtr, node, con);
				  pv.add(new ParamVElement((short) 3001));
				} //sincronizzazione dw1
				
				// Se il controllo ha una BEFORE PROCEDURE si interrompe lo spool
				// dei comandi al server e si attende il via dall'applicazione client
				// per proseguire la gestione
				if (!recursive && firstBGC.hasBeforeProc()
					&& (!dw1.isBufferedWindowType() || 
						pv != dw1.getParamCSWindow()))
				{
					dw1.sendParams(pv);
					pv = new ParamVector();
				}
	
				// Manage BEFORE EVENT
				if (recordAccept == null) {
					// A non-null result from the BEFORE event ends the accept without popping.
					retval = dw1.manageBeforeEvent(recordVar, fieldPtr, node, con, lastCursorSet, recursive,
											bgcSynch,
											pv, parentRecordAccept);
				} else {
					// Se ho ricevuto un record accept particolare non richiamo l'accept
					// ma riparto a processare eventi del controllo ricevuto
					if (dw1.isBufferedWindowType() && 
						!recursive && firstBGC.hasBeforeProc())
					{
						dw1.sendParams(pv);
						pv = new ParamVector();
					}
				}
			  
				if (retval == null)
				{
					if (recordAccept == null) { 
						if (cursorCV != null)
						{
							if (!recursive &&
								firstBGC.hasBeforeProc())
							{
								ParamVector vp = dw1.getParamCSWindow();
								vp.addElement(new ParamVElement((short) 2057));
								if (!dw1.isDestroyed())
								{
									dw1.sendParamsWindow(vp);
								}	
							}
						}
					} else {
						dw1.sendParams(pv);
						
						BaseGUIControl bgct = null;
						// A terminal accept with an original variable keeps its own control;
						// otherwise the control from the resumed record accept receives the saved
						// value and the focus.
						if (bgcSynch != null && bgcSynch instanceof CobolGUITerminalAccept && ((CobolGUITerminalAccept)bgcSynch).getOriginalCV() != null)
						{
							bgct = bgcSynch;
						}
						else
						{
							bgct = (BaseGUIControl) recordAccept.getControl();
						}
						
						bgct.setValue(recacckey);
						dw1.requestFocus(bgct);
				
					}
				  
					// se OC recupera la posizione del cursore
					retval=pop(dw1,lastCursorSet,false,pv);
					// The cursor comes from a focus change event when there is one, else from the
					// window; -1 when neither applies.
					if (cursorCV != null) {
		
						int cursorValue = -1;
						ChangeFocusEvent cev = null;
						if (retval instanceof ChangeFocusEvent) {
							cev = (ChangeFocusEvent)retval;
							cursorValue = cev.getCursor();
						} else if (retval.getWindow() != null) {
							cursorValue = retval.getWindow().getCursorValue();
						}
	
						if (displacement != null) {
							cursorValue = getAcceptCursorValue(bgcSynch,
														 cursorValue, cev);
						}
						setCursorVar(cursor, displacement, cursorValue);

					}				
				}
				else if (pv != null && !dw1.isDestroyed()) // A causa di before esco dalla gestione -> invio comandi
				{
					dw1.sendParams(pv);
				}
			}		
		} else { // IF (type != FRAME)
			retval = new CobolRecordAccept((int)4,
											(int)97,
											(int)0,
											dw1,
											(Boolean)true,
											(Boolean)true);
		}
		// Only the non-pop path records the accepted control on the result.
		retval.setAcceptBGC(bgcSynch);
		
	}

	return retval;
  }


public CobolGUIEnvironment setThread(NumericVar threadName,boolean isNT)
  {
    return setThread((com.veltera.rts.INumericVar)threadName,isNT);
  }

}
