/*
 * Static entry points for embedded SQL calls. Each method takes the caller's positional arguments
 * as an array, unpacks them into typed locals and hands them to the object returned by
 * EsqlRuntime.get(), which does the database work. Unpacking always uses the same idiom: a switch
 * on the last array index (a "slot") whose cases fall through from the highest known slot down to
 * slot 0. Every known slot that exists is read, extra trailing arguments are ignored, and missing
 * slots keep their initial values. Most methods then return a numeric literal built from 0;
 * ALLOCATE and the DECLARE family return the runtime's code, and BLOB works on files without the
 * runtime.
 */
package com.veltera.rts_n;

import com.veltera.rts.Config;
import com.veltera.rts.File;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;

/**
 * Provides common Esql dispatcher methods for runtime sql.
 * 
 */
public class Esql {

    /**
     * Action codes that BLOB reads from args[0]. Any other value matches no case, so BLOB returns
     * 0 without touching the handle or any file.
     */
    private static final int GET_BLOB_FROM_FILE = 1;
    /**
     * Writes the handle's byte array out to the named file.
     */
    private static final int PUT_BLOB_INTO_FILE = 2;
    /**
     * Reports the size of the handle's byte array and then releases it.
     */
    private static final int FREE_BLOB_HANDLE = 3;

    /**
     * Creates a runtime object for the handle in slot 0, optionally named by slot 1 and typed by
     * slot 2, and returns the runtime's code rather than a fixed 0.
     */
    public static NumericVar ALLOCATE(Object[] _args) {
        long retcode = 0;
        ObjectVar objVar = null;
        Object name = null;
        CobolVar type = null;
        if (_args != null) {
            // For three or more arguments the default label enters at case 2 and each case drops
            // into the next. With two arguments only name and objVar are set and type stays null,
            // which selects the configured type below.
            switch (_args.length - 1) {
            // An empty array skips unpacking, but allocate is still called below with every
            // argument null.
            case -1:
                break;
            default:
            case 2:
                type = (CobolVar) _args[2];
            case 1:
                name = _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }

            // Without a type argument, the allocation type comes from Config, looked up under
            // either of two property keys with -16 passed as the fallback. Otherwise the caller's
            // CobolVar is converted with toint().
            retcode = EsqlRuntime.get().allocate(objVar, name,
                    type == null ? Config.getIntProperty(".jdbc.allocate_type", ".jdbc.allocate.type", -16) : type.toint());
        }
        // A null array skips the runtime call, so retcode stays 0 here.
        return Factory.getNumLiteral(retcode, 18, 0, false);
    }

    /**
     * Binds result column cNumCol of the handle in objVar to a host variable. The runtime receives
     * pcbValue before cSize, the reverse of their slot order.
     */
    public static NumericVar BIND_COL(Object[] _args) {
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object options = null;
        NumericVar pcbValue = null;
        Object cNull = null;
        if (_args != null) {
            // Slots are 0 handle, 1 host, 2 column number, 3 C type, 4 size, 5 options, 6 pcbValue
            // and 7 null value; anything past slot 7 is ignored.
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 7:
                cNull = _args[7];
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                options = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }
            // cNumCol and cType are dereferenced here, so at least four arguments are required.
            // The later slots may be absent and then reach the runtime as null.
            EsqlRuntime.get().bindCol(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize, cNull);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same layout as BIND_COL without the null-value slot, so at most seven slots are read, and
     * the result goes to bindColOra.
     */
    public static NumericVar BIND_COL_ORA(Object[] _args) {
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object options = null;
        NumericVar pcbValue = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                options = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }
            // As in BIND_COL, column number and C type must be present because their integer
            // values are taken.
            EsqlRuntime.get().bindColOra(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same seven-slot layout as BIND_COL_ORA, with slot 5 named flags, forwarded to getObject with
     * the same column arguments.
     */
    public static NumericVar GET_OBJECT(Object[] _args) {
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object flags = null;
        NumericVar pcbValue = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                flags = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }
            // Needs at least four arguments, since cNumCol and cType are dereferenced.
            EsqlRuntime.get().getObject(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Moves raw bytes between a file and the byte array held as the id of the ObjectVar in
     * args[1]. It returns the byte count on success and 0 for any failure, unknown action or wrong
     * argument type.
     */
    public static CobolVar BLOB(CobolVar[] args) {
        int size = 0;
        byte[] blob;
        byte[] barr;

        // args[0]=action GET_BLOB_FROM_FILE / PUT_BLOB_INTO_FILE / FREE_BLOB_HANDLE
        // args[1]=blob host variable
        // args[2]=file name
        //
        // if action == GET_BLOB_FROM_FILE loads data from file args[2] into args[1] and returns blob's size

        if (args != null && args.length > 1) {
            // Every action requires args[1] to be an ObjectVar. Anything else, including a null,
            // falls through to the final return of 0.
            if (args[1] instanceof ObjectVar) {
                // The action is args[0] converted with toint() and compared against the three
                // constants above.
                switch (args[0].toint()) {
                case PUT_BLOB_INTO_FILE:
                    // Writes only when a file name is supplied and the handle already holds a byte
                    // array. A handle holding any other id gives 0.
                    if (args.length > 2 && ((ObjectVar) args[1]).getId() instanceof byte[]) {
                        try {
                            java.io.File file = File.get(args[2].toString().trim());
                            // Any existing file is removed first so that createNewFile can report
                            // a fresh file. If creation still returns false, the case breaks and 0
                            // is returned.
                            file.delete();
                            if (file.createNewFile()) {
                                // The stream is closed when the block exits.
                                try (FileOutputStream fos = new FileOutputStream(file)) {
                                    barr = (byte[]) ((ObjectVar) args[1]).getId();
                                    size = barr.length;
                                    fos.write(barr, 0, size);
                                }
                                ((ObjectVar) args[1]).setId(barr);
                                // The result is the number of bytes written. For example, a
                                // 1024-byte array writes 1024 bytes and returns 1024.
                                return Factory.getNumLiteral(size, 10, 0, false);
                            }
                        } catch (FileNotFoundException e) {
                            // do nothing, size=0 will be returned
                        } catch (IOException e) {
                            // do nothing, size=0 will be returned
                        }
                    }
                    // Also reached after a caught IOException, so an I/O failure while writing
                    // still returns 0.
                    break;
                case GET_BLOB_FROM_FILE:
                    if (args.length > 2) {
                        try {
                            // The file name is the trimmed text of args[2]. The stream is closed
                            // when the inner block exits, before the handle is updated.
                            try (FileInputStream fis = new FileInputStream(File.get(args[2].toString().trim()))) {
                                // The buffer is sized from the stream's available() estimate of
                                // remaining bytes. An empty file gives a zero-length array, which
                                // is still stored on the handle, and 0 is returned.
                                size = fis.available();
                                barr = new byte[size];
                                fis.read(barr, 0, size);
                            }
                            ((ObjectVar) args[1]).setId(barr);
                            return Factory.getNumLiteral(size, 10, 0, false);
                        } catch (FileNotFoundException e) {
                            // do nothing, size=0 will be returned
                        } catch (IOException e) {
                            // do nothing, size=0 will be returned
                        }
                    }
                    break;
                // Measures the handle's array before calling free(), so the returned count is the
                // size that was released.
                case FREE_BLOB_HANDLE:
                    // A handle that holds no byte array is left untouched and 0 is returned.
                    if (args.length > 1 && ((ObjectVar) args[1]).getId() instanceof byte[]) {
                        blob = (byte[]) ((ObjectVar) args[1]).getId();
                        size = blob.length;
                        ((ObjectVar) args[1]).free();
                        return Factory.getNumLiteral(size, 10, 0, false);
                    }
                    break;
                }
            }
        }
        // Common exit for every failure path. File exceptions are caught above, so they also end
        // here as 0.
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Closes the cursor identified by a handle object rather than a name. Slot 0 is the result
     * variable, slot 1 the handle and slot 2 optional options.
     */
    public static NumericVar CLOSE_HNDL(Object[] _args) {
        CobolVar ret = null;
        ObjectVar objVar = null;
        Object options = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                options = _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // The closeCursor overload is chosen by the ObjectVar type of objVar, unlike CLOSE,
            // which passes a String.
            EsqlRuntime.get().closeCursor(ret, objVar, options);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Closes a cursor by name. Slot 0 is the result, slot 1 the name and slot 3 options. Slot 2 is
     * never read, because case 2 shares its entry with case 1.
     */
    public static NumericVar CLOSE(Object[] _args) {
        CobolVar ret = null;
        Object name = null;
        Object options = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                options = _args[3];
            case 1:
            case 2:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // name is dereferenced and trimmed, so at least two arguments are required.
            EsqlRuntime.get().closeCursor(ret, name.toString().trim(), options);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Commits through the runtime for the result variable in slot 0. An empty array passes null.
     */
    public static NumericVar COMMIT(Object[] _args) {
        CobolVar ret = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 0:
                ret = (CobolVar) _args[0];
            }
            // A null array skips this call; the return value is 0 either way.
            EsqlRuntime.get().commit(ret);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Takes JDBC settings from an optional full connection string, cuts each credential to its
     * declared length and then opens the connection through the runtime.
     */
    public static NumericVar CONNECT(Object[] _args) {
        CobolVar ret = null;
        CobolVar dbname = null;
        CobolVar username = null;
        CobolVar password = null;
        CobolVar options = null;
        CobolVar lendbname = null;
        CobolVar lenusername = null;
        CobolVar lenpassword = null;
        CobolVar lenoptions = null;
        CobolVar dbfullname = null;
        if (_args != null) {
            // Slots alternate value and length: 1 dbname and 2 its length, 3 username and 4 its
            // length, 5 password and 6 its length, 7 options and 8 its length, and 9 the full
            // connection string.
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 9:
                dbfullname = (CobolVar) _args[9];
            case 8:
                lenoptions = (CobolVar) _args[8];
            case 7:
                options = (CobolVar) _args[7];
            case 6:
                lenpassword = (CobolVar) _args[6];
            case 5:
                password = (CobolVar) _args[5];
            case 4:
                lenusername = (CobolVar) _args[4];
            case 3:
                username = (CobolVar) _args[3];
            case 2:
                lendbname = (CobolVar) _args[2];
            case 1:
                dbname = (CobolVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }

            // When a full connection string is present, the driver and URL are taken out of it and
            // stored as the jdbc.driver and jdbc.url environment settings before connect is
            // called.
            if (dbfullname != null) {
                String fulldb = dbfullname.toString();
                String jdbcProviderUpper = "DRIVER=";
                // The key is matched case-insensitively, because both the search and the index use
                // the upper-cased text, while the value is cut from the original text so its case
                // is kept. For example, Driver=a.b.Drv;Url=jdbc:x:db gives jdbc.driver a.b.Drv and
                // jdbc.url jdbc:x:db.
                if (fulldb.toUpperCase().contains(jdbcProviderUpper)) {
                    String jdbcProvider = fulldb.substring(fulldb.toUpperCase().indexOf(jdbcProviderUpper) + jdbcProviderUpper.length());
                    // The value ends at the first semicolon after the key, or at the end of the
                    // text when there is none.
                    if (jdbcProvider.contains(";")) {
                        jdbcProvider = jdbcProvider.substring(0, jdbcProvider.indexOf(";"));
                    }
                    Factory.setEnv("jdbc.driver", jdbcProvider);
                    fulldb = dbfullname.toString();
                }
                // The URL key is searched in the full string, not in the remainder after the
                // driver, so the two keys may appear in either order.
                jdbcProviderUpper = "URL=";
                if (fulldb.toUpperCase().contains(jdbcProviderUpper)) {
                    String jdbcProvider = fulldb.substring(fulldb.toUpperCase().indexOf(jdbcProviderUpper) + jdbcProviderUpper.length());
                    if (jdbcProvider.contains(";")) {
                        jdbcProvider = jdbcProvider.substring(0, jdbcProvider.indexOf(";"));
                    }
                    Factory.setEnv("jdbc.url", jdbcProvider);
                    fulldb = dbfullname.toString();
                }
                // A string with neither key is taken whole, without trimming, as the JDBC URL.
                if (!fulldb.toUpperCase().contains("DRIVER=") && !fulldb.toUpperCase().contains("URL=")) {
                    Factory.setEnv("jdbc.url", dbfullname.toString());
                }
            }

            String dbname_s;
            // A positive length keeps that many leading characters before trimming; for example,
            // SALES followed by blanks with length 5 gives SALES. Zero or a negative length trims
            // the whole text. A length longer than the text makes substring throw.
            if (lendbname.toint() > 0) {
                dbname_s = dbname.toString().substring(0, lendbname.toint()).trim();
            } else {
                dbname_s = dbname.toString().trim();
            }
            String username_s;
            // Username follows the same length rule as dbname, and its slots must be present
            // because both are dereferenced.
            if (lenusername.toint() > 0) {
                username_s = username.toString().substring(0, lenusername.toint()).trim();
            } else {
                username_s = username.toString().trim();
            }
            String password_s;
            // The password is cut and trimmed the same way, so trailing blanks in the host
            // variable never reach the runtime.
            if (lenpassword.toint() > 0) {
                password_s = password.toString().substring(0, lenpassword.toint()).trim();
            } else {
                password_s = password.toString().trim();
            }
            String options_s;
            // Options are optional: without slot 7 the runtime receives the word DEFAULT. When
            // options are present, their length slot must be present too.
            if (options != null) {
                if (lenoptions.toint() > 0) {
                    options_s = options.toString().substring(0, lenoptions.toint()).trim();
                } else {
                    options_s = options.toString().trim();
                }
            } else {
                options_s = "DEFAULT";
            }
            EsqlRuntime.get().connect(ret, dbname_s, username_s, password_s, options_s);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Declares a named cursor for a query and returns the runtime's code.
     */
    public static NumericVar DECLARE(Object[] _args) {
        long retcode = 0;
        CobolVar ret = null;
        Object name = null;
        Object query = null;
        Object rs = null;
        Object params = null;
        // numrows starts as the boxed integer 0 and keeps that value unless slot 7 is supplied.
        Object numrows = 0;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            // Slots are 0 result, 1 name, 3 query, 5 rs, 6 params and 7 row count. Slots 2 and 4
            // are never read, because cases 1 and 2 both read only slot 1 and cases 3 and 4 only
            // slot 3.
            case 7:
                numrows = _args[7];
            case 6:
                params = _args[6];
            case 5:
                rs = _args[5];
            case 3:
            case 4:
                query = _args[3];
            case 1:
            case 2:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }

            // A missing name is passed as null instead of being dereferenced. query, rs, params
            // and numrows go through as raw objects.
            retcode = EsqlRuntime.get().declare(ret, name == null ? null : name.toString().trim(), query, rs, params, numrows);
        }
        return Factory.getNumLiteral(retcode, 18, 0, false);
    }

    /**
     * Declares a named statement. It extends DECLARE with a numeric type in slot 7 and moves the
     * row count to slot 8.
     */
    public static NumericVar DECLARE_STMT(Object[] _args) {
        long retcode = 0;
        CobolVar ret = null;
        Object name = null;
        Object query = null;
        Object rs = null;
        Object params = null;
        // type starts as the text -1 and is converted with Integer.parseInt. Any object in slot 7
        // must therefore print as an int, or NumberFormatException is thrown.
        Object type = "-1";
        Object numrows = 0;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 8:
                numrows = _args[8];
            case 7:
                type = _args[7];
            case 6:
                params = _args[6];
            case 5:
                rs = _args[5];
            case 3:
            case 4:
                query = _args[3];
            case 1:
            case 2:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // Unlike DECLARE, query is dereferenced and trimmed here, so slot 3 must be present.
            // The runtime receives false and the parsed type after params.
            retcode = EsqlRuntime.get().declareStmt(ret, name == null ? null : name.toString().trim(),
                    query.toString().trim(), rs, params, false, Integer.parseInt(type.toString()), numrows);
        }
        return Factory.getNumLiteral(retcode, 18, 0, false);
    }

    /**
     * Same slot scheme as DECLARE but without rs: 0 result, 1 name, 3 query, 5 params and 6 row
     * count. Slots 2 and 4 are never read.
     */
    public static NumericVar DECLARE_STMT_ORA(Object[] _args) {
        long retcode = 0;
        CobolVar ret = null;
        Object name = null;
        Object query = null;
        Object params = null;
        // Unlike DECLARE, the row count defaults to null rather than 0 when slot 6 is missing.
        Object numrows = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 6:
                numrows = _args[6];
            case 5:
                params = _args[5];
            case 3:
            case 4:
                query = _args[3];
            case 1:
            case 2:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // Query text is required and trimmed, while a missing name goes through as null.
            retcode = EsqlRuntime.get().declareStmtOracle(ret, name == null ? null : name.toString().trim(),
                    query.toString().trim(), params, numrows);
        }
        return Factory.getNumLiteral(retcode, 18, 0, false);
    }

    /**
     * Same slot layout as DECLARE_STMT_ORA, forwarded to the declareStmt overload that takes
     * params and numrows followed by true.
     */
    public static NumericVar DECLARE_UPDT(Object[] _args) {
        long retcode = 0;
        CobolVar ret = null;
        Object name = null;
        Object query = null;
        Object params = null;
        Object numrows = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 6:
                numrows = _args[6];
            case 5:
                params = _args[5];
            case 3:
            case 4:
                query = _args[3];
            case 1:
            case 2:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // The trailing true is what separates this call from DECLARE_STMT, which passes false
            // in a different overload.
            retcode = EsqlRuntime.get().declareStmt(ret, name == null ? null : name.toString().trim(),
                    query.toString().trim(), params, numrows, true);
        }
        return Factory.getNumLiteral(retcode, 18, 0, false);
    }

    /**
     * Slot 1 is a numeric length-or-flag variable and slot 2 the connection name. This is the
     * reverse of CONNECT's value-then-length order.
     */
    public static NumericVar DISCONNECT(Object[] _args) {
        CobolVar ret = null;
        CobolVar dbname = null;
        NumericVar lendbname = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                dbname = (CobolVar) _args[2];
            case 1:
                lendbname = (NumericVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }

            String dbname_s;
            // A name that is non-empty after trimming wins, and only that named connection is
            // passed to the runtime.
            if (dbname != null && (dbname_s = dbname.toString().trim()).length() != 0) {
                EsqlRuntime.get().disconnect(ret, dbname_s);
            } else {
                // Without a usable name, the presence of slot 1 picks the overload. If it is
                // absent, disconnect(ret) is called; if present, true is passed when its integer
                // value is nonzero, so 1 gives true and 0 gives false.
                if (lendbname == null) {
                    EsqlRuntime.get().disconnect(ret);
                } else {
                    EsqlRuntime.get().disconnect(ret, lendbname.toint() != 0);
                }
            }
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Executes the statement behind the cursor in slot 0, with the ObjectVar in slot 1 passed as
     * out.
     */
    public static NumericVar EXECUTE(Object[] _args) {
        CobolVar cursor = null;
        ObjectVar out = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                out = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().execute(cursor, out);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same two slots as EXECUTE, forwarded to executeOracle.
     */
    public static NumericVar EXECUTE_ORA(Object[] _args) {
        CobolVar cursor = null;
        ObjectVar out = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                out = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().executeOracle(cursor, out);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Runs SQL text directly: slot 0 result, slot 1 the text, slot 2 an optional Boolean.
     */
    public static NumericVar EXECUTE_IMMEDIATE(Object[] _args) {
        CobolVar ret = null;
        CobolVar query = null;
        int startTransaction = 0;
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                // A null in slot 2 leaves hold false; a non-null value must be a Boolean, or the
                // cast throws.
                if (_args[2] != null) {
                    hold = ((Boolean) _args[2]).booleanValue();
                }
            case 1:
                query = (CobolVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }

            // The rewrite hook runs before the text is read, so the string passed below is taken
            // from the variable after changeQuery has handled it.
            if (EsqlRuntime.get().isQueryToChange()) {
                EsqlRuntime.get().changeQuery(query);
            }

            // query is dereferenced, so at least two arguments are required, and the text is
            // trimmed before execution.
            EsqlRuntime.get().executeImmediate(ret, query.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Executes a query for the cursor in slot 0 using the handle in slot 1.
     */
    public static NumericVar EXECUTE_QUERY(Object[] _args) {
        CobolVar cursor = null;
        ObjectVar objVar = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().executeQuery(cursor, objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 result, 1 connection id as a String, 2 a CobolVar, 3 statement name, 4
     * descriptor name and 5 a Boolean hold flag, which defaults to false.
     */
    public static NumericVar EXECUTE_DESCRIPTOR_DB2(Object[] _args) {
        CobolVar ret = null;
        Object options = null;
        CobolVar statementName = null;
        String connectionId = null;
        Object descriptorname = null;
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 5:
                // Unboxing a null in slot 5 throws, so a present slot 5 must hold a real Boolean.
                hold = (Boolean) _args[5];
            case 4:
                descriptorname = _args[4];
            case 3:
                statementName = (CobolVar) _args[3];
            case 2:
                CobolVar connectionId_v = (CobolVar) _args[2];
            case 1:
                connectionId = (String) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }

            EsqlRuntime.get().executeDescriptorDb2(ret, connectionId, statementName, statementName, descriptorname, hold);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Closes the prepared statement held by the handle in slot 1 for the result variable in slot
     * 0.
     */
    public static NumericVar CLOSEPREPARED_STAT(Object[] _args) {
        CobolVar ret = null;
        ObjectVar objVar = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            EsqlRuntime.get().closePreparedStatement(ret, objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Fetches rows from the cursor handle into host storage. Slot 2 is the row count and slot 3 an
     * optional descriptor.
     */
    public static NumericVar FETCH_INTO(Object[] _args) {
        CobolVar ret = null;
        ObjectVar objVar = null;
        NumericVar numrows = null;
        Object descriptor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                descriptor = _args[3];
            case 2:
                numrows = (NumericVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // numrows is dereferenced, so at least three arguments are required. A missing
            // descriptor reaches the runtime as null.
            EsqlRuntime.get().fetchInto(ret, objVar, numrows.integer(), descriptor);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Positions a rowset for the cursor at a 0-based row, with slot 3 a Boolean isFirst that
     * defaults to false.
     */
    public static NumericVar ROWSET_STARTING(Object[] _args) {
        CobolVar cursor = null;
        ObjectVar objVar = null;
        NumericVar row_0based = null;
        boolean isFirst = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                isFirst = (Boolean) _args[3];
            case 2:
                row_0based = (NumericVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            // row_0based is dereferenced, so slot 2 must be present, and a null in slot 3 would
            // throw while unboxing.
            EsqlRuntime.get().startRowset(cursor, objVar, row_0based.integer(), isFirst);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Fetches through a named descriptor: slot 0 target, 1 handle, 2 descriptor name, 3 0-based
     * row and 4 Boolean isLeft.
     */
    public static NumericVar FETCH_DESCRIPTOR(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        CobolVar name = null;
        NumericVar row_0based = null;
        boolean isLeft = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                isLeft = (Boolean) _args[4];
            case 3:
                row_0based = (NumericVar) _args[3];
            case 2:
                name = (CobolVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            // The row slot is required because its integer value is taken.
            EsqlRuntime.get().fetchDescr(var, objVar, name, row_0based.integer(), isLeft);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same five slots as FETCH_DESCRIPTOR, with slot 2 treated as a descriptor name and forwarded
     * to fetchDescrDb2.
     */
    public static NumericVar FETCH_DESCRIPTOR_DB2(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        CobolVar descriptorname = null;
        NumericVar row_0based = null;
        boolean isLeft = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                isLeft = (Boolean) _args[4];
            case 3:
                row_0based = (NumericVar) _args[3];
            case 2:
                descriptorname = (CobolVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().fetchDescrDb2(var, objVar, descriptorname, row_0based.integer(), isLeft);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slot 2, named isLeft, is a NumericVar whose integer value goes to the runtime, unlike the
     * Boolean isLeft of FETCH_DESCRIPTOR.
     */
    public static NumericVar FETCH(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        NumericVar isLeft = null;
        Object descriptor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                descriptor = _args[3];
            case 2:
                isLeft = (NumericVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            // isLeft is dereferenced, so at least three arguments are required. The descriptor in
            // slot 3 is optional.
            EsqlRuntime.get().fetch(var, objVar, isLeft.integer(), descriptor);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same slots as FETCH, with the numeric slot 2 passed as num to fetchDb2.
     */
    public static NumericVar FETCH_DB2(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        NumericVar num = null;
        Object descriptor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                descriptor = _args[3];
            case 2:
                num = (NumericVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().fetchDb2(var, objVar, num.integer(), descriptor);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Releases the runtime object held by the handle in slot 0. An empty array passes null.
     */
    public static NumericVar FREE(Object[] _args) {
        ObjectVar objVar = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 0:
                objVar = (ObjectVar) _args[0];
            }
            EsqlRuntime.get().free(objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Looks up the handle for a cursor name and writes it into the caller's NumericVar in slot 2
     * instead of returning it. Slot 3 is an optional alias, and slot 1 is never read because case
     * 1 shares its entry with case 0.
     */
    public static NumericVar GETCURSORHANDLE(Object[] _args) {
        NumericVar numHandle = null;
        Object ret = null;
        Object alias = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                alias = _args[3];
            case 2:
                numHandle = (NumericVar) _args[2];
            case 0:
            case 1:
                ret = _args[0];
            }
            // Both numHandle and the name in slot 0 are dereferenced, so at least three arguments
            // are required, and the name is trimmed first.
            numHandle.set(EsqlRuntime.get().getCursorHandle(ret.toString().trim(), alias));
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Opens the cursor in slot 0 using the handle in slot 1.
     */
    public static NumericVar OPEN(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().open(var, objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 cursor, 1 connection id as a String, 2 handle, 3 descriptor name, 4 options and
     * 5 a Boolean hold flag.
     */
    public static NumericVar OPEN_DESCRIPTOR(Object[] _args) {
        CobolVar var = null;
        CobolVar descriptorname = null;
        ObjectVar objVar = null;
        String connectionId = null;
        Object options = null;
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 5:
                hold = (Boolean) _args[5];
            case 4:
                options = _args[4];
            case 3:
                descriptorname = (CobolVar) _args[3];
            case 2:
                objVar = (ObjectVar) _args[2];
            case 1:
                connectionId = (String) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            // Every slot after 0 is optional and reaches the runtime as null, or false for hold,
            // when missing.
            EsqlRuntime.get().openDescr(var, connectionId, objVar, descriptorname, options, hold);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Opens the cursor in slot 0 as a rowset, using the handle in slot 1.
     */
    public static NumericVar OPEN_ROWSET(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().openRowset(var, objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 cursor, 1 handle, 2 descriptor name and 3 a Boolean hold flag, which defaults to
     * false.
     */
    public static NumericVar OPEN_DESCRIPTOR_DB2(Object[] _args) {
        CobolVar var = null;
        CobolVar descriptorname = null;
        ObjectVar objVar = null;
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                hold = (Boolean) _args[3];
            case 2:
                descriptorname = (CobolVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().openDescrDb2(var, objVar, descriptorname, hold);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slot 1 is passed on as the statement and slot 3 as the SQL text. Slot 2 is an optional
     * Boolean.
     */
    public static NumericVar PREPARE(Object[] _args) {
        CobolVar ret = null;
        Object statement = "";
        CobolVar out = null;
        int startTransaction = 0;
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 3:
                out = (CobolVar) _args[3];
            case 2:
                // hold changes only when slot 2 is non-null, and then it must be a Boolean.
                if (_args[2] != null) {
                    hold = ((Boolean) _args[2]).booleanValue();
                }
            case 1:
                statement = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // The rewrite hook works on out, the variable that holds the text, before it is read
            // below.
            if (EsqlRuntime.get().isQueryToChange()) {
                EsqlRuntime.get().changeQuery(out);
            }

            // out is dereferenced, so all four arguments are required. statement defaults to an
            // empty string when slot 1 is missing.
            EsqlRuntime.get().prepare(ret, statement, out.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 result, 1 query, 3 name, 5 sqlda and 6 a Boolean hold. Slots 2 and 4 are never
     * read, because they share entry points with slots 1 and 3.
     */
    public static NumericVar PREPARE_DB2_SQLDA(Object[] _args) {
        CobolVar ret = null;
        CobolVar sqlda = null;
        Object query = "";
        Object name = "";
        boolean hold = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 6:
                hold = (Boolean) _args[6];
            case 5:
                sqlda = (CobolVar) _args[5];
            case 3:
            case 4:
                name = _args[3];
            case 1:
            case 2:
                query = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // name defaults to an empty string, so trimming succeeds even when slot 3 is missing.
            EsqlRuntime.get().prepareDb2Into(ret, query, name.toString().trim(), sqlda, hold);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 result, 1 a Boolean output flag (default true), 2 a String name (default empty),
     * 3 sqlda2 and 4 a Boolean withvar (default false).
     */
    public static NumericVar DESCRIBE(Object[] _args) {
        CobolVar ret = null;
        boolean describe_output = true;
        String name = "";
        CobolVar sqlda2 = null;
        boolean withvar = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                withvar = (Boolean) _args[4];
            case 3:
                sqlda2 = (CobolVar) _args[3];
            case 2:
                name = (String) _args[2];
            case 1:
                describe_output = (Boolean) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // Every slot after 0 is optional, but a present Boolean slot holding null throws while
            // unboxing.
            EsqlRuntime.get().describe(ret, describe_output, name, sqlda2, withvar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 result, 1 a String connection id, 2 a String statement id (default empty), 3 a
     * parameter-count variable and 4 a Boolean withvar.
     */
    public static NumericVar DESCRIBE_DB2(Object[] _args) {
        CobolVar ret = null;
        String connectionID = null;
        String statementID = "";
        CobolVar numParam = null;
        boolean withvar = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                withvar = (Boolean) _args[4];
            case 3:
                numParam = (CobolVar) _args[3];
            case 2:
                statementID = (String) _args[2];
            case 1:
                connectionID = (String) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            EsqlRuntime.get().describeDb2(ret, connectionID, statementID, numParam, withvar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots are 0 cursor, 1 handle, 2 descriptor name, 3 connection id and 4 params.
     */
    public static NumericVar PREPARE_QUERY(Object[] _args) {
        CobolVar var = null;
        ObjectVar objVar = null;
        CobolVar descriptorname = null;
        Object connectionId = "";
        Object params = "";
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                params = _args[4];
            case 3:
                connectionId = _args[3];
            case 2:
                descriptorname = (CobolVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                var = (CobolVar) _args[0];
            }
            // connectionId and params default to empty strings, so both trims succeed when
            // trailing slots are missing. A present slot holding null would throw.
            EsqlRuntime.get().prepareQuery(var, objVar, descriptorname, params.toString().trim(), connectionId.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Calls the runtime's procedure with the name in slot 1 and every argument from slot 3 on as
     * parameters. Slot 2 is not read here.
     */
    public static NumericVar PROCEDURE(Object[] _args) {
        CobolVar ret = null;
        Object name = null;
        Object[] params = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                name = _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // For example, seven arguments give a four-element params array holding slots 3 to 6.
            // With three or fewer arguments, params stays null.
            if (_args.length > 3) {
                params = new Object[_args.length - 3];
                for (int i = 3; i < _args.length; i++) {
                    params[i - 3] = _args[i];
                }
            }
            // name is dereferenced and trimmed, so at least two arguments are required.
            EsqlRuntime.get().procedure(ret, name.toString().trim(), params);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Slots 1 and 3 must be Integer and slot 2 a String. type and ext_type stay -1 when their
     * slots are absent, and len is optional.
     */
    public static NumericVar CREATETYPE(Object[] _args) {
        CobolVar conn = null;
        int type = -1;
        String name = null;
        int ext_type = -1;
        Object len = null;
        Object def = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 4:
                len = _args[4];
            case 3:
                ext_type = (Integer) _args[3];
            case 2:
                name = (String) _args[2];
            case 1:
                type = (Integer) _args[1];
            case 0:
                conn = (CobolVar) _args[0];
            }
            // name is trimmed, so slot 2 is required, and unboxing a null Integer in slot 1 or 3
            // would throw.
            EsqlRuntime.get().createType(conn, type, name.trim(), ext_type, len);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Rolls back through the runtime for the variable in slot 0. An empty array passes null.
     */
    public static NumericVar ROLLBACK(Object[] _args) {
        CobolVar var = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 0:
                var = (CobolVar) _args[0];
            }
            EsqlRuntime.get().rollback(var);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Makes the connection named in slot 1 current for the result in slot 0.
     */
    public static NumericVar SET_CONNECTION(Object[] _args) {
        CobolVar ret = null;
        CobolVar dbname = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                dbname = (CobolVar) _args[1];
            case 0:
                ret = (CobolVar) _args[0];
            }
            // dbname is dereferenced, so two arguments are required, and its trailing blanks are
            // trimmed away.
            EsqlRuntime.get().setConnection(ret, dbname.toString().trim());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Binds a host variable as parameter cNumCol of the handle in objVar, forwarding its C type,
     * pcbValue, size, SQL type text, null value and application type.
     */
    public static NumericVar SET_PARAM(Object[] _args) {
        short _appType = -1;
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object cDataType = null;
        NumericVar pcbValue = null;
        String sqlType = null;
        Object cNull = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            // _appType keeps -1 unless slot 9 holds a non-null Short.
            case 9:
                if (_args[9] != null) {
                    _appType = ((Short) _args[9]).shortValue();
                }
            case 8:
                cNull = _args[8];
            case 7:
                // The SQL type travels as text: any non-null object is converted with toString(),
                // and null stays null.
                sqlType = _args[7] != null ? _args[7].toString() : null;
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                cDataType = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }

            // cNumCol and cType are dereferenced, so at least four arguments are required.
            EsqlRuntime.get().setParam(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize, sqlType, cNull, _appType);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same as SET_PARAM without the null-value slot, so the application type moves up to slot 8.
     */
    public static NumericVar SET_PARAM_ORA(Object[] _args) {
        short _appType = -1;
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object cDataType = null;
        NumericVar pcbValue = null;
        String sqlType = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 8:
                if (_args[8] != null) {
                    _appType = ((Short) _args[8]).shortValue();
                }
            case 7:
                sqlType = _args[7] != null ? _args[7].toString() : null;
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                cDataType = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }

            // Also needs at least four arguments, since column number and C type are dereferenced.
            EsqlRuntime.get().setParamOra(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize, sqlType, _appType);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same slots as SET_PARAM_ORA, forwarded to setParamQ.
     */
    public static NumericVar SET_PARAMQ(Object[] _args) {
        short _appType = -1;
        ObjectVar objVar = null;
        CobolVar host = null;
        NumericVar cNumCol = null;
        NumericVar cType = null;
        NumericVar cSize = null;
        Object cDataType = null;
        NumericVar pcbValue = null;
        String sqlType = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 8:
                // This conditional form gives the same result as the if in SET_PARAM_ORA: null
                // keeps -1 and a Short is unboxed.
                _appType = _args[8] != null ? ((Short) _args[8]).shortValue() : -1;
            case 7:
                sqlType = _args[7] != null ? _args[7].toString() : null;
            case 6:
                pcbValue = (NumericVar) _args[6];
            case 5:
                cDataType = (NumericVar) _args[5];
            case 4:
                cSize = (NumericVar) _args[4];
            case 3:
                cType = (NumericVar) _args[3];
            case 2:
                cNumCol = (NumericVar) _args[2];
            case 1:
                host = (CobolVar) _args[1];
            case 0:
                objVar = (ObjectVar) _args[0];
            }

            EsqlRuntime.get().setParamQ(objVar, host, cNumCol.integer(), cType.integer(), pcbValue, cSize, sqlType, _appType);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Updates one column of a cursor row from a host variable. Slot 0 is the cursor, 1 the handle,
     * 2 a String column identifier, 3 the host variable, 4 data type, 5 column size, 6 precision
     * and 8 the indicator.
     */
    public static NumericVar RS_UPDATE_COL(Object[] _args) {
        ObjectVar objvar = null;
        String ColumnNumber = null;
        CobolVar var = null;
        NumericVar CobolDataType = null;
        NumericVar column_size = null;
        NumericVar Precision = null;
        Object scale = null;
        NumericVar nInd = null;
        CobolVar cur = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 8:
                nInd = (NumericVar) _args[8];
            case 7:
                scale = (NumericVar) _args[7];
            case 6:
                Precision = (NumericVar) _args[6];
            case 5:
                column_size = (NumericVar) _args[5];
            case 4:
                CobolDataType = (NumericVar) _args[4];
            case 3:
                var = (CobolVar) _args[3];
            case 2:
                ColumnNumber = (String) _args[2];
            case 1:
                objvar = (ObjectVar) _args[1];
            case 0:
                cur = (CobolVar) _args[0];
            }

            // Slots 4 and 5 are dereferenced, so at least six arguments are required. Precision
            // and indicator may be absent and pass as null.
            EsqlRuntime.get().rsUpdateCol(cur, objvar, ColumnNumber, var, CobolDataType.integer(), column_size.integer(), nInd, Precision);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same slots as RS_UPDATE_COL, forwarded to rsUpdColRowset.
     */
    public static NumericVar RS_UPDATE_COL_ROWSET(Object[] _args) {
        ObjectVar objvar = null;
        String ColumnNumber = null;
        CobolVar var = null;
        NumericVar CobolDataType = null;
        NumericVar column_size = null;
        NumericVar Precision = null;
        Object scale = null;
        NumericVar nInd = null;
        CobolVar cur = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 8:
                nInd = (NumericVar) _args[8];
            case 7:
                scale = (NumericVar) _args[7];
            case 6:
                Precision = (NumericVar) _args[6];
            case 5:
                column_size = (NumericVar) _args[5];
            case 4:
                CobolDataType = (NumericVar) _args[4];
            case 3:
                var = (CobolVar) _args[3];
            case 2:
                ColumnNumber = (String) _args[2];
            case 1:
                objvar = (ObjectVar) _args[1];
            case 0:
                cur = (CobolVar) _args[0];
            }

            // As in RS_UPDATE_COL, the data type and size slots must be present.
            EsqlRuntime.get().rsUpdColRowset(cur, objvar, ColumnNumber, var, CobolDataType.integer(), column_size.integer(), nInd,
                    Precision);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Like RS_UPDATE_COL, but slots 2 and 3 are the Strings rowfile and rowname, slot 5 is an
     * array size, and slot 9 is a Boolean forRowset that defaults to false.
     */
    public static NumericVar RS_UPDATE_COL_DB2REG(Object[] _args) {
        ObjectVar objvar = null;
        String rowfile = null;
        String rowname = null;
        NumericVar CobolDataType = null;
        NumericVar ArraySize = null;
        NumericVar Precision = null;
        Object scale = null;
        NumericVar nInd = null;
        CobolVar cur = null;
        boolean forRowset = false;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 9:
                forRowset = (Boolean) _args[9];
            case 8:
                nInd = (NumericVar) _args[8];
            case 7:
                scale = (NumericVar) _args[7];
            case 6:
                Precision = (NumericVar) _args[6];
            case 5:
                ArraySize = (NumericVar) _args[5];
            case 4:
                CobolDataType = (NumericVar) _args[4];
            case 3:
                rowname = (String) _args[3];
            case 2:
                rowfile = (String) _args[2];
            case 1:
                objvar = (ObjectVar) _args[1];
            case 0:
                cur = (CobolVar) _args[0];
            }

            // CobolDataType and ArraySize are dereferenced, so at least six arguments are
            // required.
            EsqlRuntime.get().rsUpdateColDb2Reg(cur, objvar, rowfile, rowname, CobolDataType.integer(), ArraySize.integer(), nInd,
                    Precision, forRowset);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Applies pending column updates to the current row of the cursor in slot 0 through the handle
     * in slot 1.
     */
    public static NumericVar RS_UPDATE_ROW(Object[] _args) {
        ObjectVar objvar = null;
        CobolVar cur = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objvar = (ObjectVar) _args[1];
            case 0:
                cur = (CobolVar) _args[0];
            }

            EsqlRuntime.get().rsUpdateRow(cur, objvar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Same as RS_UPDATE_ROW plus a required 0-based row position within the rowset in slot 2.
     */
    public static NumericVar RS_UPDATE_ROW_ROWSET(Object[] _args) {
        ObjectVar objvar = null;
        CobolVar cur = null;
        NumericVar nRowInRowset0based = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                nRowInRowset0based = (NumericVar) _args[2];
            case 1:
                objvar = (ObjectVar) _args[1];
            case 0:
                cur = (CobolVar) _args[0];
            }

            EsqlRuntime.get().rsUpdateRowset(cur, objvar, nRowInRowset0based.integer());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Sets a column to null in the cursor's row. Slot 2 is a String identifying the column.
     */
    public static NumericVar RS_UPDATE_NULL(Object[] _args) {
        String param = null;
        ObjectVar objVar = null;
        CobolVar cursor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                param = (String) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().rsUpdateNull(cursor, objVar, param);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Deletes the current row of the cursor in slot 0 through the handle in slot 1.
     */
    public static NumericVar RS_DELETE_ROW(Object[] _args) {
        ObjectVar objVar = null;
        CobolVar cursor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().rsDeleteRow(cursor, objVar);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Deletes a row inside a rowset. The 0-based position in slot 2 is required because its
     * integer value is taken.
     */
    public static NumericVar RS_DELETE_ROWSET(Object[] _args) {
        ObjectVar objVar = null;
        CobolVar cursor = null;
        NumericVar nRowInRowset0based = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 2:
                nRowInRowset0based = (NumericVar) _args[2];
            case 1:
                objVar = (ObjectVar) _args[1];
            case 0:
                cursor = (CobolVar) _args[0];
            }
            EsqlRuntime.get().rsDeleteRowset(cursor, objVar, nRowInRowset0based.integer());
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    /**
     * Returns the runtime's JDBC Connection for the cursor in slot 0. An empty array asks the
     * runtime with a null cursor.
     */
    public static Connection GET_CONNECTION(Object[] _args) {
        CobolVar cursor = null;
        if (_args != null) {
            switch (_args.length - 1) {
            case -1:
                break;
            default:
            case 0:
                cursor = (CobolVar) _args[0];
            }
            return EsqlRuntime.get().getConn(cursor);
        }
        // Only a null array reaches this, and no runtime call is made.
        return null;
    }

    /**
     * Hands the message straight to the runtime's logSqlj.
     */
    public static void LOG_SQLJ(String msg) {
        EsqlRuntime.get().logSqlj(msg);
    }

    /**
     * @return Returns the sqlcode100.
     */
    public static int getSqlcode100() {
        // Reads the configured value under .esql.sqlcode.100, with 100 passed as the fallback.
        return Config.getIntProperty(".esql.sqlcode.100", 100);
    }
}
