/*
 * Holds one hint parsed from a token list and writes it as an XML hint element. The constructor
 * consumes tokens from the current position of tl in a fixed order: token 61, an integer index,
 * token 58, then either a string literal or an integer number. Any other sequence throws
 * NullPointerException. getCode prefers a non-empty string and otherwise writes the number.
 */
package com.veltera.compiler;

/**
 * EfdHint.
 */
class EfdHint {
    
    private String hintString;
    private int hintIdx;
    private int number = 0;

    EfdHint(TokenList tl) {
        
        hintString = null;
        Token wrk = tl.getNext();
        
        if( wrk.getToknum() == 61) {
        	wrk = tl.getNext();
            if( wrk.getToknum() == CobolToken.INT_LITERAL ) {
            	hintIdx = (int)wrk.longValue();
                wrk = tl.getNext();
                if (wrk.getToknum() == 58){
                	wrk = tl.getNext();
                	if (wrk.getToknum() == CobolToken.STR_LITERAL){
                		// The literal's first and last characters are dropped, so a five-character
                		// word keeps its middle three.
                		hintString = wrk.getWord().substring(1,wrk.getWord().length()-1);
                	}else if (wrk.getToknum()==CobolToken.INT_LITERAL) {
                		number = (int)wrk.longValue();
                	}else {
                        throw new NullPointerException();
                    }
                }else {
                    throw new NullPointerException();
                }
                return;
            }
            throw new NullPointerException();                    
        }
        throw new NullPointerException();        
    }
    /**
     * Get hint string.
     */
    public String getString() {
        return hintString;
    }
    
    /**
     * Get hint index.
     */
    public int getIdx() {
        return hintIdx;
    }   
    
     /**
      * Get NUMBER, if void = 0.
     */
    public int getNumber() {
		return number;
	}
    
	public void setNumber(int number) {
		this.number = number;
	}

	/**
     * Generate of hint (EFD only).
     * 
     * @param sb
     * @param nextLine
     * @param indent
     */
    public void getCode(StringBuffer sb, String nextLine, String indent) {
        sb.append(indent + " ");
        // An absent or empty string writes the number as idx, e.g. number 3 gives indent + " <hint
        // idx='3'/>"; hintIdx is never written.
        if (hintString == null || hintString.equals("")){
        	sb.append("<hint idx='");
        	sb.append(number);
        }else {
        	sb.append("<hint string='");
        	sb.append(hintString);
        }
        
        
        sb.append("'/>");
        sb.append(nextLine);
        return;
    }
        
}
