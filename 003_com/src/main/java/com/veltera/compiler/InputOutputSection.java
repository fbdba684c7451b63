/*
 * Parses the INPUT-OUTPUT SECTION of a COBOL program. The constructor reads SECTION and a period,
 * then handles FILE-CONTROL and I-O-CONTROL paragraphs until it meets DATA, PROCEDURE or any other
 * token, which it leaves unread for the caller. FILE-CONTROL fills the shared select list and
 * rejects duplicate file names. I-O-CONTROL looks up the file names in that list, so only files
 * already selected can be named there. The same list later drives checking, generation of EFD/EFC
 * files and code output.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInputOutputSectionExtension;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

public class InputOutputSection implements CobolToken, ErrorsNumbers, IInputOutputSectionExtension {
	private Pcc pc;
	TokenManager tm;
	Errors error;
	/**
	 * SELECT entries in source order, shared by the I-O-CONTROL lookups, check, makeEFD0 and
	 * getCode.
	 */
	SelectList selects = new SelectList();
	private Token firstToken;
	/**
	 * Keyword token of the FILE-CONTROL paragraph. It stays null when there is none, and holds the
	 * last one when there are several.
	 */
	private Token fcFirstToken;
	
	/**
	 * Expects the next token to be SECTION; the token passed in is stored as the section's first
	 * token.
	 */
	public InputOutputSection (Pcc p, TokenManager t, Errors e, Token token)
		throws GeneralErrorException, EndOfProgramException
	{
		this.firstToken=token;
		boolean more = true;
		Token tk;
		pc = p;
		error = e;
		tm = t;
		tk = tm.getToken();
		if (tk.getToknum () != SECTION)
			throw new UnexpectedTokenException (tk, error);
		// a missing period is reported but parsing goes on
		if (tm.getToken ().getToknum () != DOT)
		{
			error.print (E_PERIOD_ASSUMED, S_R_ERROR, tk, "'.'");
			// The token that is not a period is pushed back so the loop reads it again.
			tm.ungetToken ();
		}
		while (more && (tk = tm.getToken ()).getToknum () != DATA && tk.getToknum () != PROCEDURE)
		{
			switch (tk.getToknum ())
			{
			case FILE_CONTROL:
				fcFirstToken=tk;
				try	{
					fileControl ();
				} catch (GeneralErrorException e_) {
					// A paragraph that throws is abandoned at tm.skipToDot, and the loop goes on
					// with whatever token follows.
					tm.skipToDot();
				}
				break;
			case I_O_CONTROL:
				try {
					ioControl ();
				} catch (GeneralErrorException e_) {
					tm.skipToDot ();
				}
				break;
			default:
				more = false;
				break;
			}
		}
		// The token that ended the loop is pushed back so the caller sees it.
		tm.ungetToken ();
	}
	
	private void fileControl ()
		throws GeneralErrorException, EndOfProgramException
	{
		Token tk;
		Select sel, sel1;
	
		tk = tm.getToken ();
		if (tk.getToknum () != DOT)
			throw new UnexpectedTokenException (tk, error);
		// Select parses one entry, then its file name is compared with every earlier entry. A
		// duplicate throws before addItem, so only the first entry of that name is kept.
		while ((tk = tm.getToken ()).getToknum () == SELECT)
		{
			sel = new Select (pc, tm, error);
			for (sel1=selects.getFirst(); sel1!=null;
						sel1=selects.getNext())
			{
				if (sel1.fileName.getWord ().equals (
						sel.fileName.getWord ()))
					throw new GeneralErrorException (
							E_DUPLICATE_VAR, S_S_ERROR
							, sel.fileName, sel.fileName
								.getWord(), error);
			}
			selects.addItem (sel);
		}
		// The first token that is not SELECT is returned to the stream for the section loop.
		tm.ungetToken ();
	}

	private void ioControl ()
		throws GeneralErrorException, EndOfProgramException
	{
		Token tk = null;
		Select sel;
		boolean more = true;
		boolean gotSomething = false;
		boolean sameRecord;
		boolean multipleRecords;
		// Files already named in a SAME RECORD clause of this paragraph. Naming one again, even in
		// another clause, raises E_FILE_IN_AREAS.
		HashSet<Select> sameRecordsList = new HashSet<Select> ();
	
		tk = tm.getToken ();
		if (tk.getToknum () != DOT)
			throw new UnexpectedTokenException (tk, error);
		while (more)
		{
			switch ((tk = tm.getToken ()).getToknum ())
			{
			case SAME:
				// only the record form shares a record area between the listed files
				sameRecord = false;
				// RECORD/RECORDS or SORT/SORT-MERGE, AREA and FOR are each optional. A plain SAME
				// AREA leaves sameRecord false, so its files are only checked to exist.
				tk = tm.getToken ();
				if (tk.getToknum () == RECORD || tk.getToknum () == RECORDS)
				{
					sameRecord = true;
					tk = tm.getToken ();
				}
				else if (tk.getToknum () == SORT || tk.getToknum () == SORT_MERGE)
				{
					sameRecord = false;
					tk = tm.getToken ();
				}
				if (tk.getToknum () == AREA)
					tk = tm.getToken ();
				if (tk.getToknum () != FOR)
					tm.ungetToken ();
				// The first file listed becomes the anchor, and each later file is linked to it.
				// For SAME RECORD AREA FOR A B C, both B and C get A, and A itself gets no link.
				Select prev = null;
				while ((tk = tm.getToken ()).getToknum ()
						== USERNAME )
				{
					for (sel=selects.getFirst (); sel!=null;
						sel=selects.getNext ())
					{
					       if (sel.fileName.getWord ().equals (
						       tk.getWord ()))
					       {
						       break;
					       }
					}
					// The loop runs to null only when no select has this file name.
					if (sel == null)
					{
						throw new GeneralErrorException (
								E_UNDEFINED_FILE,
								S_S_ERROR
								, tk, tk.getWord
									(), error);
					}
					if (sameRecord)
					{
						if (sameRecordsList.contains (sel))
						{
							throw new GeneralErrorException (
									E_FILE_IN_AREAS,
									S_S_ERROR
									, tk, tk.getWord(), error);
						}
						sameRecordsList.add (sel);
						if (prev == null)
						{
							prev = sel;
						}
						else
						{
							sel.setSameRecordArea (prev);
						}
					}
				}
				tm.ungetToken ();
				gotSomething = true;
				break;
			case APPLY:
				// the WRITE-ONLY form is accepted but does not mark the files
				tk = tm.getToken ();
				// LOCK-HOLDING needs ON. WRITE-ONLY is matched by its text rather than by token
				// number, and its ON is optional.
				if (tk.getToknum () == LOCK_HOLDING)
				{
					multipleRecords = true;
					if ((tk = tm.getToken ()).getToknum ()
							!= ON)
					{
						throw new ExpectedFoundException (
								tk, error, "ON");
					}
				}
				else {
					if (!("WRITE-ONLY".equals (tk.getWord())))
					{
						throw new UnexpectedTokenException (
								tk, error);
					}
					if ((tk = tm.getToken ()).getToknum()
							!= ON)
					{
						tm.ungetToken ();
					}
					multipleRecords = false;
				}
				while ((tk = tm.getToken ()).getToknum ()
						== USERNAME)
				{
					for (sel=selects.getFirst (); sel!=null;
							sel=selects.getNext ())
					{
						if (sel.fileName.getWord ().equals (
								tk.getWord()))
						{
							break;
						}
					}
					if (sel == null)
					{
						throw new GeneralErrorException (
								E_UNDEFINED_FILE,
								S_S_ERROR
									, tk, tk.getWord()
									, error);
					}
					if (multipleRecords)
					{
						sel.setMultipleRecords (true);
					}
				}
				tm.ungetToken ();
				gotSomething = true;
				break;
			default:
				more = false;
				break;
			}
		}
		// Each clause pushes back its ending token, so the loop stops on that token. After at
		// least one clause it must be the period. With no clause it goes back to the stream, so
		// "I-O-CONTROL." followed by DATA leaves DATA for the section loop.
		if (gotSomething)
		{
			if (tk.getToknum () != DOT)
			{
				throw new UnexpectedTokenException (tk, error);
			}
		}
		else
			tm.ungetToken ();
	}
	
	/**
	 * An error from one select is caught so that every remaining select is still checked.
	 */
	void check (Pcc pcc)
	{
		Select s = null;
	
		for (s=selects.getFirst (); s!=null; s=selects.getNext ())
		{
			try {
				s.check(pcc);
			} catch (GeneralErrorException ex) {}
		}
	}

	@Override
	public void generateEfdFiles() throws Exception {
		makeEFD();		
	}

	/**
	 * The static Pcc separators are switched to '_' and '$' only for the duration of generation.
	 * The finally block restores them even when makeEFD0 throws.
	 */
	void makeEFD()
		throws GeneralErrorException
	{
		char oldRepl = Pcc.hyphenRepl;
		char oldSep = Pcc.identifierSep;
		Pcc.hyphenRepl = '_';
		Pcc.identifierSep = '$';
		try {
			makeEFD0 ();
		} finally {
			Pcc.hyphenRepl = oldRepl;
			Pcc.identifierSep = oldSep;
		}
	}
	
	private void makeEFD0()
		throws GeneralErrorException
	{
		Select sel;
		PrintWriter out;
		StringBuffer dst, dstIss;
		String dir;
		String code;
		final String spaces = "                                                                                          ";

		// The -efo= value sets the output directory. Without it the source directory is used, and
		// with neither the bare file name is used.
		dir = tm.getOptionList ().getOption ("-efo=");
		for (sel = selects.getFirst (); sel != null;
				sel = selects.getNext ())
		{
			// Printer and sort files never get files. Other files get them only with -efa or when
			// INDEXED.
			if (sel.isPrinter || sel.isSort ())
			{
				continue;
			}
			if (pc.options.getOption ("-efa") != null
				|| sel.organization == INDEXED)	
			{
				try {
					dst = new StringBuffer ();
					dstIss = new StringBuffer ();
					if (dir == null)
					{
						if (pc.sourceDir != null && pc.sourceDir.length () > 0)
						{
							dst.append (pc.sourceDir);
							dst.append (File.separator);
						}
					}
					else
					{
						dst.append (dir);
						dst.append (File.separator);
					}
					dstIss.append (dst.toString ());
					dst.append (sel.getEfdName () + ".xml");
					dstIss.append (sel.getEfdName () + ".iss");
					// The .iss file needs -efc and an INDEXED file. The .xml file needs -efd or
					// -efa. An existing file is deleted first, and if createNewFile still returns
					// false that file is skipped.
					if (pc.options.getOption ("-efc") != null && sel.organization == INDEXED)
					{
						File issFile = new File (dstIss.toString ());
						if (issFile.exists()) {
							issFile.delete();
						}
						if (issFile.createNewFile()) {
							out = PreProcessor.newPrintWriter (issFile);
							String comment = "<!-- Generated by " + Version.getRelease();
							// The header is padded with spaces to 75 characters before "-->". A
							// 30-character line gets 45 spaces, and a line of 75 or more gets
							// none.
							if (comment.length () < 75) {
								comment += spaces.substring (0, 75 - comment.length ()) + "-->" + eol;
							} else {
								comment += "-->" + eol;
							}
							out.print (comment);
							comment = "<!-- compiler options: " + this.pc.getOptions().getAll().replace('\\', '/');
							if (comment.length () < 75) {
								comment += spaces.substring (0, 75 - comment.length ()) + "-->" + eol;
							} else {
								comment += "-->" + eol;
							}
							out.print (comment);
							out.print (sel.getEfcCode());
							out.close ();
						}
					}
					if (pc.options.getOption ("-efd") != null || pc.options.getOption ("-efa") != null)
					{
						File xmlFile = new File (dst.toString ());
						if (xmlFile.exists()) {
							xmlFile.delete();
						}
						if (xmlFile.createNewFile()) {
							out = PreProcessor.newPrintWriter (xmlFile);
							String comment = "<!-- Generated by " + Version.getRelease();
							if (comment.length () < 75) {
								comment += spaces.substring (0, 75 - comment.length ()) + "-->" + eol;
							} else {
								comment += "-->" + eol;
							}
							out.print (comment);
							comment = "<!-- compiler options: " + this.pc.getOptions().getAll().replace('\\', '/');
							if (comment.length () < 75) {
								comment += spaces.substring (0, 75 - comment.length ()) + "-->" + eol;
							} else {
								comment += "-->" + eol;
							}
							out.print (comment);
							code = sel.getEfdCode ();
							out.print (code);
							out.close ();
						}
					}
				} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * Concatenates the code of each select whose FD is not threadLocal, passing refmap to every
	 * call.
	 */
	public String getCode (StringBuffer refmap)
	{
		StringBuffer outputBuffer = new StringBuffer();
		
		for(Select sel = selects.getFirst (); sel != null; sel=selects.getNext ())
			if (!sel.getFD().threadLocal) 
				outputBuffer.append(sel.getCode(refmap));		
		
		return outputBuffer.toString();
	}

	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	@Override
	public Token getFileControlFirstToken() {
		return fcFirstToken;
	}

	/**
	 * Returns the field itself, so callers share the list this parser filled.
	 */
	@Override
	public SelectList getSelectList() {
		return selects;
	}

}
