package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Constants and fields are declared in no particular order. Each literal is created once at class
 * load and shared by every instance because it is static; only the fields at 17 and 18 are built
 * per instance.
 */
public class ISL implements Finalizable, VelteraCall, VelteraClass {
	/**
	 * These three control references start as null under Java field defaults. Nothing in this
	 * class assigns them, so any use has to follow an assignment made elsewhere.
	 */
	private BaseGUIControl LIST_CONSOLE;
	private BaseGUIControl EF_COMMAND;
	private BaseGUIControl EF_CLIPBOARD;
	/**
	 * Instance fields, unlike the static literals below, so each instance gets its own
	 * figurative-zero and all-literal objects.
	 */
	final NumericLiteralAll $39$ = Factory.getFigurativeZero(false);
	final LiteralAll $569$ = Factory.getAllLiteral(new byte[] { 0 });
	static final PicX $461$ = Factory.getStrLiteral("Ports used by the velteRa Application Server running on the host");
	/**
	 * Keys with the "isl." prefix (here and at 145, 147, 175, 194, 255) form one family of
	 * settings names. Renaming one changes which stored value is read or written under it.
	 */
	static final PicX $622$ = Factory.getStrLiteral("isl.java_options");
	static final PicX $457$ = Factory.getStrLiteral(" Browse the updater configuration file name");
	static final PicX $563$ = Factory.getStrLiteral("shell not found.");
	static final PicX $341$ = Factory.getStrLiteral("Options to be passed to the Debugger  Java  Runtime");
	/**
	 * The same long value with different trailing arguments gives a distinct literal. Compare 155
	 * and 241, which both hold 20L, or 186 and 231, which both hold 16L. Do not merge such pairs
	 * on value alone.
	 */
	static final NumericVar $441$ = Factory.getNumLiteral(220L, 2, 1, false);
	/**
	 * Options meant to be joined into a command line carry a leading space, as here and at 35, 72,
	 * 76, 91, 107, 111, 142, 152, 153, 159, 174, 191, 196, 200, 233 and 248. This keeps them apart
	 * from the text before them. The bare forms, such as 69, 81 and 100, have no padding, so the
	 * two sets are not interchangeable.
	 */
	static final PicX $701$ = Factory.getStrLiteral(" -password ");
	static final PicX $265$ = Factory.getStrLiteral("FlatLightLaf");
	static final NumericVar $316$ = Factory.getNumLiteral(680L, 2, 1, false);
	static final NumericVar $540$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final PicX $599$ = Factory.getStrLiteral("velteRa Launcher - 20");
	static final PicX $353$ = Factory.getStrLiteral("Activate the updater feature");
	/**
	 * Small integer literals 0 through 9 are kept as separate constants, one per value through
	 * line 44, rather than built on demand.
	 */
	static final NumericVar $11$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $14$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $705$ = Factory.getStrLiteral(" -lc ");
	static final NumericVar $16$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $17$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final PicX $413$ = Factory.getStrLiteral("Java Options");
	static final NumericVar $355$ = Factory.getNumLiteral(100L, 2, 1, false);
	static final NumericVar $18$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $30$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $367$ = Factory.getNumLiteral(70L, 1, 1, false);
	static final NumericVar $31$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar $439$ = Factory.getNumLiteral(560L, 2, 1, false);
	static final NumericVar $310$ = Factory.getNumLiteral(75L, 1, 1, false);
	/**
	 * Differs only in case from the option at 174. Compare them exactly, not case-insensitively,
	 * or the two will be treated as the same option.
	 */
	static final PicX $371$ = Factory.getStrLiteral("-Info");
	static final NumericVar $482$ = Factory.getNumLiteral(76L, 1, 1, false);
	static final PicX $266$ = Factory.getStrLiteral("");
	/**
	 * The four-digit codes from here on (1000 to 1016, 2001, 2002, 3001, 3002, 3101, 3102, 5001)
	 * and the three-digit codes at 156 to 167, 183, 184 and 207 to 227 are separate constants. Two
	 * constants that share a value must stay equal if either is changed.
	 */
	static final NumericVar $331$ = Factory.getNumLiteral(1000L, 4, 0, false);
	static final PicX $615$ = Factory.getStrLiteral("remote.conf");
	static final NumericVar $503$ = Factory.getNumLiteral(1380L, 3, 1, false);
	static final PicX $612$ = Factory.getStrLiteral("timeout");
	static final PicX $330$ = Factory.getStrLiteral("Runtime configuration file name");
	static final PicX $715$ = Factory.getStrLiteral("java.class.path");
	static final PicX $657$ = Factory.getStrLiteral("com.veltera.gui.client.Client");
	static final NumericVar $377$ = Factory.getNumLiteral(1150L, 3, 1, false);
	static final PicX $326$ = Factory.getStrLiteral("Use only one runtime configuration file");
	static final PicX $319$ = Factory.getStrLiteral("Show the elapsed time on the console");
	static final NumericVar $347$ = Factory.getNumLiteral(1006L, 4, 0, false);
	static final NumericVar $281$ = Factory.getNumLiteral(1004L, 4, 0, false);
	static final NumericVar $280$ = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar $534$ = Factory.getNumLiteral(321L, 2, 1, false);
	static final NumericVar $279$ = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar $425$ = Factory.getNumLiteral(320L, 2, 1, false);
	static final NumericVar $278$ = Factory.getNumLiteral(1001L, 4, 0, false);
	static final NumericVar $336$ = Factory.getNumLiteral(60L, 1, 1, false);
	static final NumericVar $455$ = Factory.getNumLiteral(550L, 2, 1, false);
	static final PicX $320$ = Factory.getStrLiteral("-time");
	static final PicX $354$ = Factory.getStrLiteral("-update");
	static final PicX $604$ = Factory.getStrLiteral("Label.font");
	static final PicX $699$ = Factory.getStrLiteral(" -timeout ");
	static final NumericVar $313$ = Factory.getNumLiteral(65L, 1, 1, false);
	static final NumericVar $454$ = Factory.getNumLiteral(1030L, 3, 1, false);
	static final PicX $527$ = Factory.getStrLiteral("&Cancel");
	static final PicX $690$ = Factory.getStrLiteral(" -vv");
	static final PicX $349$ = Factory.getStrLiteral("Activate the profiler feature");
	static final NumericVar $315$ = Factory.getNumLiteral(1016L, 4, 0, false);
	static final NumericVar $464$ = Factory.getNumLiteral(1390L, 3, 1, false);
	static final PicX $566$ = Factory.getStrLiteral("file status ");
	static final PicX $488$ = Factory.getStrLiteral("-lc");
	static final PicX $357$ = Factory.getStrLiteral("Use a configuration file for Updater");
	static final NumericVar $458$ = Factory.getNumLiteral(200L, 2, 1, false);
	static final NumericVar $515$ = Factory.getNumLiteral(430L, 2, 1, false);
	static final NumericVar $523$ = Factory.getNumLiteral(660L, 2, 1, false);
	static final PicX $580$ = Factory.getStrLiteral("--system");
	static final PicX $587$ = Factory.getStrLiteral("FlatIntelliJLaf");
	static final PicX $374$ = Factory.getStrLiteral("-license");
	static final PicX $586$ = Factory.getStrLiteral("FlatDarculaLaf");
	static final NumericVar $285$ = Factory.getNumLiteral(2001L, 4, 0, false);
	static final PicX $680$ = Factory.getStrLiteral(" -time");
	static final PicX $487$ = Factory.getStrLiteral("Use an additional local runtime configuration file");
	static final NumericVar $514$ = Factory.getNumLiteral(50L, 1, 1, false);
	static final NumericVar $531$ = Factory.getNumLiteral(310L, 2, 1, false);
	/**
	 * Trailing space but no leading one, unlike " -password " at 25. It is suited to the start of
	 * an argument string, while the version at 25 is suited to the middle.
	 */
	static final PicX $664$ = Factory.getStrLiteral("-password ");
	/**
	 * Near-duplicate of 21, differing only in "file name" versus "filename". Both are kept as
	 * separate literals, and 143 with 205 form the same kind of pair.
	 */
	static final PicX $360$ = Factory.getStrLiteral(" Browse the updater configuration filename");
	static final NumericVar $443$ = Factory.getNumLiteral(540L, 2, 1, false);
	static final NumericVar $343$ = Factory.getNumLiteral(55L, 1, 1, false);
	static final PicX $617$ = Factory.getStrLiteral("port");
	static final PicX $379$ = Factory.getStrLiteral("-vv");
	static final NumericVar $495$ = Factory.getNumLiteral(3101L, 4, 0, false);
	static final NumericVar $263$ = Factory.getNumLiteral(-16724787L, 8, 0, false);
	static final PicX $311$ = Factory.getStrLiteral("Select the Look and Feel");
	static final PicX $654$ = Factory.getStrLiteral("-utility");
	static final NumericVar $284$ = Factory.getNumLiteral(2002L, 4, 0, false);
	static final PicX $666$ = Factory.getStrLiteral("-cp");
	static final PicX $684$ = Factory.getStrLiteral(" -uc ");
	static final PicX $327$ = Factory.getStrLiteral("-conly");
	static final PicX $368$ = Factory.getStrLiteral("Name of the velteRa utility to run");
	static final PicX $427$ = Factory.getStrLiteral("Port used by the remote host for debugging comunication");
	static final PicX $712$ = Factory.getStrLiteral(" -J");
	static final NumericVar $328$ = Factory.getNumLiteral(1050L, 3, 1, false);
	static final NumericVar $400$ = Factory.getNumLiteral(40L, 1, 1, false);
	static final NumericVar $498$ = Factory.getNumLiteral(3102L, 4, 0, false);
	static final NumericVar $329$ = Factory.getNumLiteral(530L, 2, 1, false);
	static final NumericVar $385$ = Factory.getNumLiteral(760L, 2, 1, false);
	static final PicX $695$ = Factory.getStrLiteral("L");
	static final NumericVar $471$ = Factory.getNumLiteral(1857L, 2, 2, false);
	static final NumericVar $295$ = Factory.getNumLiteral(3002L, 4, 0, false);
	static final NumericVar $294$ = Factory.getNumLiteral(3001L, 4, 0, false);
	static final NumericVar $539$ = Factory.getNumLiteral(3684408L, 7, 0, false);
	static final PicX $530$ = Factory.getStrLiteral("&Run");
	static final PicX $567$ = Factory.getStrLiteral(",");
	static final NumericVar $576$ = Factory.getNumLiteral(415L, 2, 1, false);
	static final NumericVar $512$ = Factory.getNumLiteral(15813L, 3, 2, false);
	static final PicX $337$ = Factory.getStrLiteral("Run in debug mode");
	static final PicX $470$ = Factory.getStrLiteral("-admin");
	static final NumericVar $312$ = Factory.getNumLiteral(400L, 2, 1, false);
	static final PicX $445$ = Factory.getStrLiteral("Don't show error message on connection lost");
	static final NumericVar $304$ = Factory.getNumLiteral(30L, 1, 1, false);
	static final PicX $619$ = Factory.getStrLiteral("debug_code_prefix");
	static final NumericVar $407$ = Factory.getNumLiteral(125L, 1, 2, false);
	static final NumericVar $535$ = Factory.getNumLiteral(31L, 1, 1, false);
	static final PicX $602$ = Factory.getStrLiteral("-");
	/**
	 * Short keys such as "conf", "port" (99) and "timeout" (53) are lowercase words. Unlike the
	 * settings at 20, they carry no "isl." prefix.
	 */
	static final PicX $614$ = Factory.getStrLiteral("conf");
	static final NumericVar $333$ = Factory.getNumLiteral(35L, 1, 1, false);
	static final NumericVar $508$ = Factory.getNumLiteral(37L, 1, 1, false);
	static final NumericVar $491$ = Factory.getNumLiteral(15803L, 3, 2, false);
	static final NumericVar $575$ = Factory.getNumLiteral(1670L, 3, 1, false);
	static final PicX $490$ = Factory.getStrLiteral("Runtime local configuration file name");
	static final NumericVar $447$ = Factory.getNumLiteral(740L, 2, 1, false);
	static final PicX $702$ = Factory.getStrLiteral(" -panel");
	static final PicX $334$ = Factory.getStrLiteral(" Browse the runtime configuration file name");
	static final PicX $246$ = Factory.getStrLiteral("O");
	static final PicX $626$ = Factory.getStrLiteral("isl.prog_arguments");
	static final PicX $440$ = Factory.getStrLiteral("Debug Port");
	static final PicX $627$ = Factory.getStrLiteral("isl.prog_name");
	static final PicX $608$ = Factory.getStrLiteral("key.decimal");
	static final NumericVar $499$ = Factory.getNumLiteral(866L, 2, 1, false);
	static final NumericVar $525$ = Factory.getNumLiteral(1340L, 3, 1, false);
	static final PicX $542$ = Factory.getStrLiteral("Command line");
	static final PicX $693$ = Factory.getStrLiteral(" -d -r ");
	static final PicX $674$ = Factory.getStrLiteral(" iscrun");
	static final PicX $561$ = Factory.getStrLiteral("delete successful.");
	static final NumericVar $299$ = Factory.getNumLiteral(20L, 1, 1, false);
	static final NumericVar $286$ = Factory.getNumLiteral(301L, 3, 0, false);
	static final NumericVar $287$ = Factory.getNumLiteral(302L, 3, 0, false);
	static final NumericVar $497$ = Factory.getNumLiteral(21L, 1, 1, false);
	static final PicX $681$ = Factory.getStrLiteral(" -coverage");
	static final NumericVar $288$ = Factory.getNumLiteral(304L, 3, 0, false);
	static final NumericVar $342$ = Factory.getNumLiteral(10000L, 5, 0, false);
	static final PicX $436$ = Factory.getStrLiteral("If checked, the source files are located on the remote host");
	static final NumericVar $289$ = Factory.getNumLiteral(305L, 3, 0, false);
	static final NumericVar $290$ = Factory.getNumLiteral(306L, 3, 0, false);
	static final NumericVar $405$ = Factory.getNumLiteral(26L, 1, 1, false);
	static final NumericVar $292$ = Factory.getNumLiteral(308L, 3, 0, false);
	static final NumericVar $293$ = Factory.getNumLiteral(309L, 3, 0, false);
	static final PicX $401$ = Factory.getStrLiteral("Paths of source files for debugging");
	static final PicX $591$ = Factory.getStrLiteral("cobfileio");
	static final PicX $393$ = Factory.getStrLiteral("Options to be passed to the Java Runtime");
	static final PicX $345$ = Factory.getStrLiteral("Activate the coverage feature");
	static final PicX $609$ = Factory.getStrLiteral("data=.");
	static final PicX $568$ = Factory.getStrLiteral(new byte[] { 0x0A });
	static final PicX $704$ = Factory.getStrLiteral(" -info");
	static final PicX $601$ = Factory.getStrLiteral("isl.custom_font");
	static final NumericVar $415$ = Factory.getNumLiteral(229L, 1, 2, false);
	static final NumericVar $403$ = Factory.getNumLiteral(1586L, 3, 1, false);
	static final PicX $533$ = Factory.getStrLiteral("Console output");
	static final NumericVar $332$ = Factory.getNumLiteral(1580L, 3, 1, false);
	/**
	 * The trailing space here, as at 95, expects a value to be appended directly after it.
	 */
	static final PicX $660$ = Factory.getStrLiteral("-port ");
	static final NumericVar $339$ = Factory.getNumLiteral(1350L, 3, 1, false);
	/**
	 * The only negative single-digit literal. It shares its digit arguments with the 0 to 9 set at
	 * 31.
	 */
	static final NumericVar $29$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final NumericVar $282$ = Factory.getNumLiteral(201L, 3, 0, false);
	static final NumericVar $283$ = Factory.getNumLiteral(203L, 3, 0, false);
	static final NumericVar $303$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final NumericVar $483$ = Factory.getNumLiteral(16L, 1, 1, false);
	static final PicX $323$ = Factory.getStrLiteral("-c");
	static final NumericVar $538$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $547$ = Factory.getNumLiteral(19L, 1, 1, false);
	static final PicX $573$ = Factory.getStrLiteral("isl.png");
	static final PicX $675$ = Factory.getStrLiteral(" -d");
	static final NumericVar $324$ = Factory.getNumLiteral(950L, 2, 1, false);
	static final NumericVar $594$ = Factory.getNumLiteral(5001L, 4, 0, false);
	static final PicX $644$ = Factory.getStrLiteral("isl.updater_conf_file");
	static final PicX $408$ = Factory.getStrLiteral("Debug Code Prefix");
	static final PicX $678$ = Factory.getStrLiteral(" -conly ");
	static final NumericVar $428$ = Factory.getNumLiteral(1595L, 3, 1, false);
	static final PicX $338$ = Factory.getStrLiteral("-d");
	static final PicX $437$ = Factory.getStrLiteral("Remote source");
	static final PicX $659$ = Factory.getStrLiteral(" -noupdate");
	static final NumericVar $402$ = Factory.getNumLiteral(198L, 2, 1, false);
	static final NumericVar $435$ = Factory.getNumLiteral(403L, 1, 2, false);
	static final NumericVar $321$ = Factory.getNumLiteral(830L, 2, 1, false);
	static final NumericVar $398$ = Factory.getNumLiteral(196L, 2, 1, false);
	static final PicX $424$ = Factory.getStrLiteral(" Browse the runtime configuration filename");
	static final PicX $410$ = Factory.getStrLiteral("LAF");
	static final NumericVar $239$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $240$ = Factory.getNumLiteral(102L, 3, 0, false);
	static final NumericVar $267$ = Factory.getNumLiteral(103L, 3, 0, false);
	static final NumericVar $268$ = Factory.getNumLiteral(104L, 3, 0, false);
	static final NumericVar $269$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final NumericVar $270$ = Factory.getNumLiteral(107L, 3, 0, false);
	static final NumericVar $271$ = Factory.getNumLiteral(108L, 3, 0, false);
	static final NumericVar $272$ = Factory.getNumLiteral(109L, 3, 0, false);
	/**
	 * A full -J option with its value built in. Unlike 221, which ends at "=" and needs a value
	 * joined to it, this one is complete as it stands.
	 */
	static final PicX $692$ = Factory.getStrLiteral(" -J-Discobol.debug.remote_source=true");
	static final NumericVar $361$ = Factory.getNumLiteral(190L, 2, 1, false);
	static final PicX $346$ = Factory.getStrLiteral("-coverage");
	static final PicX $366$ = Factory.getStrLiteral("Utility");
	static final NumericVar $451$ = Factory.getNumLiteral(940L, 2, 1, false);
	static final NumericVar $432$ = Factory.getNumLiteral(2303L, 2, 2, false);
	/**
	 * Ends at "=", so whatever is appended becomes the property value with nothing between. An
	 * empty append leaves the property set to an empty value.
	 */
	static final PicX $652$ = Factory.getStrLiteral("-Discobol.debug.code_prefix=");
	static final PicX $230$ = Factory.getStrLiteral("U");
	static final NumericVar $273$ = Factory.getNumLiteral(110L, 3, 0, false);
	static final NumericVar $274$ = Factory.getNumLiteral(111L, 3, 0, false);
	static final NumericVar $275$ = Factory.getNumLiteral(112L, 3, 0, false);
	static final NumericVar $276$ = Factory.getNumLiteral(113L, 3, 0, false);
	static final NumericVar $277$ = Factory.getNumLiteral(114L, 3, 0, false);
	static final PicX $559$ = Factory.getStrLiteral("add successful.");
	static final PicX $492$ = Factory.getStrLiteral(" Browse the runtime local configuration file name");
	static final NumericVar $92$ = Factory.getNumLiteral(16400L, 5, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $507$ = Factory.getNumLiteral(187L, 2, 1, false);
	static final PicX $658$ = Factory.getStrLiteral(" -nodisconnecterr");
	static final PicX $524$ = Factory.getStrLiteral("-timeout");
	static final PicX $421$ = Factory.getStrLiteral("Runtime configuration filename");
	static final NumericVar $509$ = Factory.getNumLiteral(2313L, 2, 2, false);
	/**
	 * The prompt text is a literal. Changing it changes only what is displayed.
	 */
	static final PicX $298$ = Factory.getStrLiteral("isl@workstation.example:~$");
	static final NumericVar $545$ = Factory.getNumLiteral(185L, 2, 1, false);
	static final PicX $714$ = Factory.getStrLiteral("path.separator");
	static final NumericVar $394$ = Factory.getNumLiteral(180L, 2, 1, false);
	static final NumericVar $20$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar $45$ = Factory.getNumLiteral(26L, 2, 0, false);
	static final PicX $469$ = Factory.getStrLiteral("Run the thin-client Administrative Panel  function");
	static final NumericVar $46$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final PicX $446$ = Factory.getStrLiteral("-nodisconnecterr");
	static final PicX $593$ = Factory.getStrLiteral("jdbc2fd");
	static final PicX $519$ = Factory.getStrLiteral("-user");
	static final PicX $677$ = Factory.getStrLiteral(" -c ");
	static final NumericVar $244$ = Factory.getNumLiteral(250L, 3, 0, false);
	static final NumericVar $54$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final NumericVar $213$ = Factory.getNumLiteral(257L, 3, 0, false);
	/**
	 * The double-dash forms here and at 86 and 259 are distinct from the single-dash options used
	 * elsewhere. Keep the prefix when editing.
	 */
	static final PicX $581$ = Factory.getStrLiteral("--metal");
	static final PicX $306$ = Factory.getStrLiteral("Run in terminal mode");
	static final PicX $556$ = Factory.getStrLiteral("update record?");
	static final PicX $628$ = Factory.getStrLiteral("isl.laf");
	static final NumericVar $537$ = Factory.getNumLiteral(290L, 2, 1, false);
	static final NumericVar $52$ = Factory.getNumLiteral(33L, 2, 0, false);
	static final PicX $589$ = Factory.getStrLiteral("ismigrate");
	static final PicX $635$ = Factory.getStrLiteral("--motif");
	static final NumericVar $489$ = Factory.getNumLiteral(10303L, 3, 2, false);
}
