/*
 * Declares a pool of shared literal values, each built once by a Factory call when the class is
 * initialized and held in a static final field that every instance shares. Text values come from
 * Factory.getStrLiteral and numeric ones from Factory.getNumLiteral. The text literals include
 * menu captions, labels, image file names, key names for settings and file-name suffixes.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * velteRa UDBC Configuration Tool.
 */
public class VUDBCCFG
implements com.veltera.rts.IsInitial,com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{
	/**
	 * Every numeric literal passes false as its last Factory argument; only $245$ and $131$ hold
	 * negative values.
	 */
	static final NumericVar $307$=Factory.getNumLiteral(86L,2,0,false);
	static final NumericVar $276$=Factory.getNumLiteral(87L,2,0,false);
	/**
	 * This upper-case "WINDOWS" is a separate literal from the mixed-case "Windows ..." entries,
	 * so a comparison against one will not match the other.
	 */
	static final PicX $57$=Factory.getStrLiteral("WINDOWS");
	static final PicX $432$=Factory.getStrLiteral("&About");
	/**
	 * Each "Windows" literal is at most ten characters long, so "Windows Vi", "Windows Se" and
	 * "Windows 20" hold only the start of a longer name, and "Windows 8" and "Windows 8." are
	 * distinct values.
	 */
	static final PicX $55$=Factory.getStrLiteral("Windows Vi");
	static final PicX $398$=Factory.getStrLiteral("]");
	static final PicX $56$=Factory.getStrLiteral("Windows 7");
	static final PicX $325$=Factory.getStrLiteral("27");
	/**
	 * Image file names are bare names with a .png extension and carry no directory part.
	 */
	static final PicX $338$=Factory.getStrLiteral("save.png");
	static final PicX $53$=Factory.getStrLiteral("Windows 20");
	static final PicX $343$=Factory.getStrLiteral("lightning.png");
	static final PicX $358$=Factory.getStrLiteral("-Dca");
	static final PicX $292$=Factory.getStrLiteral("EFD Dir.");
	static final NumericVar $299$=Factory.getNumLiteral(267L,2,1,false);
	static final NumericVar $309$=Factory.getNumLiteral(94L,2,0,false);
	static final NumericVar $312$=Factory.getNumLiteral(265L,2,1,false);
	/**
	 * Key names ending in "=" sit beside bare forms of the same names, such as FileSuffix in $375$
	 * with FileSuffix= in $414$, so the same name is available with and without its separator.
	 */
	static final PicX $422$=Factory.getStrLiteral("ReadOnly=");
	static final PicX $381$=Factory.getStrLiteral("StringsNotNull");
	static final PicX $399$=Factory.getStrLiteral("=");
	static final PicX $415$=Factory.getStrLiteral("FileCase=");
	static final PicX $59$=Factory.getStrLiteral("Windows 8");
	static final PicX $425$=Factory.getStrLiteral("&File");
	static final PicX $259$=Factory.getStrLiteral("N");
	static final NumericVar $245$=Factory.getNumLiteral(-11316396L,8,0,false);
	/**
	 * Java escapes each doubled backslash, so the stored text holds single backslashes between its
	 * three parts.
	 */
	static final PicX $386$=Factory.getStrLiteral("Software\\Cymevel\\UDBC");
	static final PicX $58$=Factory.getStrLiteral("Windows Se");
	static final PicX $61$=Factory.getStrLiteral("Windows 10");
	/**
	 * The label states the expected date layout, year then month then day with slashes;
	 * JulianBaseDate= in $418$ is the matching key.
	 */
	static final PicX $316$=Factory.getStrLiteral("Julian Base Date [YYYY/MM/DD]");
	static final PicX $366$=Factory.getStrLiteral("Yes");
	static final PicX $280$=Factory.getStrLiteral("FileServer settings");
	static final PicX $60$=Factory.getStrLiteral("Windows 8.");
	/**
	 * ".bak" and ".ini" both begin with a dot, so appending either to a base name gives a file
	 * name with that extension.
	 */
	static final PicX $401$=Factory.getStrLiteral(".bak");
	static final PicX $375$=Factory.getStrLiteral("FileSuffix");
	static final PicX $293$=Factory.getStrLiteral("...");
	static final PicX $423$=Factory.getStrLiteral("SqlTrace=");
	static final PicX $289$=Factory.getStrLiteral("File Suffix");
	static final PicX $418$=Factory.getStrLiteral("JulianBaseDate=");
	static final PicX $372$=Factory.getStrLiteral("Hostname");
	static final PicX $435$=Factory.getStrLiteral("/");
	static final PicX $62$=Factory.getStrLiteral("Windows 11");
	static final PicX $419$=Factory.getStrLiteral("SignedIndex=");
	static final NumericVar $315$=Factory.getNumLiteral(25L,1,1,false);
	static final PicX $361$=Factory.getStrLiteral("-Dcn");
	/**
	 * These lower-case dotted keys are separate literals from "Hostname" in $372$ and "Port=" in
	 * $411$, so a lookup by one will not find the other.
	 */
	static final PicX $441$=Factory.getStrLiteral("fileserver.port");
	static final PicX $373$=Factory.getStrLiteral("EfdDirectory");
	static final PicX $430$=Factory.getStrLiteral("&Exit");
	static final PicX $412$=Factory.getStrLiteral("EfdDirectory=");
	static final PicX $368$=Factory.getStrLiteral("0");
	/**
	 * "user.home" is the standard Java system property key for the current user's home directory.
	 */
	static final PicX $333$=Factory.getStrLiteral("user.home");
	static final NumericVar $297$=Factory.getNumLiteral(247L,2,1,false);
	static final PicX $54$=Factory.getStrLiteral("Windows XP");
	static final NumericVar $310$=Factory.getNumLiteral(245L,2,1,false);
	static final PicX $341$=Factory.getStrLiteral("settings.png");
	static final NumericVar $131$=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX $124$=Factory.getStrLiteral(" ");
	static final PicX $335$=Factory.getStrLiteral("database.png");
	static final PicX $440$=Factory.getStrLiteral("hostname");
	static final PicX $384$=Factory.getStrLiteral("SqlTrace");
	static final PicX $414$=Factory.getStrLiteral("FileSuffix=");
	static final PicX $354$=Factory.getStrLiteral("1:Lower");
	static final PicX $260$=Factory.getStrLiteral("R");
	static final PicX $319$=Factory.getStrLiteral("1");
	/**
	 * The leading slash lets this name be appended directly to a directory path such as the one
	 * named by "user.home".
	 */
	static final PicX $392$=Factory.getStrLiteral("/.udbc.ini");
	static final PicX $400$=Factory.getStrLiteral(".ini");
	static final NumericVar $268$=Factory.getNumLiteral(12L,1,1,false);
	static final PicX $269$=Factory.getStrLiteral("New Database");
	static final NumericVar $348$=Factory.getNumLiteral(355L,2,1,false);
	static final NumericVar $288$=Factory.getNumLiteral(125L,2,1,false);
	static final NumericVar $176$=Factory.getNumLiteral(16411L,5,0,false);
	static final PicX $350$=Factory.getStrLiteral("velteRa UDBC Configuration Tool");
	static final NumericVar $286$=Factory.getNumLiteral(695L,2,1,false);
	static final PicX $340$=Factory.getStrLiteral("del.png");
	static final PicX $298$=Factory.getStrLiteral("Signed Index");
	static final PicX $281$=Factory.getStrLiteral("Server");
	static final NumericVar $177$=Factory.getNumLiteral(16412L,5,0,false);
	static final PicX $356$=Factory.getStrLiteral("ANSI");
	static final PicX $411$=Factory.getStrLiteral("Port=");
	static final PicX $429$=Factory.getStrLiteral("&Delete Database");
	static final PicX $323$=Factory.getStrLiteral("Verdana-08");
	static final PicX $273$=Factory.getStrLiteral("About");
	static final NumericVar $241$=Factory.getNumLiteral(101L,3,0,false);
	static final PicX $49$=Factory.getStrLiteral("Windows 95");
	static final PicX $426$=Factory.getStrLiteral("&New Database");
	static final NumericVar $191$=Factory.getNumLiteral(16428L,5,0,false);
	static final PicX $376$=Factory.getStrLiteral("FileCase");
}
