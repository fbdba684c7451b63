/*
 * An AWT component that shows a character-cell terminal and delegates text, attributes and drawing
 * to a TerminalModel. The public init must run first: it sizes the cells from a pixel area and a
 * grid, forces a monospaced font if needed, and subscribes to the cursor shape and blink
 * properties. display and getTerminalModel mark the view dirty and restart a daemon blink thread,
 * which alternates the model's cursor type. A key listener moves focus to a sibling component on
 * certain keys, and end detaches everything and nulls the model, which also ends the blink thread.
 */
package com.veltera.gui.client;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

/**
 * Console terminal component.
 *
 */
public class Terminal extends Component implements PropertyChangeListener {
  
  /**
   * Blink period in milliseconds, used when cursor_blink is 1.
   */
  private static final int DEFAULT_BLINK_RATE = 600;    
    
  /**
   * Sleeps for delay ms, then alternates the model's cursor between cursorType and 0; interrupting
   * it only cuts one wait short, since the loop continues, so only stopped or a null model ends
   * it.
   */
  private class CursorTimer implements Runnable {
    private int delay = DEFAULT_BLINK_RATE;
    private Thread thread;
    private boolean cursorVisible;
    private boolean stopped;

    public void run() {      
      while(!stopped) {
        try {
          Thread.sleep(delay);
          if(tm!=null){
              // cursorVisible starts false, so the first tick hides the cursor (type 0) and the
              // next one shows it.
              tm.setCursorType(cursorVisible ? cursorType : 0);
              needPaint=true;
              // repaint() does nothing in this class, so only the needPaint flag has effect here,
              // seen on the next paint triggered by AWT or myrepaint.
              repaint();
              cursorVisible=!cursorVisible;
          }else{
              // end() nulls the model; leaving the loop ends the thread.
              break;
          }
        } catch(InterruptedException ie) { }
      }
    }
    
    void interrupt() {
      thread.interrupt();
    }
    
    void start() {
      thread = new Thread(this);
      // Daemon, so the thread never keeps the JVM alive.
      thread.setName(Terminal.class.getName() + ".CursorTimer");
      thread.setDaemon(true);
      thread.start();
    }

  }
  


  /**
   * Stays true until the first display call.
   */
  private boolean empty = true;

  private TerminalModel tm;
  private Dimension charDim;
  /**
   * Set by display, getTerminalModel and the blink thread, cleared by end; paint draws the model
   * only while it is true.
   */
  private boolean needPaint;  
  private Logger guiLog;
  /**
   * Cursor shape from veltera.terminal.cursor_type (default 2), passed to the model unchanged.
   */
  private int cursorType;
  /**
   * 0 disables blinking, 1 selects DEFAULT_BLINK_RATE, and any other positive value is the period
   * in milliseconds.
   */
  private int cursorBlink;
  /**
   * Null while blinking is off and after end().
   */
  private CursorTimer cursorTimer;

  
  
  AbstractGuiFactoryImpl gf;


  public Terminal(AbstractGuiFactoryImpl gf) {

    this.gf = gf;
    // The model exists from here on but is sized only by the public init.
    tm = new TerminalModel(gf);
    // Every key is first mapped by the remote virtual keyboard; focus leaves the terminal on
    // Alt+Pause or when the mapped code is an exception code equal to 65534.
    addKeyListener (new KeyAdapter () {
      public void keyPressed (KeyEvent e) {
          // guiLog is assigned only once such a focus-moving key arrives, so this logging starts
          // from then on.
          if(guiLog!=null)
             guiLog.info("Terminal: keyPressed [" + e + "] focus owner [" + 
                 KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "] focus cycle root [" + 
                 KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot() + "] focused window [" +
                 KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow() + "] active window [" + 
                 KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() + "]");
          int code = Terminal.this.gf.getRemoteVirtualKeyboard ().mapKey (e);
          boolean toBeConsumed = false;
          if(e instanceof KeyEvent && e.getKeyCode() == KeyEvent.VK_PAUSE && e.getID() == KeyEvent.KEY_PRESSED && e.isAltDown())
              toBeConsumed = true;
          else if(VirtualKeyboard.isException(code) && VirtualKeyboard.exception(code) == 65534)
              toBeConsumed = true;
          // The event itself is not consumed; the flag only triggers the focus move below.
          if(toBeConsumed){
              if(guiLog==null)
                  guiLog=LoggerFactory.get(LoggerFactory.TR_GUI);
              KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
              // move the focus from the terminal to another component of the same parent
              if(kfm!=null && kfm.getFocusOwner()==Terminal.this){
                  Container wparent = Terminal.this.getParent();
                  if(wparent!=null){
                      Component components[] = wparent.getComponents();
                      Component newFoc = null;
                      if(components!=null && components.length > 0){
                          if(guiLog!=null)
                              guiLog.info("Terminal: keyPressed wparent ["+wparent+"] num components [" + components.length + "]");
                          // Picks the first non-null sibling other than the terminal, in container
                          // order; later ones are only logged, so [terminal, button, field]
                          // selects the button.
                          for(int i=0;i<components.length;i++){
                              if(components[i]!=null){
                                  if(newFoc==null) {
                                      if(components[i] != Terminal.this) {
                                          newFoc = components[i];
                                      }
                                  }
                                  if(guiLog!=null)
                                      guiLog.info("Terminal: components ["+i+"] ["+components[i]+"] hasfocus ["+components[i].hasFocus()+"] isfocusable ["+components[i].isFocusable() + "] visible ["+components[i].isVisible() + "] newfocus ["+newFoc + "]");
                              } else {
                                  if(guiLog!=null)
                                      guiLog.info("Terminal: components ["+i+"] ["+components[i]+"]");
                                  
                              }
                          }
                          // If that one sibling is hidden or not focusable, focus stays put; no
                          // other sibling is tried.
                          if(newFoc != null && newFoc.isFocusable() && newFoc.isVisible()){
                              newFoc.requestFocusInWindow();
                          }
                      }
                  }
              }
          }
      }
    });
  }

  public boolean isEmpty() {
    return empty;
  }
  

  /**
   * Calls setFocusable(true) and setFocusTraversalKeysEnabled(false) by reflection; disabling
   * traversal keys sends Tab to the key listener instead of moving focus, and any failure leaves
   * the defaults in place.
   */
  private void init () {
    try {
      Class[] params = new Class[] { Boolean.TYPE };
      Method m = Terminal.class.getMethod ("setFocusable", params);
      m.invoke (this, new Object[] { Boolean.TRUE });
      m = Terminal.class.getMethod ("setFocusTraversalKeysEnabled", params);
      m.invoke (this, new Object[] { Boolean.FALSE });
    } catch (Exception e) {
      // just skip it
    }
  }

  /**
   * Columns and rows are rounded up, then each cell is the pixel size divided by them, rounded to
   * nearest: width 845 over 80 columns gives 10 remainder 45, and 45 > 40 makes it 11.
   */
  public void init (float col, float row, LocalFontCmp fknt, int width, int height) {
    int w,h;
    w=(int) Math.ceil(col);
    h=(int) Math.ceil(row);
    init ();
    Font f=fknt.getFont();
    FontMetrics fm = getFontMetrics(f);
    int wi,wW;
    wi=fm.charWidth('i');
    wW=fm.charWidth('W');    
    // Differing widths for 'i' and 'W' mean a proportional font, which is replaced by the logical
    // "Monospaced" font with the same style and size.
    if(wi != wW) {
        f=new Font("Monospaced", f.getStyle(), f.getSize());
    }
    setFont(f);
    charDim=new Dimension();
    charDim.width=width/w;
    charDim.height=height/h;
    if(width%w>w/2) {
        charDim.width++;        
    }
    if(height%h>h/2) {
        charDim.height++;
    }
    // Removed again in end(); the blink thread does not start here but on the first display or
    // getTerminalModel call when blinking is on.
    gf.getCsProperty().addPropertyChangeListener(this);
    tm.init(w,h,charDim, getFontMetrics(f));
    
    cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type", 2);
    cursorBlink = gf.getCsProperty().get("veltera.terminal.cursor_blink", 0);
  }
  
  /**
   * A new cursor type is pushed to the model at once only when blinking is off; while blinking,
   * the thread uses it on its next visible tick. Turning blinking on starts a thread if none runs
   * (a running one keeps its delay); turning it off restores a steady cursor and stops the thread.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if(gf!=null){
        if (evt.getPropertyName().equals("veltera.terminal.cursor_type")) { 
            cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type", 2);
            if(cursorBlink==0)
                tm.setCursorType(cursorType);
        } else if (evt.getPropertyName().equals("veltera.terminal.cursor_blink")) {                
            int cb = gf.getCsProperty().get("veltera.terminal.cursor_blink", 0);
            if(cb!=cursorBlink) {
                cursorBlink = cb;
                if(cursorBlink > 0) {
                    restartCursorTimer();
                } else {
                    tm.setCursorType(cursorType);
                    if(cursorTimer!=null) {
                        // stopped is set before the interrupt so the woken thread exits instead of
                        // sleeping again.
                        cursorTimer.stopped = true;
                        cursorTimer.interrupt();
                        cursorTimer = null;
                    }
                }
            }
        }
    }
  }

  public boolean moveAt(int line,int col){
    return tm.move(line,col);
  }

  /**
   * Marks the view dirty and restarts the blink wait; the text is justified to len and added to
   * the model whether or not moveAt succeeded, and the model's returned rectangle is passed back.
   */
  public Rectangle display(int line, int col, String str, int len,Color fg,int truetype,Color bg,Justification justification, boolean attrup) {
    needPaint=true;
    empty = false;
    restartCursorTimer();
    if(this.moveAt(line,col)){
        repaint();
    }
    return tm.addstr(justification.get(str,len),len,fg,truetype,bg,attrup);
  }
  
  /**
   * Handing out the model counts as a change, so the view is marked dirty and the blink wait
   * restarted.
   */
  public TerminalModel getTerminalModel(){
    needPaint=true;
    restartCursorTimer();
    return tm;
  }
  
  public Dimension getPreferredSize() {
    return tm.getPreferredSize();
  }
  
  /**
   * Does nothing unless blinking is on; a running thread is only interrupted, restarting its wait
   * with its existing delay.
   */
  private void restartCursorTimer() {
    if(cursorBlink > 0) {
        if(cursorTimer!=null) {
            cursorTimer.interrupt();
        } else {
            cursorTimer = new CursorTimer();
            // cursor_blink 1 gives 600 ms, while 250 gives 250 ms.
            cursorTimer.delay = cursorBlink == 1 ? DEFAULT_BLINK_RATE : cursorBlink;
            cursorTimer.start();
        }
    }
  }
  
  /**
   * Skips the default background clear and paints directly.
   */
  public void update(Graphics g){
    paint(g);
  }


  /**
   * The model draws on a copy of the graphics context whose initial colour is green, so the
   * caller's context keeps its colour.
   */
  public void paint(Graphics g){
    if(needPaint){
        Graphics2D g2d=(Graphics2D)g.create();
        g2d.setColor(Color.green);
        tm.paint(g2d);
    }else
        super.paint(g);
  }

  public void setBackground(int line, int col, int width, int height, Color c) {
    tm.setBackground(line,col,width,height,c);
  }
	
  public void setForeground(int line, int col, int width, int height, Color truecolor, int true_type) {
    tm.setForeground(line,col,width,height,truecolor,true_type);
  }	

  /**
   * Updates both the model's background and the component's own.
   */
  public void setBackground(Color c){
    tm.setBackground(c);
    super.setBackground(c);
  }
  
  public void setBackColor(Color c){
    tm.setBackColor(c);
  }
  public void setForeColor(Color c){
    tm.setForeColor(c);
  }
  
  public String acceptFromScreen(int line,int col,int length){
    return tm.acceptFromScreen(line,col,length);
  }

  public String attrFromScreen(int line,int col,int length){
    return tm.attrFromScreen(line,col,length);
  }

  public void writeToScreen(int line,int col,int length,String decstr,String attsstr){
    tm.writeToScreen(line,col,length,decstr,attsstr);
  }
  
  /**
   * Resizes the component to the model's new preferred size.
   */
  public void changeWidth(int len){
    tm.changeWidth(len);
    setSize (getPreferredSize ());
  }
    
  /**
   * Afterwards tm and gf are null, so most methods would fail; the blink thread is not marked
   * stopped but exits on its next tick when it sees the null model.
   */
  public void end(){
    gf.getCsProperty().removePropertyChangeListener(this);
    tm.end();
    needPaint=false;
    tm=null;
    gf=null;
    if(cursorTimer!=null) {
        cursorTimer.interrupt();
        cursorTimer = null;
    }
  }

  /**
   * Calls the standard Component.repaint method,
   * since repaint is overridden here to do nothing.
   */
  public void myrepaint() {
    super.repaint();    
  }
  
  /**
   * Does nothing.
   */
  public void repaint() {    
  }

    /**
     * Null until init has run.
     */
    public Dimension getCharDim() {
        return charDim;
    }
}
