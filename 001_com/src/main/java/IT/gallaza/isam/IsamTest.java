/*
 * Runs an interactive console loop for exercising the Isam class: each pass prints a menu of
 * operation codes, reads a number and dispatches to a method that prompts for that operation's
 * arguments, echoes them, asks for confirmation and then calls the matching method on the shared
 * isfld field. Only isBuild and isOpen assign isfld, and every other operation calls through it,
 * so one of those two must succeed first. An Isam failure is printed and the loop carries on. Any
 * number without a case, including the -1 that readInt gives at end of input, ends the program.
 */
package IT.gallaza.isam;

import java.io.IOException;

public class IsamTest {
	/**
	 * Menu codes, each matched by a case in the constructor's switch; the numbers are what the
	 * user types.
	 */
	static final int ISBUILD 	=0;
	static final int ISOPEN		=1;
	static final int ISWRITE	=2;   
	static final int ISREWRITE	=3;
	static final int ISSTART	=4;
	static final int ISREAD		=5;
	static final int ISDELCURR	=6;   
	static final int ISDELETE	=7;
	static final int ISDELREC	=8;
	static final int IS_LOCK	=9;
	static final int ISUNLOCK	=10;
	static final int ISRELEASE	=11;
	static final int ISINDEXINFO	=12;
	static final int ISADDINDEX	=13;
	static final int ISDELINDEX	=14;
	static final int ISREWCURR  =15;
	static final int ISREWREC   =16;
	static final int ISWRCURR   =17;
	static final int ISAUDIT    =18;
	static final int ISCLOSE    =19;
	static final int ISERASE    =20;
	static final int ISWRITELOCK=21;
	static final int ISRENAME   =22;
	static final int ISLOGOPEN  =23;
	static final int ISLOGCLOSE =24;
	static final int ISBEGIN    =25;
	static final int ISCOMMIT   =26;
	static final int ISROLLBACK =27;
	static final int ISREBUILD  =28;
	static final int ISCHECKDELETERECORDS  =29;
	
	/**
	 * Label and code pairs shown by help. Only these pairs are listed, but codes absent here, such
	 * as 29, still dispatch through the switch.
	 */
	String[][] operArray = {
		{"isbuild      ","0"},
		{"isopen       ","1"},
		{"iswrite      ","2"},
		{"isrewrite    ","3"},
		{"isstart      ","4"},
		{"isread       ","5"},
		{"isdelcurr    ","6"},
		{"isdelete     ","7"},
		{"isdelrec     ","8"},
		{"lock         ","9"},
		{"unlock      ","10"},
		{"isrelease   ","11"},
		{"isindexinfo ","12"},
		{"isaddindex  ","13"},
		{"isdelindex  ","14"},
		{"isrewcurr   ","15"},
		{"isrewrec    ","16"},
		{"iswrcurr    ","17"},
		{"isclose     ","19"},
		{"isrebuild   ","28"}
		};
	/**
	 * The Isam handle shared by all operations; it is replaced only when a build or open succeeds,
	 * so a failed attempt leaves the previous handle in use.
	 */
	Isam isfld; 
	public static void main(String[] args) {
		new IsamTest();
	}

	void printEx(Exception e) {
		System.out.println(e);
		e.printStackTrace();
	}
	/**
	 * Prints the pairs four per line: the break comes after entries 4, 8 and so on, so 20 entries
	 * give five full rows and then a closing empty line.
	 */
	void help() {
		int i=0;
		for(i=0;i<operArray.length;i++) {
			System.out.print(operArray[i][0]+" - "+
						operArray[i][1]+"  ");
			if((i+1)%4 == 0) 
				System.out.println("");
		}
		System.out.println("");
	}

	/**
	 * Reads one line and keeps only its digits, so "1a2" gives 12 and an empty line gives 0.
	 * Digits beyond int range wrap around. An IOException counts as end of line. At end of input
	 * the value read so far is returned, or -1 if it is 0.
	 */
	int readInt() {
		int res=0,c;
		while(true) {
			try {c=System.in.read();}
			catch(IOException e) { c='\n';}
			if( c >= '0' && c <= '9') res=res*10+(c-'0');
			else if(c=='\n') break;
			else if(c < 0) return res > 0 ? res : -1;
		}
		return res;
	}

	/**
	 * Reads one line, one byte per char. Control characters such as '\r' and tab are dropped. An
	 * IOException or the end of input counts as end of line.
	 */
	String readString() {
		String s="";
		char c;
		int b;
		while(true) {
			try {b=System.in.read();}
			catch(IOException e) { b='\n';}
			if(b < 0) break;
			// Each byte becomes the char with the same code, so a multibyte character in the input
			// ends up as several chars.
			c=(char)b;
			if(c >= 0x20 ) s=s+c;
			else if(c=='\n') break;
		}
		return s;
	}

	/**
	 * Never returns: the loop exits only through System.exit in the default branch.
	 */
	public IsamTest() {
		int scelta;
		byte[] buf = new byte[1024];

		while(true) {
			help();
			// An empty line reads as 0, which selects ISBUILD, while end of input reads as -1 and
			// reaches the default branch.
			scelta =readInt();
			System.out.println("Scelta = "+scelta);
			switch(scelta) {
				case ISBUILD:
					isBuild();
					break;
				case ISOPEN:
					isOpen();
					break;
				case ISWRITE:
					isWrite();
					break;
				case ISREWRITE:
					isRewrite();
					break;
				case ISSTART:
					isStart();
					break;
				case ISREAD:
					isRead();
					break;
				case ISDELCURR:
					isDelCurr();
					break;
				case ISDELETE:
					isDelete();
					break;
				case ISDELREC:
					isDelRec();
					break;
				case IS_LOCK:
					isLock();
					break;
				case ISUNLOCK:
					isUnlock();
					break;
				case ISRELEASE:
					isRelease();
					break;
				case ISINDEXINFO:
					isIndexInfo();
					break;
				case ISADDINDEX:
					isAddIndex();
					break;
				case ISDELINDEX:
					isDelIndex();
					break;
				case ISREWCURR:
					isRewCurr();
					break;
				case ISREWREC:
					isRewRec();
					break;
				case ISWRCURR:
					isWrCurr();
					break;
				// operations not supported by this test: ignored
				case ISAUDIT:
				case ISERASE:
				case ISWRITELOCK:
				case ISRENAME:
				case ISLOGOPEN:
				case ISLOGCLOSE:
				case ISBEGIN:
				case ISCOMMIT:
				case ISROLLBACK:
					break;
				case ISCLOSE:
					isClose();
					break;
				case ISREBUILD:
					isRebuild();
					break;
				case ISCHECKDELETERECORDS:
					isCheckDeleteRecords();
					break;
				default:
					System.exit(0);
			}
		}
	}


	/**
	 * Only the first character counts, and it must be y, Y, s or S; an empty line or any other
	 * answer means no.
	 */
	boolean conferma() {
		System.out.print("conferma(s/n) ");
		String s=readString();
		if (s.length() >0  && (s.charAt(0)=='y' || s.charAt(0)=='s' 
				|| s.charAt(0)=='Y' || s.charAt(0)=='S'))  return true;
		else   return false;
	}

	void isOpen() {
		int mode;
		boolean strictLock;
		String s;

		System.out.print("filename         ? ");
		s=readString();
		System.out.print("mode             ? ");
		mode=readInt();
		System.out.print("strictLock (0/1) ? ");
		// Any nonzero number turns strictLock on, so 5 behaves like 1.
		strictLock=readInt() != 0;
		System.out.println("filename         = "+s);
		System.out.println("mode             = "+mode);
		System.out.println("strictLock       = "+strictLock);
		if (conferma()) {
			try {
				isfld = new Isam(s, mode, strictLock);
			} catch(IsamException e) {
				printEx(e);
			}
		}
	}


	/**
	 * Positions the file for later reads, by key value or, when zero key parts are given, by
	 * record number.
	 */
	void isStart() {
		int  i,pIsrecnum=0,length,mode;
		KeyDesc keyDesc = new KeyDesc();

		System.out.print("key npart? ");
		keyDesc.k_nparts=(short)readInt();
		// With zero parts, setRecNum runs right away, before the confirmation below, so the record
		// number is set even if the user then answers no.
		if( keyDesc.k_nparts == 0 ) {
			System.out.print("pIsrecnum? ");
			pIsrecnum=readInt();
			isfld.setRecNum(pIsrecnum);
		}
		for(i=0; i<keyDesc.k_nparts;i++) {
			keyDesc.k_part[i]= new KeyPart();
			System.out.print("start["+i+"] ? ");
			keyDesc.k_part[i].kp_start= (short) readInt();
			System.out.print("leng ["+i+"] ? ");
			keyDesc.k_part[i].kp_leng= (short) readInt();
		}
		System.out.print("key len  ? ");
		length=readInt();
		// Column ruler: each '+' marks a fifth column and each digit a tenth, so the user can
		// place key bytes at the offsets the key parts name.
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		// Unlike the record operations, the key buffer is exactly the typed bytes, not padded to
		// the record size.
		byte[] buf=readString().getBytes();
		System.out.print("mode     ? ");
		mode=readInt();
		if(keyDesc.k_nparts == 0)
			System.out.println("pIsrecnum== "+pIsrecnum);
		else {
			System.out.println("key npart= "+keyDesc.k_nparts);
			for(i=0; i<keyDesc.k_nparts;i++) {
				System.out.println("start["+i+"] = "+keyDesc.k_part[i].kp_start);
				System.out.println("leng ["+i+"] = "+keyDesc.k_part[i].kp_leng);
			}
		}
		System.out.println("length   = "+length);
		System.out.println(new String(buf));
		System.out.println("mode     = "+mode);
		if (conferma()) {
			try {
				isfld.start(keyDesc, length, buf, mode);
				System.out.println("isrecnum = "+isfld.getRecNum());
			} catch(IsamException e) {
				// Only the exception's text is printed here, without the stack trace that printEx
				// adds.
				System.out.println(e);
			}
		}
	}

	/**
	 * Runs without asking for confirmation; "Check OK" is printed only when checkDeleteRecords
	 * returns without throwing.
	 */
	void isCheckDeleteRecords() {
		try {
			isfld.checkDeleteRecords();
			System.out.println("Check OK");
		} catch(IsamException e) {
			printEx(e);
		}
	}
	/**
	 * Prints the file-wide figures first, then the description of each key, numbered from 1.
	 */
	void isIndexInfo() {
		int i;
		DictInfo dic = new DictInfo();
		KeyDesc keyDesc = new KeyDesc();
		try {
			isfld.indexInfo(dic);
			System.out.println("nkeys="+dic.di_nkeys+", recsize="+dic.di_recsize
					+", idxsize="+dic.di_idxsize+", nrecords="+ dic.di_nrecords);
			// The loop has no bound of its own and relies on indexInfo throwing for a key number
			// past the last one; with two keys, numbers 1 and 2 are printed and 3 ends the loop. A
			// failure on any key also just ends the listing.
			for (i=1;true;i++) {
				try {
					// The same KeyDesc is reused for each key, so each call fills it again before
					// it is printed.
					isfld.indexInfo (keyDesc, i);
					System.out.println("   key="+i+", flags="+keyDesc.k_flags
							+", nparts="+keyDesc.k_nparts);
					for(int j=0; j<keyDesc.k_nparts;j++) 
						System.out.println("      part="+j+", start="+keyDesc.k_part[j].kp_start+
								", leng="+keyDesc.k_part[j].kp_leng+",type="+keyDesc.k_part[j].kp_type);
				} catch(IsamException e) {
					break;
				}
			}
		} catch(IsamException e) { 
			printEx(e);
		}
	}

	void isRead() {
		int mode;

		// The record-sized buffer starts zero-filled, and the typed line is copied to its start,
		// so key bytes must sit at their record offsets.
		byte[] buf= new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.print("mode     ? ");
		mode=readInt();
		System.out.println(new String(buf));
		System.out.println("mode     = "+mode);
		if (conferma()) {
			try {
				isfld.read(buf, mode);
				System.out.println("isread isrecnum="+isfld.getRecNum());
				// The same buffer is printed after the call, so what read leaves in it is shown
				// along with the record number.
				System.out.println(new String(buf));
			} catch(IsamException e) {
				printEx(e);
			}
		}
	}

	void isBuild() {
		String  s;
		int i,mode;
		// Each number read is cast to short, so 70000 typed for rec len becomes 4464.
		short reclen, not, header, relation;
		KeyDesc keyDesc = new KeyDesc();

		System.out.print("filename ? ");
		s=readString();
		System.out.print("rec len  ? ");
		reclen= (short) readInt();
		System.out.print("key flags? ");
		keyDesc.k_flags= (short) readInt();
		System.out.print("key npart? ");
		keyDesc.k_nparts=(short)readInt();
		for(i=0; i<keyDesc.k_nparts;i++) {
			keyDesc.k_part[i]= new KeyPart();
			System.out.print("start["+i+"] ? ");
			keyDesc.k_part[i].kp_start= (short) readInt();
			System.out.print("leng ["+i+"] ? ");
			keyDesc.k_part[i].kp_leng= (short) readInt();
			System.out.print("type ["+i+"] ? ");
			keyDesc.k_part[i].kp_type= (short) readInt();
		}
		System.out.print("mode     ? ");
		mode=readInt();

		System.out.print("header   ? ");
		header=(short)readInt();
		System.out.print("node     ? ");
		not=(short)readInt();
		System.out.print("rel (1,2)? ");
		relation=(short)readInt();
		// Any value but 1 becomes 2, so 0 or 7 both give 2.
		if(relation != 1) relation=2;
		System.out.println("filename = "+s);
		System.out.println("rec len  = "+reclen);
		System.out.println("key flags= "+keyDesc.k_flags);
		System.out.println("key npart= "+keyDesc.k_nparts);
		for(i=0; i<keyDesc.k_nparts;i++) {
			System.out.println("start["+i+"] = "+keyDesc.k_part[i].kp_start);
			System.out.println("leng ["+i+"] = "+keyDesc.k_part[i].kp_leng);
		}
		System.out.println("mode     = "+mode);
		System.out.println("header   = "+header);
		System.out.println("node     = "+not);
		System.out.println("rel      = "+relation);
		if (conferma()) {
			try {
				// The node-size variant is used only when both header and node are positive;
				// otherwise the plain build gets no header, node or rel values.
				if(header > 0 && not>0)  { 
					isfld = Isam.buildNodeSize(s, reclen, keyDesc, mode, header, not, relation); 
				}
				else {
					isfld=Isam.build(s, reclen, keyDesc, mode);
				}
			}
			 catch(Exception e) {printEx(e);}
		}
	}

	/**
	 * Builds a record from the typed line the same way as isRead and passes it to write.
	 */
	void isWrite() {
		byte[] buf=new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.print("----+----5----+----6----+----7----+----\n");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		// The echo shows the typed bytes, not the padded record buffer.
		System.out.println(new String(buf1));
		if (conferma()) {
			try {
				isfld.write(buf);
			} catch(IsamException e) { printEx(e);}
		}
	}

	/**
	 * Same input steps as isWrite, but the record goes to wrcurr.
	 */
	void isWrCurr() {
		byte[] buf=new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.print("----+----5----+----6----+----7----+----\n");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.println(new String(buf1));
		if (conferma()) {
			try {
				isfld.wrcurr(buf);
			} catch(IsamException e) { printEx(e);}
		}
	}
	/**
	 * Needs only a record number; no record buffer is built.
	 */
	void isDelRec() {
		int pIsrecnum;
		System.out.print("Numero di record?\n");
		pIsrecnum=readInt();
		System.out.println("Numero di record="+pIsrecnum);
		if (conferma()) {
			try {
				isfld.delrec(pIsrecnum);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Takes no arguments; after confirmation it calls delcurr.
	 */
	void isDelCurr() {
		if (conferma()) {
			try {
				isfld.delcurr();
			} catch(IsamException e) { printEx(e); }
		}
	}
	/**
	 * Builds a record-sized buffer from the typed line and passes it to delete with a fixed second
	 * argument of 0.
	 */
	void isDelete() {
		byte buf[] = new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.println(new String(buf));
		if (conferma()) {
			try {
				isfld.delete(buf, 0);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Same input steps as isDelete; the record goes to rewrite with 0 as its second argument.
	 */
	void isRewrite() {
		byte[] buf=new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.println(new String(buf));
		if (conferma()) {
			try {
				isfld.rewrite(buf, 0);
			} catch(IsamException e) { printEx(e); }
		}
	}
	/**
	 * Same input as isRewrite, but calls rewcurr.
	 */
	void isRewCurr() {
		byte buf[]=new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		byte buf1[]=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.println(new String(buf));
		if (conferma()) {
			try {
				isfld.rewcurr(buf, 0);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * The record line is asked for before the record number, and both go to rewrec with 0 as its
	 * last argument.
	 */
	void isRewRec() {
		int pIsrecnum;
		byte[] buf=new byte[isfld.getRecSize()];
		System.out.print("----+----1----+----2----+----3----+----4");
		System.out.println("----+----5----+----6----+----7----+----");

		byte[] buf1=readString().getBytes();
		Util.memcpy(buf, 0, buf1, 0, buf1.length);
		System.out.print("Numero di record?\n");
		pIsrecnum=readInt();
		System.out.println(new String(buf));
		System.out.println("Numero di record="+pIsrecnum);
		if (conferma()) {
			try {
				isfld.rewrec(pIsrecnum, buf, 0);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Reads a full key description, part types included; the echo below shows flags, starts and
	 * lengths but not types.
	 */
	void isAddIndex() {
		int  i;
		KeyDesc keyDesc = new KeyDesc();

		System.out.print("key flags? ");
		keyDesc.k_flags= (short) readInt();
		System.out.print("key npart? ");
		keyDesc.k_nparts=(short)readInt();
		for(i=0; i<keyDesc.k_nparts;i++) {
			keyDesc.k_part[i]= new KeyPart();
			System.out.print("start["+i+"] ? ");
			keyDesc.k_part[i].kp_start= (short) readInt();
			System.out.print("leng ["+i+"] ? ");
			keyDesc.k_part[i].kp_leng= (short) readInt();
			System.out.print("type ["+i+"] ? ");
			keyDesc.k_part[i].kp_type= (short) readInt();
		}
		System.out.println("key flags= "+keyDesc.k_flags);
		System.out.println("key npart= "+keyDesc.k_nparts);
		for(i=0; i<keyDesc.k_nparts;i++) {
			System.out.println("start["+i+"] = "+keyDesc.k_part[i].kp_start);
			System.out.println("leng ["+i+"] = "+keyDesc.k_part[i].kp_leng);
		}
		if (conferma()) {
			try {
				isfld.addindex(keyDesc);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Same prompts as isAddIndex; the described key is passed to delindex.
	 */
	void isDelIndex() {
		int i;
		KeyDesc keyDesc = new KeyDesc();

		System.out.print("key flags? ");
		keyDesc.k_flags= (short) readInt();
		System.out.print("key npart? ");
		keyDesc.k_nparts=(short)readInt();
		for(i=0; i<keyDesc.k_nparts;i++) {
			keyDesc.k_part[i]= new KeyPart();
			System.out.print("start["+i+"] ? ");
			keyDesc.k_part[i].kp_start= (short) readInt();
			System.out.print("leng ["+i+"] ? ");
			keyDesc.k_part[i].kp_leng= (short) readInt();
			System.out.print("type ["+i+"] ? ");
			keyDesc.k_part[i].kp_type= (short) readInt();
		}
		System.out.println("key flags= "+keyDesc.k_flags);
		System.out.println("key npart= "+keyDesc.k_nparts);
		for(i=0; i<keyDesc.k_nparts;i++) {
			System.out.println("start["+i+"] = "+keyDesc.k_part[i].kp_start);
			System.out.println("leng ["+i+"] = "+keyDesc.k_part[i].kp_leng);
		}
		if (conferma()) {
			try {
				isfld.delindex(keyDesc);
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Only closes through isfld; the field keeps its value afterwards.
	 */
	void isClose() {
		if (conferma()) {
			try {
				isfld.close();
			} catch(IsamException e) { printEx(e); }
		}
	}

	/**
	 * Each of the remaining operations takes no input beyond the confirmation, then calls the one
	 * Isam method named after it.
	 */
	void isRelease() {
		if (conferma()) {
			try {
				isfld.release();
			} catch(IsamException e) { printEx(e); }
		}
	}
	void isLock() {
		if (conferma()) {
			try {
				isfld.lock();
			} catch(IsamException e) { printEx(e); }
		}
	}
	void isUnlock() {
		if (conferma()) {
			try {
				isfld.unlock();
			} catch(IsamException e) { printEx(e); }
		}
	}
	/**
	 * Calls rebuild on the current handle after confirmation; a failure is printed like the
	 * others.
	 */
	void isRebuild() {
		if (conferma()) {
			try {
				isfld.rebuild();
			} catch(IsamException e) { printEx(e); }
		}
	}

}
