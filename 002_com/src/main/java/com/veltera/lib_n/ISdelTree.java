/*
 * Deletes a directory tree depth-first and reports 0 for success or 1 for failure. doDelete builds
 * a fresh DelTree for each directory, sets DIRHANDLE and runs MAIN through methodPerform(1,1).
 * MAIN deletes every entry, calling doDelete again for each real subdirectory, and then deletes
 * the directory itself. Deletion stops at the first failure. For example, a directory holding file
 * a and folder sub (which holds one file) runs like this: a is deleted, the nested call empties
 * and removes sub and returns 0, then the top directory is removed and 0 is returned.
 */
package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.nio.file.Files;

public class ISdelTree implements VelteraClass
{
	public static final String[] $comp_flags$ = {"ISdelTree","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	@Override
	public int velteraVersion() 
	{
		return 1105;
	}

	@Override
	public int velteraRequired() 
	{
		return 1103;
	}

	@Override
	public void finalize() 
	{
	}


	/**
	 * These are shared, read-only literals, used to reset the counter and to test RESULT values.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);
	static final NumericVar ONE  = Factory.getNumLiteral(1,1,0,false);
	/**
	 * Each call makes its own module instance, so recursive calls never share I, LEN or FILELIST.
	 */
	public static NumericVar doDelete(File theDirHandle)
	{
		DelTree DelTree = new DelTree();
		DelTree.DIRHANDLE = theDirHandle;
		// MAIN always ends by throwing GobackException, which methodPerform does not catch, so it
		// is swallowed here before RESULT is read.
		try{DelTree.methodPerform(1,1);} catch (GobackException ge) {}
		return DelTree.RESULT;
	}

	static class DelTree implements VelteraModule
	{
		  private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem(8); 
		  private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		  private Memory TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2); 
		  private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		private Throwable EXCEPTION_OBJECT;

		private Memory I_MEM = Factory.getNotOptmzdMem(9); 
		private NumericVar I = Factory.getVarDisplayAcu(I_MEM,0,9,false,null,null,null,"I",false,9,0,false,false,false);
		private Memory RESULT_MEM = Factory.getNotOptmzdMem(9); 
		private NumericVar RESULT = Factory.getVarDisplayAcu(RESULT_MEM,0,9,false,null,null,null,"RESULT",false,9,0,true,false,false);
		  public File DIRHANDLE;
		private Memory LEN_MEM = Factory.getNotOptmzdMem(9); 
		private NumericVar LEN = Factory.getVarDisplayAcu(LEN_MEM,0,9,false,null,null,null,"LEN",false,9,0,false,false,false);
		private File[] FILELIST;
		private final int MAIN() throws GotoException 
		{
			RESULT.setZero();
		      try {
		         // listFiles returns null when the handle is not a readable directory, so reading
		         // length throws and the catch below sets RESULT to 1.
		         FILELIST = DIRHANDLE.listFiles(); 
		         LEN.set(FILELIST.length);
		         ZERO.moveTo(I); 
		         while (I.theValue.lnUnscValue!=LEN.theValue.lnUnscValue) { 
		            // A symbolic link to a directory is not followed. It falls to the else branch,
		            // which deletes only the link.
		            if (FILELIST[I.theValue.intValue()].isDirectory() && !Files.isSymbolicLink(FILELIST[I.theValue.intValue()].toPath())) { 
		               // A nested result of 1 means part of the subtree remained, so the parent
		               // cannot be removed either.
		               if (doDelete(FILELIST[I.theValue.intValue()]).num().compareTo(ONE.theValue)==0) {
		                  RESULT.set(1); 
		                  break; 
		               } 
		            } else { 
		               if (!FILELIST[I.theValue.intValue()].delete()) {
		                  RESULT.set(1); 
		                  break;
		               }
		            }
		            I.addToMe(1); 
		         }
		         // The directory itself is deleted only when every entry was removed.
		         if (RESULT.theValue.lnUnscValue==ZERO.theValue.lnUnscValue) { 
		            if (!DIRHANDLE.delete()) {
		               RESULT.set(1);
		            }
		         }
		      } catch (Exception ioException) { 
		         EXCEPTION_OBJECT = ioException; 
		         RESULT.set(1); 
		      }
			throw GobackException.go; //EXIT PROGRAM
		}




		public void perform(int sectionNumber, int paragraphNumber) 
		{
			try{methodPerform(sectionNumber,paragraphNumber);} catch (Throwable t) {}
		}
		private final void methodPerform(int sectionNumber, int paragraphNumber)
		{

			int continueLoop = 1;
			while (continueLoop!=0) 
			{
				try	
				{		    
					switch(sectionNumber)
					{
					case 1:
						// A positive section number returned by MAIN restarts the switch at that
						// section, as a GotoException does through parNum.
						if ((sectionNumber=MAIN())>0) continue;
						else if (paragraphNumber==1) 
						{
							continueLoop=0; 
							continue; 
						}
					}  
					// This is reached only when the section is not 1, and it stops the run with
					// RETURN-CODE.
					throw new StopRunException(RETURN_CODE.toint()); 
				}
				catch (GotoException ge)
				{
					sectionNumber=ge.parNum;
				}
				catch (ExitSectionException e)
				{
					continueLoop=0; 
				}
			}
		}


	}
}
