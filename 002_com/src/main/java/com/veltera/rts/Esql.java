package com.veltera.rts;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;

/**
 * Entry points used by compiled programs for embedded SQL statements.
 * Each method unpacks its positional arguments and delegates the work to
 * {@link EsqlRuntime}. A null argument array makes the statement a no-op.
 * @see Factory
 * @see CobolVar
 * @see ObjectVar
 * @see Connection
 */
public class Esql {

    private static final int GET_BLOB_FROM_FILE = 1;
    private static final int PUT_BLOB_INTO_FILE = 2;
    private static final int FREE_BLOB_HANDLE = 3;

    /**
     * ALLOCATE<br>
     * @param arg arg[0] = ObjectVar, handle to be allocated.<br>
     * arg[1] = Object, passed on to the runtime.<br>
     * arg[2] = CobolVar, type of handle to allocate (optional; when omitted the
     * configured allocate type is used).<br>
     * @return NumericVar, the value returned by the runtime.
     * @see CobolVar
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar ALLOCATE(final Object[] arg) {
        // Stays zero when arg is null, so a null array returns a zero literal without calling the
        // runtime.
        long retc = 0;
        ObjectVar hndl = null;
        CobolVar type = null;
        Object obType = null;

        if (arg != null) {
            // Cases fall through on purpose: a longer array fills every lower slot too, and any
            // length above 3 enters at default and reads arg[2], arg[1] and arg[0]. With 2
            // arguments only obType and hndl are set and type stays null.
            switch (arg.length) {
            default:
            case 3:
                type = (CobolVar) arg[2];
            case 2:
                obType = arg[1];
            case 1:
                hndl = (ObjectVar) arg[0];
            case 0:
            }
            // -16 is the handle type used when neither the argument nor the configuration provide one
            retc = EsqlRuntime.get().allocate(hndl, obType,
                type == null ? Config.getIntProperty(".jdbc.allocate_type", ".jdbc.allocate.type",
                    -16) : type.toint());
        }
        // The result is an 18-digit unsigned integer literal, so a negative code from the runtime
        // is handed to a literal declared without a sign.
        return Factory.getNumLiteral(retc, 18,0,false);
    }

    /**
     * BIND COLUMN<br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, column to bind.<br>
     * arg[2] = NumericVar, type.<br>
     * arg[3] = NumericVar, size.<br>
     * arg[4] = NumericVar, passed on to the runtime after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * arg[7] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar BIND_COL(final Object[] arg) {
        ObjectVar handlePreps = null;
        CobolVar column = null;
        NumericVar type = null;
        NumericVar size = null, bufferlen = null;
        NumericVar buffer = null;
        NumericVar lenbuffer = null;
        Object option = null;

        if (arg != null) {
            // Fall-through unpacking: each case also fills the slots below it, and lengths above 8
            // behave like 8.
            switch (arg.length) {
            default:
            case 8:
                option = arg[7];
            case 7:
                lenbuffer = (NumericVar) arg[6];
            case 6:
                // bufferlen is read and cast here, so a wrong type in arg[5] still throws
                // ClassCastException even though the value is never passed on.
                bufferlen = (NumericVar) arg[5];
            case 5:
                buffer = (NumericVar) arg[4];
            case 4:
                size = (NumericVar) arg[3];
            case 3:
                type = (NumericVar) arg[2];
            case 2:
                column = (CobolVar) arg[1];
            case 1:
                handlePreps = (ObjectVar) arg[0];
            case 0:
            }
            // type and size are dereferenced, so fewer than 4 arguments throws
            // NullPointerException. lenbuffer (arg[6]) goes before buffer (arg[4]) in the call,
            // which is the order bindCol expects here.
            EsqlRuntime.get().bindCol(handlePreps, column, type.integer(), size.integer(), lenbuffer, buffer, option);
        }
        // The result is always a one-digit zero; anything the runtime reports must be read from
        // elsewhere, not from this return.
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * ORACLE: BIND COLUMN <br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, column to bind.<br>
     * arg[2] = NumericVar, type.<br>
     * arg[3] = NumericVar, size.<br>
     * arg[4] = NumericVar, passed on to the runtime after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar BIND_COL_ORA(final Object[] arg) {
        ObjectVar preps = null;
        CobolVar column = null;
        NumericVar type = null;
        NumericVar size = null, bufferlen = null;
        NumericVar buffer = null;
        NumericVar lenbuffer = null;

        if (arg != null) {
            // Same fall-through unpacking as BIND_COL but without the option slot; lengths above 7
            // behave like 7.
            switch (arg.length) {
            default:
            case 7:
                lenbuffer = (NumericVar) arg[6];
            case 6:
                bufferlen = (NumericVar) arg[5];
            case 5:
                buffer = (NumericVar) arg[4];
            case 4:
                size = (NumericVar) arg[3];
            case 3:
                type = (NumericVar) arg[2];
            case 2:
                column = (CobolVar) arg[1];
            case 1:
                preps = ((ObjectVar) arg[0]);
            case 0:
            }
            // Needs at least 4 arguments because type and size are unboxed with integer(); arg[6]
            // is passed before arg[4].
            EsqlRuntime.get().bindColOra(preps, column, type.integer(), size.integer(), lenbuffer, buffer);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * GET OBJECT<br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, object data.<br>
     * arg[2] = NumericVar, object index.<br>
     * arg[3] = NumericVar, object type.<br>
     * arg[4] = NumericVar, passed on to the runtime after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     */
    public static NumericVar GET_OBJECT(final Object[] arg) {
        ObjectVar connection = null;
        CobolVar objectData = null;
        NumericVar objectIndex = null, objectType = null, reserved = null;
        NumericVar objectSize = null, isTruncated = null;

        if (arg != null) {
            // Fall-through unpacking; lengths above 7 behave like 7.
            switch (arg.length) {
            default:
            case 7:
                isTruncated = (NumericVar) arg[6];
            case 6:
                // objectSize is cast but not forwarded, so only its type is checked.
                objectSize = (NumericVar) arg[5];
            case 5:
                reserved = (NumericVar) arg[4];
            case 4:
                objectType = (NumericVar) arg[3];
            case 3:
                objectIndex = (NumericVar) arg[2];
            case 2:
                objectData = (CobolVar) arg[1];
            case 1:
                connection = (ObjectVar) arg[0];
            case 0:
            }
            // Needs at least 4 arguments for the two integer() calls. isTruncated (arg[6]) goes
            // before reserved (arg[4]).
            EsqlRuntime.get().getObject(connection, objectData, objectIndex.integer(), objectType.integer(), isTruncated, reserved);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * BLOB<br>
     * Reads a file into a blob handle, writes a blob handle into a file or
     * frees a blob handle.
     * @param arg arg[0] = CobolVar, operation: 1 = get the blob from a file,
     * 2 = put the blob into a file, 3 = free the blob handle.<br>
     * arg[1] = ObjectVar, blob handle holding the data as a byte array.<br>
     * arg[2] = CobolVar, file name (operations 1 and 2).
     * @return the number of bytes handled, or zero on failure.
     */
    public static CobolVar BLOB(final CobolVar[] arg) {
        // Guards against a null array, a missing handle and a handle of the wrong type before any
        // cast of arg[1]. Each of these cases returns zero.
        if (arg == null || arg.length <= 1 || !(arg[1] instanceof ObjectVar)) {
            return Factory.getNumLiteral(0L, 1,0,false);
        }
        // The operation code picks the branch; any code other than 1, 2 or 3 falls to default and
        // returns zero.
        final int ret_code = arg[0].toint();
        switch (ret_code) {

        case GET_BLOB_FROM_FILE:
            try {
                // Without a file name there is nothing to read, so the case breaks and zero is
                // returned.
                if (arg.length > 2) {
                    // Read the whole file into the blob handle
                    try (FileInputStream fis = new java.io.FileInputStream(File.get(arg[2].toString().trim()))) {
                        // The buffer is sized from available(), which for a local file is normally
                        // its remaining length. For example, a 1 200-byte file gives len 1200 and
                        // a 1200-byte array.
                        int len = fis.available();
                        byte[] binData = new byte[len];
                        // The return value of read is not checked, so a short read leaves the tail
                        // of the array zero-filled while len still reports the full size.
                        fis.read(binData, 0, len);
                        ((ObjectVar) arg[1]).setId(binData);
                        // The count is returned as a 10-digit literal, so it matches the number of
                        // bytes stored into the handle.
                        return Factory.getNumLiteral(len,10,0,false);
                    }
                }
            } catch (IOException ioe) {
            }
            break;

        case PUT_BLOB_INTO_FILE:
            Object obj = null;
            // The handle must already hold a byte array; any other content, or a missing file
            // name, gives zero and nothing is written.
            if (arg.length > 2
                && (obj = ((ObjectVar) arg[1]).getId()) instanceof byte[]) {
                try {
                    java.io.File wf = File.get(arg[2].toString().trim());
                    // The target is removed first so that createNewFile can succeed; the delete
                    // result is not checked.
                    wf.delete();
                    // When the file cannot be created, the branch is skipped and zero is returned
                    // without an exception.
                    if (wf.createNewFile()) {
                        try (FileOutputStream wfos = new java.io.FileOutputStream(wf)) {
                            byte[] binData = (byte[]) obj;
                            int len = binData.length;
                            wfos.write(binData, 0, len);
                            ((ObjectVar) arg[1]).setId(obj);
                            return Factory.getNumLiteral(len,10,0,false);
                        }
                    }
                } catch (IOException ioe) {
                }
            }
            break;
        // obj is reused from the PUT branch's declaration, which is why it is reset rather than
        // declared here.
        case FREE_BLOB_HANDLE:
            obj = null;
            // arg.length > 1 already holds from the guard at the top. Only a handle holding a byte
            // array is freed; otherwise zero is returned and the handle is left as it is.
            if (arg.length > 1
                && (obj = ((ObjectVar) arg[1]).getId()) instanceof byte[]) {
                byte[] binData = (byte[]) obj;
                // The length is taken before free() because the array may no longer be reachable
                // through the handle afterwards.
                int len = binData.length;
                ((ObjectVar) arg[1]).free();
                return Factory.getNumLiteral(len ,10,0,false);
            }
            break;
        default:
            break;
        }
        // Shared zero result for unknown codes, missing arguments and swallowed I/O errors.
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * CLOSE HANDLE<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor or prepared statement handle.<br>
     * arg[2] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar CLOSE_HNDL(final Object[] arg) {
        CobolVar hDbc = null;
        ObjectVar cursor = null;
        Object handle = null;

        if (arg != null) {
            // Fall-through unpacking; lengths above 3 behave like 3, and missing slots stay null.
            switch (arg.length) {
            default:
            case 3:
                handle = arg[2];
            case 2:
                cursor = (ObjectVar) arg[1];
            case 1:
                hDbc = (CobolVar) arg[0];
            case 0:
            }
            // The ObjectVar overload of closeCursor is chosen here, unlike CLOSE, which passes a
            // name string.
            EsqlRuntime.get().closeCursor(hDbc, cursor, handle);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * CLOSE<br>
     * CLOSE &lt;cur&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, cursor name.<br>
     * arg[2] = not used.<br>
     * arg[3] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar CLOSE(final Object[] arg) {
        CobolVar connection = null;
        Object destType = null;
        Object name = null;
        if (arg != null) {
            // arg[2] is skipped on purpose: case 3 falls straight into case 2.
            switch (arg.length) {
            default:
            case 4:
                destType = arg[3];
            case 3:
            case 2:
                name = arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // name is dereferenced, so CLOSE needs at least 2 arguments. The cursor name is
            // trimmed of COBOL padding before lookup.
            EsqlRuntime.get().closeCursor(connection, name.toString().trim(), destType);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * COMMIT<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * @see CobolVar
     * @return Numeric literal, set to zero.
     */
    public static NumericVar COMMIT(final Object[] arg) {
        CobolVar connection = null;
        if (arg != null) {
            // Any length of 1 or more reads arg[0]. An empty array passes a null connection to the
            // runtime.
            switch (arg.length) {
            default:
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().commit(connection);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * CONNECT<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = CobolVar, user; arg[2] = CobolVar, its significant length.<br>
     * arg[3] = CobolVar, password; arg[4] = CobolVar, its significant length.<br>
     * arg[5] = CobolVar, database; arg[6] = CobolVar, its significant length.<br>
     * arg[7] = CobolVar, connection type (optional, "DEFAULT" when omitted);
     * arg[8] = CobolVar, its significant length.<br>
     * arg[9] = CobolVar, connection string (optional). The DRIVER= and URL=
     * parts set the JDBC driver and URL; a string with neither is used as the
     * URL.<br>
     * A length of zero or less means the whole trimmed value.
     * @see CobolVar
     * @see NumericVar
     * @return Numeric literal, set to zero.
     */
    public static NumericVar CONNECT(final Object[] arg) {
        CobolVar hDbc = null;
        CobolVar uid = null, pwd = null, dbname = null, initDBType = null;
        CobolVar uidCHR1 = null, pwdCHR1 = null, dbnameCHR1 = null;
        CobolVar initDBType_CHR1 = null, connectionstring = null;

        String db = "", user = "", passwd = "";
        String dbtype = null;
        if (arg != null) {
            // Fall-through unpacking; lengths above 10 behave like 10 and missing trailing slots
            // stay null.
            switch (arg.length) {
            default:
            case 10:
                connectionstring = (CobolVar) arg[9];
            case 9:
                initDBType_CHR1 = (CobolVar) arg[8];
            case 8:
                initDBType = (CobolVar) arg[7];
            case 7:
                dbnameCHR1 = (CobolVar) arg[6];
            case 6:
                dbname = (CobolVar) arg[5];
            case 5:
                pwdCHR1 = (CobolVar) arg[4];
            case 4:
                pwd = (CobolVar) arg[3];
            case 3:
                uidCHR1 = (CobolVar) arg[2];
            case 2:
                uid = (CobolVar) arg[1];
            case 1:
                hDbc = (CobolVar) arg[0];
            case 0:
            }
            // The connection string is optional. When present, it only sets environment entries
            // before connect; it is not passed to connect itself.
            if (connectionstring != null) {
                String url = connectionstring.toString();
                // We've to cut out the fields
                if (url.toUpperCase().toString().contains("DRIVER=")) {

                    int posDRV = url.toUpperCase().indexOf("DRIVER=");
                    // 7 is the length of "DRIVER=". For "DRIVER=a.B;URL=x" the driver is "a.B",
                    // ending at the first ';' after it.
                    String drive = url.substring(posDRV + 7);
                    if (drive.contains(";")) {
                        int pEnd = drive.indexOf(";");
                        drive = drive.substring(0, pEnd);
                    }
                    Factory.setEnv("jdbc.driver", drive);
                    // url is reset to the full string so the URL= search below scans the whole
                    // input, not the driver part.
                    url = connectionstring.toString();

                }

                if (url.toUpperCase().contains("URL=")) {
                    int posi = url.toUpperCase().indexOf("URL=");
                    // 4 is the length of "URL=". For "DRIVER=d;URL=jdbc:x;y" the URL becomes
                    // "jdbc:x".
                    url = url.substring(posi + 4);
                    if (url.contains(";")) {
                        int pos = url.indexOf(";");
                        url = url.substring(0, pos);
                    }
                    Factory.setEnv("jdbc.url", url);
                    // Reset again so the next check sees the original string. Without this reset,
                    // a parsed URL lacking both keys would also be stored a second time as the
                    // whole string.
                    url = connectionstring.toString();
                }

                // With neither key present, the whole string, untrimmed, is taken as the JDBC URL.
                if (!url.toUpperCase().contains("DRIVER=") && !url.toUpperCase().contains("URL=")) {
                    Factory.setEnv("jdbc.url", connectionstring.toString());
                }
            }
            // A positive length keeps only that many leading characters before trimming, so "SCOTT
            // " with length 5 gives "SCOTT". A length longer than the text throws
            // StringIndexOutOfBoundsException. CONNECT needs at least 7 arguments because uidCHR1,
            // pwdCHR1 and dbnameCHR1 are dereferenced without null checks.
            if (uidCHR1.toint() > 0) {
                user = uid.toString().substring(0, uidCHR1.toint()).trim();
            } else {
                user = uid.toString().trim();
            }

            if (pwdCHR1.toint() > 0) {
                passwd = pwd.toString().substring(0, pwdCHR1.toint()).trim();
            } else {
                passwd = pwd.toString().trim();
            }

            if (dbnameCHR1.toint() > 0) {
                db = dbname.toString().substring(0, dbnameCHR1.toint()).trim();
            } else {
                db = dbname.toString().trim();
            }
            // When the type is given, its length slot arg[8] must be given too, or initDBType_CHR1
            // is null.
            if (initDBType != null) {
                if (initDBType_CHR1.toint() > 0) {
                    dbtype = initDBType.toString()
                            .substring(0, initDBType_CHR1.toint()).trim();
                } else {
                    dbtype = initDBType.toString().trim();
                }
            } else {
                // Used when fewer than 8 arguments arrive.
                dbtype = "DEFAULT";
            }

            EsqlRuntime.get().connect(hDbc, user, passwd, db, dbtype);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * DECLARE<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, cursor name.<br>
     * arg[3], arg[5], arg[6], arg[7] = Object, passed on to the runtime
     * (arg[7] defaults to 0).<br>
     * @return NumericVar, the value returned by the runtime.
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar DECLARE(final Object[] arg) {
        long retc = 0;
        CobolVar stmt = null;
        Object cursName = null;
        Object type = null;
        Object kind = null;
        Object ret = null;
        // hDescr defaults to the boxed Integer 0 when fewer than 8 arguments are given.
        Object hDescr = 0;
        if (arg != null) {
            // arg[2] and arg[4] are skipped: cases 3 and 5 fall through without reading them.
            switch (arg.length) {
            default:
            case 8:
                hDescr = arg[7];
            case 7:
                ret = arg[6];
            case 6:
                kind = arg[5];
            case 5:
            case 4:
                type = arg[3];
            case 3:
            case 2:
                cursName = arg[1];
            case 1:
                stmt = (CobolVar) arg[0];
            case 0:
            }
            // A missing cursor name is passed as null rather than failing; the other slots are
            // passed unconverted.
            retc = EsqlRuntime.get().declare(stmt, cursName == null ? null : cursName.toString().trim(),
                type, kind, ret, hDescr);
        }
        // Unlike most statements here, the runtime's return value is handed back as an 18-digit
        // literal.
        return Factory.getNumLiteral(retc, 18,0,false);
    }

    /**
     * DECLARE STATEMENT<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, cursor name.<br>
     * arg[3] = Object, query.<br>
     * arg[5], arg[6] = Object, passed on to the runtime.<br>
     * arg[7] = Object, integer value as text (defaults to "-1").<br>
     * arg[8] = Object, passed on to the runtime (defaults to 0).<br>
     * @return NumericVar, the value returned by the runtime.
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar DECLARE_STMT(final Object[] arg) {
        long retc = 0;
        CobolVar stmt = null;
        Object cursName = null;
        Object query = null;
        Object type = null;
        Object scroll = null;
        // The default is the text "-1" because the value is parsed with Integer.parseInt below; a
        // supplied arg[7] must likewise print as a plain integer, or NumberFormatException is
        // thrown.
        Object ret = "-1";
        Object hDescr = 0;
        if (arg != null) {
            // arg[2] and arg[4] are never read. Lengths above 9 behave like 9.
            switch (arg.length) {
            default:
            case 9:
                hDescr = arg[8];
            case 8:
                ret = arg[7];
            case 7:
                scroll = arg[6];
            case 6:
                type = arg[5];
            case 5:
            case 4:
                query = arg[3];
            case 3:
            case 2:
                cursName = arg[1];
            case 1:
                stmt = (CobolVar) arg[0];
            case 0:
            }
            // query is dereferenced, so at least 4 arguments are needed. The literal false is
            // passed for the scroll-related flag that DECLARE_UPDT passes as true.
            retc = EsqlRuntime.get().declareStmt(stmt, cursName == null ? null : cursName.toString().trim(),
                query.toString().trim(), type, scroll, false, Integer.parseInt(ret.toString()), hDescr);
        }

        return Factory.getNumLiteral(retc, 18,0,false);
    }

    /**
     * ORACLE: DECLARE STATEMENT<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, cursor name.<br>
     * arg[3] = Object, query.<br>
     * arg[5], arg[6] = Object, passed on to the runtime.<br>
     * @return NumericVar, the value returned by the runtime.
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar DECLARE_STMT_ORA(final Object[] arg) {
        long retc = 0;
        CobolVar stmt = null;
        Object cursName = null;
        Object query = null;
        Object type = null;
        Object ret = null;
        if (arg != null) {
            // Same layout as DECLARE_STMT minus the last two slots; arg[2] and arg[4] are skipped.
            switch (arg.length) {
            default:
            case 7:
                ret = arg[6];
            case 6:
                type = arg[5];
            case 5:
            case 4:
                query = arg[3];
            case 3:
            case 2:
                cursName = arg[1];
            case 1:
                stmt = (CobolVar) arg[0];
            case 0:
            }
            // Needs at least 4 arguments because query is trimmed without a null check.
            retc = EsqlRuntime.get().declareStmtOracle(stmt, cursName == null ? null : cursName.toString().trim(),
                query.toString().trim(), type, ret);
        }
        return Factory.getNumLiteral(retc, 18,0,false);
    }

    /**
     * DECLARE UPDATE CURSOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, cursor name.<br>
     * arg[3] = Object, query.<br>
     * arg[5], arg[6] = Object, passed on to the runtime.<br>
     * @return NumericVar, the value returned by the runtime.
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar DECLARE_UPDT(final Object[] arg) {
        long retc = 0;
        CobolVar stmt = null;
        Object cursName = null;
        Object query = null;
        Object type = null;
        Object ret = null;
        if (arg != null) {
            // Same slot layout as DECLARE_STMT_ORA.
            switch (arg.length) {
            default:
            case 7:
                ret = arg[6];
            case 6:
                type = arg[5];
            case 5:
            case 4:
                query = arg[3];
            case 3:
            case 2:
                cursName = arg[1];
            case 1:
                stmt = (CobolVar) arg[0];
            case 0:
            }
            // Calls the declareStmt overload with true as the last argument, which DECLARE_STMT
            // passes as false, and passes ret as an Object, not parsed.
            retc = EsqlRuntime.get().declareStmt(stmt, cursName == null ? null : cursName.toString().trim(),
                query.toString().trim(), type, ret, true);
        }
        return Factory.getNumLiteral(retc, 18,0,false);
    }

    /**
     * DISCONNECT<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = NumericVar, when given, a non-zero value is passed on as true.<br>
     * arg[2] = CobolVar, connection name; when not blank, that connection is
     * disconnected.
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar DISCONNECT(final Object[] arg) {
        CobolVar con = null;
        NumericVar discon = null;
        CobolVar conname = null;
        if (arg != null) {
            // Fall-through unpacking; lengths above 3 behave like 3.
            switch (arg.length) {
            default:
            case 3:
                conname = (CobolVar) arg[2];
            case 2:
                discon = (NumericVar) arg[1];
            case 1:
                con = (CobolVar) arg[0];
            case 0:
            }
            String name =null;
            // A non-blank connection name takes priority; the numeric flag in arg[1] is then
            // ignored. An all-blank name counts as no name.
            if(conname!=null && (name=conname.toString().trim()).length()!=0)
            	EsqlRuntime.get().disconnect(con,name);
            else
            	if (discon == null) {
               // With no flag argument the single-argument overload is used, leaving its default
               // to the runtime.
               EsqlRuntime.get().disconnect(con);
            } else {
               // Any non-zero flag value, positive or negative, becomes true.
               EsqlRuntime.get().disconnect(con, discon.toint() != 0);
            }
        }

        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * EXECUTE<br>
     * EXECUTE &lt;stmt&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, prepared statement handle.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar EXECUTE(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        if (arg != null) {
            // Fall-through unpacking; lengths above 2 behave like 2.
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().execute(connection, statement);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * ORACLE: EXECUTE<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, prepared statement handle.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar EXECUTE_ORA(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        if (arg != null) {
            // Same unpacking as EXECUTE; only the runtime method differs.
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().executeOracle(connection, statement);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * EXECUTE IMMEDIATE<br>
     * EXECUTE IMMEDIATE &lt;query&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = CobolVar, query; changed first when the runtime asks for it.<br>
     * arg[2] = Boolean, checked but not used.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar EXECUTE_IMMEDIATE(final Object[] arg) {
        CobolVar connection = null;
        CobolVar query = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 3:
                // The flag is unboxed only to check its type; a non-Boolean in arg[2] throws
                // ClassCastException, but the value is unused.
                boolean bindtypes = (arg[2] == null ? false : ((Boolean) arg[2]));
            case 2:
                query = (CobolVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // The query variable itself may be rewritten before it is read, so the text executed
            // below is the changed one.
            if (EsqlRuntime.get().isQueryToChange())
                EsqlRuntime.get().changeQuery(query);

            // query is required; fewer than 2 arguments throws NullPointerException. Trailing
            // padding is trimmed before execution.
            EsqlRuntime.get().executeImmediate(connection, query.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * EXECUTE QUERY<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, prepared statement handle.
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar EXECUTE_QUERY(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().executeQuery(connection, statement);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * IBM DB2: EXECUTE DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = String, statement name.<br>
     * arg[2] = CobolVar, checked but not used.<br>
     * arg[3] = CobolVar, descriptor, passed on twice.<br>
     * arg[4] = CobolVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar EXECUTE_DESCRIPTOR_DB2(final Object[] arg) {
        CobolVar connection = null;
        CobolVar stmt = null;
        String des1 = null;
        CobolVar bufferst = null;
        if (arg != null) {
            // Lengths above 5 behave like 5. arg[1] must be an actual String, because it is cast,
            // not converted.
            switch (arg.length) {
            default:
            case 5:
            	bufferst = (CobolVar) arg[4];
            case 4:
                stmt = (CobolVar) arg[3];
            case 3:
                // d_name only checks the type of arg[2]; its value is dropped.
                CobolVar d_name = (CobolVar) arg[2];
            case 2:
                des1 = (String) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // arg[3] is passed in both descriptor positions on purpose; the runtime receives the
            // same object twice.
            EsqlRuntime.get().executeDescriptorDb2(connection, des1, stmt, stmt, bufferst);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * Closes a prepared statement.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, prepared statement handle.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar CLOSEPREPARED_STAT(final Object[] arg) {
        CobolVar con = null;
        ObjectVar handle = null;
        if (arg != null) {
            // Fall-through unpacking; lengths above 2 behave like 2.
            switch (arg.length) {
            default:
            case 2:
                handle = (ObjectVar) arg[1];
            case 1:
                con = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().closePreparedStatement(con, handle);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * FETCH<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, passed on as an integer.<br>
     * arg[3] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar FETCH(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar cursor = null;
        NumericVar array_params = null;
        Object array = null;
        if (arg != null) {
            // Fall-through unpacking; lengths above 4 behave like 4.
            switch (arg.length) {
            default:
            case 4:
            	array = arg[3];
            case 3:
                array_params = (NumericVar) arg[2];
            case 2:
                cursor = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }

            // array_params is unboxed, so at least 3 arguments are required.
            EsqlRuntime.get().fetch(connection, cursor, array_params.integer(),array);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * ROWSET STARTING<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, passed on as an integer.<br>
     * arg[3] = Boolean, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar ROWSET_STARTING(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        NumericVar scrollable_cursor = null;
        boolean reversemode = false;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                // Unboxing a null Boolean in arg[3] throws NullPointerException; with fewer than 4
                // arguments the default false is used.
                reversemode = (Boolean) arg[3];
            case 3:
                scrollable_cursor = (NumericVar) arg[2];
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // scrollable_cursor is required, so at least 3 arguments are needed.
            EsqlRuntime.get().startRowset(connection, statement,
                scrollable_cursor.integer(), reversemode);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * FETCH USING DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = CobolVar, descriptor.<br>
     * arg[3] = NumericVar, passed on as an integer.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar FETCH_DESCRIPTOR(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        CobolVar descriptor = null;
        NumericVar offset = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                offset = (NumericVar) arg[3];
            case 3:
                descriptor = (CobolVar) arg[2];
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // offset is unboxed, so all 4 arguments are required.
            EsqlRuntime.get().fetchDescr(connection, statement, descriptor, offset.integer());
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * IBM DB2: FETCH DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = CobolVar, descriptor.<br>
     * arg[3] = NumericVar, passed on as an integer.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see NumericVar
     * @see ObjectVar
     */
    public static NumericVar FETCH_DESCRIPTOR_DB2(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        CobolVar descriptor = null;
        NumericVar offset = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                offset = (NumericVar) arg[3];
            case 3:
                descriptor = (CobolVar) arg[2];
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Same requirement as FETCH_DESCRIPTOR: all 4 arguments must be present.
            EsqlRuntime.get().fetchDescrDb2(connection, statement, descriptor, offset.integer());
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * FETCH INTO<br>
     * FETCH &lt;cursor_id&gt; INTO &lt;arr_params&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, passed on as an integer.<br>
     * arg[3] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     * @see NumericVar
     */
    public static NumericVar FETCH_INTO(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar cursor = null;
        NumericVar array_params = null;
        Object array = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                array = arg[3];
            case 3:
                array_params = (NumericVar) arg[2];
            case 2:
                cursor = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Needs at least 3 arguments for the integer() call.
            EsqlRuntime.get().fetchInto(connection, cursor, array_params.integer(), array);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * IBM DB2: FETCH<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, passed on as an integer.<br>
     * arg[3] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     * @see NumericVar
     */
    public static NumericVar FETCH_DB2(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar cursor = null;
        NumericVar array_params = null;
        Object array = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                array = arg[3];
            case 3:
                array_params = (NumericVar) arg[2];
            case 2:
                cursor = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Needs at least 3 arguments for the integer() call.
            EsqlRuntime.get().fetchDb2(connection, cursor, array_params.integer(), array);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * FREE<br>
     * @param arg arg[0] = ObjectVar, handle to free.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     */
    public static NumericVar FREE(final Object[] arg) {
        ObjectVar FreeptrHnl = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 1:
                FreeptrHnl = (ObjectVar) arg[0];
            case 0:
            }
            // An empty array passes a null handle to the runtime.
            EsqlRuntime.get().free(FreeptrHnl);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * GETCURSORHANDLE<br>
     * @param arg arg[0] = Object, cursor name.<br>
     * arg[2] = NumericVar, receives the cursor handle.<br>
     * arg[3] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     */
    public static NumericVar GETCURSORHANDLE(final Object[] arg) {
        NumericVar intMeth = null;
        Object hndl = null;
        Object curs = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                curs = arg[3];
            case 3:
                intMeth = (NumericVar) arg[2];
            // arg[1] is never read; case 2 falls straight into case 1.
            case 2:
            case 1:
                hndl = arg[0];
            case 0:
            }
            // intMeth and hndl are dereferenced, so at least 3 arguments are required. The handle
            // is written into arg[2], not returned.
            intMeth.set(EsqlRuntime.get().getCursorHandle(hndl.toString().trim(), curs));
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * OPEN<br>
     * OPEN &lt;cur&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar OPEN(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().open(connection,statement);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * OPEN USING DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = String, statement name.<br>
     * arg[2] = ObjectVar, cursor handle.<br>
     * arg[3] = CobolVar, descriptor.<br>
     * arg[4] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar OPEN_DESCRIPTOR(final Object[] arg) {
        CobolVar connection = null;
        CobolVar stmt = null;
        ObjectVar cursname = null;
        String stm = null;
        Object scroll = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 5:
                scroll = arg[4];
            case 4:
                stmt = (CobolVar) arg[3];
            case 3:
                cursname = (ObjectVar) arg[2];
            case 2:
                // arg[1] must be a String instance; other CobolVar text would throw
                // ClassCastException.
                stm = (String) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // The runtime gets the statement name before the cursor handle, the reverse of the
            // argument order.
            EsqlRuntime.get().openDescr(connection, stm, cursname, stmt, scroll);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * OPEN ROWSET<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar OPEN_ROWSET(final Object[] arg) {
        CobolVar connection = null;
        ObjectVar statement = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().openRowset(connection, statement);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * IBM DB2: OPEN USING DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = CobolVar, descriptor.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar OPEN_DESCRIPTOR_DB2(final Object[] arg) {
        CobolVar connection = null;
        CobolVar stmt = null;
        ObjectVar cursname = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 3:
                // The descriptor comes from arg[2] here, not from arg[3] as in OPEN_DESCRIPTOR.
                stmt = (CobolVar) arg[2];
            case 2:
                cursname = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().openDescrDb2(connection, cursname, stmt);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * PREPARE<br>
     * PREPARE &lt;stmt&gt; FROM &lt;query&gt;
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, statement name.<br>
     * arg[2] = Boolean, checked but not used.<br>
     * arg[3] = CobolVar, query; changed first when the runtime asks for it.<br>
     * @return Numeric literal, set to zero.
     * @see NumericVar
     * @see CobolVar
     */
    public static NumericVar PREPARE(final Object[] arg) {
        CobolVar con = null;
        // The statement name defaults to an empty string when only the connection is given.
        Object stname = "";
        CobolVar cursname = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                 cursname = (CobolVar) arg[3];
            case 3:
                // Read only to check the type of arg[2]; the flag is not passed on.
                boolean scroll = (arg[2] == null ? false : ((Boolean) arg[2]));
            case 2:
                stname = arg[1];
            case 1:
                con = (CobolVar) arg[0];
            case 0:
            }
            // The query may be rewritten in place before its text is read for prepare.
            if (EsqlRuntime.get().isQueryToChange()) {
                EsqlRuntime.get().changeQuery(cursname);
            }
            // The query (arg[3]) is required; fewer than 4 arguments throws NullPointerException.
            EsqlRuntime.get().prepare(con,stname, cursname.toString().trim());
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * IBM DB2: PREPARE INTO SQL DESCRIPTOR<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, statement name.<br>
     * arg[3] = Object, query.<br>
     * arg[5] = CobolVar, descriptor.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar PREPARE_DB2_SQLDA(final Object[] arg) {
        CobolVar con = null;
        CobolVar destType = null;
        Object name = "";
        Object cSName = "";
        if (arg != null) {
            // Only arg[0], arg[1], arg[3] and arg[5] are read; cases 3 and 5 fall through.
            switch (arg.length) {
            default:
            case 6:
            	destType = (CobolVar) arg[5];
            case 5:
            case 4:
                cSName = arg[3];
            case 3:
            case 2:
                name = arg[1];
            case 1:
                con = (CobolVar) arg[0];
            case 0:
            }
            // A missing query slot leaves cSName as an empty string, so prepareDb2Into then gets
            // "".
            EsqlRuntime.get().prepareDb2Into(con, name, cSName.toString().trim(), destType);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * DESCRIBE
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Boolean, passed on to the runtime (defaults to true).<br>
     * arg[2] = String, passed on to the runtime.<br>
     * arg[3] = CobolVar, descriptor.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar DESCRIBE(final Object[] arg) {
        CobolVar destType = null;
        String destDes = "";
        CobolVar hCol = null;
        boolean d_df = true;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                    hCol = (CobolVar) arg[3];
            case 3:
            	destDes = (String) arg[2];
            case 2:
            	// A null in arg[1] throws NullPointerException when unboxed; with a single
            	// argument d_df stays true.
            	d_df = (Boolean) arg[1];
            case 1:
            	destType = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().describe(destType, d_df, destDes, hCol);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * IBM DB2: DESCRIBE
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = String, statement name.<br>
     * arg[2] = String, descriptor name.<br>
     * arg[3] = CobolVar, descriptor.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar DESCRIBE_DB2(final Object[] arg) {
        CobolVar destType = null;
        String destDes = null;
        String nameDesc = "";
        CobolVar hCol = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 4:
                hCol = (CobolVar) arg[3];
            case 3:
            	nameDesc = (String) arg[2];
            case 2:
            	destDes = (String) arg[1];
            case 1:
            	destType = (CobolVar) arg[0];
            case 0:
            }
            // destDes stays null, not empty, when arg[1] is absent, while nameDesc defaults to "".
            EsqlRuntime.get().describeDb2(destType, destDes, nameDesc, hCol);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * PREPARE QUERY
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, statement handle.<br>
     * arg[2] = CobolVar, query.<br>
     * arg[3] = Object, passed on after arg[4].<br>
     * arg[4] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar PREPARE_QUERY(final Object[] arg) {
        CobolVar hDbc = null;
        ObjectVar stmt = null;
        CobolVar stquery = null;
        // Both string slots default to empty text, so trim() is safe with fewer than 5 arguments.
        Object pqtype = "";
        Object sname = "";
        if (arg != null) {
            switch (arg.length) {
            default:
            case 5:
                sname = arg[4];
            case 4:
                pqtype = arg[3];
            case 3:
                stquery = (CobolVar) arg[2];
            case 2:
                stmt = (ObjectVar) arg[1];
            case 1:
                hDbc = (CobolVar) arg[0];
            case 0:
            }
            // sname (arg[4]) is passed before pqtype (arg[3]), which is the order prepareQuery
            // expects here.
            EsqlRuntime.get().prepareQuery(hDbc, stmt , stquery, sname.toString().trim(), pqtype.toString().trim());
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Calls a stored procedure.
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Object, procedure name.<br>
     * arg[3] and following = procedure parameters.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar PROCEDURE(final Object[] arg) {
        CobolVar connection = null;
        Object procName = null;
        Object[] params = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            // Lengths of 3 or more take the default branch and read only arg[1] and arg[0]; arg[2]
            // is never read.
            case 2:
                procName = arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Parameters begin at arg[3]. For 6 arguments the array holds arg[3]..arg[5] (length
            // 3). With 3 or fewer arguments params stays null, not empty.
            if (arg.length > 3) {
                int i = 3;
                params = new Object[arg.length - 3];
                for (; i < arg.length; i++) {
                    params[i - 3] = arg[i];
                }
            }
            // procName is required; fewer than 2 arguments throws NullPointerException.
            EsqlRuntime.get().procedure(connection, procName.toString().trim(), params);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * Creates a type.
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = Integer, type.<br>
     * arg[2] = String, type name.<br>
     * arg[3] = Integer, maximum length.<br>
     * arg[4] = Object, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     */
    public static NumericVar CREATETYPE(final Object[] arg) {
        CobolVar connection = null;
        // -1 marks a type not supplied; maxlen uses the same default.
        int otype = -1;
        String tname = null;
        int maxlen = -1;
        Object poff = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 5:
                poff = arg[4];
            case 4:
                // Casts to Integer and unboxes, so a null or non-Integer arg[3] throws.
                maxlen = (Integer) arg[3];
            case 3:
                tname = (String) arg[2];
            case 2:
                otype = (Integer) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // tname is trimmed, so at least 3 arguments are needed.
            EsqlRuntime.get().createType(connection, otype, tname.trim(), maxlen, poff);
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * ROLLBACK<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * @return Numeric literal, set to zero.
     */
    public static NumericVar ROLLBACK(final Object[] arg) {
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().rollback(connection);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * SET CONNECTION<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = CobolVar, connection name.<br>
     * @return Numeric literal, set to zero.
     */
    public static NumericVar SET_CONNECTION(final Object[] arg) {
        CobolVar localhName = null;
        CobolVar enviromntName = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
            	enviromntName = (CobolVar) arg[1];
            case 1:
            	localhName = (CobolVar) arg[0];
            case 0:
            }
            // The connection name is required; fewer than 2 arguments throws NullPointerException.
            EsqlRuntime.get().setConnection(localhName, enviromntName.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1,0,false);
    }

    /**
     * SET PARAMETER<br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, value.<br>
     * arg[2], arg[3] = NumericVar, passed on as integers.<br>
     * arg[4] = NumericVar, passed on after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * arg[7] = Object, passed on as a string.<br>
     * arg[8] = Object, passed on to the runtime.<br>
     * arg[9] = Short, column type (defaults to -1).<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar SET_PARAM(final Object[] arg) {
        ObjectVar handleSst = null;
        CobolVar destType = null;
        NumericVar hCol = null;
        NumericVar length = null;
        NumericVar hColQuery = null;
        NumericVar omeasure = null;
        NumericVar shandleColType = null;
        String sopitions = null;
        Object oR = null;
        short colType = (short) -1;
        if (arg != null) {
            // Indices are written as n-1 to line up with the case labels: case 10 reads arg[9].
            switch (arg.length) {
            default:
            case 10:
                // A null column type keeps the default -1; otherwise arg[9] must be a Short, not
                // an Integer.
                colType = (arg[10-1] == null ? -1 : ((Short) arg[10-1]));
            case 9:
                oR = arg[9-1];
            case 8:
                // Any object is accepted and turned into text; null stays null.
                sopitions = (arg[8-1] == null ? null : arg[8-1].toString());
            case 7:
            	shandleColType = (NumericVar) arg[7-1];
            case 6:
                // omeasure is cast for type but not passed on.
                omeasure = (NumericVar) arg[6-1];
            case 5:
                hColQuery = (NumericVar) arg[5-1];
            case 4:
                length = (NumericVar) arg[4-1];
            case 3:
                hCol = (NumericVar) arg[3-1];
            case 2:
            	destType = (CobolVar) arg[2-1];
            case 1:
                handleSst = (ObjectVar) arg[0];
            case 0:
            }
            // hCol and length are unboxed, so at least 4 arguments are needed. shandleColType
            // (arg[6]) goes before hColQuery (arg[4]).
            EsqlRuntime.get().setParam(handleSst, destType, hCol.integer(), length.integer(), shandleColType, hColQuery, sopitions, oR, colType);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * ORACLE: SET PARAMETER<br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, value.<br>
     * arg[2], arg[3] = NumericVar, passed on as integers.<br>
     * arg[4] = NumericVar, passed on after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * arg[7] = Object, passed on as a string.<br>
     * arg[8] = Short, column type (defaults to -1).<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar SET_PARAM_ORA(final Object[] arg) {
        ObjectVar handleSst = null;
        CobolVar destType = null;
        NumericVar hCol = null;
        NumericVar length = null;
        NumericVar hColQuery = null;
        NumericVar omeasure = null;
        NumericVar shandleColType = null;
        String sopitions = null;
        short colType = (short) -1;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 9:
                // In this variant the column type sits in arg[8], since there is no separate
                // option slot.
                colType = (arg[9-1] == null ? -1 : ((Short) arg[9-1]));
            case 8:
                sopitions = (arg[8-1] == null ? null : arg[8-1].toString());
            case 7:
                shandleColType = (NumericVar) arg[7-1];
            case 6:
                omeasure = (NumericVar) arg[6-1];
            case 5:
                hColQuery = (NumericVar) arg[5-1];
            case 4:
                length = (NumericVar) arg[4-1];
            case 3:
                hCol = (NumericVar) arg[3-1];
            case 2:
                destType = (CobolVar) arg[2-1];
            case 1:
                handleSst = (ObjectVar) arg[0];
            case 0:
            }
            // Same argument order and minimum as SET_PARAM, without the option object.
            EsqlRuntime.get().setParamOra(handleSst, destType, hCol.integer(), length.integer(), shandleColType, hColQuery, sopitions, colType);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * SET PARAMETER for queries<br>
     * @param arg arg[0] = ObjectVar, statement handle.<br>
     * arg[1] = CobolVar, value.<br>
     * arg[2], arg[3] = NumericVar, passed on as integers.<br>
     * arg[4] = NumericVar, passed on after arg[6].<br>
     * arg[5] = NumericVar, checked but not used.<br>
     * arg[6] = NumericVar, passed on to the runtime.<br>
     * arg[7] = Object, passed on as a string.<br>
     * arg[8] = Short, column type (defaults to -1).<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     * @see NumericVar
     */
    public static NumericVar SET_PARAMQ(final Object[] arg) {
        ObjectVar handleSst = null;
        CobolVar destType = null;
        NumericVar hCol = null;
        NumericVar length = null;
        NumericVar hColQuery = null;
        NumericVar omeasure = null;
        NumericVar shandleColType = null;
        String sopitions = null;
        short colType = (short) -1;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 9:
                // arg[8] holds the column type, as in SET_PARAM_ORA.
                colType = (arg[9-1] == null ? -1 : ((Short) arg[9-1]));
            case 8:
                sopitions = (arg[8-1] == null ? null : arg[8-1].toString());
            case 7:
                shandleColType = (NumericVar) arg[7-1];
            case 6:
                omeasure = (NumericVar) arg[6-1];
            case 5:
                hColQuery = (NumericVar) arg[5-1];
            case 4:
                length = (NumericVar) arg[4-1];
            case 3:
                hCol = (NumericVar) arg[3-1];
            case 2:
                destType = (CobolVar) arg[2-1];
            case 1:
                handleSst = (ObjectVar) arg[0];
            case 0:
            }
            // Needs at least 4 arguments for the two integer() calls.
            EsqlRuntime.get().setParamQ(handleSst, destType, hCol.integer(), length.integer(), shandleColType, hColQuery, sopitions, colType);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Updates a column of the current row of a result set.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = String, cursor name.<br>
     * arg[3] = CobolVar, column.<br>
     * arg[4], arg[5] = NumericVar, passed on as integers.<br>
     * arg[6] = NumericVar, passed on after arg[8].<br>
     * arg[7] = NumericVar, checked but not used.<br>
     * arg[8] = NumericVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     */
    public static NumericVar RS_UPDATE_COL(final Object[] arg) {
        ObjectVar statement = null;
        String cursorName = null;
        CobolVar columnName = null;
        NumericVar columnType = null;
        NumericVar scaleSize = null;
        NumericVar colLenght = null;
        Object nullable = null;
        NumericVar valueCol = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 9:
                valueCol = (NumericVar) arg[9-1];
            case 8:
                // The cast checks that arg[7] is a NumericVar; the value is not passed on.
                nullable = (NumericVar) arg[8-1];
            case 7:
                colLenght = (NumericVar) arg[7-1];
            case 6:
            	scaleSize = (NumericVar) arg[6-1];
            case 5:
                columnType = (NumericVar) arg[5-1];
            case 4:
                columnName = (CobolVar) arg[4-1];
            case 3:
                cursorName = (String) arg[3-1];
            case 2:
                statement = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // columnType and scaleSize are unboxed, so at least 6 arguments are needed. valueCol
            // (arg[8]) is passed before colLenght (arg[6]).
            EsqlRuntime.get().rsUpdateCol(connection, statement, cursorName, columnName, columnType.integer(),scaleSize.integer(), valueCol, colLenght);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Updates a column of a rowset.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = String, cursor name.<br>
     * arg[3] = CobolVar, column.<br>
     * arg[4], arg[5] = NumericVar, passed on as integers.<br>
     * arg[6] = NumericVar, passed on after arg[8].<br>
     * arg[7] = NumericVar, checked but not used.<br>
     * arg[8] = NumericVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar RS_UPDATE_COL_ROWSET(final Object[] arg) {
    	ObjectVar statement = null;
        String cursorName = null;
        CobolVar columnName = null;
        NumericVar columnType = null;
        NumericVar scaleSize = null;
        NumericVar colLenght = null;
        Object nullable = null;
        NumericVar valueCol = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 9:
                valueCol = (NumericVar) arg[9-1];
            case 8:
                // Only a type check; nullable is not forwarded.
                nullable = (NumericVar) arg[8-1];
            case 7:
                colLenght = (NumericVar) arg[7-1];
            case 6:
            	scaleSize = (NumericVar) arg[6-1];
            case 5:
                columnType = (NumericVar) arg[5-1];
            case 4:
                columnName = (CobolVar) arg[4-1];
            case 3:
                cursorName = (String) arg[3-1];
            case 2:
                statement = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Same minimum and argument order as RS_UPDATE_COL, routed to the rowset variant.
            EsqlRuntime.get().rsUpdColRowset(connection, statement, cursorName, columnName, columnType.integer(),scaleSize.integer() , valueCol, colLenght);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * IBM DB2: updates a column of the current row of a result set.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = String, cursor name.<br>
     * arg[3] = String, column name.<br>
     * arg[4], arg[5] = NumericVar, passed on as integers.<br>
     * arg[6] = NumericVar, passed on after arg[8].<br>
     * arg[7] = NumericVar, checked but not used.<br>
     * arg[8] = NumericVar, passed on to the runtime.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     */
    public static NumericVar RS_UPDATE_COL_DB2REG(final Object[] arg) {
        ObjectVar statement = null;
        String cursorName = null;
        String columnName = null;
        NumericVar columnType = null;
        NumericVar scaleSize = null;
        NumericVar colLenght = null;
        Object nullable = null;
        NumericVar valueCol = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 9:
                valueCol = (NumericVar) arg[9-1];
            case 8:
                nullable = (NumericVar) arg[8-1];
            case 7:
                colLenght = (NumericVar) arg[7-1];
            case 6:
            	scaleSize = (NumericVar) arg[6-1];
            case 5:
                columnType = (NumericVar) arg[5-1];
            case 4:
                // Unlike RS_UPDATE_COL, the column here must be a plain String.
                columnName = (String) arg[4-1];
            case 3:
                cursorName = (String) arg[3-1];
            case 2:
                statement = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // Needs at least 6 arguments for the two integer() calls.
            EsqlRuntime.get().rsUpdateColDb2Reg(connection, statement, cursorName, columnName, columnType.integer(),scaleSize.integer(), valueCol, colLenght);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Updates the current row of a result set.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     */
    public static NumericVar RS_UPDATE_ROW(final Object[] arg) {
        ObjectVar statement = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
                statement = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().rsUpdateRow(connection, statement);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Updates a row of a rowset.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, row number.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar RS_UPDATE_ROW_ROWSET(final Object[] arg) {
    	ObjectVar statement = null;
        CobolVar connection = null;
    	NumericVar rownumber =null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 3:
                rownumber = (NumericVar) arg[3-1];
            case 2:
                statement = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // The row number is unboxed, so all 3 arguments are required.
            EsqlRuntime.get().rsUpdateRowset(connection, statement,rownumber .integer());
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Sets a column of the current row of a result set to null.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = String, column.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     */
    public static NumericVar RS_UPDATE_NULL(final Object[] arg) {
        String statement = null;
        ObjectVar cursor = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 3:
                // Despite the variable name, this is the column passed to the runtime.
                statement = (String) arg[2];
            case 2:
                cursor = (ObjectVar) arg[1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().rsUpdateNull(connection, cursor, statement);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Deletes the current row of a result set.<br>
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * @return Numeric literal, set to zero.
     * @see ObjectVar
     * @see CobolVar
     */
    public static NumericVar RS_DELETE_ROW(final Object[] arg) {
        ObjectVar cursorObj = null;
        CobolVar connection = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 2:
                cursorObj = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            EsqlRuntime.get().rsDeleteRow(connection, cursorObj);
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Deletes a row of a rowset.
     * @param arg arg[0] = CobolVar, connection.<br>
     * arg[1] = ObjectVar, cursor handle.<br>
     * arg[2] = NumericVar, row number.<br>
     * @return Numeric literal, set to zero.
     * @see CobolVar
     * @see ObjectVar
     */
    public static NumericVar RS_DELETE_ROWSET(final Object[] arg) {
        ObjectVar cursorObj = null;
        CobolVar connection = null;
        NumericVar row = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 3:
                row = (NumericVar) arg[3-1];
            case 2:
                cursorObj = (ObjectVar) arg[2-1];
            case 1:
                connection = (CobolVar) arg[0];
            case 0:
            }
            // The row number is unboxed, so all 3 arguments are required.
            EsqlRuntime.get().rsDeleteRowset(connection, cursorObj,row.integer());
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }

    /**
     * Returns the JDBC connection for the given name, or null when the array itself is null. An
     * empty array asks the runtime with a null name.
     */
    public static Connection GET_CONNECTION(final Object[] arg) {
        CobolVar connectionName = null;
        if (arg != null) {
            switch (arg.length) {
            default:
            case 1:
                connectionName = (CobolVar) arg[0];
            case 0:
            }
            return EsqlRuntime.get().getConn(connectionName);
        }
        return null;
    }

    /**
     * Forwards the message to the runtime's SQLJ log.
     */
    public static void LOG_SQLJ(final String msg) {
        EsqlRuntime.get().logSqlj(msg);
    }
    
    /**
     * Returns the SQLCODE used for the no-data condition, 100 unless the configuration sets
     * ".esql.sqlcode.100".
     */
    public static int getSqlcode100() {
		return Config.getIntProperty(".esql.sqlcode.100",100);
	}
}
