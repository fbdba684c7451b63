package IT.gallaza.isam;

/*
 char ascending   ABCDEF
 char descending  IHGFED
 */
public
class KeyPart implements IsamConst
{
  public KeyPart()
  {
  }

  public KeyPart(short kp_start, short kp_leng, short kp_type)
  {
    this.kp_start = kp_start;
    this.kp_leng = kp_leng;
    this.kp_type = kp_type;
  }

  public KeyPart(KeyPart k1)
  {
    this(k1.kp_start, k1.kp_leng, k1.kp_type);
  }



  public short kp_start; /* offset byte dalla posizione 0 */
  public short kp_leng;  /* numero di byte che formano il gruppo */
  public short kp_type;  /* 0x80 set means descending */

  /**
   * Only the low four type bits set to 0 or 1 pass the switch; then the part must lie fully inside the
   * record.
   */
  void check(int recsize) throws IsamException
  {
    switch (kp_type & 0x000f)
    {
      case 0:
      case 1:

        if ( (kp_start < 0) || (kp_leng < 0) || (kp_start + kp_leng > recsize)
            || ( (kp_type & ~(0x80)) >= 2)
            || ( (kp_type & ~(0x80)) < 0)
            )
        {
          throw new IsamException(103);
        }

        break;
      default:
        throw new IsamException(103);
    }
  }

}
