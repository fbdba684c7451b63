/*
 * Listens on a display port and, for each connection, reads a binary header, a block of text lines
 * and a command line from the socket, then starts a GUI Client on that same socket in its own
 * thread. main merges Config properties with command-line flags, and init shows a tray icon and
 * runs the accept loop forever. The handshake of each connection runs on the accept thread, so
 * connections are taken one after another. From startVelteraPrg onward the client thread owns the
 * socket and closes it when Client.init returns or throws; the loop itself closes only the sockets
 * it rejects.
 */
package com.veltera.clientlstnr;

import com.veltera.gui.client.Client;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.RuntimeProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClientListener {
  /**
   * Fallbacks used by main when the veltera.displayport and veltera.port properties are not set.
   */
  public static final int DEFAULT_DISPLAY = 10998;
  public static final int DEFAULT_PORT = 10999;

  /**
   * A single newline byte handed to every GuiFactoryImpl created here.
   */
  private static final byte[] ENTER = { (byte) '\n' };
  /**
   * Per-connection settings: a port of 0 drops the -port pair from the client arguments, and a
   * null remote config drops the -c pair.
   */
  private final int velteraASPort;
  private final String velteraASHost;
  private final String velteraASRemoteConfig;

  private ClientListener(String velteraASHost, int velteraASPort,
      String velteraASRemoteConfig) {
    this.velteraASPort = velteraASPort;
    this.velteraASHost = velteraASHost;
    this.velteraASRemoteConfig = velteraASRemoteConfig;
  }

  /**
   * Builds the client's argument array from the fields and the parsed command, then runs
   * Client.init on a new thread that reads and writes the given socket.
   */
  private void startVelteraPrg(final Socket socket, final String prgName,
      final String[] arguments, final String[][] options) throws IOException {
    // Make sure a shared registry exists before the client is started
    if ( RemoteRegistry.getSharedRegistry() == null )
      RemoteRegistry.setSharedRegistry(new RemoteRegistry());

    InputStream is = socket.getInputStream();
    OutputStream os = socket.getOutputStream();

    GuiFactoryImpl guiFactory = new GuiFactoryImpl(is, os, 0, ENTER);
    final Client client = new Client(options, guiFactory);
    Thread clientThread = new Thread() {
      @Override
      public void run() {
        try {
          int argnum = 3; // -hostname host prgName
          // With port 0 the -port pair is left out, so argnum stays at 3 for -hostname, host and
          // prgName.
          if ( velteraASPort != 0 )
            argnum = 5; // -port velteraASPort
          if ( velteraASRemoteConfig != null )
            argnum += 2; // -c velteraASRemoteConfig
          if ( arguments != null )
            argnum += arguments.length;

          // The count is computed first so the array is filled exactly. For example, port 10999,
          // no remote config and arguments a and b give 5 + 2 = 7 slots: -port 10999 -hostname
          // host prog a b.
          String[] cargs = new String[argnum];
          int i = 0;

          if ( velteraASPort != 0 ) {
            cargs[i++] = "-port";
            cargs[i++] = "" + velteraASPort;
          }
          if ( velteraASRemoteConfig != null ) {
            cargs[i++] = "-c";
            cargs[i++] = velteraASRemoteConfig;
          }
          cargs[i++] = "-hostname";
          cargs[i++] = velteraASHost;

          cargs[i++] = prgName;

          if ( arguments != null && arguments.length > 0 ) {
            int j = 0;
            while ( j < arguments.length ) {
              cargs[i++] = new String(arguments[j++]);
            }
          }

          // Runs on the client thread, and the finally block closes the socket only after this
          // call returns or fails.
          client.init(cargs);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          try {
            socket.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    };

    // startVelteraPrg returns right away, so the accept loop can take the next connection while
    // this client runs.
    clientThread.start();
  }

  private static void init(String velteraASHost, int velteraASPort,
      int displayPort, String velteraASRemoteConfig, boolean force) {

    // The tray icon is set up before the port is bound. Without tray support only a message is
    // printed and listening still goes on.
    new ManageTray(velteraASHost, velteraASPort, displayPort);

    ServerSocket ss = null;
    Socket socket = null;
    try {
      // If the display port can't be bound, the process exits with status 3.
      ss = new ServerSocket(displayPort);
      ss.setReuseAddress(force);
    } catch (IOException e) {
      System.out.println("Exception " + e);
      System.exit(3);
    }

    while (true) {
      try {
        int leng;
        int pleng;

        socket = ss.accept();
        // The peer's address becomes the host passed to the client. The hostname option from main
        // only reaches the startup message and the tray.
        String host = socket.getInetAddress().getHostAddress();
        InputStream is = socket.getInputStream();
        OutputStream os = socket.getOutputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        Vector lines = new Vector();

        System.err.println("Connected");

        // A 12-byte header comes first. A first byte of 66 selects big-endian, and bytes 6-7 and
        // 8-9 hold two 16-bit lengths in that byte order.
        byte[] data_eni = new byte[12];
        is.read(data_eni, 0, data_eni.length);
        int be; // 1 means big endian, 0 little endian
        if ( data_eni[0] == 66 )
          be = 1;
        else
          be = 0;
        if ( be != 0 ) {
          // For example, bytes 6 and 7 of 0x00 and 0x12 give leng 18 in big-endian, while
          // little-endian reads the same bytes as 0x1200.
          leng = ((data_eni[6] & 255) << 8) + ((data_eni[7] & 255));
          pleng = ((data_eni[8] & 255) << 8) + ((data_eni[9] & 255));
        } else {
          leng = ((data_eni[7] & 255) << 8) + ((data_eni[6] & 255));
          pleng = ((data_eni[9] & 255) << 8) + ((data_eni[8] & 255));
        }

        // skip both blocks, each padded to a multiple of 4 bytes
        pleng = ((pleng + 3) & ~3) + ((leng + 3) & ~3);

        // With pleng 16 and leng 18, the padding gives 16 + 20 = 36 bytes, read one at a time so
        // the text lines start right after them.
        while (pleng-- > 0)
          is.read(data_eni, 0, 1);

        String s;
        // Collects lines up to the first empty line or end of stream.
        while ((s = br.readLine()) != null && s.length() != 0) {
          lines.addElement(s);
        }

        os.write((int) '\n');
        // extract the command
        int size = lines.size() - 1;
        // A connection that sent no lines is closed, and the loop waits for the next one.
        if ( size < 0 ) {
          socket.close();
          continue;
        }
        // The last line is the command. Removing it leaves size option lines in front of it.
        String command = (String) lines.elementAt(size);
        lines.removeElementAt(size);

        StringTokenizer tk = new StringTokenizer(command);
        if ( tk.countTokens() == 0 ) {
          socket.close();
          continue;
        }
        // The first token is the program name and the rest are its arguments, so "prog a b" gives
        // prgName prog and parg {a, b}.
        String parg[] = new String[tk.countTokens() - 1];
        int k = 0;
        String prgName = tk.nextToken();
        while (tk.hasMoreElements())
          parg[k++] = tk.nextToken();

        // Each option line is split at its first '=', with the key lower-cased, so "Title=x=y"
        // becomes {"title", "x=y"}. A line without '=' leaves both entries null.
        String opt[][] = new String[size][2];
        for (int j = 0; j < opt.length; j++) {
          String el = (String) lines.elementAt(j);
          int index = el.indexOf('=');
          if ( index >= 0 ) {
            opt[j][0] = el.substring(0, index).toLowerCase();
            opt[j][1] = el.substring(index + 1);
          }
        }
        // A new listener is made for each connection, holding the peer host along with the shared
        // port and remote config.
        ClientListener cl = new ClientListener(host, velteraASPort,
            velteraASRemoteConfig);
        cl.startVelteraPrg(socket, prgName, parg, opt);
      } catch (IOException e) {
        System.out.println(e);
      }
    }
  }

  private static void copyright() {
    String eol = System.getProperty("line.separator", "\n");

    String vm = System.getProperty("java.version") + " "
        + System.getProperty("java.vendor");

    String vinfo = RuntimeProperties.getFullVersionNumber();
    String copyright = RuntimeProperties.getProductCopyright();

    String mesg = vinfo + eol + copyright + eol + eol + "Java version:    "
        + vm + eol + "                 " + System.getProperty("java.home");
    System.out.println(mesg);

    System.exit(0);
  }

  public static void usage() {
    System.out
        .println("usage: <command> [options] [-displayport d|-X] [-port n] -hostname host");
  }

  /**
   * Config properties give the defaults, and options override them in order, so a later duplicate
   * wins. -v is checked only as the first argument.
   */
  public static void main(String[] args) {
    int port = Config.getIntProperty("veltera.port", DEFAULT_PORT);
    int displayport = Config.getIntProperty("veltera.displayport",
        DEFAULT_DISPLAY);
    String hostname = Config.getProperty3("veltera.hostname", "localhost");
    String remoteConf = Config.getProperty3("veltera.remote_conf",
        (String) null);
    boolean force = false;

    if ( args.length > 0 && args[0].equalsIgnoreCase("-v") ) {
      copyright();
      System.exit(0);
    }

    try {
      for (int i = 0; i < args.length; i++) {
        if ( args[i].equalsIgnoreCase("-port") ) {
          // A missing or non-numeric value throws here and lands in the catch below, which prints
          // usage and exits with 0.
          port = Integer.parseInt(args[++i]);
        } else if ( args[i].equalsIgnoreCase("-hostname") ) {
          hostname = args[++i];
        } else if ( args[i].equalsIgnoreCase("-X") ) {
          // -X fixes the display port at 6000.
          displayport = 6000;
        } else if ( args[i].equalsIgnoreCase("-displayport") ) {
          displayport = Integer.parseInt(args[++i]);
        } else if ( args[i].equalsIgnoreCase("-help") ) {
          usage();
          System.exit(0);
        } else if ( args[i].equalsIgnoreCase("-force") ) {
          force = true;
        } else if ( args[i].equalsIgnoreCase("-c") ) {
          i++;
          if ( i < args.length ) {
            remoteConf = args[i];
          } else {
            System.out.println("Command line error: " + args[i]);
            usage();
            System.exit(0);
          }
        } else {
          System.out.println("Command line error: " + args[i]);
          usage();
          System.exit(0);
        }
      }
    } catch (Exception e) {
      System.out.println("Command line error");
      usage();
      System.exit(0);
    }

    String message = "Starting client listener on " + "hostname: " + hostname
        + ", " + "on display port: " + displayport + ", " + "AS port: " + port;
    System.out.println(message);
    init(hostname, port, displayport, remoteConf, force);
  }
}
