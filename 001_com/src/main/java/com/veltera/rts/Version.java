/*
 * Reports runtime version data. main prints version strings read from configuration and the
 * debugger UID, then loads and instantiates each class named on the command line and prints its
 * declared and required versions. checkVersion rejects a loaded object whose version is too old or
 * that requires a newer build than this runtime.
 */
package com.veltera.rts;

public class Version implements RuntimeErrorsNumbers {
  public static final int major=RuntimeProperties.getVersionNumber();
  public static final int minor=RuntimeProperties.getReleaseNumber();
  public static final int spack=RuntimeProperties.getSpNumber();
  
  static final int build=RuntimeProperties.getBuildMainNumber();

  public static final String csVersion = "99";

  public static void main(String[] argv)
  {
    System.out.println(
    		Config.getProperty3(
    		".runtime.version",
    		"version unknown"));
    System.out.println("DB " + Config.getProperty3(".file.index.version","version unknown"));
    System.out.println("C/S Version " + Config.getProperty3(".runtime.cs.version","c/s version unknown") +
        ", F/S Version " + Config.getProperty3(".runtime.fs.version","f/s version unknown") +
        ", UID Version " + getUIDVersion());
    
    if (argv.length>0) {
      for (int i=0;i<argv.length;i++) {
        try
        {
          if(argv[i].endsWith(".class"))
            argv[i]=argv[i].substring(0, argv[i].length()-6);
          // Class-not-found, instantiation and access errors are printed, and the next argument is
          // tried.
          Object o=Class.forName(argv[i]).newInstance();
          if (o instanceof VelteraClass)
          {
            VelteraClass ic=(VelteraClass) o;
             System.out.println(argv[i]+" version#"+ic.velteraVersion()+" require#"+ic.velteraRequired());
          }
          else
             System.out.println(argv[i]+" not Veltera object");
        } catch(ClassNotFoundException e)
          { System.out.println(e);
          }
        catch(InstantiationException e2)
          { System.out.println(e2);
          }
        catch(IllegalAccessException e3)
          { System.out.println(e3);
          }
        }
      // Exits only after checking named classes; with no arguments main just returns.
      System.exit(0);
      }
  }

  public static String getVersion()
  { return RuntimeProperties.getFullVersionNumber();
  }

	/**
	 * Returns the protocol version the Runtime supports
	 *
	 * @return String version
	 */
	public static String getCsVersion() {
		return csVersion;
	}

	/**
	 * Returns the UID version the Runtime uses
	 *
	 * @return long version
	 */
	public static long getUIDVersion() {
		// Stays 0 when the constants class or its field cannot be read.
		long uid = 0;
		try {
			// use reflection to get the uid
			uid = Class.forName("com.veltera.debugger.DebuggerConstants").
					getField("DEBUGGER_SERIAL_VERSION_UID").getLong(null);
		}
		catch (Exception e) {}
		return uid;
	}

	public static void checkVersion(VelteraClass ic)
	{
		// Both must hold: the object version is at least 261 and its required build is no newer
		// than this runtime's build; otherwise error 13 is thrown.
		if(!(ic.velteraVersion()>=261 && ic.velteraRequired()<=build))
			throw new VelteraRuntimeException(13,"rts=" + RuntimeProperties.getFullVersionNumber() + ",obj=" + ic.velteraVersion());
	}
}
