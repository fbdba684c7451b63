package com.veltera.rts_n;
import com.veltera.rts.CallBiStack;
import com.veltera.rts.CallHandler;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallManager;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.CallType;
import com.veltera.rts.Config;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsCommon;
import com.veltera.rts.IsNested;
import com.veltera.rts.IsRemote;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadDependingData;
import com.veltera.son.DynamicCall;
import com.veltera.son.StaticCall;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 ** This class is responsible to load dynamically the program to call
 **/
public class Factory implements RuntimeErrorsNumbers, Serializable {

	/**
	 * If Config.b("veltera.oracle.sqlcall.internal", false) is true,
	 * CALL "SQLADR", "SQLPRC" and "SQLNUL" will be internal
	 */
	public static boolean sqlCallInt = Config.b("veltera.oracle.sqlcall.internal", false);

	/**
	 * Public entry point; it never makes a library call.
	 */
	public static Object call(String name, VelteraCall call,
			Object args[], boolean resetCalls) throws VelteraRuntimeException {
		return call(name, call, args, resetCalls, false);
	}

	/**
	 * Resolves a program by name, runs it and returns its result. With libraryCall set, the
	 * program is only loaded and cached, never run, and null is returned.
	 */
	private static Object call(String name,
			VelteraCall call,
			Object args[],
			boolean resetCalls,
			boolean libraryCall) throws VelteraRuntimeException {
		final Object ret[] = new Object[1];
		DynamicCall dynamicCall = null;
		// The SQL names are mapped case-insensitively before prepareCallName, and only for calls
		// that are not library calls.
		if (!libraryCall && sqlCallInt) {
			if (name.equalsIgnoreCase("SQLADR"))
				name = "IS$SQLADR";
			else
				if (name.equalsIgnoreCase("SQLPRC"))
					name = "IS$SQLPRC";
				else
					if (name.equalsIgnoreCase("SQLNUL"))
						name = "IS$SQLNUL";
		}
		final String callName = prepareCallName(name);
		final FactoryData facData = com.veltera.rts.Factory.getd(true);
		final CallHandler callHandler = facData.callHandler;
		final ThreadDependingData tdd = facData.getTdd();
		final CallManager calls = tdd.calls;
		CallBiStack activeCalls = tdd.activeCalls;
		Object callObj = calls.get(callName);
		Hashtable callsTypes = facData.callsTypes;
		ClassNotFoundException cnfEx = null;
		// Dynamic and open-load entries are cached under the raw name rather than callName, so a
		// miss on the prepared name retries with the raw one.
		if (callObj == null) {
			callObj = calls.get(name);
		}
		if (callObj != null) {
			// A cached Class is always instantiated. Other cached objects are replaced by a fresh
			// instance only when resetCalls is set.
			if (resetCalls || callObj instanceof Class) {
				try {
					if (callObj instanceof Class) {
						callObj = ((Class)callObj).newInstance();
					} else
						if (callObj instanceof IsNested) {
							// A nested program's constructor takes its enclosing program, so the
							// new instance is built against the same parent object as the old one.
							Object nestedContainer = ((IsNested)callObj).getParentObject();
							Constructor constructor;
							try {
								constructor = callObj.getClass().getConstructor(new Class[]{nestedContainer.getClass()});
								callObj = constructor.newInstance(new Object[]{nestedContainer});
							} catch (Exception ex) {
								// Any failure to rebuild a nested program is reported as an
								// overflow with a ClassNotFoundException cause.
								throw new CallOverflowException(callName, new ClassNotFoundException(callName));
							}
						} else {
							callObj = callObj.getClass().newInstance();
						}
				} catch (IllegalAccessException exc) {
					if (facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + exc + ")");
					}
					throw new VelteraRuntimeException(2, callName + " (" + exc + ")");
				} catch (InstantiationException ex) {
					if (facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
				}
			}
			final VelteraCall call2 = (VelteraCall)callObj;
			if (callHandler != null) {
				callHandler.beforeCall(call2, args);
			}
			// Pushed before the try and popped in finally, so the active-call stack stays balanced
			// even when the program throws.
			activeCalls.push(callObj, args, calls.getThreadLocalStorage(call2), callName);
			try {
				if (facData.log != null) {
					if (callObj instanceof StaticCall) {
						facData.log.info("EXECUTED STATIC CALL '" + name + "'");
					} else if (callObj instanceof DynamicCall) {
						facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
					} else if (callObj instanceof EntryPoint) {
						facData.log.info("ENTER ENTRY '" + callName + "' {");
					} else {
						if (callObj.getClass().getPackage() != null && callObj.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
							if (facData.traceLib) {
								facData.log.info("ENTER velteRa LIB '" + callName + "' {");
							}
						} else {
							facData.log.info("ENTER PROGRAM '" + callName + "' {");
						}
					}
				}
				ret[0] = call2.call(args);
				if (callHandler != null) {
					callHandler.afterCall(call2, args);
				}
			} finally {
				if (facData.log != null && !(callObj instanceof StaticCall) && !(callObj instanceof DynamicCall)) {
					if (callObj instanceof EntryPoint) {
						facData.log.info("EXIT ENTRY '" + callName + "' }");
					} else {
						if (callObj.getClass().getPackage() != null && callObj.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
							if (facData.traceLib) {
								facData.log.info("EXIT velteRa LIB '" + callName + "' }");
							}
						} else {
							facData.log.info("EXIT PROGRAM '" + callName + "' }");
						}
					}
				}
				// With closeOnExit set, a LeveledRecursiveCall only closes its files, while any
				// other program is finalized.
				if (facData.closeOnExit) {
					if (callObj instanceof LeveledRecursiveCall) {
						((LeveledRecursiveCall)callObj).closeFiles();
					} else {
						((VelteraCall)callObj).finalize();
					}
				}
				activeCalls.pop();
			}
		} else if (call != null) {
			// the program object is given by the caller
			if (callHandler != null) {
				callHandler.beforeCall(call, args);
			}
			// Caching the caller's object under callName sends later calls through the cached path
			// above.
			calls.put(callName, call);
			activeCalls.push(call, args, calls.getThreadLocalStorage(call), callName);
			try {
				if (!libraryCall && facData.log != null) {
					facData.log.info("ENTER PROGRAM '" + callName + "' {");
				}
				ret[0] = call.call(args);
				if (callHandler != null) {
					callHandler.afterCall(call, args);
				}
			} finally {
				if (!libraryCall && facData.log != null) {
					facData.log.info("EXIT PROGRAM '" + callName + "' }");
				}
				if (facData.closeOnExit) {
					if (call instanceof LeveledRecursiveCall) {
						((LeveledRecursiveCall)call).closeFiles();
					} else {
						call.finalize();
					}
				}
				activeCalls.pop();
			}
		} else {
			CallType callType = (CallType)callsTypes.get(callName);
			if (callType == null) {
				callType = CallType.UNKNOWN;
			}
			Object obj = null;
			// each case falls through to the next lookup strategy when its own one fails
			switch (callType) {
			default:
				if (!libraryCall) {
					// try to call the program statically
					try {
						obj = new StaticCall(name);
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = ((VelteraCall)obj).call(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED STATIC CALL '" + name + "'");
						}
						calls.put(callName, obj);
						callsTypes.put(callName, CallType.STATIC);
						// Caching the StaticCall and the STATIC type sends the next call straight
						// to the cached path.
						return ret[0];
					} catch (StopRunException ex) {
						if (facData.log != null) {
							facData.log.info("EXECUTED STATIC CALL '" + name + "'");
						}
						throw ex;
					} catch (VelteraRuntimeException ex) {
						if (callType == CallType.STATIC) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case DYNAMIC:
				if (!libraryCall) {
					// try to call the program dynamically
					int conv = Config.a(".dll_convention", 0);
					obj = dynamicCall = new DynamicCall(name, conv);
					try {
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = ((VelteraCall)obj).call(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
						}
						// Stored under the raw name, which the fallback lookup at the top relies
						// on.
						calls.put(name, obj);
						callsTypes.put(callName, CallType.DYNAMIC);
						return ret[0];
					} catch (VelteraRuntimeException ex) {
						if (callType == CallType.DYNAMIC) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case LIBRARY_ROUTINE:
			case STANDARD:
			case STANDARD_NESTED:
				try {
					boolean loaded = false;
					// When the cached type is STANDARD or STANDARD_NESTED, the library package is
					// skipped. For UNKNOWN, the library package is searched before the plain class
					// name.
					if (callType != CallType.STANDARD && callType != CallType.STANDARD_NESTED) {
						// lib call then search for 'callName' in package "com.veltera.lib_n"
						try {
							obj = com.veltera.rts.Factory.classForName("com.veltera.lib_n" + '.' + callName).newInstance();
							callType = CallType.LIBRARY_ROUTINE;
							loaded = true;
						} catch (ClassNotFoundException ex) {
							// Only a cached LIBRARY_ROUTINE type turns a library miss into error
							// 2; otherwise the class-path lookup follows.
							if (callType == CallType.LIBRARY_ROUTINE) {
								if (!libraryCall && facData.log != null) {
									facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
								}
								throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
							}
						}
					}
					// A cached STANDARD_NESTED type skips the class-path lookup and goes straight
					// to the nested search.
					if (!loaded && callType != CallType.STANDARD_NESTED) {
						// std call then search 'callName', through the call loader if one is set
						try {
							final CallLoader loader = getLoader();
							if (loader == null) {
								obj = com.veltera.rts.Factory.classForName(callName).newInstance();
							} else {
								obj = loader.loadClass(callName).newInstance();
							}
							callType = CallType.STANDARD;
							loaded = true;
						} catch (ClassNotFoundException ex) {
							// The miss is kept so it can be rethrown if the nested search also
							// finds nothing.
							cnfEx = ex;
						}
					}
					if (!loaded) {
						// search a nested program of the active program
						obj = null;
						Object parent;
						// Nested programs are searched inside the program on top of the
						// active-call stack; with an empty stack the earlier miss is rethrown.
						if (activeCalls.size() > 0) {
							parent = activeCalls.callAt(activeCalls.size() - 1);
						} else {
							parent = null;
						}
						if (parent == null) {
							throw cnfEx;
						}
						Class classes[] = parent.getClass().getClasses();
						for (int i = 0; i < classes.length; i++) {
							Class _class = classes[i];
							String internalName = _class.getName();
							// Inner class names look like OUTER$INNER, so "MAIN$SUB" gives "SUB"
							// to compare with callName.
							String simpleName = internalName.substring(internalName.lastIndexOf('$') + 1);
							// The first inner class with a matching name ends the scan, even when
							// its construction fails and obj stays null.
							if (VelteraCall.class.isAssignableFrom(_class) && callName.equals(simpleName)) {
								try {
									Constructor constructor = _class.getConstructor(new Class[]{parent.getClass()});
									obj = constructor.newInstance(new Object[]{parent});
								} catch (Exception ex) {
									;
								}
								break;
							}
						}
						if (obj == null) {
							if (parent instanceof IsNested) {
								Object tmp = parent;
								Object nestedContainer = ((IsNested)parent).getParentObject();
								// go up through the enclosing programs looking for a COMMON one
								while (nestedContainer != null && obj == null) {
									classes = nestedContainer.getClass().getClasses();
									for (int i = 0; i < classes.length; i++) {
										Class _class = classes[i];
										String internalName = _class.getName();
										String simpleName = internalName.substring(internalName.lastIndexOf('$') + 1);
										if (_class == tmp.getClass()) continue;
										if (IsCommon.class.isAssignableFrom(_class) && callName.equals(simpleName)) {
											try {
												Constructor constructor = _class.getConstructor(new Class[]{nestedContainer.getClass()});
												obj = constructor.newInstance(new Object[]{nestedContainer});
											} catch (Exception ex) {
												;
											}
											break;
										}
									}
									tmp = nestedContainer;
									// The climb stops at the first container that is not IsNested.
									nestedContainer = tmp instanceof IsNested ? ((IsNested)tmp).getParentObject() : null;
								}
							}
						}
						if (obj == null) {
							throw cnfEx != null ? cnfEx : new ClassNotFoundException(callName);
						}
						// Recording STANDARD_NESTED makes the next call skip straight to the
						// nested search.
						callType = CallType.STANDARD_NESTED;
					}
					if (obj instanceof VelteraCall) {
						VelteraCall call3 = (VelteraCall)obj;
						if (callHandler != null) {
							callHandler.beforeCall(call3, args);
						}
						Package pack = obj.getClass().getPackage();
						// storeCall's return value replaces obj, and the type found is cached so
						// later calls enter the switch at the right case.
						obj = storeCall(calls, call3, callName, facData);
						callsTypes.put(callName, callType);
						// A library call only loads and caches the program; it is not run and null
						// is returned.
						if (!libraryCall) {
							activeCalls.push(obj, args, calls.getThreadLocalStorage(call3), callName);
							try {
								if (facData.log != null) {
									if (obj instanceof EntryPoint) {
										facData.log.info("ENTER ENTRY '" + callName + "' {");
									} else {
										if (pack != null && pack.getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("ENTER velteRa LIB '" + callName + "' {");
											}
										} else {
											facData.log.info("ENTER PROGRAM '" + callName + "' {");
										}
									}
								}
								try {
									// syncMemory runs only when the class declares it; a missing
									// method or any exception it throws is ignored.
									Method syncMemory = obj.getClass().getMethod("syncMemory");
									syncMemory.invoke(obj);
								} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
									;
								}
								final VelteraCall call2 = (VelteraCall)obj;
								ret[0] = call2.call(args);
								if (callHandler != null) {
									callHandler.afterCall(call2, args);
								}
							} finally {
								if (facData.log != null) {
									if (obj instanceof EntryPoint) {
										facData.log.info("EXIT ENTRY '" + callName + "' }");
									} else {
										if (pack != null && pack.getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("EXIT velteRa LIB '" + callName + "' }");
											}
										} else {
											facData.log.info("EXIT PROGRAM '" + callName + "' }");
										}
									}
								}
								if (facData.closeOnExit) {
									if (obj instanceof LeveledRecursiveCall) {
										((LeveledRecursiveCall)obj).closeFiles();
									} else {
										((VelteraCall)obj).finalize();
									}
								}
								activeCalls.pop();
							}
						}
						return ret[0];
					} else {
						// A class that loads but is not an VelteraCall gives error 16, with the
						// location it was loaded from.
						String details = callName + " (" + obj.getClass().getProtectionDomain().getCodeSource().getLocation().getPath() + ")";
						final VelteraRuntimeException ex = new VelteraRuntimeException(16, details);
						if (!libraryCall && facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
						}
						throw ex;
					}
				} catch (ExceptionInInitializerError ex) {
					if (ex.getException() instanceof VelteraRuntimeException)
						throw (VelteraRuntimeException)ex.getException();
					throw new VelteraRuntimeException(ex.getException());
				} catch (ClassNotFoundException ex) {
					// A miss is final for STANDARD and STANDARD_NESTED types. A library call
					// returns null, and any other type keeps the miss and falls through to
					// open-load and remote lookup.
					if (callType == CallType.STANDARD || callType == CallType.STANDARD_NESTED) {
						if (!libraryCall && facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
						}
						throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
					}
					if (libraryCall) {
						return ret[0];
					}
					// continue
					cnfEx = ex;
				} catch (InstantiationException ex) {
					if (!libraryCall && facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(16, callName + " (" + ex + ")");
				} catch (IllegalAccessException ex) {
					if (!libraryCall && facData.log != null) {
						facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
					}
					throw new VelteraRuntimeException(16, callName + " (" + ex + ")");
				}
			// Fall-through reaches this case only from an UNKNOWN type, since every other cached
			// type throws earlier or jumps here directly. So dynamicCall was already built in the
			// DYNAMIC case and is reused.
			case DYNAMIC_OPEN_LOAD:
				if (!libraryCall) {
					if (callType == CallType.DYNAMIC_OPEN_LOAD) {
						int conv = Config.a(".dll_convention", 0);
						obj = dynamicCall = new DynamicCall(name, conv);
					}
					try {
						try {
							activeCalls.push(obj, args, null, callName);
							ret[0] = dynamicCall.openAndLoad(args);
						} finally {
							activeCalls.pop();
						}
						if (facData.log != null) {
							facData.log.info("EXECUTED DYNAMIC CALL '" + name + "'");
						}
						calls.put(name, obj);
						callsTypes.put(callName, CallType.DYNAMIC_OPEN_LOAD);
						return ret[0];
					} catch (VelteraRuntimeException ex) {
						if (callType == CallType.DYNAMIC_OPEN_LOAD) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw new VelteraRuntimeException(2, callName + " (" + ex + ")");
						}
					}
				}
			case SERVER_CALL:
				if (!libraryCall) {
					if (callType == CallType.SERVER_CALL) {
						// A cached SERVER_CALL type never passed the earlier lookups, so a cause
						// is made here for the overflow exception.
						cnfEx = new ClassNotFoundException(callName);
					}
					// try the remote connections
					RuntimeInfo runtimeInfo;
					int maxjk;
					// && binds tighter than ||, so this fails when the stack depth is at most 1
					// under a J2EE runtime, or when there is no remote connection. maxjk is
					// assigned only when the J2EE part is false; if that part is true the branch
					// throws before maxjk is read.
					if (activeCalls.size() <= 1 && (runtimeInfo = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class)) != null &&
							runtimeInfo.getRuntimeEnvironmentType() == RuntimeEnvironmentType.J2EE ||
							(maxjk = facData.remoteConns.getConnectionCount()) <= 0) {
						if (facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + cnfEx + ")");
						}
						throw new CallOverflowException(callName, cnfEx);
					}
					ret[0] = null;
					int jk = 0;
					// Connections are tried in index order. An VelteraRuntimeException from the
					// called program ends the call, while any other exception moves on to the next
					// connection. Success breaks out early, so jk == maxjk means every connection
					// failed.
					for (; jk < maxjk; jk++) {
						try {
							if (facData.log != null) {
								try {
									String url = facData.remoteConns.getRemoteURL(jk);
									facData.log.info("TRY LOADING:" + url + "/" + callName);
								} catch (ArrayIndexOutOfBoundsException ex) {
									;
								}
							}

							IsRemote obj2 = facData.remoteConns.getIsRemote(jk, callName);
							IsRemote isRemote = obj2;
							if (callHandler != null) {
								callHandler.beforeCall(isRemote, args);
							}
							activeCalls.push(isRemote, args, null, callName);
							try {
								if (facData.log != null) {
									if (isRemote instanceof EntryPoint) {
										facData.log.info("ENTER ENTRY '" + callName + "' {");
									} else {
										if (isRemote.getClass().getPackage() != null && isRemote.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("ENTER velteRa LIB '" + callName + "' {");
											}
										} else {
											facData.log.info("ENTER PROGRAM '" + callName + "' {");
										}
									}
								}
								ret[0] = obj2.call(callName, args, resetCalls);
								if (callHandler != null) {
									callHandler.afterCall(isRemote, args);
								}
							} finally {
								if (facData.log != null) {
									if (isRemote instanceof EntryPoint) {
										facData.log.info("EXIT ENTRY '" + callName + "' }");
									} else {
										if (isRemote.getClass().getPackage() != null && isRemote.getClass().getPackage().getName().equals("com.veltera.lib_n")) {
											if (facData.traceLib) {
												facData.log.info("EXIT velteRa LIB '" + callName + "' }");
											}
										} else {
											facData.log.info("EXIT PROGRAM '" + callName + "' }");
										}
									}
								}
								activeCalls.pop();
							}
							// The remote proxy that answered is cached under callName.
							calls.put(callName, isRemote);
						} catch (VelteraRuntimeException ex) {
							if (facData.log != null) {
								facData.log.info("CALL '" + callName + "' FAILED (" + ex + ")");
							}
							throw ex;
						} catch (Exception ex) {
							if (facData.log != null) {
								try {
									String url = facData.remoteConns.getRemoteURL(jk);
									facData.log.info(url + "/" + callName + " FAILED!");
								} catch (ArrayIndexOutOfBoundsException ex1) {
									;
								}
							}
							continue;
						}
						break;
					}
					if (jk == maxjk) {
						if (facData.log != null) {
							facData.log.info("CALL '" + callName + "' FAILED (" + cnfEx + ")");
						}
						throw new CallOverflowException(callName, cnfEx);
					} else {
						callsTypes.put(callName, CallType.SERVER_CALL);
						return ret[0];
					}
				}
				// Reached only for library calls, which skip the remote lookup, so null is
				// returned.
				break;
			}
		}
		return ret[0];
	}

}
