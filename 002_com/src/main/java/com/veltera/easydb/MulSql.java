/*
 * Builds the source text of a COBOL interface program for one table and writes it to a file in the
 * given output directory. Creating the object runs fill at once, which appends fixed header, data
 * and procedure lines to one buffer and splices in the table-specific fragments returned by a
 * MacroMul built from the same EdbiIs and Table. The generated program takes an operation code, a
 * control block and a user record, dispatches on the code to one paragraph per operation, and
 * copies its status block back to the caller. If the EdbiIs return code is nonzero after the first
 * copy fragment, nothing is written; otherwise the file name is registered with EdbiIs and
 * written, and an I/O failure sets the return code to -2.
 */
package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Generates the COBOL interface program (MUL-SQL) for a table
 * and writes it to the output directory.
 */

public class MulSql implements EdbiIsCommon {
	
public Table		tab;
public EdbiIs		edbi;

/**
 * Every generated line is followed by this separator, taken from OptionList, so the output file
 * uses one line-ending style throughout.
 */
private final String eol = OptionList.eol;
/**
 * Joined directly to the prefix and program name when the output path is built, so any trailing
 * path separator must already be part of this string.
 */
private String outDir = null;

/**
 * The constructor does all the work: fill runs here, so building a MulSql generates and writes the
 * file, and callers check edbi's return code afterwards rather than calling anything else.
 */
public MulSql(EdbiIs edbi, Table tab, String outDir) {
	this.tab=tab;
	this.edbi=edbi;
	this.outDir=outDir;
	fill();
}

public void fill() {

	// The whole program is built in memory and written only at the end, so any early return leaves
	// no file behind.
	StringBuffer sb = new StringBuffer(); 
	MacroMul mac = new MacroMul(edbi,tab);
	// Six leading spaces on every line keep the usual column layout even though the source is
	// declared free-format on the first line.
	String space6 = "      ";
	String tmp = null;
	
/* 	Caricamento header */
	
	tmp=space6+">>SOURCE FORMAT FREE"; sb.append(tmp + eol);
	tmp=space6+">>SET easydb false"; sb.append(tmp + eol); 
	tmp=space6+">>SET servicebridge false"; sb.append(tmp + eol); 
	tmp=space6+">>IMP OPTION \"#cp\"";		sb.append(tmp + eol);
	tmp=space6+">>IMP OPTION \"#smfu\"";	sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*> "+EdbiIs.getFullVersionNumber(); sb.append(tmp + eol);
	tmp=space6+"*> "+RuntimeProperties.getProductCopyright(); sb.append(tmp + eol);
	tmp=space6+"*> Users of velteRa Database Bridge may freely modify and"; sb.append(tmp + eol);
	tmp=space6+"*> redistribute this program.";sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6 +"";
	sb.append(tmp + eol);
	tmp=space6+"*>***************************************************"; sb.append(tmp + eol);
	tmp=space6+"*> ident=\" @(#) MUL-SQL [@DLL_VERSION@] Examplesoft   \""; sb.append(tmp + eol);
	tmp=space6+"*> {edbi-option}"; sb.append(tmp + eol);
	// Echoes the options EdbiIs was run with into a comment line of the generated source.
	tmp=space6+"*> "+edbi.getAllOptions(); sb.append(tmp + eol);	
	tmp=space6+"*>***************************************************"; sb.append(tmp + eol);
	tmp=space6+" IDENTIFICATION DIVISION."; sb.append(tmp + eol);
	// The PROGRAM-ID is built from the same prefix and program name as the output file name in the
	// try block, so the two stay in step only if both expressions change together.
	tmp=space6+" PROGRAM-ID.      "+EdbiIs.prefix+mac.getProgName()+"."; sb.append(tmp + eol);
	tmp=space6+" AUTHOR.          "+mac.getAuthor()+"."; sb.append(tmp + eol);
	tmp=space6+" DATE-WRITTEN.    "+mac.getDate()+"."; sb.append(tmp + eol);
	tmp=space6+" ENVIRONMENT DIVISION."; sb.append(tmp + eol);
	tmp=space6+" CONFIGURATION SECTION."; sb.append(tmp + eol);
	// Repository entries give short COBOL names to runtime and JDK classes, used by the object
	// reference items declared further down.
	tmp=space6+" repository. class Fac as \"com.veltera.rts.Factory\""; sb.append(tmp + eol);
	tmp=space6+"             class Loader as \"com.veltera.rts.CallLoader\""; sb.append(tmp + eol);
	tmp=space6+"             class ICall as \"com.veltera.rts.VelteraCall\""; sb.append(tmp + eol);
	tmp=space6+"             class CobVAr as \"com.veltera.types.CobolVar[]\""; sb.append(tmp + eol);
	tmp=space6+"             class CobV as \"com.veltera.types.CobolVar\""; sb.append(tmp + eol);
	tmp=space6+"             class Cla as \"java.lang.Class\""; sb.append(tmp + eol);
	tmp=space6+"             class Str as \"java.lang.String\""; sb.append(tmp + eol);
	tmp=space6+"             class Obj as \"java.lang.Object\"."; sb.append(tmp + eol);
	
/* 	Inizio Data Division */

	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" DATA DIVISION."; sb.append(tmp + eol);
	tmp=space6+" WORKING-STORAGE SECTION."; sb.append(tmp + eol);
	tmp=space6+"*>------------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>   Lock definition"; sb.append(tmp + eol);
	// Lock mode values 0 to 3 that the caller's lock field is compared against.
	tmp=space6+" 77 EDBI-NO-LOCK             PIC 9      VALUE 0."; sb.append(tmp + eol);
	tmp=space6+" 77 EDBI-FILE-LOCK           PIC 9      VALUE 1."; sb.append(tmp + eol);
	tmp=space6+" 77 EDBI-SHARE-LOCK          PIC 9      VALUE 2."; sb.append(tmp + eol);
	tmp=space6+" 77 EDBI-REC-LOCK            PIC 9      VALUE 3."; sb.append(tmp + eol);
	tmp=space6+"*>------------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>   Operation code"; sb.append(tmp + eol);
	// Single-letter operation codes; the dispatch below tests the literal letters, not these
	// names, so changing a value here does not change which paragraph runs.
	tmp=space6+" 77 DBI-READ              PIC X      VALUE \"R\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-INSERT            PIC X      VALUE \"W\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-UPDATE            PIC X      VALUE \"M\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-DELETE            PIC X      VALUE \"D\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-OPEN              PIC X      VALUE \"O\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-CLOSE             PIC X      VALUE \"C\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-LOCK              PIC X      VALUE \"L\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-UNLOCK            PIC X      VALUE \"U\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-CREATE            PIC X      VALUE \"X\"."; sb.append(tmp + eol);
	tmp=space6+" 77 DBI-START             PIC X      VALUE \"S\"."; sb.append(tmp + eol);
	tmp=space6+" 77 XREADED               PIC X      VALUE \"N\"."; sb.append(tmp + eol);
	// Level-88 conditions on XREADED, which starts at "N" so NOTREADED is true on entry.
	tmp=space6+" 88 READED    VALUE \"Y\"."; sb.append(tmp + eol);
	tmp=space6+" 88 NOTREADED VALUE \"N\"."; sb.append(tmp + eol);
	tmp=space6+" 77 XDEFAULT              PIC X      VALUE \"Y\"."; sb.append(tmp + eol);
	tmp=space6+" 88 EDBIDEFAULT   VALUE \"Y\"."; sb.append(tmp + eol);
	// Set from the io_creates environment variable in TABLE-OPEN; IO-CREATES is true only when
	// that value is 1.
	tmp=space6+" 77 WS-IO-CREATES         PIC 9 VALUE 0."; sb.append(tmp + eol);
	tmp=space6+" 88 IO-CREATES  VALUE 1."; sb.append(tmp + eol); 
	tmp=space6+"*>------------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>   Return code for file status"; sb.append(tmp + eol);
	tmp=space6+" 77 EDBI-FILE-STATUS         PIC XX     VALUE SPACE."; sb.append(tmp + eol);  
	tmp=space6+"*>------------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>    velteRa Database Bridge interface"; sb.append(tmp + eol);
	// Working copy of the caller's CHECK-FILE block. Both groups hold 424 bytes in the same field
	// order (1+1+10+10+2+10+10+10+1+18+95+256), which is what lets the whole-group MOVEs in
	// MAIN-PROGRAM and ERROR-FILE carry each field to its match.
	tmp=space6+" 01  EDB-INTERFACE."; sb.append(tmp + eol);
	tmp=space6+"     02 EDBI-FETC            PIC X(1)   VALUE SPACE."; sb.append(tmp + eol);     
	tmp=space6+"     02 EDBI-LOCK            PIC 9     VALUE ZERO."; sb.append(tmp + eol);        
	tmp=space6+"     02 EDBI-RCDB            PIC 9(10) VALUE ZERO."; sb.append(tmp + eol);          
	tmp=space6+"     02 EDBI-RCOP            PIC 9(10) VALUE ZERO."; sb.append(tmp + eol);        
	// The ranges line up with RETURN-CODES: 5 and 6 are REC-NOT-FOUND and REC-ALREADY-EXIST, 8 is
	// NO-MORE-REC.
	tmp=space6+"        88 EDBI-INVALID-KEY  VALUE 5 THRU 6."; sb.append(tmp + eol);   
	tmp=space6+"        88 EDBI-AT-END       VALUE 8."; sb.append(tmp + eol);
	tmp=space6+"     02 EDBI-RCIS            PIC XX     VALUE SPACES."; sb.append(tmp + eol);      
	tmp=space6+"     02 EDBI-INDX            PIC 9(10) VALUE ZERO."; sb.append(tmp + eol);         
	tmp=space6+"     02 EDBI-NROW            PIC 9(10) VALUE ZERO."; sb.append(tmp + eol);         
	tmp=space6+"     02 EDBI-WARN            PIC X(10)  VALUE SPACE."; sb.append(tmp + eol);   
	tmp=space6+"     02 EDBI-TIPO            PIC X      VALUE SPACE."; sb.append(tmp + eol);        
	tmp=space6+"     02 EDBI-TABL            PIC X(18)  VALUE SPACE."; sb.append(tmp + eol);    
	tmp=space6+"     02 EDBI-TEFF            PIC X(95)  VALUE SPACE."; sb.append(tmp + eol);     
	tmp=space6+"     02 EDBI-ERMC            PIC X(256)."; sb.append(tmp + eol); 
	tmp=space6+"*>------------------------------------------------------------";
	sb.append(tmp + eol);
	// Object references for loading and calling runtime classes through the repository names
	// declared above.
	tmp=space6+" 77  call-loader object reference Loader."; sb.append(tmp + eol);
	tmp=space6+" 77  class-tmp object reference Cla."; sb.append(tmp + eol);
	tmp=space6+" 77  icall-tmp object reference ICall."; sb.append(tmp + eol);
	tmp=space6+" 77  par-call object reference CobVar."; sb.append(tmp + eol);
	
/* 	Struttura della tabella, valori di default e dimensione */

	tmp=space6+"*>  {mrst-copy-wks}."; sb.append(tmp + eol);
	// Argument 0 emits the working-storage copy fragment; argument 1, used at the end of fill,
	// emits the procedure one. Generation checks edbi's return code right after this call.
	tmp = mac.mulCopy(0);  sb.append(tmp + eol);  
	
	// Stop generating if the previous step reported an error
	if (edbi.getReturnCode() != 0)	return;
	
	// Fetch flags start at "G"; ERROR-FILE stores the caller's fetch flag in LAST-FETC after each
	// read or start.
	tmp=space6+" 77  COM-FETC                PIC X VALUE 'G'."; sb.append(tmp + eol); 
	tmp=space6+" 77  LAST-FETC               PIC X VALUE 'G'."; sb.append(tmp + eol); 
	tmp=space6+" 77  INT-EDBI-RCOP           PIC S9(10)."; sb.append(tmp + eol);  
	// Blank until TABLE-OPEN succeeds; MAIN-PROGRAM rejects most operations while it is still
	// blank.
	tmp=space6+" 77  FLAG-OPEN               PIC X    VALUE SPACE."; sb.append(tmp + eol);       
	tmp=space6+" 77  FLG-START-REA           PIC 9    VALUE ZERO."; sb.append(tmp + eol);    
	tmp=space6+" 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100."; sb.append(tmp + eol);
	
	// Numeric status codes moved into EDBI-RCOP; they share values with the level-88 conditions on
	// EDBI-RCOP.
	tmp=space6+" 01  RETURN-CODES."; sb.append(tmp + eol);    
	tmp=space6+"     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01."; sb.append(tmp + eol);
	tmp=space6+"     05 FILE-LOCKED           PIC 99 VALUE 02."; sb.append(tmp + eol);
	tmp=space6+"     05 FILE-NOT-OPEN         PIC 99 VALUE 03."; sb.append(tmp + eol);
	tmp=space6+"     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04."; sb.append(tmp + eol);
	tmp=space6+"     05 REC-NOT-FOUND         PIC 99 VALUE 05."; sb.append(tmp + eol);
	tmp=space6+"     05 REC-ALREADY-EXIST     PIC 99 VALUE 06."; sb.append(tmp + eol);
	tmp=space6+"     05 REC-NOT-EXIST         PIC 99 VALUE 07."; sb.append(tmp + eol);
	tmp=space6+"     05 NO-MORE-REC           PIC 99 VALUE 08."; sb.append(tmp + eol);
	tmp=space6+"     05 NO-CURRENT-REC        PIC 99 VALUE 09."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-OFFSET            PIC 99 VALUE 10."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-TABLE-NAME        PIC 99 VALUE 11."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-LOCK-MODE         PIC 99 VALUE 12."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-FLAG-FETCH        PIC 99 VALUE 13."; sb.append(tmp + eol);
	tmp=space6+"     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14."; sb.append(tmp + eol);
	tmp=space6+"     05 TOO-FILES-OPEN        PIC 99 VALUE 15."; sb.append(tmp + eol);
	tmp=space6+"     05 REC-LOCKED            PIC 99 VALUE 16."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-EDBI-TYPE         PIC 99 VALUE 17."; sb.append(tmp + eol);
	tmp=space6+"     05 INV-OPERATION         PIC 99 VALUE 18."; sb.append(tmp + eol);
	tmp=space6+"     05 FILE-NOT-FOUND        PIC 99 VALUE 19."; sb.append(tmp + eol);
	tmp=space6+"     05 INVALID-PERMISSION    PIC 99 VALUE 20."; sb.append(tmp + eol);
	tmp=space6+"     05 SYSTEM-ERROR          PIC 99 VALUE 99."; sb.append(tmp + eol);

	// Internal record with one copy of each field, produced with no name prefix; the "U-" and "S-"
	// calls below use the same other arguments, giving the input and output records their own
	// names.
	tmp=space6+" 01  REC-INT."; sb.append(tmp + eol);       
	tmp=space6+"     05 REC-ALL-INT."; sb.append(tmp + eol);     
	tmp=space6+"*>    {m-swap-int-fields-picture}"; sb.append(tmp + eol);
	tmp = mac.fieldWSM(10,"",false,false); sb.append(tmp + eol); 
	tmp=space6+"*>";
	sb.append(tmp + eol);

	tmp=space6+"*>       {dict-info}"; sb.append(tmp + eol);
	tmp= mac.dictInfo(); sb.append(tmp + eol); 
	
/* 	Record di I/O da 'user verso DB' e da 'DB verso user */

	tmp=space6+" LINKAGE SECTION."; sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*> Codice operazione richiesta"; sb.append(tmp + eol);
	tmp=space6+" 77  COD-OPER        PIC X."; sb.append(tmp + eol);
	tmp=space6+"*> Definizione della struttura di controllo"; sb.append(tmp + eol);
	tmp=space6+" 01  CHECK-FILE."; sb.append(tmp + eol);
	tmp=space6+"     02 LK-EDBI-FETC      PIC X(1)."; sb.append(tmp + eol);      
	tmp=space6+"     02 LK-EDBI-LOCK      PIC 9."; sb.append(tmp + eol); 
	tmp=space6+"     02 LK-EDBI-RCDB      PIC 9(10)."; sb.append(tmp + eol);      
	tmp=space6+"     02 LK-EDBI-RCOP      PIC 9(10)."; sb.append(tmp + eol);        
	tmp=space6+"     02 LK-EDBI-RCIS      PIC XX."; sb.append(tmp + eol);      
	// Gives the first byte of the two-byte status field its own name.
	tmp=space6+"     02 LK-EDBI-BEFO      REDEFINES LK-EDBI-RCIS PIC X."; sb.append(tmp + eol);        
	tmp=space6+"     02 LK-EDBI-INDX      PIC 9(10)."; sb.append(tmp + eol);            
	tmp=space6+"     02 LK-EDBI-NROW      PIC 9(10)."; sb.append(tmp + eol);          
	tmp=space6+"     02 LK-EDBI-WARN      PIC X(10)."; sb.append(tmp + eol);   
	tmp=space6+"     02 LK-EDBI-TYPE      PIC X."; sb.append(tmp + eol);          
	// Reads the type byte as a digit, so OPEN-IO is true when the caller passes 3.
	tmp=space6+"     02 LK-EDBI-OPEN-TYPE REDEFINES LK-EDBI-TYPE PIC 9."; sb.append(tmp + eol);          
	tmp=space6+"        88 OPEN-IO VALUE 3."; sb.append(tmp + eol);
	tmp=space6+"     02 LK-EDBI-TABL      PIC X(18)."; sb.append(tmp + eol);      
	tmp=space6+"     02 LK-EDBI-TEFF      PIC X(95)."; sb.append(tmp + eol);        
	tmp=space6+"     02 LK-EDBI-ERMC      PIC X(256)."; sb.append(tmp + eol);         
	// Reuses the first 197 bytes of the 256-byte error area (100+95+2) as three separate fields.
	tmp=space6+"     02 LK-EDBI-RED    REDEFINES LK-EDBI-ERMC."; sb.append(tmp + eol);       
	tmp=space6+"        03 LK-EDBI-CONA   PIC X(100)."; sb.append(tmp + eol);         
	tmp=space6+"        03 LK-EDBI-PREF   PIC X(95)."; sb.append(tmp + eol);         
	tmp=space6+"        03 LK-EDBI-LPRE   PIC 99.   "; sb.append(tmp + eol);

	tmp=space6+"*> Record di input da utente per i criteri di selezione"; sb.append(tmp + eol);
	// The caller's record holds REC-IN then REC-OUT; a group MOVE copies bytes from the start, so
	// REC-IN is what reaches REC-INT.
	tmp=space6+" 01  REC-USR."; sb.append(tmp + eol);      
	tmp=space6+"     05 REC-IN."; sb.append(tmp + eol); 
	tmp=space6+"*>       {m-swap-inp-fields-picture}"; sb.append(tmp + eol);
	tmp=mac.fieldWSM(10,"U-",false,false); sb.append(tmp + eol);
	tmp=space6+"*> Record di output verso utente"; sb.append(tmp + eol);
	tmp=space6+"     05 REC-OUT."; sb.append(tmp + eol); 
	tmp=space6+"*>       {m-swap-out-fields-picture}"; sb.append(tmp + eol);
	tmp=mac.fieldWSM(10,"S-",false,false); sb.append(tmp + eol);
	
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// The caller must pass the operation code, control block and record in this order.
	tmp=space6+" PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR."; sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" MAIN-PROGRAM."; sb.append(tmp + eol);
	// Takes the caller's control block in whole, then clears the result fields so no status from
	// an earlier call leaks into this one.
	tmp=space6+"     MOVE CHECK-FILE TO EDB-INTERFACE"; sb.append(tmp + eol);
	tmp=space6+"     MOVE ZERO       TO EDBI-RCOP"; sb.append(tmp + eol);    
	tmp=space6+"     MOVE ZERO       TO EDBI-RCDB"; sb.append(tmp + eol);    
	tmp=space6+"     MOVE ZERO       TO EDBI-NROW"; sb.append(tmp + eol);    
	tmp=space6+"     MOVE SPACE      TO EDBI-RCIS"; sb.append(tmp + eol);    
	tmp=space6+"     MOVE SPACE      TO EDBI-WARN"; sb.append(tmp + eol);    
	tmp=space6+"     MOVE SPACE      TO EDBI-TEFF"; sb.append(tmp + eol);    
	// Open, create, close and key-info calls leave REC-INT as it was, since they do not use the
	// caller's record.
	tmp=space6+"     IF COD-OPER NOT = \"O\" AND COD-OPER NOT = \"X\" AND "; sb.append(tmp + eol);
	tmp=space6+"        COD-OPER NOT = \"C\" AND COD-OPER NOT = \"K\""; sb.append(tmp + eol);
	tmp=space6+"        MOVE REC-USR    TO REC-INT"; sb.append(tmp + eol);  
	tmp=space6+"     END-IF"; sb.append(tmp + eol);
	// FLAG-OPEN is set only by a successful open, so before one, any code other than O, X or Y
	// gets FILE-NOT-OPEN. Example: a first call with "R" sets EDBI-RCOP to 3, and ERROR-FILE
	// returns it.
	tmp=space6+"     IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\""; sb.append(tmp + eol);                                                 
	tmp=space6+"        AND COD-OPER NOT = \"X\" AND COD-OPER NOT = \"Y\""; 
	sb.append(tmp + eol);
	tmp=space6+"        MOVE FILE-NOT-OPEN TO EDBI-RCOP"; sb.append(tmp + eol); 
	tmp=space6+"        PERFORM ERROR-FILE"; sb.append(tmp + eol);
	tmp=space6+"     ELSE"; sb.append(tmp + eol); 
	// Any operation other than a read clears the start-read flag.
	tmp=space6+"        IF  COD-OPER NOT = \"R\""; sb.append(tmp + eol);
	tmp=space6+"            MOVE 0 TO FLG-START-REA"; sb.append(tmp + eol);
	tmp=space6+"        END-IF"; sb.append(tmp + eol);
	// Each code performs its paragraph through the matching -EX exit paragraph; an unknown code
	// only sets EDBI-RCOP.
	tmp=space6+"        EVALUATE COD-OPER"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"X\"  PERFORM TABLE-CREATE   "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-CREATE-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"O\"  PERFORM TABLE-OPEN   "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-OPEN-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"C\"  PERFORM TABLE-CLOSE  "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-CLOSE-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"W\"  PERFORM TABLE-INSERT  ";
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-INSERT-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"M\"  PERFORM TABLE-UPDATE "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-UPDATE-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"D\"  PERFORM TABLE-DELETE "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-DELETE-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"R\"  PERFORM TABLE-READ   "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-READ-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"L\"  PERFORM TABLE-LOCK   "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-LOCK-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"U\"  PERFORM TABLE-UNLOCK "; 
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-UNLOCK-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"S\"  PERFORM TABLE-START  ";
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-START-EX"; sb.append(tmp + eol);
	tmp=space6+"           WHEN \"K\"  PERFORM TABLE-KEY-INFO  ";
	sb.append(tmp + eol);
	tmp=space6+"                        THRU TABLE-KEY-INFO-EX";
	sb.append(tmp + eol);
	tmp=space6+"           WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP";
	sb.append(tmp + eol);
	tmp=space6+"        END-EVALUATE"; sb.append(tmp + eol);
	// Key info writes its result straight into LK-EDBI-ERMC; ERROR-FILE would overwrite it with
	// the error area copied in on entry, so it is skipped for "K".
	tmp=space6+"        IF  COD-OPER NOT = \"K\""; sb.append(tmp + eol);
	tmp=space6+"            PERFORM ERROR-FILE "; sb.append(tmp + eol);
	tmp=space6+"        END-IF"; sb.append(tmp + eol);
	tmp=space6+"     END-IF"; sb.append(tmp + eol);
	// Runs after the status is copied back, so the caller always gets lock 0 and fetch flag "N",
	// whatever it passed in.
	tmp=space6+"     MOVE ZERO TO LK-EDBI-LOCK"; sb.append(tmp + eol);
	tmp=space6+"     MOVE \"N\"  TO LK-EDBI-FETC.";
	sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Both EXIT PROGRAM and GOBACK are emitted, so control returns to the caller here.
	tmp=space6+" EXIT-PROGRAM."; sb.append(tmp + eol);
	tmp=space6+"     EXIT PROGRAM."; sb.append(tmp + eol);
	tmp=space6+"     GOBACK."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Open loads the runtime, reads io_creates, runs the generated open body, and marks the file
	// open only when that body leaves EDBI-RCOP at 0.
	tmp=space6+" TABLE-OPEN."; sb.append(tmp + eol);        
	tmp=space6+"     PERFORM EDBI-LOADER"; sb.append(tmp + eol); 
	tmp=space6+"     ACCEPT WS-IO-CREATES FROM ENVIRONMENT 'io_creates'"; sb.append(tmp + eol);
	tmp=space6+"*>       {m-open}"; sb.append(tmp + eol);
	tmp=mac.mulOpen();
	sb.append(tmp + eol); 
	tmp=space6+"     IF  EDBI-RCOP = 0"; sb.append(tmp + eol);
	tmp=space6+"         MOVE \"O\" TO FLAG-OPEN"; sb.append(tmp + eol);
	tmp=space6+"     END-IF."; sb.append(tmp + eol);
	tmp=space6+" TABLE-OPEN-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Create runs the same generated open body as open but does not read io_creates or set
	// FLAG-OPEN, so a later non-open call still needs a successful "O".
	tmp=space6+" TABLE-CREATE."; sb.append(tmp + eol);
	tmp=space6+"     PERFORM EDBI-LOADER"; sb.append(tmp + eol);
	tmp=space6+"*>       {m-open}"; sb.append(tmp + eol);
	tmp=mac.mulOpen();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-CREATE-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Close uses the fragment returned by mulClose; the lock and unlock paragraphs below are
	// filled from the same method.
	tmp=space6+" TABLE-CLOSE."; sb.append(tmp + eol);              
	tmp=space6+"*>       {m-close}"; sb.append(tmp + eol);
	tmp=mac.mulClose();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-CLOSE-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-INSERT."; sb.append(tmp + eol);            
	tmp=space6+"*>       {m-insert}"; sb.append(tmp + eol);
	// Insert, update and delete each get the text of a separate mulOperStd call with no arguments.
	tmp=mac.mulOperStd();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-INSERT-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-UPDATE."; sb.append(tmp + eol);              
	tmp=space6+"*>       {m-update}"; sb.append(tmp + eol);
	tmp=mac.mulOperStd();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-UPDATE-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-DELETE."; sb.append(tmp + eol);           
	tmp=space6+"*>       {m-delete}"; sb.append(tmp + eol);
	tmp=mac.mulOperStd();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-DELETE-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Fetch flag "S" selects the keyed read; any other value, including blank, reads the next row.
	tmp=space6+" TABLE-READ."; sb.append(tmp + eol);
	tmp=space6+"     IF LK-EDBI-FETC = \"S\""; sb.append(tmp + eol);
	tmp=space6+"        PERFORM EDBI-READ-KEY THRU EDBI-READ-KEY-EX"; sb.append(tmp + eol);
	tmp=space6+"     ELSE "; sb.append(tmp + eol);
	tmp=space6+"        PERFORM EDBI-READ-NEXT THRU EDBI-READ-NEXT-EX"; sb.append(tmp + eol);
	tmp=space6+"     END-IF."; sb.append(tmp + eol);
	tmp=space6+" TABLE-READ-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-LOCK."; sb.append(tmp + eol);             
	tmp=space6+"*>       {m-lock}"; sb.append(tmp + eol);
	tmp=mac.mulClose();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-LOCK-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-UNLOCK."; sb.append(tmp + eol);          
	tmp=space6+"*>       {m-unlock}"; sb.append(tmp + eol);
	tmp=mac.mulClose();
	sb.append(tmp + eol); 
	tmp=space6+" TABLE-UNLOCK-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Any nonzero result from the generated start body becomes 5, which falls in the
	// EDBI-INVALID-KEY range. Example: a start that returns 8 is reported as 5.
	tmp=space6+" TABLE-START."; sb.append(tmp + eol); 
	tmp=space6+"*>       {m-start}"; sb.append(tmp + eol);
	tmp=mac.mulStart(); sb.append(tmp + eol);
	tmp=space6+"     IF  EDBI-RCOP NOT = 0"; sb.append(tmp + eol);
	tmp=space6+"         MOVE 5 TO EDBI-RCOP"; sb.append(tmp + eol);
	tmp=space6+"     END-IF."; sb.append(tmp + eol);
	tmp=space6+" TABLE-START-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" TABLE-KEY-INFO."; sb.append(tmp + eol);
	// The caller's index value is used directly as the INFO-KEY subscript, and the entry is
	// written into the caller's error area.
	tmp=space6+"     MOVE  INFO-KEY(LK-EDBI-INDX) TO LK-EDBI-ERMC."; 
	sb.append(tmp + eol);
	tmp=space6+" TABLE-KEY-INFO-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT.";
	sb.append(tmp + eol);
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" EDBI-READ-KEY."; sb.append(tmp + eol);
	tmp=space6+"*>       {m-read}"; sb.append(tmp + eol);
	tmp=mac.mulRead(); sb.append(tmp + eol); 
	tmp=space6+" EDBI-READ-KEY-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+" EDBI-READ-NEXT."; sb.append(tmp + eol);
	tmp=space6+"*>       {m-read-next}"; sb.append(tmp + eol);
	tmp=mac.mulReadNext(); sb.append(tmp + eol); 
	tmp=space6+" EDBI-READ-NEXT-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// The result code is cleared before the generated check body runs, so it reports only what
	// that body sets.
	tmp=space6+" EDBI-CHECK-MULTI."; sb.append(tmp + eol);
	tmp=space6+"     MOVE ZERO TO EDBI-RCOP";
	sb.append(tmp + eol);
	tmp=space6+"*>       {m-check-multi}";
	sb.append(tmp + eol);
	tmp=mac.mulCheck(); sb.append(tmp + eol); 
	tmp=space6+" EDBI-CHECK-MULTI-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// Select runs the check paragraph before its own generated body.
	tmp=space6+" EDBI-SELECT-MULTI."; sb.append(tmp + eol);
	tmp=space6+"     MOVE ZERO TO EDBI-RCOP"; sb.append(tmp + eol);
	tmp=space6+"     PERFORM EDBI-CHECK-MULTI THRU EDBI-CHECK-MULTI-EX";
	sb.append(tmp + eol);
	tmp=space6+"*>       {m-select-multi}";
	sb.append(tmp + eol);
	tmp=mac.mulSelect(); sb.append(tmp + eol); 
	tmp=space6+" EDBI-SELECT-MULTI-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	// The full stop after the LAST-FETC move ends the IF, so the copy of EDB-INTERFACE back into
	// CHECK-FILE runs for every operation; it is how status reaches the caller.
	tmp=space6+" ERROR-FILE."; sb.append(tmp + eol);                                                      
	tmp=space6+"     IF COD-OPER = 'S' OR COD-OPER = 'R'"; sb.append(tmp + eol);
	tmp=space6+"        MOVE LK-EDBI-FETC  TO LAST-FETC."; sb.append(tmp + eol);
	tmp=space6+"     MOVE EDB-INTERFACE TO CHECK-FILE."; sb.append(tmp + eol);
	tmp=space6+" ERROR-FILE-EX."; sb.append(tmp + eol);
	tmp=space6+"     EXIT."; sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>       {m-select-k}";
	sb.append(tmp + eol);
	// This fragment is appended after ERROR-FILE.
	tmp=mac.mulSelectK(); sb.append(tmp + eol); 
	tmp=space6+"*>-----------------------------------------------------------";
	sb.append(tmp + eol);
	tmp=space6+"*>  {mrst-copy-prc}."; sb.append(tmp + eol);
	// Procedure-side copy fragment, the last text in the generated program.
	tmp=mac.mulCopy(1);  sb.append(tmp + eol);
		
	/* 	Creazione del file fs della PROGRAM-ID */
	
	try {
		// Example: with outDir "out/", the file is out/ followed by prefix, program name and
		// suffix.
		String outFile=outDir+EdbiIs.prefix+mac.getProgName() +
				EdbiIs.suffix;
		// The name is registered with EdbiIs before the write, so it is recorded even if writing
		// then fails.
		edbi.addSubs(outFile);
		
		FileOutputStream out = new FileOutputStream(outFile);
		// getBytes with no argument encodes the text in the platform default charset.
		out.write(sb.toString().getBytes());
		out.close();
	
		System.out.println("Generated '" + outFile + "'");
	} catch (IOException e) {
		e.printStackTrace();
		// The I/O error is printed and turned into return code -2 rather than thrown, so the
		// constructor returns normally and callers must check edbi's return code.
		edbi.setReturnCode(-2);
	}
	
}

}
