/*
 * Adds an int record size and a long record count to the ISAM file info. assign copies another
 * info object into this one, and moveTo copies this one into another, subtracting delta from each
 * record count.
 */
package IT.gallaza.isam;

/**
 * a struct that contains info about an ISAM file
 *
 */
public class DictInfo64 extends DictInfo
{
	/**
	 * size of a record in bytes
	 */
	public int di_recsize64;
	/**
	 * number of records
	 */
	public long di_nrecords64;

	public void assign(DictInfo dictInfo, long delta)
	{
		di_nkeys = dictInfo.di_nkeys;
		di_recsize = dictInfo.di_recsize;
		di_idxsize = dictInfo.di_idxsize;
		di_nrecords = dictInfo.di_nrecords - (int)delta;
		if (dictInfo instanceof DictInfo64)
		{
			di_recsize64 = ((DictInfo64) dictInfo).di_recsize64;
			di_nrecords64 = ((DictInfo64) dictInfo).di_nrecords64 - delta;
		} else {
			// A plain DictInfo source fills the wide fields from its short size and int count; for
			// example, a count of 10 with delta 3 gives 7.
			di_recsize64 = dictInfo.di_recsize;
			di_nrecords64 = dictInfo.di_nrecords - delta;
		}
	}

	public void moveTo(DictInfo dictInfo, long delta)
	{
		dictInfo.di_nkeys = di_nkeys;
		dictInfo.di_recsize = di_recsize;
		dictInfo.di_idxsize = di_idxsize;
		dictInfo.di_nrecords = di_nrecords - (int)delta;
		if (dictInfo instanceof DictInfo64)
		{
			((DictInfo64) dictInfo).di_recsize64 = di_recsize64;
			((DictInfo64) dictInfo).di_nrecords64 = di_nrecords64 - delta;
		} else {
			dictInfo.di_recsize = (short)di_recsize64;
			dictInfo.di_nrecords = (int)di_nrecords64 - (int)delta;
		}
	}
}
