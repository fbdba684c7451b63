package IT.gallaza.isam;

class NodeItemDesc
{
  NodeItemDesc(short nodesize) {
	  this.nodeSize=nodesize;
  }

  void assign(NodeItemDesc n) {
	  // Always copies 263 bytes, so both keyVal arrays must keep that length.
	  Util.memcpy(keyVal,0,n.keyVal,0,263);
	  numRec=n.numRec;
	  keyPos=n.keyPos;
	  nodeAddr=n.nodeAddr;
	  keyProg=n.keyProg;
	  nodeSize=n.nodeSize;
	  // Makes its own copy of the node so later changes to n's node do not show here.
	  node=new NodeDesc(n.node.nodeArea.length, n.node);
  }

  byte[] keyVal=new byte[263];
  long numRec=0;
  int keyPos;           // posizione
  long nodeAddr;    // indirizzo fisico del nodo nel file
  int keyProg;          // numero progressivo chiave all'interno del nodo (10->[9])
  int nodeSize; // custom node size
  NodeDesc node;       // riferimento al nodo a cui appartiene
  boolean positioned=true;
  boolean modified;
}
