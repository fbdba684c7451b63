/*
 * Command-line tool that opens each named ISAM file, prints its header and key layout, and can
 * then check and rebuild it. Every failure path goes through exit, which throws ExitException
 * carrying a code and a message. main turns that exception into a process exit, while call returns
 * the code so another program can run the tool in-process. check runs in a fixed order: node scan,
 * sequential record count, one ordered scan per key cross-checked against a second handle, the
 * deleted-record and deleted-node chains, and then the data file length.
 */
package IT.gallaza.isam;

public class JCheck implements IsamConst
{
  static final String usage =
 "JCheck [-e<enckey>][-crfy] <file-names>\n" +
 "    -e<enckey> key for encryption\n" +
 "    -c         check\n" +
 "    -r         rebuild\n" +
 "    -f         force rebuild\n" +
 "    -y         don't ask confirmation";

  /**
   * Carries the exit code and text from exit up to main or call, which decide how to report them.
   */
  public static class ExitException extends RuntimeException
  {
    public final int code;
    public final String msg;
    
    public ExitException(int code, String msg)
    {
      this.code = code;
      this.msg = msg;
    }
  }

  /**
   * Only bit 0x80 of the part type is tested: set gives descending and clear gives ascending, so
   * 0x81 also reads as descending.
   */
  public static String skpt(int sortFlags)
  {
    if ( (sortFlags & 0x80) != 0)
    {
      return "char descending";
    }
    else
    {
      return "char ascending";
    }
  }

  /**
   * Never returns normally; a null message is replaced by the usage text, so exit(1) reports
   * usage.
   */
  public static void exit(int code, String msg)
    throws ExitException
  {
    if (msg != null)
    {
      throw new ExitException(code, msg);
    }
    throw new ExitException(code, usage);
  }

  public static void exit(int code)
  {
    exit(code, null);
  }

  public static void main(String args[])
  {
    try
    {
      mainNoExit(args);
    }
    catch (ExitException e)
    {
      System.err.println(e.msg);
      System.exit(e.code);
    }
  }

  /**
   * Same as main, but returns the exit code instead of ending the process, and returns 0 when no
   * exit was raised.
   */
  public static int call(String args[])
  {
    try
    {
      mainNoExit(args);
    }
    catch (ExitException e)
    {
      System.err.println(e.msg);
      return (e.code);
    }
    return (0);
  }

  public static void mainNoExit(String args[])
    throws ExitException
  {
    Isam        fd         = null;
    DictInfo64  dictInfo   = new DictInfo64();
    KeyDesc     kdesc      = new KeyDesc64();
    int opt = 0;
    int j;
    boolean crFlag = false;
    boolean rbFlag = false;
    boolean yesFlag = false;
    boolean fRebuild = false;
    String ek = null;

    /*
     *  Command line parsing
     */
    while (opt < args.length && args[opt].length() > 0 && args[opt].charAt(0) == '-' && args[opt].length() > 1)
    {
      // Each letter after the dash is a separate flag, so -cry sets check, rebuild and yes at
      // once; a lone "-" fails the loop test and is taken as a file name.
      for (j = 1; j < args[opt].length(); j++)
        switch (args[opt].charAt(j))
        {
          case 'c':           /* check file */
            crFlag = true;
            break;
          case 'r':           /* rebuild file */
            rbFlag = true;
            break;
          case 'y': /* no ask for confirms */
            yesFlag = true;
            break;
          case 'f': /* force rebuild */
            fRebuild = true;
            break;
          case 'e': /* password */
            // -e takes the rest of the same argument as the key, so -cekey sets check and the key
            // "key"; with nothing after e the tool exits with 40. Setting j to the length ends the
            // letter scan.
            j++;
            if (j < args[opt].length())
            {
              ek = args[opt].substring(j);
            }
            else
            {
              exit(40, "Missing encryption key");
            }
            j = args[opt].length();
            break;
          default:
            // Any unknown letter exits with 1 and the usage text.
            exit(1);
        }
       opt++;
    }

    /*
     *  Open index files
     */
    if (args.length - opt < 1)
    {
      // At least one file name must follow the options.
      exit(1);
    }

    for (int i = opt; i < args.length; i++)
    {
      try
      {
        // Each stage uses its own handle: this one for listing and check, and a new one for
        // rebuild, opened after this one is closed.
        fd = new Isam(args[i], (short)(1024), false, ek);

        fd.indexInfo(dictInfo);
        System.out.println("file " + args[i]);
        System.out.println("nkeys=" + dictInfo.di_nkeys
                        + ",recsize=" + dictInfo.di_recsize64
                        + ",idxsize=" + dictInfo.di_idxsize
                        + ",nrecords=" + dictInfo.di_nrecords64 + ",version=" +fd.getVersion());

        // Keys are numbered from 1 in indexInfo, and kdesc is reused for each key.
        for (j = 1; j <= dictInfo.di_nkeys; j++)
        {
          fd.indexInfo(kdesc, j);

          // Only a k_flags of exactly 1 is shown as ISDUPS.
          System.out.println("   key=" + j
                          + ",flags=" + ((kdesc.k_flags == 1) ? "ISDUPS" : "ISNODUPS")
                          + ",nparts=" + kdesc.k_nparts);

          for (int k = 0; k < kdesc.k_nparts; k++)
          {

            System.out.println("      part=" + k + ",start=" + kdesc.k_part[k].kp_start
                            + ",leng=" + kdesc.k_part[k].kp_leng + ",type="
                            + skpt(kdesc.k_part[k].kp_type));
          }
        }

        if (crFlag)
        {
          // second handle, used to re-read each record by key
          Isam fdAlt = new Isam(args[i], (short)(1024), false, ek);
          check(fd, fdAlt, dictInfo);

          // chiudo il file
          fdAlt.close();
        }

        fd.close();

         // Rebuild runs after check, so a failed check exits before any rebuild.
         if (rbFlag)
         {
            fd = new Isam(args[i], (short)(2050), false, ek);
            rebuild(fd, yesFlag, fRebuild);
            fd.close();
         }
      }
      catch (IsamException e)
      {
        // Any IsamException stops this file and all remaining files with code 99.
        exit(99, "" + e);
      }
    }
    
  }

   private static void checkNodes(final Isam fd, DictInfo64 dictInfo)
   {
      boolean valid = true; /* ok */
      final OSFile dat = fd.getFd();
      // Nodes are taken to start at getFirstNodeAddr and to fill the rest of the file in
      // di_idxsize blocks.
      long pos = fd.getFirstNodeAddr();
      try
      {
         byte[] nodeBuf = new byte[dictInfo.di_idxsize];

         /* faccio un seek qui in modo da non doverlo fare per ogni nodo */
         long nnodes = (dat.length() - pos) / dictInfo.di_idxsize;

         // Integer division drops a trailing partial block: a length of 10240 with the first node
         // at 1024 and an idxsize of 1024 gives 9 nodes.
         System.out.println("Nodes count      ... " + nnodes);
         // There is one seek, and readBlk then advances block by block, so pos is kept only to
         // report where an unknown node lies.
         dat.seek(pos);

         int nGood = 0;
         int nBad = 0;
         int nRoot = 0;
         int nLeaf = 0;
         int nDeleted = 0;
         for (long n = 0; n < nnodes; n++)
         {
            dat.readBlk(nodeBuf, 0, nodeBuf.length);
            // Nodes are classified by their first byte only.
            switch (nodeBuf[0])
            {
               case (byte)0xbf :
                  nGood++;
                  break;
               case (byte)0xcf :
                  nRoot++;
                  break;
               case (byte)0xdf :
                  nLeaf++;
                  break;
               case (byte)0xef :
                  nBad++;
                  break;
               case (byte)0xff :
                  nDeleted++;
                  break;
               default :
                  // An unknown type does not stop the scan; every one is reported, and exit 31
                  // follows after the loop.
                  System.out.println("Unknown node " + Integer.toHexString(nodeBuf[0] & 0xFF) + ",pos=" + pos);
                  valid = false;
                  break;
            }
            pos += dictInfo.di_idxsize;
         }
      }
      catch (IsamException e)
      {
         exit(30, "" + e);
      }

      if (!valid)
      {
         exit(31, "Invalid node(s)");
      }
   }

  public static void check(Isam fd, Isam fdAlt, DictInfo64 dictInfo)
  {
    KeyDesc64 kdesc = new KeyDesc64();
    KeyDesc64 kdesc0 = new KeyDesc64();

    long nRecs = 0;
    long ptrRec = 0;
    long delRecs;
    long delNodi;
    long dataLength = 0;

    // check nodes lists - to read all nodes for any type
   checkNodes(fd, dictInfo);

    byte[] rec = new byte[dictInfo.di_recsize64];
    byte[] brec = new byte[dictInfo.di_recsize64];

    // count the number total of records by reading them sequentially
    // instead of using dictInfo.di_nrecords
    kdesc0.k_flags = 0;
    kdesc0.k_nparts = 0;

    System.out.print("Sequential read  ...");
    try
    {
      // The first read uses mode 0 and later ones use mode 2. The loop ends only by an exception:
      // errno 110 or 111 is the expected stop, and any other errno exits with 5. nRecs stays 0 if
      // the first read throws 110 or 111.
      fd.read(rec, 0);
      nRecs++;
      for (; ; )
      {
        fd.read(rec, 2);
        nRecs++;
      }
    }
    catch (IsamException ee0)
    {
      if (ee0.getIserrno() != 110
         && ee0.getIserrno() != 111)
        exit(5, "Error on read next: " + ee0);
    }
      // se scatta questo codice significa che i dati sul disco non corrispondono
      // al contenuto della struttura
    if (nRecs > dictInfo.di_nrecords64)
      exit(14, "Corrupted tree: found " + nRecs + " record(s)");

    System.out.println(" Ok (" + nRecs + " record(s) found)");

    // loop over all keys
    for (int k = 1; k <= dictInfo.di_nkeys; k++)
    {
      try
      {
        long time = System.currentTimeMillis();

        fd.indexInfo(kdesc, k);

        // clear buffers
        Util.memset(rec, (byte)0, dictInfo.di_recsize64);
        // Both buffers start zeroed for every key, so brec carries nothing over from the previous
        // index.
        Util.memset(brec, (byte)0, dictInfo.di_recsize64);
        ptrRec = 0;
        long nUniqueKeys = 0;

        // start the tree scanning


        System.out.print("Checking index " + k + " phase1 ...");

        // With no records the scan is skipped and ptrRec stays 0, which matches nRecs.
        if (nRecs > 0)
        {
          fd.start(kdesc, 0, rec, 0);
          for (; ; )
          {
            try
            {
              fd.read(rec, 2);
            }
            catch (IsamException e)
            {
              // Here only 110 ends the scan; 111 or any other errno exits with 9.
              if (e.getIserrno() == 110)
                break;
              exit(9, "Error on read next: " + e);
            }

            ptrRec++;

            // Stops as soon as the key scan finds more records than the header declares, before
            // the final count comparison.
            if (ptrRec > dictInfo.di_nrecords64)
              exit(16, "Corrupted tree: found " + ptrRec + " record(s)");

            // check if the key of rec differs from the one of brec
            if (notEqual(rec, brec, kdesc))
            {
              nUniqueKeys++;
              // brec keeps a copy of the first record of each key value. A mode 5 read on fdAlt
              // must return that same record byte for byte, or the tree is reported corrupt with
              // code 6.
              Util.memcpy(brec, 0, rec, 0, dictInfo.di_recsize64);
              try
              {
                fdAlt.read(rec, 5);
              }
              catch (IsamException e)
              {
                exit(9, "Error on read equal: " + e);
              }
              if (Util.memcmp(rec, 0, brec, 0, dictInfo.di_recsize64) != 0)
              {
                exit(6,	"Corrupted tree, recnum=" + fd.getRecNum());
              }
            }
          }
        }

        // Each index must reach exactly as many records as the sequential read found.
        if (ptrRec != nRecs)
          exit(18, " Invalid record(s) count idx: expected " + nRecs + " found " + ptrRec);
        else
           System.out.println(" Ok (time=" + (System.currentTimeMillis() - time) + " ms, " + nUniqueKeys + " unique key(s))");
      }
      catch (IsamException e)
      {
        exit(11, "Error : " + e);
      }
    }

    System.out.print("Checking del.rec.chain  ...");
    try
    {
       delRecs = fd.checkDeleteRecords();
    }
    catch (IsamException e)
    {
      exit(20, "Error " + e);
      // exit always throws, but the compiler cannot see that; the return keeps delRecs definitely
      // assigned for the length check below.
      return;
    }

    System.out.println(" Ok (" + delRecs + " record(s))");
    /* check della tabella */
    if (nRecs != dictInfo.di_nrecords64)
      exit(21, "Tree inconsistency: rec=" + nRecs + "!= totrec=" + dictInfo.di_nrecords64);

    System.out.print("Checking del.node.chain ...");
    try
    {
       delNodi = fd.checkDeleteNodes();
    }
    catch (IsamException e)
    {
      exit(20, "Error " + e);
      // Same as above, for delNodi.
      return;
    }

    System.out.println(" Ok (" + delNodi +" node(s))");

    // check della lunghezza del file dati
      try { dataLength = fd.getDataLength(); } catch (IsamException e) { exit(20, "Error " + e); }
      System.out.print("Checking datafile length...");
      // Each live or deleted record slot takes recsize plus one byte: 10 live and 2 deleted
      // records of 100 bytes expect 12 * 101 = 1212.
      long expectedDataLength = (nRecs + delRecs) * (dictInfo.di_recsize64 + 1);


      if (dataLength != expectedDataLength)
        exit(22, "Data file inconsistency: expected=" + expectedDataLength + ", actual=" + dataLength);

      System.out.println(" Ok (" + dataLength + ")");
  }

  public static void rebuild(Isam fd)
  {
    rebuild(fd,false,false);
  }

  public static void rebuild(Isam fd, boolean ally, boolean fr)
  {
    int ans = 0;

    // With ally set the prompt is skipped.
    if (ally)
    {
      ans = 'y';
    }
    else
    {
      System.out.println("WARNING!! This operation will delete and rebuild the index");
      System.out.println("Do you want to continue? (y/n)");

      try
      {
        // Only the first byte typed is read; a read failure leaves ans at 0, which means no
        // rebuild.
        ans = System.in.read();
      }
      catch (Exception e)
      {
      }
    }

    // Any answer other than y or Y returns without rebuilding and without a message.
    if (ans == 'y' || ans == 'Y')
    {
      try
      {
        System.out.print("rebuilding ... ");
        // Only a forced rebuild passes the flag and System.out to the two-argument Isam rebuild.
        if (fr)
        {
          fd.rebuild(fr, System.out);
        }
        else
        {
          fd.rebuild();
        }
        System.out.println("Ok");
      }
      catch (IsamException e)
      {
        exit(9, "Error in rebuilding: " + e);
      }
    }
  }

  static boolean notEqual(byte[] r, byte[] r1, KeyDesc k)
  {
    int i;
    // Each key part is compared at its own offset in both records, and the first differing part
    // returns true. A key with no parts always compares equal. A part with start 4 and length 3
    // compares bytes 4 to 6.
    if (k.k_nparts > 0)
      for (i = 0; i < k.k_nparts; i++)
        if (Util.memcmp(r, k.k_part[i].kp_start, r1, k.k_part[i].kp_start, k.k_part[i].kp_leng) != 0)
          return true;
    return false;
  }
}
