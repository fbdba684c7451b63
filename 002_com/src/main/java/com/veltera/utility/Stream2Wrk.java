/*
 * Command-line entry point that turns a JSON, WSDL, XML or XSD source into one or more generated
 * copy files, by default with the .wrk extension. main takes the mode and the source from the
 * first two arguments, checks each further option against the mode, and logs every accepted option
 * into a header string that is passed to the chosen generator. Json2Wrk and Xml2Wrk each return
 * one text and WSDL2Wrk returns a map of texts; every text is then written to a file named from -o
 * or from the source. An option used in the wrong mode, a missing option value, a bad -l length or
 * an unknown mode prints the usage and ends the process with status 1.
 */
package com.veltera.utility;

import com.veltera.rts.RuntimeProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class Stream2Wrk {
    public static final String JSON = "json";
    public static final String WSDL = "wsdl";
    public static final String XML  = "xml";
    public static final String XSD  = "xsd";
    /**
     * Option list shared by the xml and xsd lines of the usage text.
     */
    private static final String usageXml
        = "  uri"
        + " [-o outputfile]" 
        + " [-p prefix]"
        + " [-se enumeration-suffix]"
        + " [-sa attribute-suffix]"
        + " [-sc count-suffix]"
        + " [-scp capacity-suffix]"
        + " [-sd data-suffix]"
        + " [-d]"
        +" [-c]"
        +" [-e]"
        +" [-iu]"
        +" [-l[=len]]"
        +" [-nc]"
        ;
    /**
     * Printed by usage; each line gives the arguments of one mode.
     */
    public static final String usage
        = "JSON: java " + Stream2Wrk.class.getName()
        + " json"
        + " uri"
        + " [-o outputfile]"
        + " [-p prefix]"
        + " [-r rootname]"
        + " [-d]"
        + " [-anyescape]"
        + "\nWSDL: java " + Stream2Wrk.class.getName()
        + " wsdl"
        + " uri"
        + " [-o outputfile]"
        + " [-v1.1]"
        + "\nXML : java " + Stream2Wrk.class.getName()
        + " xml" + usageXml
        + "\nXSD : java " + Stream2Wrk.class.getName()
        + " xsd" + usageXml
        + "\n-v print version number"
        ;

    public static void main(String[] args) throws Exception {
        // -v is recognised only as the sole argument; it prints the version and exits before any
        // other check.
        if (args.length==1 && "-v".equals(args[0])) {
            String ver = RuntimeProperties.getFullVersionNumber();
            // Replaces only the first 7 characters, the "velteRa" that was just tested for.
            if (ver.startsWith("velteRa")) {
                ver = "velteRa-Stream2Wrk"  + ver.substring(7);
            }
            System.out.println(ver);
            System.exit(0);
        }
        // With fewer than two arguments there is no mode or source, so usage ends the process
        // here.
        if (args.length<2) {
            usage();
        }
        String mode = args[0];
        String uri = args[1];
        // Process args.
        String outputfile = null;
        // Stays 1 unless -v1.1 is given in wsdl mode, which sets it to 0; the value is passed to
        // WSDL2Wrk as is.
        int v11mode = 1;
        String prefix = null;
        String eSuffix = null;
        String aSuffix = null;
        String dSuffix = null;
        String cpSuffix = null;
        String cSuffix = null;
        boolean ignoreUnknownTags = false;
        boolean disambiguate = false;
        String rootName = null;
        boolean anyEscape = false;
        boolean compact = false;
        boolean escape = false;
        boolean comments = true;
        // Holds -1 when -l is absent, 0 for a bare -l, and a positive length for -l=n.
        int maxDataLen = -1;
        // Collects the accepted options in order, e.g. "Stream2Wrk options: -o out.wrk -d", and is
        // handed to the generator as its header string.
        StringBuilder headerString = new StringBuilder();
        headerString.append("Stream2Wrk options:");
        // A value option at the end of args makes args[++i] throw ArrayIndexOutOfBoundsException,
        // which the catch below turns into the usage exit; an argument that matches no option is
        // skipped.
        try {
            for (int i=2; i<args.length; ++i) {
                // Value options log both the flag and its value, and the ++i moves past the value
                // so it is not read as an option.
                if ("-o".equals(args[i])) {
                    logOpt(headerString, args[i]);
                    logOpt(headerString, args[++i]);
                    outputfile = args[i];
                }
                else
                if ("-v1.1".equals(args[i])) {
                    // Each option is accepted only in the modes listed, and in any other mode
                    // usage ends the process, so a valid option in the wrong mode is treated as an
                    // error.
                    if (WSDL.equals(mode)) {
                        v11mode = 0;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-p".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)
                        || JSON.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        prefix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-se".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        eSuffix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-sd".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        dSuffix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-sa".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        aSuffix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-sc".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        cSuffix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-scp".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        cpSuffix = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-d".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)
                        || JSON.equals(mode)) {
                        disambiguate = true;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-iu".equals(args[i])) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        ignoreUnknownTags = true;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-c".equals(args[i])) {
                    if (XML.equals(mode)|| XSD.equals(mode)) {
                        compact = true;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-l".equals(args[i]) || args[i].startsWith("-l=")) {
                    if (XML.equals(mode) || XSD.equals(mode)) {
                        if ("-l".equals(args[i])) {
                            maxDataLen = 0;
                            logOpt(headerString, args[i]);
                        } else {
                            try {
                                maxDataLen = Integer.parseInt(args[i].substring(3));
                                if (maxDataLen<=0) {
                                    usage();
                                }
                                logOpt(headerString, args[i]);
                            } catch (NumberFormatException _e) {
                                usage();
                            }
                        }
                    } else {
                        usage();
                    }
                }
                else
                if ("-e".equals(args[i])) {
                    if (XML.equals(mode)|| XSD.equals(mode)) {
                        escape = true;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-nc".equals(args[i])) {
                    if (XML.equals(mode)|| XSD.equals(mode)) {
                        comments = false;
                        logOpt(headerString, args[i]);
                    } else {
                        usage();
                    }
                }
                else
                if ("-r".equals(args[i])) {
                    if (JSON.equals(mode)) {
                        logOpt(headerString, args[i]);
                        logOpt(headerString, args[++i]);
                        rootName = args[i];
                    } else {
                        usage();
                    }
                }
                else
                if ("-anyescape".equals(args[i])) {
                    if (JSON.equals(mode)) {
                        logOpt(headerString, args[i]);
                        anyEscape = true;
                    } else {
                        usage();
                    }
                }
            }
        } catch(Exception _ex) {
            usage();
        }
        // Do the business.
        String[] contents, suffixes;
        // Every generator gets the same header string; only JSON mode uses rootName and anyEscape,
        // and only WSDL mode uses v11mode.
        if (JSON.equals(mode)) {
            Json2Wrk json = new Json2Wrk(
                uri, prefix, disambiguate, rootName, anyEscape);
            json.setHeaderString(headerString.toString());
            String content = json.generateCopyFile();
            contents = new String[] { content };
            suffixes = new String[] { "" };
        } else if (WSDL.equals(mode)) {
            WSDL2Wrk wsdlParser = new WSDL2Wrk(uri, v11mode);
            wsdlParser.setHeaderString(headerString.toString());
            Map<String, StringBuilder> m = wsdlParser.generateCopyfiles();
            contents = new String[m.size()];
            suffixes = new String[m.size()];
            int num = 0;
            // One file is made per map entry, and its suffix is "-" plus the key, added to the
            // output base name below.
            for (String sfx : m.keySet()) {
                contents[num] = m.get(sfx).toString();
                suffixes[num] = "-" + sfx;
                ++num;
            }
        } else if (XML.equals(mode) || XSD.equals(mode)) {
            Xml2Wrk xml2wrk = new Xml2Wrk(uri, XSD.equals(mode),
                disambiguate, escape, compact, maxDataLen,
                prefix, dSuffix, aSuffix, eSuffix, cSuffix,
                cpSuffix, ignoreUnknownTags, comments);
            xml2wrk.setHeaderString(headerString.toString());
            String content = xml2wrk.generateCopyFile();
            contents = new String[] { content };
            suffixes = new String[] { "" };
        } else {
            // usage exits, but the compiler cannot know that, so this return keeps contents and
            // suffixes definitely assigned for the code below.
            usage();
            return;
        }
        // Write outputs.
        String outname;
        // Without -o, the base name is the last path element of a URL source, or else the whole
        // source string, so a relative path keeps its directories.
        if (outputfile!=null) {
            outname = outputfile;
        } else {
            try {
                URL url = new URL(uri);
                File f = new File(url.getPath());
                outname = f.getName();
            } catch (MalformedURLException e) {
                outname = uri;
            }
        }
        // Only a name given with -o keeps its own extension, and one without a dot gets .wrk. E.g.
        // source "data/orders.json" gives "data/orders.wrk", while -o out.cpy gives "out.cpy", or
        // "out-<key>.cpy" for each key in WSDL mode.
        String ext = ".wrk";
        int i = outname.lastIndexOf('.');
        if (i>=0) {
            if (outputfile!=null) {
                ext = outname.substring(i);
            }
            outname = outname.substring(0, i);
        }
        for (i=0; i<contents.length; ++i) {
            String fname = outname + suffixes[i] + ext;
            // println adds a line separator after each text, and an existing file of the same name
            // is overwritten.
            PrintWriter pw = new PrintWriter(new FileOutputStream(fname));
            pw.println(contents[i]);
            pw.close();
            System.out.println("Generated '" + fname + "'.");
        }
    }

    /**
     * An empty argument is logged as "" so that it still shows in the header.
     */
    private static void logOpt(StringBuilder out, String s) {
        out.append(" ");
        if (s.length()>0) {
            out.append(s);
        } else {
            out.append("\"\"");
        }
    }

    /**
     * Ends the process with status 1, so no code after a call to it runs.
     */
    private static void usage() {
        System.err.println(usage);
        System.exit(1);
    }

}
