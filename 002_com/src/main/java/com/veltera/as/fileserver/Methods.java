package com.veltera.as.fileserver;

import IT.gallaza.iiop.Corba;
import IT.gallaza.iiop.CorbaArg;
import IT.gallaza.iiop.CorbaMethod;
import IT.gallaza.iiop.MethodTable;
import IT.gallaza.iiop.TCKindDesc;

/**
 * The remote file methods of the file server, as the client (DynamicRemote.FileServer) calls
 * them: name and parameter table of each. Parameters are in the order of the values array of
 * the call; the file calls start with the result (0 = failure), errno and the internal errno.
 */
public class Methods extends MethodTable implements Corba {
	/**
	 * One argument of a_call: passBy or its length, then the bytes. TCD_call_args below is the
	 * list of them that a_call passes in and gets back.
	 */
	private static final TCKindDesc TCD_call_arg = new TCKindDesc(15, "arg", new TCKindDesc[] {
		new TCKindDesc(3, "passBy", null, 4),		// passBy, or the length
		new TCKindDesc(13, "data", null, 0),		// bytes of the argument
	}, 0);
	private static final TCKindDesc TCD_call_args = new TCKindDesc(19, "args", new TCKindDesc[] { TCD_call_arg }, 0);

	/**
	 * The order and count of the CorbaArg entries is the order of the call's values array, so both
	 * sides of the call must agree on them. The last number of a CorbaArg is 1 for in, 2 for out
	 * and 3 for in and out.
	 */
	public Methods() {
		// The letter prefixes are part of the remote method names.
		put(new CorbaMethod("A_make", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// path
			in(TCD_string),		// altPath
			in(TCD_string),		// params
			in(TCD_string),		// keys
			in(TCD_string),		// lkeys
			in(TCD_Principal),	// lprs
		}));
		put(new CorbaMethod("B_open", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// path
			in(TCD_short),		// openMode
			in(TCD_short),		// lockMode
			in(TCD_string),		// lprs
		}));
		// The only input is the file handle, the same for M_unlock and N_sync.
		put(new CorbaMethod("C_close", new CorbaArg[] { res(), err(), interr(), in(TCD_long) }));
		// the version of the client goes out in the only parameter, the challenge comes back in it
		put(new CorbaMethod("D_init", new CorbaArg[] { new CorbaArg(TCD_Principal, 0, 2) }));
		put(new CorbaMethod("E_exit", new CorbaArg[] { res() }));
		put(new CorbaMethod("F_write", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_Principal),	// record
			in(TCD_long),		// lstcch
			in(TCD_boolean),	// findzeros
		}));
		put(new CorbaMethod("G_rewrite", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_Principal),	// record
			in(TCD_long),		// lstcch
			in(TCD_boolean),	// findzeros
		}));
		put(new CorbaMethod("H_delete", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_Principal),	// record
		}));
		put(new CorbaMethod("I_next", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			new CorbaArg(TCD_Principal, 0, 2),	// record
			in(TCD_long),		// room in the buffer
			in(TCD_short),		// read_type
		}));
		put(new CorbaMethod("J_previous", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			new CorbaArg(TCD_Principal, 0, 2),	// record
			in(TCD_long),		// room in the buffer
			in(TCD_short),		// read_type
		}));
		put(new CorbaMethod("K_read", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			new CorbaArg(TCD_Principal, 0, 3),	// key in, record out
			in(TCD_long),		// key number
			in(TCD_short),		// read_type
		}));
		put(new CorbaMethod("L_start", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_Principal),	// key
			in(TCD_long),		// key number
			in(TCD_long),		// key length
			in(TCD_short),		// start condition
		}));
		put(new CorbaMethod("M_unlock", new CorbaArg[] { res(), err(), interr(), in(TCD_long) }));
		put(new CorbaMethod("N_sync", new CorbaArg[] { res(), err(), interr(), in(TCD_long) }));
		put(new CorbaMethod("O_remove", new CorbaArg[] { res(), err(), interr(), in(TCD_string) }));
		// The Ex variants take lprs before the path, unlike O_remove and P_rename.
		put(new CorbaMethod("O_removeEx", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// lprs
			in(TCD_string),		// path
		}));
		put(new CorbaMethod("P_rename", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// oldPath
			in(TCD_string),		// newPath
		}));
		put(new CorbaMethod("P_renameEx", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// lprs
			in(TCD_string),		// oldPath
			in(TCD_string),		// newPath
		}));
		put(new CorbaMethod("Q_info", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_long),		// token
			new CorbaArg(TCD_Principal, 0, 2),	// info
			in(TCD_long),		// size of the buffer
		}));
		// R_begin, T_rollback and U_recover send nothing beyond the three outputs, while S_commit
		// adds one long.
		put(new CorbaMethod("R_begin", new CorbaArg[] { res(), err(), interr() }));
		put(new CorbaMethod("S_commit", new CorbaArg[] { res(), err(), interr(), in(TCD_long) }));
		put(new CorbaMethod("T_rollback", new CorbaArg[] { res(), err(), interr() }));
		put(new CorbaMethod("U_recover", new CorbaArg[] { res(), err(), interr() }));
		// V_version has no result or errno slots; its one value is the out string.
		put(new CorbaMethod("V_version", new CorbaArg[] { new CorbaArg(TCD_string, 0, 2) }));
		put(new CorbaMethod("W_login", new CorbaArg[] { res(), err(), interr(),
			in(TCD_string),		// user
			in(TCD_Principal),	// response to the challenge
		}));
		put(new CorbaMethod("X_setrec", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			in(TCD_longlong),	// record position
		}));
		put(new CorbaMethod("Y_getrec", new CorbaArg[] { res(), err(), interr(),
			in(TCD_long),		// file
			new CorbaArg(TCD_longlong, 0, 2),	// record position
		}));
		// Z_checkver and E_exit carry only the result.
		put(new CorbaMethod("Z_checkver", new CorbaArg[] { res() }));
		// a_call has a result but no errno or internal errno. Its arguments go in and come back
		// changed.
		put(new CorbaMethod("a_call", new CorbaArg[] { res(),
			in(TCD_string),		// program name
			new CorbaArg(TCD_call_args, 0, 3),	// the arguments
		}));
	}

	/**
	 * The result comes back out, and 0 means failure.
	 */
	private static CorbaArg res() {
		return new CorbaArg(TCD_long, 0, 2);
	}

	/**
	 * errno is a short, unlike the internal errno below, which is a long.
	 */
	private static CorbaArg err() {
		return new CorbaArg(TCD_short, 0, 2);
	}

	private static CorbaArg interr() {
		return new CorbaArg(TCD_long, 0, 2);
	}

	/**
	 * Mode 1 means the value is only sent, never read back.
	 */
	private static CorbaArg in(TCKindDesc type) {
		return new CorbaArg(type, 0, 1);
	}
}
