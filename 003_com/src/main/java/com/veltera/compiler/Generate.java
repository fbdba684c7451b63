/*
 * Parses a GENERATE statement that names a report or a report group, and emits the Java call that
 * runs it. The constructor accepts either "name OF/IN report", where name is looked up as a group
 * of that report, or a single name that is tried first as a report and then as a group. In both
 * forms rd is set, while rg is set only when a group was named. getCode opens a try block around
 * the generate call and then hands the buffer to Use.putDeclaratives.
 */
package com.veltera.compiler;

public class Generate extends Verb {
    private ReportDescriptor rd;
    private ReportGroup 	rg;
    
    public Generate(Token first, Block b, Pcc p, TokenManager tm, Errors err)
                throws GeneralErrorException, EndOfProgramException {
        super(first, b, p, tm, err);

        Token t1 = tm.getToken();
        if (t1.getToknum() != USERNAME) {
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                    S_S_ERROR,
                    t1,
					t1.getWord(),
                    error);
        }
        // t2 keeps the first name because t1 is reused for the look-ahead token.
        Token t2 = t1;
        if((t1 = tm.getToken()).getToknum() == OF ||
        	t1.getToknum() == IN) {
        	// Nuovo Stile: GENERATE x OF ...
        	if((t1 = tm.getToken()).getToknum() != USERNAME) 
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                    S_S_ERROR,
                    t1,
					t1.getWord(),
                    error);
        	if((rd = pc.getReport(t1)) == null)
                throw new GeneralErrorException(E_NOT_DECLARED,
                        S_S_ERROR,
                        t1,
						t1.getWord(),
                        error);
        	// In this form the first name must be a detail group of the named report; otherwise
        	// E_NOT_DECLARED points at that first name.
        	if((rg = rd.getDetail(t2)) == null)
                throw new GeneralErrorException(E_NOT_DECLARED,
                        S_S_ERROR,
                        t2,
						t2.getWord(),
                        error);
        } else {
        	// Vecchio stile
        	tm.ungetToken();
        	// The look-ahead token has been pushed back. A report name leaves rg null, so getCode
        	// emits a whole-report call.
        	if((rd = pc.getReport(t2)) == null) {
        		// Lo styile vecchio permette anche un gruppo		        		
	        	if((rg = pc.getDetail(t2)) == null)
	        		throw new GeneralErrorException(E_NOT_DECLARED,
	        			S_S_ERROR,
	        			t2,
	        			t2.getWord(),
	        			error);
	        	// rd is taken from the group so that getCode can read rd.fd.sel in both cases.
	        	rd = rg.rd;
        	}
        }
    }

    @Override
    public void check() throws GeneralErrorException {
    }
    
    @Override
    public String getCode() {
        StringBuffer buf = new StringBuffer();
        // status is true if any one of these five lookups or fields is non-null, and it is passed
        // on to Use.putDeclaratives.
        boolean status = (pc.getDeclarative(rd.fd.sel) != null) || (pc.declInput != null) || (pc.declOutput != null) || (pc.declIO != null) || (pc.declExtend != null);
        getCodeDebug(buf);
        buf.append("try {");
        buf.append(eol);
        buf.append(parent.getIndent());
        // For report R the code is "R.generate();". For a group it is "R.generate(u);", where u is
        // the group's unique name and R comes from the group's own report.
        if(rg == null) {
	        buf.append(rd.getName());
	        buf.append(".generate();");
        } else {
	        buf.append(rg.rd.getName());
	        buf.append(".generate(");
	        buf.append(rg.getUnivoqueName());
	        buf.append(");");
        }
        Use.putDeclaratives(buf, pc, rd.fd.sel, parent.getIndent(), status);
        buf.append(eol);
        getCodeDebugEnd(buf);
        return buf.toString();
    }

    public ReportDescriptor getReportDescriptor() {
    	return rd;
    }
    public ReportGroup getReportGroup() {
    	return rg;
    }
}
