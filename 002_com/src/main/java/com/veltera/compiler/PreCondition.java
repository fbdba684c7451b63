package com.veltera.compiler;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

public class PreCondition implements CobolToken, ErrorsNumbers {

	private static final Boolean TRUE = new Boolean(true);
	private static final Boolean FALSE = new Boolean(false);

	/* COMPARE OPERATIONS */
	private static final int
		OP_EQ = 1,
		OP_NE = 2,
		OP_GE = 3,
		OP_LE = 4,
		OP_GT = 5,
		OP_LT = 6;

	/* CLASS CONDITIONS */
	private static final int
		OP_C_POSITIVE = 7,
		OP_C_NEGATIVE = 8,
		OP_C_ZERO = 9,
		OP_C_NUMERIC = 10,
		OP_C_ALPHABETIC = 11,
		OP_C_ALPHABETIC_UPPER = 12,
		OP_C_ALPHABETIC_LOWER = 13,
		OP_C_DEFINED = 14;

	/* DECISION TABLE ITEM TYPE */
	private static final byte
		DJ_END = 	0,
		DJ_OR = 	1,
		DJ_AND = 	2,
		DJ_NOT = 	3,
		DJ_OPEN_PAR =	4,
		DJ_CLOSE_PAR =	5,
		DJ_TRUE = 6,
		DJ_FALSE = 7;

	private static final char[] djdescr = {'!','|','&','~','(',')','T','F',	};

	/* DECISION TABLE ACTION */
	private final int
		D_2STK =1,
		D_2PFX =2,
		D_POP = 3,
		D_STOP= 4,
		D_ERR = 5;

	// TOS  incoming ->  DJ_END			DJ_OR	   DJ_AND	 DJ_NOT		 DJ_OPEN_PAR DJ_CLOSE_PAR
	final int decTab[][] = {
/* DJ_END */		{		D_STOP,		D_2STK,		D_2STK,	D_2STK,		D_2STK,		D_ERR},
/* DJ_OR */		{		D_2PFX,		D_2PFX,    	D_2STK,	D_2STK,		D_2STK,		D_2PFX},
/* DJ_AND */		{		D_2PFX,		D_2PFX,    	D_2PFX,	D_2STK,		D_2STK,		D_2PFX},
/* DJ_NOT */		{		D_2PFX,		D_2PFX,    	D_2PFX,	D_2STK,		D_2STK,		D_2PFX},
/* DJ_OPEN_PAR */	{		D_ERR,		D_2STK,		D_2STK,	D_2STK,		D_2STK,		D_POP}
	};

	/* this class represents a condition displayed in decision table form */
	class CondItem {
		final int type;
		Long [] lngOperand;
		String [] strOperand;

		private CondItem(int ty) {
			type=ty;
		}

		private CondItem() {
			Token tk=getNext();
			if (tk==null) type=DJ_END;
			else 
			switch (tk.getToknum()) {
				case 40: 	type=DJ_OPEN_PAR;	break;	/* '(' */
				case 41:	type=DJ_CLOSE_PAR;	break;	/* ')' */
				case 274:	type=DJ_AND;		break;
				case 597:	type=DJ_NOT;		break;
				case 616:	type=DJ_OR;			break;
				default:				getPrevious();type=parse();
			}
		}

		/* parse the condition and return DJ_TRUE, DJ_FALSE or a negative error */
		private int parse() {
		 	// Reads "left [IS] [NOT] relation-or-class [right]", evaluating class tests at once
		 	// and relations after reading the right operand.
		 	boolean not=false;
		 	int tk=findValue(LEFT);
		 	int pt=LEFT;

		 	if (tk!=0) return tk; 	/* invalid left operand */
		 	else {
		 		Token t=getNext();
		 		if (t==null) return -43; /* condition truncated */
		 		if (t.getToknum() == 544) {
		 			t=getNext();
		 			if (t==null) return -43; /* condition truncated */
		 		}
		 		if (t.getToknum() == 597) {
		 			not=true;
		 			t=getNext();
		 			if (t==null) return -43; /* condition truncated */
		 		}

		 		int op;
		 		try {
			 		switch (t.getToknum()) {
			 			case 641:	op=OP_C_POSITIVE;
			 							if (lngOperand==null) return -43; /* not defined */
			 							tk=lngOperand[pt].longValue()>0?DJ_TRUE:DJ_FALSE;
			 							break;
			 			case 593:	op=OP_C_NEGATIVE;
			 							if (lngOperand==null) return -43; /* not defined */
			 							tk=lngOperand[pt].longValue()<0?DJ_TRUE:DJ_FALSE;
			 							break;
			 			case 848:		op=OP_C_ZERO;
			 							if (lngOperand==null) return -43; /* not defined */
			 							tk=lngOperand[pt].longValue()==0?DJ_TRUE:DJ_FALSE;
			 							break;
			 			case 602:	op=OP_C_NUMERIC;
			 							tk=lngOperand!=null?DJ_TRUE:DJ_FALSE;
			 							break;
			 			case 266:	op=OP_C_ALPHABETIC;
 							tk=strOperand==null?DJ_FALSE:DJ_TRUE;
 							break;
			 			case 267:	op=OP_C_ALPHABETIC_LOWER;
			 							if (strOperand==null) return -43; /* not defined */
										char[] lower= strOperand[pt].toCharArray();
										tk=DJ_TRUE;
										// Every character is checked by this loop, and an empty
										// string yields DJ_TRUE.
										for (int i=lower.length-1; i>=0; i--) {
											if (!Character.isLowerCase(lower[i])) tk=DJ_FALSE;
										}
										break;
			 			case 268:	op=OP_C_ALPHABETIC_UPPER;
			 							if (strOperand==null) return -43; /* not defined */
			 							char[] upper= strOperand[pt].toCharArray();
			 							tk=DJ_TRUE;
			 							for (int i=upper.length-1; i>=0; i--) {
			 								if (!Character.isUpperCase(upper[i])) tk=DJ_FALSE;
			 							}
			 							break;
			 			case 10002:
			 							/* condition: '0' */
			 							if (t.getWord().equals("0")) {
			 								op=OP_C_ZERO;	if (lngOperand==null) return -43; /* not defined */
			 								tk=lngOperand[pt].longValue()==0?DJ_TRUE:DJ_FALSE;
			 							} else return -43;
			 							break;
			 			case 10009:
			 							/* condition: DEFINED */
			 							if (t.getWord().equals("DEFINED")) {
			 								op=OP_C_DEFINED;
			 								tk=strOperand==null||strOperand[pt]==null?DJ_FALSE:DJ_TRUE;
			 							} else return -43;
			 							break;
			 			
			 			case 60:					/* less / greater operators */
			 			case 62:
			 			case 506:
			 			case 559:
										if (t.getToknum()==60) {	/* '<>' */
											// A less-than followed by greater-than is read as not
											// equal; otherwise the token is pushed back.
											if (getNext().getToknum()==62) {
												op=OP_NE;
												break;
											}
											getPrevious();
										}
										// Any token other than 559 or less-than is treated as
										// greater than.
										if (t.getToknum()!=559 && t.getToknum()!=60) op=OP_GT;
										else op=OP_LT;
										Token t1=getNext();
										if (t1.getToknum()==787)	/* optional */
											t1=getNext();
										// A token after THAN that is neither OR nor equals is
										// returned to the list for the right operand.
										if (t1.getToknum()!=616 && t1.getToknum()!=61) {
											getPrevious();
											break;
										}
										if (t1.getToknum()==616) t1=getNext();
										if (t1.getToknum()!=461 && t1.getToknum()!=61) break;
										/* 'or equal' form */
										switch (op) {
											case OP_GE:
												 op=OP_GT;
												 break;
											case OP_LE:
												 op=OP_LT;
												 break;
											case OP_GT:
												 op=OP_GE;
												 break;
											case OP_LT:
												 op=OP_LE;
												 break;
											default:
												 break;
										}
										if (getNext().getToknum()!=799) getPrevious();
										break;

			 			case 61:
			 			case 461:
			 							op=OP_EQ;
			 							if (getNext().getToknum()!=799) getPrevious();
			 							break;
			 			default:
			 							return -43;
			 		}
				} catch (NullPointerException e) {
					return -43; /* condition truncated */
				}

				if (tk!=DJ_TRUE && tk!=DJ_FALSE) {
					if ((pt=findValue(RIGHT))!=0) return pt; 
					else {
						try {
							long comp=compare();
							switch (op) {
								case OP_EQ:		tk = (comp     == 0) ? DJ_TRUE : DJ_FALSE; break;
								case OP_NE:		tk = (comp     != 0) ? DJ_TRUE : DJ_FALSE; break;
								case OP_GE:		tk = (comp     >= 0) ? DJ_TRUE : DJ_FALSE; break;
								case OP_LE:		tk = (comp     <= 0) ? DJ_TRUE : DJ_FALSE; break;
								case OP_GT:		tk = (comp      > 0) ? DJ_TRUE : DJ_FALSE; break;
								case OP_LT:		tk = (comp      < 0) ? DJ_TRUE : DJ_FALSE; break;
								default:
									throw new InternalErrorException("op="+op);
							}
						} catch (Exception e) {	// undefined constant in nullable string
							return -43; /* condition truncated */
						}
					}
				}
	 			// NOT is applied after both class and relation tests, so it inverts either kind.
	 			if (not) tk=(tk==DJ_TRUE)?DJ_FALSE:DJ_TRUE;
				return tk;
		 	}
		}

		/* read the next operand into slot LEFT or RIGHT */
		/* return a condition error or 0 */
		private int findValue(int pt) {
			int err=0;
	 		Token tk=getNext();	/* just a temporary variable */
			if (tk==null) return -43; /* condition truncated */
	 		switch(tk.getToknum()) {
	 			case 10001 :
	 				if (strOperand==null) strOperand= new String[2];
	 				strOperand[pt]=tk.getWord();
					// Quoted literals have their first and last characters removed.
					strOperand[pt]=strOperand[pt].substring(1,strOperand[pt].length()-1);
	 				break;

	 			case 10002 :
	 				if (lngOperand==null) lngOperand= new Long[2];
					lngOperand[pt]=new Long(tk.getWord());
	 				break;

	 			case 10009 :
					/* search the constant and his value */
					Token tmpTk;

					// An undefined constant leaves both slots empty; compare then fails and the
					// condition yields error 43.
					if ( (tmpTk=pp.getConstant(tk.getWord()))!=null) {
						String text=tmpTk.getWord();
						if (tmpTk.getToknum()==10001) text=text.substring(1,text.length()-1);
						try {
							// A constant whose text is a number is stored as both a number and a
							// string, so it can take part in numeric and string comparisons.
							Long v=new Long(text);
							if (lngOperand==null) lngOperand= new Long[2];
							lngOperand[pt]=v;
						} catch (IllegalArgumentException e) {
						}
						if (strOperand==null) strOperand= new String[2];
						strOperand[pt]=text;
					} 
	 				break;
	 			default:	return -43;
	 		}
			return err;
		}



		/* compare LEFT, RIGHT and return > < = as long */
		private long compare() throws Exception {
			long compare=0;
			// Numbers are compared first; the long difference gives only the sign of the ordering.
			if (lngOperand!=null && lngOperand[LEFT]!=null && lngOperand[RIGHT]!=null) // might be null with undef nullable string like COBREL
				compare=lngOperand[LEFT]-lngOperand[RIGHT];
			else if (strOperand!=null && strOperand[LEFT]!=null && strOperand[RIGHT]!=null)
				compare=strOperand[LEFT].compareTo(strOperand[RIGHT]);
			else {
				throw new Exception();
			}
			return compare;
		}

		@Override
		public String toString() {
			StringBuffer buf=new StringBuffer();
			buf.append('[');
			if (lngOperand!=null && lngOperand[LEFT]!=null && lngOperand[RIGHT]!=null) // might be nul with undefined nullable string like COBREL
				buf.append(lngOperand[LEFT]).append(',').append(lngOperand[RIGHT]).append(',').append(djdescr[type]);
			else if (strOperand!=null && strOperand[LEFT]!=null && strOperand[RIGHT]!=null)
				buf.append(strOperand[LEFT]).append(',').append(strOperand[RIGHT]).append(',').append(djdescr[type]);
			else buf.append(djdescr[type]);
            buf.append(']');
			return buf.toString();
		}
	}

	private static final int LEFT=0;
	private static final int RIGHT=1;


	private TokenList _tl;
	private PreProcessor pp;

	private boolean result;



	public PreCondition(PreProcessor pp, TokenList tl) {
		this.pp=pp;
		_tl=tl;
	}

	/* DECISION TABLE CONVERSION */
	public int parse() {
		// The conversion is a shunting-yard pass: input items are moved to output in postfix
		// order, with backBuf holding pending operators, then output is evaluated on a stack of
		// Booleans.
		Stack input=new Stack();
		Stack backBuf=new Stack();
		// The DJ_END sentinel stays at the bottom so the first operator always finds a row in
		// decTab, and a final DJ_END input meets it to yield D_STOP.
		backBuf.add(new CondItem(DJ_END)); /* to compare when table is terminated */

		/* take a new condition item from the buffer until there aren't any item or a condition truncation occurs */
		/* (target: convert the condition in a sequence to read) */
		CondItem item;
		do {
			// Each CondItem reads its own tokens; an evaluated comparison becomes DJ_TRUE or
			// DJ_FALSE, so only operators and parentheses reach the table.
			input.add(item=new CondItem());
		} while ((item.type>0) && (item.type!=DJ_END)); /* until invalid condition or no more element */
		// Errors from parse are negative, so negating gives the positive error number returned to
		// the caller.
		if (item.type<0) return -item.type; /* return error */

		/* wait until decision table is terminated */
		Stack output=new Stack();
		CondItem it,bt;
		for (Iterator i = input.iterator(); i.hasNext();) {
			bt=(CondItem)i.next();
			/* already evaluated conditions go straight to output */
			if (bt.type==DJ_FALSE || bt.type==DJ_TRUE) output.add(bt); /* move into output */
 			else {
 				boolean fcond=true; /* repeat the decision table until the item is consumed */
				while (fcond) {
					it=(CondItem)backBuf.peek();
					// Rows are indexed by the type on top of backBuf and columns by the incoming
					// type; only types 0 to 5 may reach this lookup, since DJ_TRUE and DJ_FALSE
					// are routed to output above.
					switch(decTab[it.type][bt.type]) {
						case D_2STK:	/* insert the input into the back buffer, leave the itm */
							fcond=false;
							backBuf.add(bt); /* insert into the back buffer */
							break;
						case D_2PFX:	/* insert back buffer into output, leave the input */
							// Pops operators of equal or higher binding before pushing the new
							// one, so AND binds tighter than OR and both are left-associative.
							output.add(backBuf.pop());
							break;
						case D_POP:	/* remove an element from back buffer */
							fcond=false;
							// A close parenthesis discards its matching open parenthesis; neither
							// is copied to output.
							it=(CondItem)backBuf.pop();
									break;
						case D_STOP:	/* the output table is terminated: nothing may follow */
							if (i.hasNext()) throw new InternalErrorException("parse I");
							fcond=false;
							break;
						case D_ERR:	/* issue due to malformed condition */
							// An open parenthesis meeting the end, or a close parenthesis with no
							// open one, means unbalanced parentheses.
							return 44;
						default:
							throw new InternalErrorException("parse II");
					}
				}
 			}
		}

		/* perform continuous evaluation */
		backBuf.clear();
		try {
			Boolean ltop, rtop;
			for (Iterator ito = output.iterator(); ito.hasNext();) {
				switch ( ((CondItem)ito.next()).type ) {
					// Both operands are popped; too few values throws EmptyStackException, which
					// is reported as error 43.
					case DJ_OR:		ltop=(Boolean)backBuf.pop(); rtop=(Boolean)backBuf.pop();
									backBuf.push(ltop.booleanValue() | rtop.booleanValue()?TRUE:FALSE);
									break;
					case DJ_AND:	ltop=(Boolean)backBuf.pop(); rtop=(Boolean)backBuf.pop();
									backBuf.push(ltop.booleanValue() & rtop.booleanValue()?TRUE:FALSE);
									break;
					case DJ_NOT:	ltop=(Boolean)backBuf.pop();
									backBuf.push(ltop.booleanValue()?FALSE:TRUE);
									break;
					case DJ_TRUE:	backBuf.push(TRUE);	break;
					case DJ_FALSE:	backBuf.push(FALSE);	break;
					// Any parenthesis left in output means an unclosed open parenthesis.
					default:    	return 43;
				}
			}
			// A well-formed expression leaves exactly one value; for example "1 = 1 AND 2 > 3"
			// gives postfix T F & and leaves FALSE.
			if (backBuf.size()==1) result = ((Boolean)backBuf.pop()).booleanValue();
			else return 43;
		}
		catch (EmptyStackException e) {
			return 43;
		}
		return 0;
	}

	
	/*
	 * Evaluates compiled condition returning the 
	 * result as a boolean
	 */
	public boolean evaluate() {
		return result;
	}

	private Token getPrevious() {
		return _tl.getPrevious();		
	}
		
	private Token getNext() {
		Token t=_tl.getNext();
		// Tokens 10005 and 10020 are treated as end of input, so the condition stops there just as
		// at the end of the list.
		if (t!=null) { // these tokens end the condition
			if (t.getToknum()==10005) t=null;
			else if (t.getToknum()==10020) t=null;
		}
		return t;
	}


}
