package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

/**
 * CALL "C$JUSTIFY" USING ITEM, "R" (or "L"): moves the text of ITEM, without its leading and
 * trailing spaces, to the right (or left) end of the item. Returns zero.
 */
public class C$JUSTIFY implements VelteraCall
{
	public Object call(Object args[])
	{
		if (args != null && args.length > 0 && args[0] != null)
		{
			CobolVar item = (CobolVar) args[0];
			String value = item.toString();
			String text = value.trim();
			// Any second argument other than "R", or no second argument, leaves the text left
			// justified.
			if (args.length > 1 && args[1] != null && args[1].toString().trim().equalsIgnoreCase("R"))
			{
				StringBuilder sb = new StringBuilder();
				// Prepends as many spaces as the trim removed, so the text ends at the item's last
				// position: " ab  " (5) becomes "   ab".
				for (int i = text.length(); i < value.length(); i++)
				{
					sb.append(' ');
				}
				text = sb.append(text).toString();
			}
			item.set(text);
		}
		return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
