/*
 * Constants that CobolVarHelper inherits by implementing this interface. The low four bits of opts
 * (_DC_MASK) hold a code that picks the binary size table. The higher bits are independent flags.
 * The T_ values are node type codes that getSizeInBytes switches on.
 */
package com.veltera.java;

public interface CobolVarHelperConst {

	int _DCA		=0x00;
	int _DCI		=0x01;
	int _DCM		=0x02;
	int _DCMI			=0x03;
	int _DCII=	0x04;
	int _DCD=	0x05;
	int _DCDM			=0x06;
	int _DCN=	0x07;
	int _DCB=	0x08;
	int _DCR=	0x09;
	int _DCV=	0x0A;
	int _DC_MASK	=0x0F;

	/**
	 * _CP picks the generator class; _CV turns COMP-1 into float and COMP-2 into double.
	 */
	int _CP			=0x10;
	int _CV			=0x20;

	int _DZ			=0x40;	// add 1 char for computational

	int _DPNTCO					=0x80;	// decimal point is comma
	
	int T_GROUP					=1 ,
		T_PICX					=2 ,
		T_PICN					=3 ,
		T_PIC9DISPLAY			=4 ,
		T_PIC9COMP1				=5 ,
		T_PIC9COMP2				=6 ,
		T_PIC9COMP3				=7 ,
		T_PIC9COMP4				=8 ,
		T_PIC9COMP5				=9 ,
		T_PIC9COMP6				=10,
		T_PIC9COMP9				=11,
		T_PIC9COMPN				=12,
		T_PIC9COMPX				=13,
		T_PICALPEDIT			=14,
		T_PICNUMEDIT			=15,
		T_PICXANYLEN			=16,
		T_PICNANYLEN			=17,
		T_FLOAT					=18,
		T_DOUBLE				=19,
		T_SHORT					=20,
		T_INT					=21,
		T_LONG					=22,
		T_NATIVESHORT			=23,
		T_NATIVEINT				=24,
		T_NATIVELONG			=25,
		T_PICG					=26,
		T_PICGANYLEN			=27;
	

}
