/*
 * Wraps a Swing slider as a remote GUI control. Orientation, inversion, tick, label, transparency
 * and range settings are held in fields, so they can arrive before or after the Swing component
 * exists. initialize() builds the component from those fields, and later setters also push their
 * value onto it. When the user moves the slider, the change listener calls responseOnAction, which
 * pushes an accept record carrying the new integer value into the event queue. Setting the value
 * from the remote side updates the cached value first, so no event is echoed back.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RemoteSlider extends RemoteBaseGUIControl {
	public RemoteSlider(GuiFactoryImpl gf){
		super(gf);
	}

	@Override
	public void displayProp() {
	}

	@Override
	public float getDefaultHeight() {
		// A horizontal slider asks for 1.5 lines of height and leaves width at 0; a vertical one
		// asks for 2.7 columns of width and leaves height at 0.
		return horizontalStyle ? 1.5f : 0f;
	}

	@Override
	public float getDefaultWidth() {
		return horizontalStyle ? 0f : 2.7f;
	}

	@Override
	public int getGUIControlHeight(float lines) {
		// The size is the font cell size times the count, truncated: a 16-pixel font and 1.5 lines
		// give 24. With no font yet, 20 pixels is used.
		if (font != null) {
			return (int) (font.getHeight() * lines);
		}
		return 20;
	}

	@Override
	public int getGUIControlWidth(float cols) {
		if (font != null) {
			return (int) (font.getWidth() * cols);
		}
		return 20;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getValue() {
		return sliderValue+"";
	}

	@Override
	public void initialize() {
		// Returns early when the component already exists, so repeated calls keep the first
		// component and do not add a second change listener.
		if(guiComponent != null)
			return;
		guiComponent = new PicobolSlider();
		guiComponent.addKeyListener(this);

		PicobolSlider scb = (PicobolSlider)guiComponent;
		// Orientation, inversion, ticks and labels are applied before intInitialize, and the
		// range, extent and tick spacing after it, all from the cached fields.
		setHorizontal(horizontalStyle);
		scb.setInverted(invertedStyle);
		scb.setPaintTicks(showTicksStyle);
		scb.setPaintLabels(showLabelsStyle);
		super.intInitialize();
		scb.setMinimum(minValue);
		scb.setMaximum(maxValue);
		scb.setExtent(pageSize);
		scb.setMinorTickSpacing(minorTickSp);
		scb.setMajorTickSpacing(majorTickSp);
		if(transparent)
			scb.setOpaque(false);
		// Labels are only rebuilt for a positive increment, because JSlider rejects a non-positive
		// one.
		if(labelsIncrement>0) {
			scb.setLabelTable(scb.createStandardLabels(labelsIncrement));
		}
		scb.setValue(sliderValue);
		// The listener is added after setValue, so setting the initial value does not reach
		// responseOnAction.
		scb.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JSlider scb = (JSlider)evt.getSource();
				responseOnAction(scb.getValue());
			}
		});
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		//already managed
		switch (e.getKeyCode()) {
		// Navigation keys are left to the slider's own key handling and are not passed to the base
		// class; every other key goes to super.keyPressed.
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
			break;
		default:
			super.keyPressed(e);
		}
	}

	private void responseOnAction(int newValue) {
		PicobolSlider scb = (PicobolSlider)guiComponent;
		// Any timer running on the parent display window is stopped as soon as the user moves the
		// slider.
		if (parentWindow!=null)
			((RemoteDisplayWindow)parentWindow).stopTimer();

		// An event is pushed only when the value differs from the cached one, which suppresses the
		// change events that setValue itself causes.
		if (newValue != sliderValue) {
			sliderValue = newValue;
			pushEvent(new CobolEventCouple(this,
					new RemoteRecordAccept  (  7, 
							0,									//exception
							17001,
							(short)0,								//changedId (when in grid)
							sliderValue, 							//sliderValue
							false,    							//auto
							false,								//screen
							true 								//run keyboard interceptor
					)));
		}
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean visible) {
	}

	@Override
	public void setElementAt(int[] idx) {
	}

	@Override
	public void setImage(int image, int reduceWidth, int colorReduction, int imageType) {
	}

	// PROPERTY SETTER

	@Override
	public String setProp ( Integer id, String value, int def ) {
		PicobolSlider scb = (PicobolSlider)guiComponent;
		// The value is parsed once, before the switch. For the six handled ids, a non-numeric
		// value leaves the field untouched and returns "0": for example, id 152 with "abc" does
		// not change minValue.
		String ret = "0";
		String s = value;
		int i = -1;
		boolean err1 = false;
		try {
			i = Integer.parseInt(s);
		} catch (NumberFormatException e1) {
			err1 = true;
		}

		switch(id.intValue()){
		case 141:// major tick spacing
			if(!err1) {
				majorTickSp = i;
				if (scb!=null) {
					scb.setMajorTickSpacing(majorTickSp);
				}
				ret = "1";
			}
			break; 
		case 151:// minor tick spacing
			if(!err1) {
				minorTickSp = i;
				if (scb!=null) {
					scb.setMinorTickSpacing(minorTickSp);
				}
				ret = "1";
			}
			break; 
		case 134:// labels increment
			if(!err1) {
				labelsIncrement = i;
				if (scb!=null && labelsIncrement>0) {
					scb.setLabelTable(scb.createStandardLabels(labelsIncrement));
				}
				ret = "1";
			}
			break; 
		case 152:// min value
			if(!err1) {
				minValue = i;
				if (scb!=null) {
					scb.setMinimum(minValue);
				}
				ret = "1";
			}
			break; 
		case 148:// max value
			if(!err1) {
				maxValue = i;
				if (scb!=null) {
					scb.setMaximum(maxValue);
				}
				ret = "1";
			}
			break; 
		case 162:// page size
			if(!err1) {
				pageSize = i;
				if (scb!=null) {
					scb.setExtent(pageSize);
				}
				ret = "1";
			}
			break; 
		default:
			// Ids not handled here go to the base control, and its result is returned unchanged.
			return super.setProp(id, value, def);
		}
		return ret;
	}

	@Override
	public void setRowsCols(float rows, float cols) {
	}
	/**
	 * These style flags are cached so that initialize() can apply them to a component created
	 * after setStyle.
	 */
	private boolean horizontalStyle;
	private boolean invertedStyle;
	private boolean showTicksStyle;
	private boolean showLabelsStyle;
	@Override
	public void setStyle(int style,boolean val) {
		PicobolSlider scb = (PicobolSlider)guiComponent;
		// style is a bit mask, so one call can change several flags: style 5 with val true sets
		// horizontal orientation and tick painting.
		if ((style & 1) == 1) {
			setHorizontal(val);
		} 
		if ((style & 2) == 2) {
			invertedStyle = val;
			if (scb!=null) {
				scb.setInverted(invertedStyle);
			}
		} 
		if ((style & 4) == 4) {
			showTicksStyle = val;
			if (scb!=null) {
				scb.setPaintTicks(showTicksStyle);
			}
		} 
		if ((style & 8) == 8) {
			showLabelsStyle = val;
			if (scb!=null) {
				scb.setPaintLabels(showLabelsStyle);
			}
		} 
		if ((style & 0x20) == 32) {
			transparent = val;
			if (scb!=null) {
				// Transparency is the inverse of opacity, so val true makes the slider non-opaque.
				scb.setOpaque(! val);
			}
		} 

	}
	@Override
	public void setTitle(String title) {
	}
	private void setHorizontal(boolean val) {
		horizontalStyle = val;
		PicobolSlider scb = (PicobolSlider)guiComponent;
		if (scb!=null) {
			scb.setOrientation( horizontalStyle ? PicobolSlider.HORIZONTAL: PicobolSlider.VERTICAL);
		}
	}
	/**int initialValue */
	private int sliderValue ;
	@Override
	public String setValue(String value) {
		try {
			int val = Integer.parseInt(value.trim());
			// The cached value is stored before the component is updated, so the resulting change
			// event matches sliderValue and pushes nothing. Non-numeric text is ignored, and null
			// is always returned.
			sliderValue = val; 
			setValue(val);
		}catch(NumberFormatException e) {
		}
		return null;
	}
	private void setValue(final int val) {
		PicobolSlider scb = (PicobolSlider)guiComponent;
		// The component is left alone when it is missing or already shows the cached value.
		if (scb!=null && scb.getValue() != sliderValue) {
			scb.setValue(sliderValue);
		}

	}
	@Override
	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int actionId, int gridLine)  {
	}
	@Override
	public void handleResponse(int actionId, RemoteRecordAccept ac)  {
	}
	@Override
	public void setCols(float value) {
	}
	@Override
	public void setRows(float value) {
	}
	/**int extent */
	private int pageSize ;
	/**int labelsIncrement */
	private int labelsIncrement ;
	/**int majorTickSp */
	private int majorTickSp ;
	/**int minorTickSp */
	private int minorTickSp ;
	/**int minValue */
	private int minValue ;
	/**int maxValue */
	private int maxValue = 100;
	@Override
	public void intFocusGained(boolean gained) {
	}
	/**
	 * Set by style bit 0x20 and read in initialize() to make a newly built slider non-opaque.
	 */
	private boolean transparent;
	@Override
	public void setVisible(boolean value) {
		super.setVisible(value);
		//pack per le slide
		if (value && parentWindow != null && 
				(width == 0 || height == 0)) {
			// A zero dimension is stretched to the parent window's edge when the control becomes
			// visible: bounds width 800 with x 100 give width 700.
			Rectangle r = ((RemoteDisplayWindow)parentWindow).getBounds();
			if (width == 0) {
				width = r.width - x;
			}
			if (height == 0) {
				height = r.height - y;
			}
			super.setSize(width, height);
			guiComponent.doLayout();
		}
	}
	@Override
	public boolean isInputField() {
		return true;
	}

	@Override
	public String getType() {
		return horizontalStyle ? "hslider" : "vslider";
	}

}
