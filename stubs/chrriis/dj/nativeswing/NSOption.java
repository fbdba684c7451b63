// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing;

/**
 * An option for a native component; the stand-in has none to apply.
 */
public class NSOption {
}
