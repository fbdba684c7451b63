package com.veltera.easydb;

public class ModSql extends SqlGenerator implements EdbiIsCommon
{

    private final String eol = OptionList.eol;
    private String st6 = "      ";
	private Macro macro;

    // Method to generate the LINKAGE SECTION with the check-file and user record layouts
    public void linkageCode(StringBuffer buff) {
        // Six spaces fill the sequence area and the extra space starts each entry in column 8
        // (Area A); the "*>" lines start in column 7.
        buff.append(st6+" LINKAGE SECTION."+eol);
        buff.append(st6+"*>-----------------------------------------------------------"+eol);
        buff.append(st6+" 77  COD-OPER        PIC X."+eol);
        buff.append(st6+" 01  CHECK-FILE."+eol);
        buff.append(st6+"     02 EDBI-FETC      PIC X(1)."+eol);
        buff.append(st6+"     02 EDBI-LOCK      PIC 9."+eol);
        buff.append(st6+"     02 EDBI-RCDB      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-RCOP      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-RCIS      PIC XX."+eol);
        buff.append(st6+"     02 EDBI-INDX      PIC 9(10)."+eol);
        // EDBI-RTSB shares EDBI-INDX's ten digits, so writing either changes both.
        buff.append(st6+"     02 EDBI-RTSB      REDEFINES EDBI-INDX"+eol);
        buff.append(st6+"                       PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-NROW      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-WARN      PIC X(10)."+eol);
        buff.append(st6+"     02 EDBI-TYPE      PIC X."+eol);
        buff.append(st6+"     02 EDBI-TABL      PIC X(18)."+eol);
        buff.append(st6+"     02 EDBI-RED."+eol);
        buff.append(st6+"        03 EDBI-TEFF      PIC X(95)."+eol);
        buff.append(st6+"        03 EDBI-ERMC      PIC X(256)."+eol);
        // CONA, PREF and LPRE take 197 (100+95+2) of ERMC's 256 bytes.
        buff.append(st6+"        03 EDBI-REDEF REDEFINES EDBI-ERMC."+eol);
        buff.append(st6+"           04 EDBI-CONA   PIC X(100)."+eol);
        buff.append(st6+"           04 EDBI-PREF   PIC X(95)."+eol);
        buff.append(st6+"           04 EDBI-LPRE   PIC 99."+eol);
        // This overlay covers 306 (3+3+300) of EDBI-RED's 351 bytes (95+256).
        buff.append(st6+"     02 EDBI-REDEFINES REDEFINES EDBI-RED."+eol);
        buff.append(st6+"        03 EDBI-STUP      PIC 999."+eol);
        buff.append(st6+"        03 EDBI-STDN      PIC 999."+eol);
        buff.append(st6+"        03 EDBI-WHERE-CONSTRAINT     PIC X(300)."+eol);
        buff.append(st6+" 01  REC-USR."+eol);
        buff.append(st6+"     05 REC-IN."+eol);
        buff.append(st6+"*>       {swap-inp-fields-picture}"+eol);
        // Level 10 nests under REC-IN; the "U-" and "S-" prefixes keep input and output copies of
        // the same fields apart.
        buff.append(macro.fieldWS(10,"U-",false,false,false));
        buff.append(st6+"     05 REC-OUT."+eol);
        buff.append(st6+"*>       {swap-out-fields-picture}"+eol);
        buff.append(macro.fieldWS(10,"S-",false,false,false));
        buff.append(st6+"*>-----------------------------------------------------------"+eol);
    }

}

// End ModSql.java
