package IT.gallaza.isam;

/**
 * Key description.<br>
 * Each index is defined by the list of fields used to create the key and the root of the
 * b-tree. A file can have a maximum of NPARTS fields in the key.
 */
public
class KeyDesc implements IsamConst
{
  public static final int NPARTS = 8; /* maximum of key parts */

  public short        k_flags;       /* bit struttura chiave */
  public short        k_nparts;      /* numero parti chiave */
  public KeyPart[]    k_part;        /* parti chiave */
  protected short     k_len;         /* lunghezza totale chiave */
  protected long   k_rootnode;    /* primo settore nodo radice tabella */
  /**
   * Worked example: with k_len 20 and duplicates allowed, btksz is 24, psz 4 and tksz 28.
   */
  protected int	tksz;	/* tot length of a key (btksz + psz) */
  protected int	btksz;	/* length of the key used by the b-tree */
  protected int   psz;	/* extra bytes used when duplicates are allowed */

  // constructor for subclasses that allocate k_part themselves
  protected KeyDesc(boolean dummy0)
  {
  }

  public KeyDesc()
  {
    k_part = new KeyPart[NPARTS];
  }

  /**
   * Deep-copies the used parts and nulls the rest, so no KeyPart is shared with the source.
   */
  public void assign(KeyDesc k)
  {
    k_flags = k.k_flags;
    k_nparts = k.k_nparts;
    int i = 0;

    for (i = 0; i < k_nparts; i++)
    {
      k_part[i] = new KeyPart(k.k_part[i]);
    }

    for (; i < NPARTS; i++)
    {
      k_part[i] = null;
    }
    k_len = k.k_len;
    k_rootnode = k.k_rootnode;
    psz = k.psz;
    btksz = k.btksz;
    tksz = k.tksz;
  }

  /**
   * Flag bit 1 means duplicates and adds 4 extra bytes per key; each key also carries 4 bytes
   * beyond k_len.
   */
  void setRootNode(long node) {
	  k_rootnode = node;
	  psz = ((k_flags & 1) ==1) ? 4 : 0;
	  btksz = (k_len+4);
	  tksz = btksz +psz;
  }

  /**
   * Narrows to int; a root address beyond the int range is truncated here.
   */
  int getRootNode() { return (int)k_rootnode; }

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
    if ( (k_nparts < 0) || (k_nparts > NPARTS))
    {
      throw new IsamException(103);
    }

    for (int i = 0; i < k_nparts; i++)
    {
      // Only types 0 and 1 are accepted, with or without the 0x80 descending bit.
      if ( (k_part[i].kp_type & ~(0x80)) >= 2)
      {
        throw new IsamException(103);
      }
    }
  }

  /**
   * Fills bkey part after part; stops early when bkey is full, so a short bkey gets a truncated
   * key.
   */
  void buildKey(byte[] rec, int offset, byte[] bkey)
  {
    int fill = 0;
    int len;

    for (int p = 0; (p < k_nparts) && (bkey.length > fill); p++)
    {
      len = bkey.length - fill;

      if (len > k_part[p].kp_leng)
      {
        len = k_part[p].kp_leng;
      }

      Util.memcpy(bkey, fill, rec, k_part[p].kp_start + offset, len);
      fill += len;
    }
  }

}
