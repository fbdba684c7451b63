package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Constant pool shared by the class, built once when the class loads. Names carry no meaning, so
 * find uses by searching for the field name rather than by the text. Each literal comes from
 * Factory, so edit the text here rather than copying it elsewhere.
 */
public class ISL implements Finalizable, VelteraCall, VelteraClass {
    final static PicX       $578$  = Factory.getStrLiteral("velteRa remote debugger");
    final static PicX       $247$  = Factory.getStrLiteral("velteRa launcher");
    final static PicX       $478$  = Factory.getStrLiteral("Execute Program");
    final static PicX       $481$  = Factory.getStrLiteral("Execute Program Option");
    final static PicX       $426$  = Factory.getStrLiteral("IP address or host name that runs the program to remote debug");
    final static PicX       $456$  = Factory.getStrLiteral("Updater configuration file name");
    final static PicX       $453$  = Factory.getStrLiteral("Use updater configuration file");
    final static PicX       $449$  = Factory.getStrLiteral("Disable the automatic update feature");
    final static PicX       $404$  = Factory.getStrLiteral("Browse the debug code prefix paths");
    final static PicX       $387$  = Factory.getStrLiteral(" Browse the Joe script file name");
    final static PicX       $552$  = Factory.getStrLiteral("key duplication.");
    final static PicX       $553$  = Factory.getStrLiteral("record not found.");
    final static PicX       $551$  = Factory.getStrLiteral("no more data.");
    final static PicX       $555$  = Factory.getStrLiteral("add record?");
    final static PicX       $557$  = Factory.getStrLiteral("delete record?");
    final static PicX       $554$  = Factory.getStrLiteral("quit?");
    final static PicX       $611$  = Factory.getStrLiteral("hostname");
    final static PicX       $384$  = Factory.getStrLiteral("Joe script file name");
    /**
     * Option names without surrounding spaces sit next to spaced variants of the same option (for
     * example "-t" here and " -t" further down). Keep each form as it is, because the spaces are
     * part of the value.
     */
    final static PicX       $656$  = Factory.getStrLiteral("-r");
    final static PicX       $307$  = Factory.getStrLiteral("-t");
    final static PicX       $358$  = Factory.getStrLiteral("-uc");
    /**
     * Leading and trailing blanks are part of this literal. Removing either one changes the joined
     * text wherever it is concatenated.
     */
    final static PicX       $688$  = Factory.getStrLiteral(" -joe ");
    final static PicX       $389$  = Factory.getStrLiteral("-iut");
    final static PicX       $350$  = Factory.getStrLiteral("-profile");
    /**
     * Same option text as "-t" but with a leading blank. If one changes, check whether the other
     * must change with it.
     */
    final static PicX       $679$  = Factory.getStrLiteral(" -t");
    final static PicX       $691$  = Factory.getStrLiteral(" -iut");
    final static PicX       $683$  = Factory.getStrLiteral(" -update");
    final static PicX       $682$  = Factory.getStrLiteral(" -profile");
    final static PicX       $663$  = Factory.getStrLiteral("-user ");
    final static PicX       $560$  = Factory.getStrLiteral("update successful.");
    final static PicX       $661$  = Factory.getStrLiteral("-hostname ");
    final static PicX       $516$  = Factory.getStrLiteral("-port");
    
    final static PicX       $359$  = Factory.getStrLiteral("Configuration file for Updater");
    /**
     * The misspelling "connetection" is part of the stored text. Anything that compares against or
     * displays this literal gets it verbatim.
     */
    final static PicX       $463$  = Factory.getStrLiteral("User for the connetection to the velteRa server");
    final static PicX       $466$  = Factory.getStrLiteral("Password for the connetection to the velteRa server");
    final static PicX       $459$  = Factory.getStrLiteral("IP address or host name where the velteRa Application Server is running");
    final static PicX       $596$  = Factory.getStrLiteral("Remote debug the velteRa program");
    final static PicX       $467$  = Factory.getStrLiteral("Run the thin-client  Panel  function");
    final static PicX       $597$  = Factory.getStrLiteral("Run the program in thin-client mode");
    final static PicX       $473$  = Factory.getStrLiteral("Retrieve the information of the server");
    final static PicX       $476$  = Factory.getStrLiteral("Retrieve the version of the client");
    final static PicX       $529$  = Factory.getStrLiteral("Run the velteRa program");
    final static PicX       $364$  = Factory.getStrLiteral("Name of the velteRa program to run");
    final static PicX       $372$  = Factory.getStrLiteral("Name of the velteRa program to retrieve the info about");
    final static PicX       $391$  = Factory.getStrLiteral("Arguments for the velteRa program");
    /**
     * Four lowercase and uppercase variants of the same prefix, with and without a trailing dash.
     * Each is a separate literal, so changing one does not change the others.
     */
    final static PicX       $710$  = Factory.getStrLiteral("-j");
    final static PicX       $474$  = Factory.getStrLiteral("-info");
    final static PicX       $686$  = Factory.getStrLiteral(" -info ");
    final static PicX       $709$  = Factory.getStrLiteral("-j-");
    final static PicX       $711$  = Factory.getStrLiteral("-J");
    final static PicX       $708$  = Factory.getStrLiteral("-J-");
    final static PicX       $505$  = Factory.getStrLiteral("-debugport");
    final static PicX       $706$  = Factory.getStrLiteral(" -debugport ");
    final static PicX       $450$  = Factory.getStrLiteral("-noupdate");
    final static PicX       $264$  = Factory.getStrLiteral("None");
    final static PicX       $543$  = Factory.getStrLiteral("Copy command to clipboard");
    final static PicX       $606$  = Factory.getStrLiteral("Consolas");
    final static PicX       $570$  = Factory.getStrLiteral("Tahoma");
    final static PicX       $585$  = Factory.getStrLiteral("FlatDarkLaf");
    final static PicX       $577$  = Factory.getStrLiteral("velteRa standalone");
    final static PicX       $579$  = Factory.getStrLiteral("velteRa thin");
    final static PicX       $665$  = Factory.getStrLiteral("java");
    final static PicX $592$      = Factory.getStrLiteral("cpk");
    final static PicX $590$      = Factory.getStrLiteral("jutil");
    final static PicX $238$      = Factory.getStrLiteral("C");
    final static PicX $588$      = Factory.getStrLiteral("gife");
    /**
     * Holds a one-character blank literal. It is distinct from the figurative SPACE returned by
     * getFigurativeSpace below, so the two are not interchangeable just because both look like
     * blanks.
     */
    final static PicX $232$      = Factory.getStrLiteral(" ");
    final static PicX $582$      = Factory.getStrLiteral("--GTK");
    final static PicX $583$      = Factory.getStrLiteral("--nimbus");
    final static PicX $584$      = Factory.getStrLiteral("--flatlaf");
    final static PicX $600$      = Factory.getStrLiteral(" R");
    final static PicX $565$      = Factory.getStrLiteral("file:");
    /**
     * A figurative constant, not a string literal, obtained through a separate Factory method.
     */
    final static PicX $550$      = Factory.getFigurativeSpace();
    final static PicX $335$      = Factory.getStrLiteral("...");
    
    /**
     * Fully qualified class name kept as plain text. A rename of that class is not caught by the
     * compiler here.
     */
    final static PicX $653$      = Factory.getStrLiteral("com.veltera.invoke.Isrun");
    final static PicX $517$      = Factory.getStrLiteral("-hostname");
    final static PicX $438$      = Factory.getStrLiteral("Hostname");
    final static PicX $616$      = Factory.getStrLiteral("remote_conf");
    final static PicX $613$      = Factory.getStrLiteral("conf.only");
    
    final static PicX $598$      = Factory.getStrLiteral("gui.curr_bcolor");
	
	final static PicX $610$ = Factory.getStrLiteral("debug.port");
	final static PicX $618$ = Factory.getStrLiteral("debug.code_prefix");
    
    final static PicX $417$        = Factory.getStrLiteral("debug Java Options");
	
	/**
	 * A complete -D option held as one literal. The "true" value is part of the text and is not
	 * assembled separately.
	 */
	final static PicX $655$  = Factory.getStrLiteral("-Discobol.debug.remote_source=true");
	final static PicX $703$  = Factory.getStrLiteral(" -admin");
	final static PicX $689$  = Factory.getStrLiteral(" -v");
	final static PicX $376$  = Factory.getStrLiteral("-v");
	
	/**
	 * The version wording is part of the displayed text and is not checked against anything in
	 * this class.
	 */
	final static PicX $397$ = Factory.getStrLiteral("Use only when debug.embedded_source=false or with classes compiled with 2020R1 or previous");
	/**
	 * Ends with "=" so the value can follow directly. Keep the leading blank and the trailing
	 * equals sign.
	 */
	final static PicX $676$ = Factory.getStrLiteral(" -J-Discobol.debug.code_prefix=");
	final static PicX $685$ = Factory.getStrLiteral(" -utility ");
	final static PicX $477$ = Factory.getStrLiteral(" Run a program in thin-client mode");
	final static PicX $168$ = Factory.getStrLiteral("Y");
	final static PicX $700$ = Factory.getStrLiteral(" -user ");
	final static PicX $363$ = Factory.getStrLiteral("Program name");
	/**
	 * Text is stored as written, wording included.
	 */
	final static PicX $245$ = Factory.getStrLiteral("Screen - versione velteRa");
	final static PicX $687$ = Factory.getStrLiteral(" -license");
	final static PicX $522$ = Factory.getStrLiteral("-password");
	final static PicX $411$ = Factory.getStrLiteral("Arguments");
	final static PicX $662$ = Factory.getStrLiteral("-timeout ");
	final static PicX $698$ = Factory.getStrLiteral(" -hostname ");
	final static PicX $697$ = Factory.getStrLiteral(" -port ");
	final static PicX $382$ = Factory.getStrLiteral("-joe");
	final static PicX $468$ = Factory.getStrLiteral("-panel");
	final static PicX $696$ = Factory.getStrLiteral(" iscclient");
	final static PicX $322$ = Factory.getStrLiteral("Use an additional runtime configuration file");
	
	/**
	 * Numeric literals take four arguments. The value is always passed as a whole number, followed
	 * by two small counts and a false flag. Entries with the same second and third arguments form
	 * the groups below. Keep the four arguments consistent with the rest of a group when adding an
	 * entry.
	 */
	final static NumericVar $536$ = Factory.getNumLiteral(1620,3,1,false);
	final static NumericVar $528$ = Factory.getNumLiteral(1510,3,1,false);
	final static NumericVar $433$ = Factory.getNumLiteral(1556,3,1,false);
	
	final static NumericVar $422$ = Factory.getNumLiteral(1550,3,1,false);
	final static NumericVar $395$ = Factory.getNumLiteral(1625,3,1,false);
	final static NumericVar $479$ = Factory.getNumLiteral(1615,3,1,false);
	/**
	 * Only this entry and a few below pass 0 as the third argument. It is not grouped with the
	 * three-and-one entries above.
	 */
	final static NumericVar $107$ = Factory.getNumLiteral(16415,5,0,false);
	
	final static NumericVar $399$ = Factory.getNumLiteral(236,2,1,false);
	final static NumericVar $308$ = Factory.getNumLiteral(230,2,1,false);
	final static NumericVar $392$ = Factory.getNumLiteral(155,2,1,false);
	final static NumericVar $502$ = Factory.getNumLiteral(151,2,1,false);
	final static NumericVar $309$ = Factory.getNumLiteral(150,2,1,false);
	final static NumericVar $406$ = Factory.getNumLiteral(160,2,1,false);
	final static NumericVar $434$ = Factory.getNumLiteral(141,2,1,false);
	final static NumericVar $317$ = Factory.getNumLiteral(140,2,1,false);
	
	final static NumericVar $409$ = Factory.getNumLiteral(170,2,1,false);
	final static NumericVar $506$ = Factory.getNumLiteral(171,2,1,false);
	final static NumericVar $546$ = Factory.getNumLiteral(167,2,1,false);
	
	final static NumericVar $510$=Factory.getNumLiteral(397, 2, 1, false);
	final static NumericVar $442$=Factory.getNumLiteral(380, 2, 1, false);
	final static NumericVar $301$=Factory.getNumLiteral(265, 2, 1, false);
	
	final static NumericVar $480$=Factory.getNumLiteral(145, 2, 1, false);
	
	final static NumericVar $494$=Factory.getNumLiteral(376, 2, 1, false);
	
	final static NumericVar $351$ = Factory.getNumLiteral(120,2,1,false);
	final static NumericVar $380$ = Factory.getNumLiteral(115,2,1,false);
	final static NumericVar $325$ = Factory.getNumLiteral(110,2,1,false);
	final static NumericVar $493$ = Factory.getNumLiteral(111,2,1,false);
	final static NumericVar $390$ = Factory.getNumLiteral(135,2,1,false);
	final static NumericVar $412$ = Factory.getNumLiteral(130,2,1,false);
	final static NumericVar $496$ = Factory.getNumLiteral(131,2,1,false);
	/**
	 * The second argument drops to 1 in this block, while the neighbouring blocks use 2. Keep that
	 * when editing these values.
	 */
	final static NumericVar $369$ = Factory.getNumLiteral(95,1,1,false);
	final static NumericVar $414$ = Factory.getNumLiteral(90,1,1,false);
	final static NumericVar $429$ = Factory.getNumLiteral(85,1,1,false);
	final static NumericVar $431$ = Factory.getNumLiteral(96,1,1,false);

	final static NumericVar $484$ = Factory.getNumLiteral(91,1,1,false);
	
	final static NumericVar $501$ = Factory.getNumLiteral(585,2,1,false);
	final static NumericVar $460$ = Factory.getNumLiteral(480,2,1,false);
	final static NumericVar $485$ = Factory.getNumLiteral(570,2,1,false);
	final static NumericVar $544$ = Factory.getNumLiteral(577,2,1,false);
	/**
	 * Two literals share the value 80 but differ in the second and third arguments, so they are
	 * separate constants and not duplicates.
	 */
	final static NumericVar $243$ = Factory.getNumLiteral(80,2,0,false);
	final static NumericVar $305$ = Factory.getNumLiteral(80,1,1,false);
	final static NumericVar $57$ = Factory.getNumLiteral(64,2,0,false);
	final static NumericVar $365$ = Factory.getNumLiteral(57,2,0,false);
	final static NumericVar $65$ = Factory.getNumLiteral(96,2,0,false);

	final static NumericVar $511$ = Factory.getNumLiteral(1185,3,1,false);
	final static NumericVar $419$ = Factory.getNumLiteral(1320,3,1,false);
	final static NumericVar $300$ = Factory.getNumLiteral(1640,3,1,false);
	final static NumericVar $520$ = Factory.getNumLiteral(1290,3,1,false);
	
	final static NumericVar $69$ = Factory.getNumLiteral(4099,4,0,false);
	
	/**
	 * Only negative value in the pool, with the largest second argument (8). The false fourth
	 * argument is passed here too.
	 */
	final static NumericVar $248$ = Factory.getNumLiteral(-14675438,8,0,false);
	/**
	 * Only entry with 2 as the third argument.
	 */
	final static NumericVar $486$ = Factory.getNumLiteral(9403,2,2,false);
}
