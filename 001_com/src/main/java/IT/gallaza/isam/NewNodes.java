/*
 * Holds a 263-byte minimum key value together with the node addresses for the minimum and maximum
 * keys.
 */
package IT.gallaza.isam;

class NewNodes
{
  byte keyValMin[] = new byte[263];
  long nodeAddrKMin;
  long nodeAddrKMax;
}
