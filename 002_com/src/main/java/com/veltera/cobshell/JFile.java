package com.veltera.cobshell;

import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.InvalidKeyException;
import com.veltera.java.CobolVarHelper;
import com.veltera.java.EFDHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;

// File access built on the record described by a CobolVarHelper.
abstract class JFile {

	protected final CobolVarHelper fd;
	/**
	 * Assigned by the subclass constructor; every operation here goes through it.
	 */
	protected CobolFile theFile;

	JFile(CobolVarHelper fd) {
		this.fd = fd;
	}

	/**
	 * With no names this returns null rather than an empty array. An unknown field name throws a
	 * RuntimeException.
	 */
	private ICobolVar[] getKey(String... keys) {
		ICobolVar[] theKey = null;
		if (keys.length > 0) {
			theKey = new ICobolVar[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if ((theKey[i] = fd.get(keys[i])) == null) {
					throw new RuntimeException("Field " + keys[i] + " doesn't exist");
				}
			}
		}
		return theKey;
	}

	public JFile openIO(String fname) {
		// The open mode codes follow the method names: 1 input, 2 output, 3 input-output.
		theFile.open(Factory.getStrLiteral(fname), 3, 0);
		return this;
	}

	public JFile openOutput(String fname) {
		theFile.open(Factory.getStrLiteral(fname), 2, 0);
		return this;
	}

	public JFile openInput(String fname) {
		theFile.open(Factory.getStrLiteral(fname), 1, 0);
		return this;
	}

	public JFile close() {
		theFile.close();
		return this;
	}

	/**
	 * Define a key for the file allowing duplicates.
	 * 
	 * @param keys
	 *            the fields making up the key
	 */
	public JFile keyDuplicates(String... keys) {
		return key(true, keys);
	}

	/**
	 * Equivalent to key(false, field, ..., field)
	 */
	public JFile key(String... keys) {
		return key(false, keys);
	}

	/**
	 * Define a key for the file optionally specifying if duplicates are
	 * allowed.<br>
	 */
	public JFile key(boolean dup, String... keys) {
		theFile.key(getKey(keys), dup);
		return this;
	}

	/**
	 * Define every key of the given list.
	 * 
	 * @param ks
	 */
	public JFile keys(EFDHelper.Key[] ks) {
		for (int i = 0; i < ks.length; i++) {
			key(ks[i].duplicates(), ks[i].getFields());
		}
		return this;
	}

	/**
	 * Write the current record.
	 * 
	 * @return <code>true</code> if success, <code>false</code> on an invalid
	 *         key.
	 */
	public boolean write() {
		boolean ret = false;
		try {
			// Only an invalid key turns into false; any other exception reaches the caller.
			theFile.write(false, 0);
			ret = true;
		} catch (InvalidKeyException ike) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Rewrite the current record.
	 */
	public void rewrite() {
		// No result is returned, so any failure surfaces only as an exception.
		theFile.rewrite(false, 0);
	}

	/**
	 * Delete the current record.
	 * 
	 * @return <code>true</code> if succesful, <code>false</code> on an invalid
	 *         key.
	 */
	public boolean delete() {
		boolean ret = false;
		try {
			theFile.delete();
			ret = true;
		} catch (InvalidKeyException ike) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Read the next record.
	 * 
	 * @return <code>true</code> if succesful, <code>false</code> at end of
	 *         file.
	 */
	public boolean readNext() {
		try {
			// The record read is placed into the helper's record variable.
			theFile.readNext(false, fd.get());
			return true;
		} catch (AtEndException aee) {
			return false;
		}
	}

	/**
	 * Read the previous record.
	 * 
	 * @return <code>true</code> if succesful, <code>false</code> at end of
	 *         file.
	 */
	public boolean readPrevious() {
		try {
			theFile.readPrev(false, fd.get());
			return true;
		} catch (AtEndException aee) {
			return false;
		}
	}

	/**
	 * Read a record using the key made up of the supplied fields.
	 * 
	 * @param keys
	 *            The list of fields defining the key to be used.
	 * @return <code>true</code> if a record was read, <code>false</code> at end
	 *         of file or on an invalid key
	 */
	public boolean readKey(String... keys) {
		try {
			theFile.readKey(getKey(keys), false, fd.get());
			return true;
		} catch (AtEndException eae) {
			return false;
		} catch (InvalidKeyException ike) {
			return false;
		}
	}

	/**
	 * Start mode codes used here are FIRST 0, LAST 1, EQ 5, GT 6, GE 7, LT 8 and LE 9, always with
	 * after 0.
	 */
	public boolean startFIRST(String... keys) {
		return start(0, 0, keys);
	}

	public boolean startLAST(String... keys) {
		return start(1, 0, keys);
	}

	public boolean startEQ(String... keys) {
		return start(5, 0, keys);
	}

	public boolean startGT(String... keys) {
		return start(6, 0, keys);
	}

	public boolean startGE(String... keys) {
		return start(7, 0, keys);
	}

	public boolean startLT(String... keys) {
		return start(8, 0, keys);
	}

	public boolean startLE(String... keys) {
		return start(9, 0, keys);
	}

	/**
	 * Positions the file using the key made up of the supplied fields.
	 * 
	 * @param mode
	 *            The mode of the operation: FIRST, LAST, EQ, GT, GE, LT, LE
	 * @param after
	 *            The operation following the positioning
	 * @param keys
	 *            The list of fields defining the key.
	 * @return <code>true</code> if the record position is defined,
	 *         <code>false</code> otherwise
	 */
	public boolean start(int mode, int after, String... keys) {
		// End of file and invalid key both give false, so callers cannot tell them apart.
		try {
			theFile.start(getKey(keys), mode, after);
			return true;
		} catch (AtEndException aee) {
			return false;
		} catch (InvalidKeyException ike) {
			return false;
		}
	}

	@Override
	public String toString() {
		return theFile.toString();
	}
}
