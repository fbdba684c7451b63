package com.veltera.easydb;

public class Macro implements EdbiIsCommon  {
	public Table tab;
	public EdbiIs edbi;
	public static String eol = System.getProperty("line.separator","\n");
    private String prdPfx  ="EDBI-"; 
	
	private static String fil1;
	private static String fil2;
	private static String val1;
	private static String val2;

	private String createStat = "";


	// splits buf into pieces of at most 40 chars, each wrapped in fil1/fil2 and val1/val2
	private String cobBuff(String buf)  {
		String ret = "";
		String s = "";
		int i = 0;
		int z;

		while(buf.length() > 40)  {
			s = buf.substring(0,40);
			z = 0;
			for(i = 0; i < s.length(); i++)  {
				if(s.charAt(i) == '"')
					z++;
			}
			if(z > 0)
				z = z/2;
			
			ret += fil1 + (40 - z) + fil2;
			ret += val1 +s + val2;
			buf = buf.substring(40);
		}
		z = 0;
		for(i = 0; i < buf.length(); i++)  {
			if(buf.charAt(i) == '"')
				z++;
		}
		if(z > 0)
			z = z/2;
		ret += fil1 + (buf.length() - z) + fil2;
		ret += val1 + buf + val2;
		return ret;
	}
	/**
	 * Same split, but the last piece's length comes from maxLen: maxLen 100 with a 90-char buf
	 * gives pieces 40, 40, then 100-80 = 20 for the 10 leftover chars.
	 */
	private String cobBuff(String buf, int maxLen)  {
		String  ret = "";
		String s = "";
		int i = 0;
		int k = 0;
		int z;

		while(buf.length() > 40)  {
			// k counts pieces, so (k-1)*40 below is the length already emitted.
			k++;
			s = buf.substring(0,40);
			z = 0;
			for(i = 0; i < s.length(); i++)  {
				if(s.charAt(i) == '"')
					z++;
			}
			if(z > 0)
				z = z/2;
			
			ret += fil1 + (40 - z) + fil2;
			ret += val1 +s + val2;
			buf = buf.substring(40,buf.length());
		}
		z = 0;
		for(i = 0; i < buf.length(); i++)  {
			if(buf.charAt(i) == '"')
				z++;
		}
		if(z > 0)
			z = z/2;
		k++;
		ret += fil1 + (maxLen - ((k-1)*40) - z) + fil2;
		ret += val1 + buf + val2;
		return ret;
	}

	public String cobWS(int id, String cob, String pic, boolean init)  {
		return cobWS(id,cob,pic,init,"",0);
	}

        public String cobWS(int id, String cob, String pic, 
			    boolean init, String redef, int sign) {
           return cobWSN(id,cob,pic,init, sign, false, redef);
        }
        public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, boolean rn) {
           return cobWSN(id,cob,pic,init, sign, rn, "");
        }
        public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, String redef) {
           return cobWSN(id,cob,pic,init, sign, false, "");
        }

        public String cobWSN(int id, String cob, String pic, 
			     boolean init, boolean _long, boolean rn) {
           return cobWSN(id,cob,pic,init, 0, false, "");
        }

	/**
	 * The indents below reach at most ind+33 = 47, so they stay within the 50-space padding
	 * string.
	 */
	public String cobWSN(int id, String cob, String pic, 
			     boolean init, int sign, boolean rn, String redef)  {
		String s = "";
		String skl = "";



		switch(id)  {
		case 1:
			s = "       01 ";
			break;
		case 2:
			s = "       02 ";
			break;
		case 3:
			s = "       03 ";
			break;
		case 4:
			s = "       04 ";
			break;
		case 5:
			s = "         05 ";
			break;
		case 10:
			s = "           10 ";
			break;
		case 77:
			s = "       77 ";
			break;
		default:
			s = "       ";
			break;
		}

		// indentation of the level prefix
		int ind = s.length();

		// Level 66 has no prefix case, so it gets seven spaces plus cob, with no PIC and no
		// period.
		if(id == 66)
		  return s + cob;

		if(pic.length() > 0)  {
			// Pads the name to 33 columns; names of 33 chars or more get no padding.
			if(cob.length() < 33)
				skl = "                                                  ".substring(cob.length(), 33);
			else
				skl = "";
			s += cob + skl;


			// Moves PIC to a new line, indented to the level prefix, when it would pass column 70.
			if(s.length() + 4 + pic.length() > 70)
				s += eol +  
		    "                                                  ".substring(0,ind);
			if (redef.length() > 0)
			    s += eol + 
"                                                  ".substring(0,ind + 3) + 
"REDEFINES " + redef + eol  +
"                                                  ".substring(0,ind+33);
			// With rn set, pic is written as given, without the PIC keyword.
			if (!rn) s += " PIC " + pic;
			else s += " " + pic;

			// VALUE ZERO only for pictures starting with 9 or S; pic is non-empty here, so
			// charAt(0) cannot fail.
			if(init)
				if((pic.charAt(0) == '9') || 
				   (pic.charAt(0) == 'S'))  
					s += eol+ 
		    "                                                  ".substring(0,ind+33)+"VALUE ZERO";
			
		}  else  {
			s += cob;
		}

		skl = "       ";

		// Sign codes other than 1, 2 and 3 add no SIGN clause.
		switch (sign) {
		case 3:  // SIGN_LEADING
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS LEADING";
		    break;
		case 1: // SIGN_SEPARATE
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS TRAILING SEPARATE";
		    break;
		case 2: // SIGN_LEADDING_SEP
		    s += eol + "                                                  ".substring(0,ind+3) + "SIGN IS LEADING SEPARATE";
		    break;

		} // switch
		s+= "." + eol;

		return s;
	}


        /*
         * Returns the list of fields (with indicators if needed).
         * "nl" goes before the first field, "die" between the fields
         * and "succ" after the last one.
         */

	public String cobFldList(String nl, String die, String succ)  {
		String s = "";
		String ss = eol+"                                    ";
		Field f;
		// The table must have at least one SQL field.
		f=tab.getSqlField().getFirst();

		s = nl + f.getCobName();
		if(tab.haveIndicator)  {

		    // For a die longer than 3 chars, the indicator separator is die without its first char
		    // and last four chars.
		    if (die.length()>3){
			ss = die.substring(1,die.length()-4);
		    }
			s += ss+":IND-"+f.getCobName();
		}
		while((f=tab.getSqlField().getNext()) != null)  {
			if(!tab.haveIndicator)
				s += die+f.getCobName();
			else
				s += die+f.getCobName()+ss+":IND-"+f.getCobName();
		}
		s+=succ;
		return s;
	}


	public String cobMove(int idtab, String from, String to)  {

		String s;
		// idtab above 50 makes substring throw.
		s = "                                                  ".substring(0,idtab);
		s += "MOVE " + from;

		if(s.length() + 4 + to.length() > 70)
			s += "\n" + "                                                  ".substring(0,idtab);
		s += " TO " + to + eol;

		return s;
	}


	private static final String startcmd;

	public String cobMove(String idtab, String from, String to)  {
	        String st=idtab;
		String s;

		// An idtab shorter than 12 chars is replaced by startcmd.
		if(st.length() < 12)
		    st=startcmd;

		s = st;
		s += "MOVE " + from;

		if(s.length() + 4 +to.length() > 70)
			s += eol + startcmd;
		s += " TO " + to + eol;

		return s;
	}

	public String callDate(String space, String prod, String from, String to)  {
		StringBuffer sb=new StringBuffer();
    		sb.append(space+"CALL '" + prdPfx + prod + "' USING" + eol+
		    space+"    " + from + eol +
		    space+"     " + to + eol );

		return sb.toString();
	}


        public String forceIdxEq(String space) {
            int i=1;

            IndexList il=tab.getIndex();
            Index iii;
            StringBuffer sb=new StringBuffer();
            iii=il.getFirst();
            while (iii != null ) {
                sb.append(space+"  IF NEW-IDX-N = "+ i   +"" + eol );
                // i is the 1-based index number; only the first index without -dmld or -dmlu gets
                // the name 'pk_1'.
                if (i>1 || edbi.getOption("-dmld")!=null || edbi.getOption("-dmlu")!=null)
                    sb.append(space+"     MOVE "+i+" TO FOR-IDX OF SEL-EQ-STAT" + eol );
                else /* first index without -dmld/-dmlu: primary key name */
                    sb.append(space+"     MOVE 'pk_"+i+"' TO FOR-IDX OF SEL-EQ-STAT" + eol );
                sb.append(space+"  END-IF" + eol );
                iii=il.getNext();
                i++;
            } // while
          return sb.toString();
        } // forceIdxEq

	public String getCreateStat()  { return createStat; }
}
