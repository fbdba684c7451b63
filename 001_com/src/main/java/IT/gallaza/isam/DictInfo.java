package IT.gallaza.isam;

/**
 * a struct that contains info about an ISAM file
 *
 */
public class DictInfo
{
	/**
	 * number of keys
	 */
	public short di_nkeys;
	/**
	 * size of a record in bytes
	 */
	public short di_recsize;
	/**
	 * size of the index file
	 */
	public short di_idxsize;
	/**
	 * number of records
	 */
	public int di_nrecords;

	/**
	 * Copies the header and lowers the record count by delta. Only the low 32 bits of delta are
	 * used here.
	 */
	public void assign(DictInfo dictInfo, long delta)
	{
		di_nkeys = dictInfo.di_nkeys;
		di_recsize = dictInfo.di_recsize;
		di_idxsize = dictInfo.di_idxsize;
		di_nrecords = dictInfo.di_nrecords - (int)delta;
	}
}
