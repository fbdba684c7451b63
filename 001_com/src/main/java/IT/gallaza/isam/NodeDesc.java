package IT.gallaza.isam;

class NodeDesc
{
  NodeDesc(int nodeSize, KeyDesc k) {
	  nodeArea = new byte[nodeSize];
	  kdesc=k;
  }

  /**
   * Copies the header fields and node bytes into a new area but shares kdesc with the source.
   */
  NodeDesc(int nodeSize, NodeDesc n) {
	  this(nodeSize, n.kdesc);
	  nodeType=n.nodeType;
	  numElem=n.numElem;
	  leftBrot=n.leftBrot;
	  rightBrot=n.rightBrot;
	  nodeAddr=n.nodeAddr;
	  usableSize=n.usableSize;
	  maxElem=n.maxElem;
      Util.memcpy(nodeArea,0,n.nodeArea,0,n.nodeArea.length);
  }

  int mru;
  boolean cached;       //in cache o no
  boolean cnt;          // contenuto o no
  byte nodeType;        // tipo di nodo
  short numElem;        // numero di elementi presenti nel nodo
  long leftBrot;     // nodo fratello a sinistra
  long rightBrot;    // nodo fratello a destra
  long nodeAddr;     // indirizzo fisico del nodo nel file
  int usableSize;    // dimensione nodo utile
  final KeyDesc kdesc;    // informazioni sulla struttura delle chiavi memorizzate nel nodo KeyDesc
  int maxElem;          // numero massimo di elementi inseribili nel nodo

  final byte[] nodeArea; // area del nodo ( efettivamente valida )
}
