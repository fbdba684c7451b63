/*
 * Key description allowing up to 16 parts instead of the base class's 8. Sizes follow the base
 * rules but add 8 bytes to k_len for btksz, not 4, and psz is 4 when the low flag bit is set. For
 * example, k_len 10 with duplicates gives btksz 18 and tksz 22.
 */
package IT.gallaza.isam;

/*
 * The key description differ from c-isam in the number of parts, it can have up to 16 parts.
 */
public
class KeyDesc64
    extends KeyDesc
{
  public static final int NPARTS64 = 16; /* maximum of key parts */

  public KeyDesc64()
  {
    k_part = new KeyPart[NPARTS64];
  }

  public void assign(KeyDesc k)
  {
    k_flags = k.k_flags;
    k_nparts = k.k_nparts;
    int i = 0;

    for (i = 0; i < k_nparts; i++)
    {
      k_part[i] = new KeyPart(k.k_part[i]);
    }

    for (; i < NPARTS64; i++)
    {
      k_part[i] = null;
    }
    k_len = k.k_len;
    k_rootnode = k.k_rootnode;
    // Sizes from a plain KeyDesc were computed with 4 extra bytes, so they are recomputed with 8
    // rather than copied.
    if(k instanceof KeyDesc64) {
    		psz = k.psz;
        	btksz = k.btksz;
        	tksz = k.tksz;
    } else {
    		psz = ((k_flags & 1) ==1) ? 4 : 0;
    		btksz = (k_len+8);
    		tksz = btksz + psz;
    }
  }

  void setRootNode(long node) {
	  k_rootnode = node;
	  psz = ((k_flags & 1) ==1) ? 4 : 0;
	  btksz = (k_len+8);
	  tksz = btksz + psz;
  }

  long getRootNode64() { return k_rootnode; }

  void check() throws IsamException
  {
    switch (k_flags & 0x0001)
    {
      case 0:
      case 1:
        break;
      default:
        throw new IsamException(103);
    }
    if ( (k_nparts < 0) || (k_nparts > NPARTS64))
    {
      throw new IsamException(103);
    }

    for (int i = 0; i < k_nparts; i++)
    {
      if ( (k_part[i].kp_type & ~(0x80)) >= 2)
      {
        throw new IsamException(103);
      }
    }
  }

}
