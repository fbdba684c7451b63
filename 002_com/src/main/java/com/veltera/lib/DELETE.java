package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.io.File;

/**
 * This class implements a simple way to delete a file from the disk.
 * 
 * <p>
 * The following example shows how to use the <b>DELETE</b> call.
 * 
 * <pre>
 * <font color="green">
 * Program-Id.    Test-Delete.
 * Data Division.
 * Working-Storage Section.
 * 01 file-put-test     pic x(250) value "/tmp/this_is.a_test.txt".
 * 01 ret-del            usage is program-pointer.
 * 01 ret-num usage is binary-long.
 *
 * Procedure Division.
 * set ret-del to entry "DELETE" 
 * call ret-del using file-put-test returning ret-num end-call
 * display "delete " file-put-test(1:30) ", result " ret-num
 *
 * Goback.
 * </font>
 * </pre>
 * 
 * <p>
 * The previous example will display: <code>delete /tmp/this_is.a_test.txt, result 00</code>
 * if the delete is successful.
 * <br>As you can see also the path to the file can be relative, taken from 
 * <i>user.dir</i> system property.
 * The returned value consists of:
 * <ul>
 * <li><b>0</b> = operation successful;</li>
 * <li><b>1</b> = problems accessing to the disk and/or no permission;</li>
 * <li><b>2</b> = no file found at <i>pathname</i> directory;</li>
 * <li><b>3</b> = generic error.</li>
 * </ul>
 * <p>
 * 
 * <p>
 * Also can be possible to specify an additional parameter, which will be set
 * with values not greater than <b>3</b> depending on the processing result, as
 * <b>DELETE</b> function.<br>
 * The following example will show how to use it.
 * 
 * <pre>
 * <font color="green">
 * Program-Id.    Test-Delete.
 * Data Division.
 * Working-Storage Section.
 * 01 file-put-test     	pic x(250) value "/tmp/this_is.a_test.txt".
 * 01 ret-del            	usage is program-pointer.
 * 01 ret-num 			usage is binary-long.
 * 01 op-status          usage is binary-long.
 *
 * Procedure Division.
 * set ret-del to entry "DELETE" 
 * call ret-del using 
 *      file-put-test
 *      ret-num
 *      op-status
 * end-call
 * display "delete " file-put-test(1:30) ", result status " op-status " return value " ret-num
 *
 * Goback.
 * </font>
 * </pre>
 * 
 * <p>
 * In this example a successful call to <b>DELETE</b> function will display:
 * <code>delete /tmp/this_is.a_test.txt, result status 00000000 
 * return value 0</code>
 */
public class DELETE implements VelteraCall {

    public DELETE () {
    }

    public Object call (Object[] args) {
        String pathname;
        // With no arguments the result stays 3 and no deletion is tried.
        int ret = 3;

        if (args != null && args.length > 0) {
            pathname = args[0].toString ();
            ret = doWork (pathname);

            // The optional second argument receives the same status that is returned.
            if (args.length > 1) {
                ((ICobolVar) args[1]).set (ret);
            }
        }

        return Factory.getNumLiteral (ret, 1, 0, false);
    }

    /**
     * Try to delete the file and also directory at <i>pathname</i>.
     *
     * @return <b>0</b> if the operation was completed successfully,
     *         <b>1</b> if problems occurred while accessing to the disk,
     *         <b>2</b> if the file doesn't exists.
     */
    protected int doWork (String pathname) {
        // Blank or all-space input counts as "not found" (2) rather than as an error.
        String name = pathname.trim ();
        if (name.isEmpty ()) {
            return 2;
        }
        // lastIndex > 0 means at least two characters.
        int lastIndex = name.length () - 1;
        char startChar = name.charAt (0);
        char endChar = name.charAt (lastIndex);

        // One pair of matching outer quotes is removed, e.g. "'a.txt'" becomes "a.txt"; a lone
        // quote character is kept as it is.
        if (lastIndex > 0 &&
            ((startChar == '\'' && endChar == '\'') ||
             (startChar == '"' && endChar == '"')))
        {
            name = name.substring (1, lastIndex);
        }

        // A relative name resolves against user.dir.
        File f = new File (name);
        if (f.exists ()) {
            // A failed delete, such as a non-empty directory or a denied permission, yields 1.
            return (f.delete () ? 0 : 1);
        } else {
            return 2;
        }
    }

    public void finalize () {
    }

    public void perform (int startPara, int endPara) {
    }
}
