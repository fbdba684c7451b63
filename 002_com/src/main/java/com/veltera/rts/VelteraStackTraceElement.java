/*
 * Holds one frame of a program-level stack trace and renders it as a readable line. toString
 * chooses "program" or "class" wording depending on whether clazz implements VelteraCall. It
 * chooses "entry" or "paragraph" from the method name's prefix, and it appends the file and line
 * only when a line number is known.
 */
package com.veltera.rts;

public class VelteraStackTraceElement  {
	
	public final String declaringClass;
	public final String methodName;
	public final String fileName;
	public final int    lineNumber;
	public final Class	clazz; 
	public final String	name;
	
	public VelteraStackTraceElement(String dc, String mn, String fn, int ln, Class clazz) {
		// Uses the class name as the display name, so clazz must be non-null.
		this(dc, mn, fn, ln, clazz, clazz.getName());
	}
	
	public VelteraStackTraceElement(String dc, String mn, String fn, int ln, Class clazz, String name) {
		declaringClass = dc; methodName = mn; fileName = fn; lineNumber = ln;
		this.clazz = clazz;
		this.name = name;
	}
	
	public String toString() {
	    StringBuffer sb = new StringBuffer();
	    
		// Program classes (VelteraCall implementations) print the declaring class as is; other
		// classes are split on '$'.
		if (VelteraCall.class.isAssignableFrom(clazz)) {
	    	sb.append("program ");
			sb.append(declaringClass);
		}
		else {
			sb.append("class ");
			// "A$B$C$D" gives pos1=1, pos2=3, pos3=5 and prints "class A, method C". A name with
			// only one '$' fails pos2 > pos1 and is printed whole.
			int pos1 = declaringClass.indexOf('$');
			int pos2 = declaringClass.indexOf('$', pos1 + 1);
			int pos3 = declaringClass.indexOf('$', pos2 + 1);
			if (pos1 > 0 && pos2 > pos1) {
				sb.append(declaringClass.substring(0, pos1));
				sb.append(", method ");
				if (pos3 > pos2) {
					sb.append(declaringClass.substring(pos2 + 1, pos3));
				}
				else {
					sb.append(declaringClass.substring(pos2 + 1));
				}
			}
			else {
				sb.append(declaringClass);
			}
		}
		// "_entry_Point$MAIN" prints ", entry MAIN".
		if (methodName.startsWith("_entry_Point$")) {
			sb.append(", entry ");
			sb.append(methodName.substring("_entry_Point$".length()));
		}
		else {
			sb.append(", paragraph ");
			sb.append(methodName);
	 	}
        // A line number of zero or less means no known location, so the file part is left out.
        if (lineNumber > 0) {
    		sb.append(" (");
    		sb.append(fileName);
    		sb.append(":");
    		sb.append(lineNumber);
    	    sb.append(")");
        }
        
        return sb.toString();
	}

}
