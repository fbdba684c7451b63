package com.veltera.lib;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.veltera.gui.server.ScrFactory;
import com.veltera.io.FileTypeManager;
import com.veltera.io.IndexFile;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.VelteraCall;

/**
 * The batch side of ISMIGRATE: ISMIGRATECBL calls it for each file, from the command line (CONSOLE_MODE), for each
 * job of a -silent: settings file and from the wizard's DO_MIGRATION, with
 * USING input-file, output-file, label-op, progress-bar, label-perc, label-progress, label-eta, ISMIGRATE-ERROR
 * [, WRK-MORE-INFO]. It copies the records of the indexed input file into a new output file with the same record
 * sizes and keys: the handlers are the settings ismigrate_input_file_index and ismigrate_output_file_index (the
 * runtime's file.index when not set); ismigrate_no_make opens an existing output file, ismigrate_open_extend adds to
 * it, ismigrate_ignore_write_errors skips the records with a duplicate key, ismigrate_no_alphabet leaves out the
 * input's collating sequence, ismigrate_verify_records counts the records of the output at the end and
 * ismigrate_no_echo keeps it from printing. The wizard's labels and progress bar are left as they are.
 * ISMIGRATE-ERROR gets ERR-1 ("(!) " and the failed step) and ERR-2 (the handler's detail); WRK-MORE-INFO the read,
 * written, skipped and checked counts (8-byte big-endian binary) and the same two error texts. Returns 0, or -1 on a
 * failure.
 */
public class ISMIGRATECMD implements VelteraCall
{
	public Object call(Object args[])
	{
		String inName = args[0].toString().trim();
		String outName = args[1].toString().trim();
		// Any value but 1 keeps the echo on.
		boolean echo = Config.getIntProperty(".ismigrate_no_echo", 0) != 1;
		long read = 0, written = 0, skipped = 0, checked = 0;
		// step names the stage in progress, so ERR-1 tells where a failure stopped the copy.
		String step = "opening input file";
		String error = null, detail = "";
		if (echo)
			ScrFactory.getGUIEnviroment().display(null, 0, true, "(i) Migrating " + inName);
		DynamicFile in = handler(inName, ".ismigrate_input_file_index");
		// open returns 0 on failure; mode 1 reads the input.
		if (in.open(inName, 1, 0, null, 0, 0, 0, 3, false, false) == 0)
		{
			error = message(in);
			detail = in.getSysErrno();
		}
		else
		{
			// The output gets the input's largest and smallest record sizes and all its keys.
			int max = in.getMaxRecordSize();
			KeyDescription[] keys = new KeyDescription[in.getNumKeys()];
			for (int i = 0; i < keys.length; i++)
				keys[i] = in.getKey(i);
			boolean extend = Config.getIntProperty(".ismigrate_open_extend", 0) == 1;
			DynamicFile out = handler(outName, ".ismigrate_output_file_index");
			step = "creating output file";
			// With no_make or open_extend the output must already exist, so build is skipped.
			// build answers 0 on failure, which leaves step at "creating output file".
			boolean made = Config.getIntProperty(".ismigrate_no_make", 0) == 1 || extend
					|| out.build(outName, "", 0, 0, 0, 0, 0, max, in.getMinRecordSize(), keys,
							Config.getIntProperty(".ismigrate_no_alphabet", 0) == 1 ? null : in.getSequence(),
							false) != 0;
			if (made)
				step = "opening output file";
			// Extending opens with mode 6, otherwise with mode 2.
			if (!made || out.open(outName, extend ? 6 : 2, 0, keys, max, in.getMinRecordSize(), keys.length, 3,
					false, false) == 0)
			{
				error = message(out);
				detail = out.getSysErrno();
			}
			else
			{
				// One buffer of the largest size serves every record; next returns the length of
				// each.
				byte[] rec = new byte[max];
				long len;
				while (error == null)
				{
					step = "reading input file";
					if ((len = in.next(rec, 0, 0)) == 0)
					{
						// 110 and 111: the end of the file
						if (in.getCobErrno() != 110 && in.getCobErrno() != 111)
						{
							error = message(in);
							detail = in.getSysErrno();
						}
						break;
					}
					read++;
					step = "writing output file";
					// Only a duplicate key (100) can be skipped, and only with ignore_write_errors
					// set; any other failure stops the loop.
					if (out.write(rec, 0, (int) len, false) != 0)
						written++;
					else if (out.getCobErrno() == 100
							&& Config.getIntProperty(".ismigrate_ignore_write_errors", 0) == 1)
						skipped++;
					else
					{
						error = message(out);
						detail = out.getSysErrno();
					}
				}
				// The count is taken before closing, even after an error.
				if (Config.getIntProperty(".ismigrate_verify_records", 0) == 1)
					checked = out.getNumRecords();
				out.close();
			}
			// The input is closed whether or not the output opened.
			in.close();
		}
		String err1 = error == null ? "" : "(!) Error " + step + ": " + error;
		if (echo)
		{
			ScrFactory.getGUIEnviroment().display(null, 0, true, error == null ? "(i) migration OK" : err1);
			ScrFactory.getGUIEnviroment().display(null, 0, true,
					"(i) " + read + " read, " + written + " written, " + skipped + " skipped");
		}
		// 384 bytes: ERR-1 in 128 of them, ERR-2 in 256.
		if (args.length > 7 && args[7] != null)
			((ICobolVar) args[7]).set(ByteBuffer.allocate(384).put(text(err1, 128)).put(text(detail, 256)).array());
		// 416 bytes: four 8-byte counts (32) followed by the same 384 bytes of texts.
		if (args.length > 8 && args[8] != null)
			((ICobolVar) args[8]).set(ByteBuffer.allocate(416).putLong(read).putLong(written).putLong(skipped)
					.putLong(checked).put(text(err1, 128)).put(text(detail, 256)).array());
		// -1 whenever error is set, even when some records were copied.
		return Factory.getNumLiteral(error == null ? 0 : -1, 1, 0, false);
	}

	/** The handler the setting names (a short name or a class), or the runtime's indexed handler. */
	private static DynamicFile handler(String name, String setting)
	{
		String type = Config.getProperty3(setting, (String) null);
		// A blank setting counts as unset.
		return IndexFile.getDefaultDynamicFile(name,
				type == null || type.trim().length() == 0 ? FileTypeManager.getIndex() : FileTypeManager.getIndex(type));
	}

	private static String message(DynamicFile file)
	{
		String msg = file.getErrMsg();
		// When the handler gives no message, "error " and the error number take its place.
		return msg == null || msg.trim().length() == 0 ? "error " + file.getCobErrno() : msg.trim();
	}

	/** The text, space filled or cut to len bytes. */
	private static byte[] text(String text, int len)
	{
		byte[] b = new byte[len];
		Arrays.fill(b, (byte) ' ');
		// The bytes are in the platform's default charset; a longer text is cut at len bytes.
		byte[] t = (text == null ? "" : text).getBytes();
		System.arraycopy(t, 0, b, 0, Math.min(len, t.length));
		return b;
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
