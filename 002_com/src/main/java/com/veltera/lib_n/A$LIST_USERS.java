/*
 * Lets a program walk the application server's list of connected users through a handle. An open
 * call stores the list in props and returns an Enumeration over it. Each next call takes one
 * ClientInfo from that handle and copies its fields into the caller's output arguments, and a
 * close call frees the handle. Calls must come in that order on the same instance, because next
 * does nothing while props is null. Every path returns the RESULT object variable, which is set to
 * 0 when there is nothing to hand back.
 */
package com.veltera.lib_n;

import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.ObjectVar;

import java.util.Enumeration;
import java.util.Vector;

public class A$LIST_USERS implements VelteraCall {

	private static final int LISTUSER_OPEN = 1;
	private static final int LISTUSER_NEXT = 2;
	private static final int LISTUSER_CLOSE = 3;
	
	/**
	 * Holds the list from the last successful open. Next requires it to be non-null, close resets
	 * it, and a second open replaces it.
	 */
	private Vector props;
	
	public Object call (Object[] args_) {

		if (args_ == null)	{
			return call ((CobolVar[])null);
		} else {
			CobolVar[] cobolArgs = new CobolVar[ args_.length ];
		    for (int i=0; i < args_.length; i++) {
		        cobolArgs[i] = (CobolVar)(args_[i]);
		    }
			return call (cobolArgs);
		}
	}

	public CobolVar call (CobolVar[] args_) {

		// With null or empty arguments no case runs, and RESULT is returned exactly as it is
		// created here.
		ObjectVar RESULT = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);
		
		if (args_ != null && args_.length > 0) {
			
			switch ( args_[0].toint () ) {
				// Get the list of connected users.
				// If the list is not empty or null returns an enumeration handle
				// Args:
				// 0: function
				// 1: listId (NONE)
				case LISTUSER_OPEN :
					props = AppServerImpl.getUsersList();
					if (props != null && props.size() > 0) {
						// The handle placed in RESULT is the Enumeration itself, which next reads
						// back through getId on args_[1].
						RESULT.setId( props.elements() );
					} else {
						RESULT.set (0);
					}
					break;
				// Take next value of the enumeration
				// Args:
				// 0: function
				// 1: listId
				// 2: uid
				// 3: login (can be skipped)
				// 4: hostaddr (can be skipped)
				// 5: hostname (can be skipped)
				// 6: thid (can be skipped)
				// 7: main prog (can be skipped)
				// 8: flags (can be skipped)
				// 9: timestamp (can be skipped)
				// 10: customInfo (can be skipped)
				case LISTUSER_NEXT: {
					if (props != null && args_.length > 2 && args_[1] instanceof ObjectVar) {
						Object elements = ((ObjectVar)args_[1]).getId(); 
						if (elements instanceof Enumeration) {
							if ( ((Enumeration)elements).hasMoreElements() ) {
								Object elem = ((Enumeration)elements).nextElement();
								if (elem instanceof ClientInfo) {
									ClientInfo client = (ClientInfo)elem;
									// Falls through from the highest supplied argument down to
									// args_[2], so only fields the caller passed are filled. For
									// example, 5 arguments set args_[4], args_[3] and args_[2],
									// and 11 or more start at args_[10].
									switch (args_.length) {
										default :
											String customInfo = client.getCustomInfo();
											args_[10].set ( customInfo != null ? customInfo : "" );
										case 10 :
											args_[9].set ( client.getTimestamp() );
										case 9 :
											args_[8].set ( client.getFlags() );
										case 8 :
											args_[7].set ( client.getStartProgram() );
										case 7 :
											args_[6].set ( client.getThreadId() );
										case 6 :
											args_[5].set ( client.getHostName() );
										case 5 :
											args_[4].set ( client.getHostAddress() );
										case 4 :
											args_[3].set ( client.getUserName() );
										case 3: 
											args_[2].set ( client.getUserId() );
										case 2:
									}
									// Returning the same handle while entries remain lets the
									// caller loop until the result is 0.
									RESULT.set ( (ObjectVar)args_[1] );
								} else {
									RESULT.set (0);
								}
							} else {
								// Once the enumeration is exhausted, every supplied output field
								// is blanked by the same fall-through before 0 is returned.
								switch (args_.length) {
									default:
										args_[10].set("");
									case 10:
										args_[9].set("");
									case 9:
										args_[8].set("");
									case 8:
										args_[7].set("");
									case 7:
										args_[6].set("");
									case 6:
										args_[5].set("");
									case 5:
										args_[4].set("");
									case 4:
										args_[3].set("");
									case 3:
										args_[2].set("");
									case 2:
										RESULT.set (0);
								}
							}
						} else {
							RESULT.set (0);
						}
					} else {
						RESULT.set (0);
					}
					break;
				}
				case LISTUSER_CLOSE :
					// The handle is freed and props cleared only when at least three arguments are
					// passed. Close returns 0 either way.
					if (args_.length > 2 && args_[1] instanceof ObjectVar && ((ObjectVar)args_[1]).getId() instanceof Enumeration) {
						((ObjectVar)args_[1]).free();
						props = null;
					} 
					RESULT.set(0);
					break;
				default: 
					RESULT.set(0);
			}
			
		}

 		return RESULT;
	}

	public  void perform (int firstPara_, int lastPara_) {

	}

	public  void finalize () {

	}

}
