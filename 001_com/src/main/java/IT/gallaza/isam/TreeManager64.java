package IT.gallaza.isam;

import java.io.PrintStream;

/**
* struttura degli indici
*/
public class TreeManager64 extends TreeManager
{
  private static final int RELEASE =	0x2;	/* release level */

  // offset dei campi del file indice
  private static final int O_HEADER_WRITE_PROG =	8;	/* header write program */
  private static final int O_FIRST_FREE_NODE = 16;	/* next free node */
  private static final int O_N_KEYS = 24;	/* number of keys */
  private static final int O_REC_SIZE = 26;	/* Record size */
  private static final int O_IDX_SIZE = 30;	/* Index size */
  private static final int O_N_RECORDS = 32;	/* number of records */
  private static final int O_HEADER_SIZE = 40;	/* Header size */
  private static final int O_FIRST_DEL_NODE =42;/* First deleted node */
  private static final int O_FIRST_DELREC_NODE	= 50;	/* first deleted record node */
  private static final int O_N_DELETED_RECORDS	= 58;	/* number of */
  													/* deleted records */
  private static final int O_FILLER =66;	/* unused */
  private static final int FIRSTKEYDISP = 98;	/* disp. of first key above */
  /**
   * A descriptor is 2 flags + 2 part count + 16 parts of 6 bytes + 2 length + 8 root address = 110
   * bytes. For headerSize 1024 the header holds (1024-106)/110 = 8 keys.
   */
  private static final int HEADERKEYSIZE = 110;	/* size of minimum key desc */

  /* componenti sul nodo di tipo -65 */
  static final int	sizeOfRECNUM =8;		/* larghezza di un record number */
  static final int	sizeOfADDR = 8;			/* larghezza di un indirizzo di un nodo */
  static final int	sizeOfPROG = 4;			/* larghezza di un program */

  /* offset dei campi di un nodo */
  private static final int TYPE_POS = 0;		/* offset per tipo nodo */
  private static final int NUMELEM_POS = 1;		/* offset per il numero di elementi nel nodo */
  private static final int LEFTBROT_POS = 3;	/* offset per fratello sinistro */
  private static final int RIGHTBROT_POS = 11;	/* offset per fratello destro */

  private static final int KEYSTART_POS = 19;	/* indirizzo di inizio delle key nel nodo */

  // informazioni sull'indice
  private DictInfo64 dictInfo = new DictInfo64();

  // element info
  private KeyDesc64[] keyDesc;		// descrizione di una chiave
  private NodeItemDesc tnid;

  // header info
  private short headerSize; /* Header size */

  private long firstFreeNode; /* Address of first free node */
  private long firstAddKeyNode;	// calcolati post-reading, per scrittura estesa
  private long firstDeletedNode; /* Address of first deleted node */
  private long firstDelRecNode; /* Address of first node of used deleted records */

  private short releaseLevel;	// livello di versione
  private long headerWriteProg; /* Header write program */
  private ByteArrayCmp bac;		// oggetto di confronto per le chiavi

  private byte[] hndeArea;
  private byte[] delrecnode;
  private boolean exclLock;
  private boolean untouched;

  /**
  * costruttore
  */
  TreeManager64(OSFile fdIndex, boolean exclLock)
  {
  	this.fdIndex=fdIndex;
    this.exclLock=exclLock;
    untouched=exclLock;
  }

  /**
  * inizializza il gestore
  */
  final void init() throws IsamException
  {
    fdIndex.seek(0);
    readHeader1(false);
    // The buffers are sized only after readHeader1, because the block size comes from the header.
    hndeArea=new byte[dictInfo.di_idxsize];
    delrecnode=new byte[dictInfo.di_idxsize];
    tnid = new NodeItemDesc(dictInfo.di_idxsize);

    readHeader2();
    headerUnlock();
  }

  /**
  * costruisce una nuova struttura di indici
  */
  final void newIndex(int recSize, KeyDesc descKey, short headerSize, short iSize, byte[] collSeq)
  	throws IsamException
  {
  	long collSeqPos;
    /* inizializza buffers utilizzati dalla classe */
    if(collSeq==null)
    {
    	releaseLevel = 0x2;		// tipo indice senza usare sequenza
      	collSeqPos=0;
      	bac=new ByteArrayCmpSimple();
    }
    else		// uso sequenza di collazione
    {
      	releaseLevel = 0x0102;
      	collSeqPos=headerSize;
      	bac=new ByteArrayCmpCollating(collSeq);
    }
	dictInfo.di_nkeys=1;
    dictInfo.di_recsize64=recSize;
    dictInfo.di_idxsize=iSize;
    dictInfo.di_nrecords64=0;
    this.headerSize=headerSize;

    firstFreeNode=getFirstNodeAddr();
    firstAddKeyNode=0;
    firstDeletedNode=0;
    firstDelRecNode=0;
    hndeArea=new byte[dictInfo.di_idxsize];
    delrecnode=new byte[dictInfo.di_idxsize];
    tnid = new NodeItemDesc(dictInfo.di_idxsize);
    keyDesc=new KeyDesc64[1];
    keyDesc[0]=new KeyDesc64();
    keyDesc[0].assign(descKey);
    keyDesc[0].k_len=0;

    for(int i=0;i<keyDesc[0].k_nparts;i++)
    {
      keyDesc[0].k_part[i].check(recSize);
      keyDesc[0].k_len+=keyDesc[0].k_part[i].kp_leng;
    }
    // Keys longer than 255 bytes are rejected, matching the fixed key buffers used elsewhere.
    if(keyDesc[0].k_len>255)
      throw new IsamException(103);

    // The first block after the header, and after the collating sequence if any, becomes the root,
    // and the free pointer moves one block past it.
    keyDesc[0].setRootNode(firstFreeNode);
    firstFreeNode+=iSize;
    writeHeader(true);

    /* Crea un nodo vuoto */
    NodeDesc node=new NodeDesc(dictInfo.di_idxsize,keyDesc[0]);
    node.nodeType=LEAF_NODE;
    node.numElem=0;
    node.leftBrot=0;
    node.rightBrot=0;
    node.nodeAddr=keyDesc[0].getRootNode64();
    writeNode(node);
    if(collSeqPos!=0)
    {
      fdIndex.seek(collSeqPos);
      fdIndex.write(collSeq,0,256);
    }

    // svuota la cache
    cacheClear();
  }

  /**
  * legge il primo blocco dell'header
  */
  private boolean readHeader1(boolean force) throws IsamException
  {
  	byte hbuf[]=new byte[FIRSTKEYDISP];
  	char hi;
  	long oldProg;

  	headerLock(force);
  	fdIndex.read(hbuf,0,FIRSTKEYDISP);
  	if(!Util.equals(hbuf,SIGN,SIGN.length))
  		throw new IsamException(105);
    releaseLevel=Util.getShort(hbuf,6);
	hi=(char)((releaseLevel&0xff00)>>8);
	// The low byte of the release level must equal RELEASE and the high byte may only be 0 or 1. A
	// high byte of 1 means a 256-byte collating sequence follows the header.
	if(((releaseLevel&0xff)!=RELEASE)||(hi>1))
		throw new IsamException(105);

	/* controlla se ha fatto scritture da fuori */
    oldProg=headerWriteProg;
    // An unchanged write counter means nobody rewrote the header since the last read. In that case
    // parsing is skipped, the method returns false and readHeader2 is not run.
    headerWriteProg=Util.getLong(hbuf,O_HEADER_WRITE_PROG);
    if(oldProg==headerWriteProg)
    {
      untouched=true;
      return false;
    }
    // After an outside write, a non-exclusive holder must treat the current node as modified,
    // since its block may have changed on disk.
    untouched=exclLock;

    // scarica le informazioni sull'header dall'array buffer
    NodeItemDesc oldCurr=par.getCurr();
    if(oldCurr!=null)
    	oldCurr.modified=!untouched;
    firstFreeNode=Util.getLong(hbuf,O_FIRST_FREE_NODE);

    dictInfo.di_nkeys=Util.getShort(hbuf,O_N_KEYS);
    dictInfo.di_recsize64=Util.getInt(hbuf,O_REC_SIZE);
    dictInfo.di_idxsize=Util.getShort(hbuf,O_IDX_SIZE);
    dictInfo.di_nrecords64=Util.getLong(hbuf,O_N_RECORDS);
    headerSize=Util.getShort(hbuf,O_HEADER_SIZE);

    firstDeletedNode=Util.getLong(hbuf,O_FIRST_DEL_NODE);
    firstDelRecNode=Util.getLong(hbuf,O_FIRST_DELREC_NODE);
	return true;
  }

  /**
  * legge il resto dell'header
  */
  private void readHeader2() throws IsamException
  {
    // Only (headerSize-98-8)/110 key descriptors fit in the header. Any others live in the
    // overflow node chain starting at firstAddKeyNode, stored in the last 8 header bytes.
    int keystodo=dictInfo.di_nkeys;		// chiavi memorizzate nell'header
    byte hcbuf[] = new byte[headerSize-FIRSTKEYDISP];

    int k=0;				// numero di key
    int st;

    // le chiavi che non stanno nell'header sono nei nodi aggiuntivi
    if(dictInfo.di_nkeys*HEADERKEYSIZE>headerSize-FIRSTKEYDISP-8)
      keystodo=(headerSize-FIRSTKEYDISP-8)/HEADERKEYSIZE;
    cacheClear();
    fdIndex.read(hcbuf,0,headerSize-FIRSTKEYDISP);
  	firstAddKeyNode=Util.getLong(hcbuf,headerSize-FIRSTKEYDISP-8);
    // crea un oggetto per ogni chiave
    keyDesc=new KeyDesc64[dictInfo.di_nkeys];
    for(int i=0;i<dictInfo.di_nkeys;i++)
      keyDesc[i]=new KeyDesc64();

    // legge le informazioni sulle key dall'array indicato
    k = 0;
    st=0;
    for(int key=0;key<keystodo;key++)
    {
      keyDesc[k].k_flags=Util.getShort(hcbuf,st);
      st+=2;
      keyDesc[k].k_nparts=Util.getShort(hcbuf,st);
      st+=2;
      if(keyDesc[k].k_nparts>16)
      	throw new IsamException(105);
      int kp;
      for(kp=0;kp<keyDesc[k].k_nparts;kp++)
      {
        keyDesc[k].k_part[kp]=new KeyPart();
        keyDesc[k].k_part[kp].kp_start=Util.getShort(hcbuf,st);
      	st+=2;
        keyDesc[k].k_part[kp].kp_leng=Util.getShort(hcbuf,st);
      	st+=2;
        keyDesc[k].k_part[kp].kp_type=Util.getShort(hcbuf,st);
      	st+=2;
      }
      // Unused part slots are skipped, so every descriptor takes exactly 110 bytes whatever its
      // part count.
      st+=(16-kp)*(2+2+2);
      keyDesc[k].k_len=Util.getShort(hcbuf,st);
      st+=2;
      keyDesc[k].setRootNode(Util.getLong(hcbuf,st));
      st+=8;
      k++;
    }
    if(keystodo<dictInfo.di_nkeys)
    {
      long hdisp=firstAddKeyNode;
      // st starts at the limit, so the first overflow key forces the first chain node to be read.
      // Each node starts with the 0xcf marker, holds descriptors from byte 1 and keeps its link in
      // the last 8 bytes.
      int sttmp=st=dictInfo.di_idxsize-8;

      for(k=keystodo;k<dictInfo.di_nkeys;k++)
      {
        if(st+HEADERKEYSIZE>sttmp)
        {
          if(hdisp==0)
            throw new IsamException(105);
          fdIndex.seek(hdisp);
          fdIndex.readBlk(hndeArea,0,dictInfo.di_idxsize);
          hdisp=Util.getLong(hndeArea,sttmp);
          if(hndeArea[0]!=KEY_NODE)
            throw new IsamException(105);
          st=1;
        }
        keyDesc[k].k_flags=Util.getShort(hndeArea,st);
        st+=2;
        keyDesc[k].k_nparts=Util.getShort(hndeArea,st);
        st+=2;
        if(keyDesc[k].k_nparts>16)
          throw new IsamException(105);
        int kp;
        for(kp=0;kp<keyDesc[k].k_nparts;kp++)
        {
          keyDesc[k].k_part[kp]=new KeyPart();
          keyDesc[k].k_part[kp].kp_start=Util.getShort(hndeArea,st);
          st+=2;
          keyDesc[k].k_part[kp].kp_leng=Util.getShort(hndeArea,st);
          st+=2;
          keyDesc[k].k_part[kp].kp_type=Util.getShort(hndeArea,st);
          st+=2;
        }
        st+=(16-kp)*(2+2+2);
        keyDesc[k].k_len=Util.getShort(hndeArea,st);
        st+=2;
        keyDesc[k].setRootNode(Util.getLong(hndeArea,st));
        st+=8;
      }
    }
    // verifica se non è stata indicata una collating sequence
    // tra i parametri di costruzione
    if(bac==null)
    {
      if((releaseLevel&0xff00)==0x100)
      {
        byte sequence[]=new byte[256];
        fdIndex.seek(headerSize);
        fdIndex.read(sequence,0,sequence.length);
        bac=new ByteArrayCmpCollating(sequence);
      }
      else
      	bac=new ByteArrayCmpSimple();
    }
  }

  /**
  * scrive l'header del file indice
  */
  final void writeHeader(boolean editKeyFlag) throws IsamException
  {
    int nkeysmax=(headerSize-FIRSTKEYDISP-8)/HEADERKEYSIZE;
    int nkeystodo;		// numero di chiavi da salvare nell'header
    long hdisp=0;
    int st,k;
    long newstfn;

    nkeystodo=dictInfo.di_nkeys;
    byte[] hbuf=new byte[headerSize];

    // The overflow chain is rewritten in place. Nodes already linked are reused through newstfn,
    // and new ones are taken from firstFreeNode only when the chain runs out.
    if(dictInfo.di_nkeys*HEADERKEYSIZE>headerSize-FIRSTKEYDISP-8)
    {
      // bisogna salvare in più riprese. la prima volta uso il
      // campo link
      st=dictInfo.di_idxsize-8;
      nkeystodo=(headerSize-FIRSTKEYDISP-8)/HEADERKEYSIZE;
      if(firstAddKeyNode==0)
      {
        // alloca il nodo
        firstAddKeyNode=firstFreeNode;
        firstFreeNode+=dictInfo.di_idxsize;
        newstfn=0;
        Util.memset(hndeArea,(byte)0,dictInfo.di_idxsize);
      }
      else		// usa la lista presente
      {
        fdIndex.seek(firstAddKeyNode);
        fdIndex.readBlk(hndeArea,0,dictInfo.di_idxsize);
        newstfn=Util.getLong(hndeArea,st);
        Util.memset(hndeArea,(byte)0,dictInfo.di_idxsize-8);
      }
      hndeArea[0]=KEY_NODE;
      st=1;
      // k starts at the header capacity and keyDesc[k-1] is written after k++, so this loop stores
      // descriptors nkeysmax through di_nkeys-1.
      k=nkeysmax;
      fdIndex.seek(firstAddKeyNode);
      while(k<dictInfo.di_nkeys)
      {
        k++;
        if(st+HEADERKEYSIZE>dictInfo.di_idxsize-8)
        {
          // salva il nodo, se necessario ne alloca un altro
          long nhdisp;
          if(newstfn==0)
          {
            nhdisp=firstFreeNode;
            firstFreeNode+=dictInfo.di_idxsize;
          }
          else
          	nhdisp=newstfn;
          Util.putLong(hndeArea,dictInfo.di_idxsize-8,nhdisp);
          fdIndex.writeBlk(hndeArea,0,dictInfo.di_idxsize);
          hdisp=nhdisp;
          if(newstfn==0)
          {
            Util.memset(hndeArea,(byte)0,dictInfo.di_idxsize);
          }
          else
          {
            fdIndex.seek(newstfn);
            fdIndex.readBlk(hndeArea,0,dictInfo.di_idxsize);
            newstfn=Util.getLong(hndeArea,dictInfo.di_idxsize-8);
            Util.memset(hndeArea,(byte)0,dictInfo.di_idxsize-8);
          }
          hndeArea[0]=KEY_NODE;
          st=1;
          fdIndex.seek(hdisp);
        }
        Util.putShort(hndeArea,st,keyDesc[k-1].k_flags);
        st+=2;
        Util.putShort(hndeArea,st,keyDesc[k-1].k_nparts);
        st+=2;
        int kp;
        for(kp=0;kp<keyDesc[k-1].k_nparts;kp++)
        {
          Util.putShort(hndeArea,st,keyDesc[k-1].k_part[kp].kp_start);
          st+=2;
          Util.putShort(hndeArea,st,keyDesc[k-1].k_part[kp].kp_leng);
          st+=2;
          Util.putShort(hndeArea,st,keyDesc[k-1].k_part[kp].kp_type);
          st+=2;
        }
        st+=(16-kp)*(2+2+2);
        Util.putShort(hndeArea,st,keyDesc[k-1].k_len);
        st+=2;
        Util.putLong(hndeArea,st,keyDesc[k-1].getRootNode64());
        st+=8;
      }
      fdIndex.writeBlk(hndeArea,0,dictInfo.di_idxsize);
    }
    if(editKeyFlag)
    {
      // effettua una save completa delle informazioni sul file indici
      fdIndex.seek(0);
      Util.memcpy(hbuf,0,SIGN,0,6);
    }
    else
      fdIndex.seek(6);		/* posiziona sul release level */

    Util.putShort(hbuf,6,releaseLevel);	/* release level */
    // The stored counter is one past the in-memory value, which is not advanced here. The next
    // readHeader1 therefore sees a different value and reloads the header.
    Util.putLong(hbuf,O_HEADER_WRITE_PROG,headerWriteProg+1);	/* header write program */
    Util.putLong(hbuf,O_FIRST_FREE_NODE,firstFreeNode);	/* next free area */

    Util.putShort(hbuf,O_N_KEYS,dictInfo.di_nkeys); 	/* keys in index */
    Util.putInt(hbuf,O_REC_SIZE,dictInfo.di_recsize64);		/* record size */
    Util.putShort(hbuf,O_IDX_SIZE,dictInfo.di_idxsize);	/* block size */
    Util.putLong(hbuf,O_N_RECORDS,dictInfo.di_nrecords64); 	/* number of records */
    Util.putShort(hbuf,O_HEADER_SIZE,headerSize);/* header ibuf length */
    Util.putLong(hbuf,O_FIRST_DEL_NODE,firstDeletedNode); 	/* next free node */
    Util.putLong(hbuf,O_FIRST_DELREC_NODE,firstDelRecNode);	/* next node with used record */

    // scrive le informazioni sulle key nel buffer
    Util.putLong(hbuf,headerSize-8,firstAddKeyNode);
    k = 0;
    st=FIRSTKEYDISP;
    for(int key=0;key<nkeystodo;key++)
    {
      Util.putShort(hbuf,st,keyDesc[k].k_flags);
      st+=2;
      Util.putShort(hbuf,st,keyDesc[k].k_nparts);
      st+=2;
      int kp;
      for(kp=0;kp<keyDesc[k].k_nparts;kp++)
      {
        Util.putShort(hbuf,st,keyDesc[k].k_part[kp].kp_start);
        st+=2;
        Util.putShort(hbuf,st,keyDesc[k].k_part[kp].kp_leng);
        st+=2;
        Util.putShort(hbuf,st,keyDesc[k].k_part[kp].kp_type);
        st+=2;
      }
      st+=(16-kp)*(2+2+2);
      Util.putShort(hbuf,st,keyDesc[k].k_len);
      st+=2;
      Util.putLong(hbuf,st,keyDesc[k].getRootNode64());
      st+=8;
      k++;
    }

    // ora salva tutto il buffer
    if(editKeyFlag)
      fdIndex.write(hbuf,0,headerSize);
    else
      fdIndex.write(hbuf,6,headerSize-6);
  }

  /**
  * salva un nodo del file indice
  */
  private void writeNode(NodeDesc node) throws IsamException
  {
    byte[] na=node.nodeArea;			// area di caching

    na[TYPE_POS] = node.nodeType;
    Util.putShort(na,NUMELEM_POS,node.numElem);	/* Number of elements */
    Util.putLong(na,LEFTBROT_POS,node.leftBrot);		/* Address of left brother */
    Util.putLong(na,RIGHTBROT_POS,node.rightBrot);		/* Address of right brother */
    // Under an exclusive lock the block is only kept in the cache and flagged cached. Otherwise it
    // goes to disk at once.
    if(exclLock)
      node.cached=true;
    else
      write(node);
    node.usableSize=dictInfo.di_idxsize-KEYSTART_POS;
    if(node.nodeType==BRANCH_NODE)
    	node.maxElem = node.usableSize/node.kdesc.btksz;
    else
      	node.maxElem = node.usableSize/node.kdesc.tksz;
    NodeItemDesc curr=par.getCurr();
    if(curr==null)
    	;
    else if (curr.nodeAddr==node.nodeAddr)
    	curr.modified=true;
    cachePut(node);
  }

  /**
  * scrive un nodo su disco
  */
  final void write(NodeDesc node) throws IsamException
  {
  	fdIndex.seek(node.nodeAddr);
    fdIndex.writeBlk(node.nodeArea,0,dictInfo.di_idxsize);
  }

  /**
  * legge un nodo del file indice
  */
  private NodeDesc readNode(short keyNo, long nodeAddr) throws IsamException
  {
  	// prima verifica se è memorizzato in cache
  	NodeDesc res;
  	if((res=cacheGet(nodeAddr))!=null)
  		return res;

    res=new NodeDesc(dictInfo.di_idxsize,keyDesc[keyNo]);
    fdIndex.seek(nodeAddr);
    fdIndex.readBlk(res.nodeArea,0,dictInfo.di_idxsize);
    res.nodeType=res.nodeArea[TYPE_POS];
    res.numElem=Util.getShort(res.nodeArea,NUMELEM_POS);	/* Number of elements */

    /* Address of left brother */
    res.leftBrot=Util.getLong(res.nodeArea,LEFTBROT_POS);
    /* Address of right brother */
    res.rightBrot=Util.getLong(res.nodeArea,RIGHTBROT_POS);
    res.nodeAddr=nodeAddr;
    res.usableSize=dictInfo.di_idxsize-KEYSTART_POS;
    if(res.nodeType==BRANCH_NODE)
    	res.maxElem = res.usableSize/res.kdesc.btksz;
    else
		res.maxElem = res.usableSize/res.kdesc.tksz;
    cachePut(res);
    return res;
  }

  /**
  * torna true se il nodo corrente non risulta cambiato
  */
  final boolean unchangedNode(short keyno, NodeItemDesc nid)
  	 throws IsamException
  {
    if(nid.modified)
    	return false;
    if(untouched)
    		return true;

    NodeDesc tree=readNode(keyno,nid.nodeAddr);
    return (Util.equals(nid.node.nodeArea,tree.nodeArea,dictInfo.di_idxsize));
  }

  // restituisce il numero di parti della chiave
  // corrente
  final short getKeyParts(int keyno)
  {
    return keyDesc[keyno].k_nparts;
  }

  // torna la dimensione di una pagina di indici
  final short getIndexSize()
  {
  	return dictInfo.di_idxsize;
  }

  // torna il record size
  final int getRecSize()
  {
  	return dictInfo.di_recsize64;
  }

  final long getNRecords()
  {
  	return dictInfo.di_nrecords64;
  }

  // legge le informazioni sull'header
  // controllo da gestire nei metodi che possono avere
  // modificato qualcosa e volendo annullare le modifiche
  // in caso di IsamException, si utilizza un try/catch per
  // eseguire comunque l'unlockHeader
  final void readHeader(boolean force) throws IsamException
  {
  	// With an exclusive lock the in-memory header is authoritative, so it is never reread.
  	if(!exclLock)
  	{
	    if(isHeadUnlk())
	    {
	      fdIndex.seek(0);
	      if(readHeader1(force))
	        readHeader2();
	    }
	    else if(force)
	      headerLock(force);
	}
  }

  // prepara un nodo per l'uso
  private NodeItemDesc getKeyDescNC(int pos, NodeDesc node)
  {
    NodeItemDesc nid;
    if((pos<0)||(pos>=node.numElem))
      nid=null;
    else
    {
      // The same NodeItemDesc instance is returned every time, so each call overwrites the result
      // of the previous one. Callers must copy what they need first.
      nid=tnid;
      nid.keyPos=pos;
      nid.nodeAddr=node.nodeAddr;
      nid.node=node;		// riferimento al nodo in memoria
      if(node.nodeType==BRANCH_NODE)
      {
        Util.memcpy(nid.keyVal,0,node.nodeArea,
          KEYSTART_POS+pos*(node.kdesc.btksz),node.kdesc.k_len);
        // For a branch (-65) the 8 bytes after the key are the child address. For a leaf, psz
        // bytes of progressive sit between the key and the record number.
        nid.numRec=Util.getLong(node.nodeArea,KEYSTART_POS+pos*
          (node.kdesc.btksz)+node.kdesc.k_len);
        nid.keyProg=0;
      }
      else
      {
        Util.memcpy(nid.keyVal,0,node.nodeArea,KEYSTART_POS+pos*
          (node.kdesc.tksz),node.kdesc.k_len);
        nid.numRec=Util.getLong(node.nodeArea,KEYSTART_POS+pos*
          (node.kdesc.tksz)+node.kdesc.k_len+node.kdesc.psz);
        nid.keyProg=Util.getInt(node.nodeArea,KEYSTART_POS+pos*
          (node.kdesc.tksz)+node.kdesc.k_len);
      }
    }
    return nid;
  }

  // cerca la prossima chiave
  // intestazione comune per i metodi che strutturano diversamente
  // la ricerca secondo chiave composta o singola
  final NodeItemDesc next(short keyno, byte[] keyval, int keylen, long numRec,
    int keyProg, boolean dKey) throws IsamException
  {
    NodeItemDesc nid;
    // Keys whose flags have all of bits 0xe set use the composite variants, which return null.
    if ((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)
    	nid=nextCP(keyno,keyval,keylen,numRec,keyProg,dKey);
    else
    	nid=nextNC(keyno,keyval,keylen,numRec,keyProg,dKey);
    return nid;
  }

  // utilizza la key di riferimento per cercare un nodo precedente
  // intestazione comune per i metodi che strutturano diversamente
  // la ricerca secondo chiave composta o singola
  final NodeItemDesc prev(short keyno, byte[] keyval, int keylen, long numRec,
    int keyProg, boolean dKey) throws IsamException
  {
    NodeItemDesc nid;
    if ((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)
    	nid=prevCP(keyno,keyval,keylen,numRec,keyProg,dKey);
    else
      	nid=prevNC(keyno,keyval,keylen,numRec,keyProg,dKey);
    return nid;
  }

  // cerca la prossima chiave composta: non gestita
  private NodeItemDesc nextCP(short keyno, byte[] keyval, int keylen, long numRec,
	  	int keyProg, boolean dKey) throws IsamException
  {
    return null;
  }


  /**
  * controlla il prossimo elemento dal nodo con numero specificato
   * opera con chiave ad appendice numerica
  */
  private NodeItemDesc nextNC(short keyno, byte[] keyval, int posit,
    long nodeAddr, int keyProg, boolean dKey) throws IsamException
  {
    NodeItemDesc nid=null;

    // utilizza un byte array comparator
    ByteArrayCmp sw=bac;

    // se l'indice è di tipo DUP-KEY
    boolean dupKey=(keyDesc[keyno].k_flags&1)==1;

    // legge l'area del nodo richiesto
    NodeDesc node=readNode(keyno,nodeAddr);
    if(node.nodeType!=LEAF_NODE)
      throw new IsamException(105);

    // The scan starts after posit. The value -1 restarts it from the first element of a right
    // brother.
    int pos=posit+1;			// inizia dalla posizione successiva
    // controlla se c'è qualche elemento maggiore
    for(;pos<node.numElem;pos++)
    {
      int rs=sw.memcmp(node.nodeArea,KEYSTART_POS+pos*node.kdesc.tksz,keyval,0,node.kdesc.k_len);
      if(rs<0)
      	continue;
      if(rs>0)
        break;
      // Among equal duplicate keys the progressive decides the order, so entries with a lower
      // progressive are skipped.
      if(dupKey)
      {
      	// se ci sono più chiavi uguali, ragiona in base alla
      	// progressione del keyProg
        long dli=Util.getInt(node.nodeArea,KEYSTART_POS+pos*node.kdesc.tksz+node.kdesc.k_len)-
          keyProg;
        if(dli<0)
          continue;
        if(dli>0)
          break;
      }
      if(dKey)
      	break;
    }
    if(pos<node.numElem)
      	nid=getKeyDescNC(pos,node);
    else if(node.rightBrot!=0)
    	// va ricorsivamente ad esaminare il fratello
      nid=nextNC(keyno,keyval,-1,node.rightBrot, keyProg,dKey);
    return nid;
  }

  // utilizza la key di riferimento per cercare un nodo precedente
  // opera con chiave numerica
  private NodeItemDesc prevNC(short keyno, byte[] keyval, int posit,
    long nodeAddr, int keyProg, boolean dKey) throws IsamException
  {
    NodeItemDesc nid=null;
    int pos;

    int rs;
    long dli;

    ByteArrayCmp sw=bac;
    boolean dupKey=(keyDesc[keyno].k_flags&1)==1;

    // utilizza l'area del nodo passato
    NodeDesc node=readNode(keyno,nodeAddr);

    // se la posizione è maggiore del numero di elementi del nodo
    // il nodo ha subito delete, bisogna allora lavorare
    // sull'ultimo elemento.
    pos=posit;
    // After deletions the node may hold fewer entries than posit, so the scan starts from its last
    // element.
    if(pos>node.numElem)
    	pos=node.numElem;
    if(node.nodeType!=LEAF_NODE)
      throw new IsamException(105);

    // controlla se c'è qualche elemento minore
    for(pos=pos-1;pos>=0;pos--)
    {
      rs=sw.memcmp(node.nodeArea,KEYSTART_POS+pos*node.kdesc.tksz,keyval,0,node.kdesc.k_len);
      if(rs>0)
      	continue;
      if(rs<0)
        break;
      if(dupKey)
      {
        dli=Util.getInt(node.nodeArea,KEYSTART_POS+pos*node.kdesc.tksz+node.kdesc.k_len)-
          keyProg;
        if(dli>0)
          continue;
        if(dli<0)
          break;
      }
      if(dKey)
      	break;
    }

    // dopo questo test, punta all'ultimo elemento minore
    // del nodo corrente, altrimenti deve andare ricorsivamente sul nodo
    // minore fratello
    if(pos>=0)
    {
      	// legge/crea il descrittore
      	nid=getKeyDescNC(pos,node);
    	return nid;							/* Return */
    }
    else if(node.leftBrot!=0)
    {
    	// prosegue sul fratello di sinistra
    	return prevNC(keyno,keyval,node.maxElem,node.leftBrot,keyProg,dKey);
    }
	else
		return null;			/* Return */
  }

  // utilizza la key di riferimento per cercare un nodo precedente
  // opera con chiave composta: non gestita
  private NodeItemDesc prevCP(short keyno, byte[] keyval, int keylen, long numRec,
    int keyProg, boolean dKey) throws IsamException
  {
    return null;
  }

  private short searchGeBranchNC(NodeDesc node, byte[] keyVal, KeyDesc kdesc,
    int keylen)
  {
	int pos;
    // The scan stops at numElem-1, so when no separator qualifies the last branch is taken. Its
    // key is the 0xff upper bound.
    for(pos=0;pos<node.numElem-1;pos++)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.btksz,keyVal,0,keylen)>=0)
      	break;
    return (short)pos;
  }

  private short searchGtBranchNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen)
  {
	int pos;
    for(pos=0;pos<node.numElem-1;pos++)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.btksz,keyval,0,keylen)>0)
      	break;
    return (short)pos;
  }

  private NodeItemDesc searchEqInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen, int[] rs)
  {
  	NodeItemDesc nid=null;
    rs[0]=-1;
    // On exit rs[0] holds the last comparison. A negative value means every key here is smaller,
    // and the caller goes on to the right brother.
    for(int pos=0;((pos<node.numElem)&&(rs[0]<0));pos++)
      if((rs[0]=bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,keyval,0,keylen))==0)
      {
        nid=getKeyDescNC(pos,node);
        break;
      }
    return nid;
  }

  private NodeItemDesc searchGeInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
  	int keylen, int[] rs)
  {
  	NodeItemDesc nid=null;
  	rs[0]=-1;
    for(int pos=0;((pos<node.numElem)&&(rs[0]<0));pos++)
      if((rs[0]=bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,keyval,0,keylen))>=0)
      {
        nid=getKeyDescNC(pos,node);
        break;
      }
    return nid;
  }

  private NodeItemDesc searchGtInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen)
  {
  	NodeItemDesc nid=null;
    for(int pos=0;pos<node.numElem;pos++)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,keyval,0,keylen)>0)
      {
        nid=getKeyDescNC(pos,node);
        break;
      }
    return nid;
  }

  private NodeItemDesc searchLeInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen)
  {
    NodeItemDesc nid=null;
    for(int pos=node.numElem-1;pos>=0;pos--)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,keyval,0,keylen)<=0)
      {
        nid=getKeyDescNC(pos,node);
        break;
      }
    return nid;
  }

  private NodeItemDesc searchLtInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen)
  {
    NodeItemDesc nid=null;
    for(int pos=node.numElem-1;pos>=0;pos--)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,
      	keyval,0,keylen)<0)
      {
        nid=getKeyDescNC(pos,node);
        break;
      }
    return nid;
  }

  private NodeItemDesc searchRevEqInNodeNC(NodeDesc node, byte[] keyval, KeyDesc kdesc,
  	int keylen, int[] rs)
  {
	int e;
  	NodeItemDesc nid=null;
    // Scanning backwards returns the last equal element, which has the highest progressive. rs[0]
    // tells whether a smaller key was met.
    for(e=node.numElem-1; e>=0; e--)
    {
      rs[0]=bac.memcmp(node.nodeArea,KEYSTART_POS+e*kdesc.tksz,
      	keyval,0,keylen);
      if(rs[0]>0)
      	continue;
      if(rs[0]==0)
      {
        nid=getKeyDescNC(e,node);
        break;
      }
      break;
    }
    return nid;
  }

  private NodeItemDesc searchLastInNodeNC(NodeDesc node, int prog)
  {
  	int pos;
    if(node.numElem>0)
      pos=node.numElem-1;
    else
    	pos=0;
    NodeItemDesc nid=null;
    if(node.numElem>0)
      nid=getKeyDescNC(pos,node);
    return nid;
  }

  private short searchGtLeaf(NodeDesc node, byte[] keyval, KeyDesc kdesc,
    int keylen)
  {
  	int pos;
    for(pos=0;pos<node.numElem;pos++)
      if(bac.memcmp(node.nodeArea,KEYSTART_POS+pos*kdesc.tksz,keyval,0,keylen)>0)
      	break;
    return (short)pos;
  }

  private long getNumRecBranch(NodeDesc node, int pos)
  {
    return Util.getLong(node.nodeArea,KEYSTART_POS+pos*
      node.kdesc.btksz+node.kdesc.k_len);
  }

  // cerca una chiave singola secondo le caratteristiche comuni
  // già definite dalla findKey
  // opera con chiave ad appendice numerica
  private NodeItemDesc findKeyNC(byte[] curkey, long nodeAddr, short keyno,
	KeyDesc kdesc,int keylen,int mode)
    throws IsamException
  {
  	int[] rs=new int[1];	 	// return value per i comandi di search
	rs[0]=0;

  	NodeItemDesc nid;
    if(nodeAddr==0)
    	return null;
    NodeDesc node=readNode(keyno,nodeAddr);

    if(node.nodeType==LEAF_NODE)
    {
    	if(node.numElem==0)
        {
          // An empty leaf passes the search to a brother: left for "last" and "less or equal",
          // right otherwise.
          if((mode==ISLAST)||(mode==ISLTEQ))
            nid=findKeyNC(curkey,node.leftBrot,keyno,kdesc,keylen,mode);
          else
            nid=findKeyNC(curkey,node.rightBrot,keyno,kdesc,keylen,mode);
        }
        else
        {
        	switch(mode)
        	{
           	 case ISFIRST:		// prima
             	nid=getKeyDescNC(0,node);
             	break;
           	 case ISLAST:		// ultima
              	nid=getKeyDescNC(node.numElem-1,node);
              	break;
           	 case ISEQUAL:		// uguale
              	nid=searchEqInNodeNC(node,curkey,kdesc,keylen,rs);
              	if((nid==null)&&(rs[0]<0)&&(node.rightBrot!=0))
              	{
                  nid=findKeyNC(curkey,node.rightBrot,keyno,kdesc,keylen,mode);
              	}
              	break;
           	 case ISGREAT:		// maggiore
              	nid=searchGtInNodeNC(node,curkey,kdesc,keylen);
              	if((nid==null)&&(node.rightBrot!=0))
              	{
                  nid=findKeyNC(curkey,node.rightBrot,keyno,kdesc,keylen,mode);
              	}
              	break;
           	 case ISGTEQ:		// maggiore o uguale
              	nid=searchGeInNodeNC(node,curkey,kdesc,keylen,rs);
              	if((nid==null)&&(rs[0]<0)&&(node.rightBrot!=0))
              	{
                  nid=findKeyNC(curkey,node.rightBrot,keyno,kdesc,keylen,mode);
              	}
              	break;
           	 case ISLESS:		// minore
              	nid=searchLtInNodeNC(node,curkey,kdesc,keylen);
              	if((nid==null)&&(node.leftBrot!=0))
              	{
                  nid=findKeyNC(curkey,node.leftBrot,keyno,kdesc,keylen,mode);
              	}
              	break;
           	 case ISLTEQ:		// minore o uguale
              	nid=searchLeInNodeNC(node,curkey,kdesc,keylen);
              	if((nid==null)&&(node.leftBrot!=0))
              	{
                  nid=findKeyNC(curkey,node.leftBrot,keyno,kdesc,keylen,mode);
              	}
              	break;
		     default:
              	throw new IsamException(102);
          }
     	}
   	}
    else if(node.nodeType==BRANCH_NODE)
    {
        switch(mode)
        {
          case ISFIRST:
            nid=findKeyNC(curkey,getNumRecBranch(node,0),keyno,kdesc,keylen,mode);
            break;
          case ISLAST:
            nid=findKeyNC(curkey,getNumRecBranch(node,
              (int)((short)node.numElem-1)),keyno,kdesc,keylen,mode);
            break;
          case ISGREAT:
          // "Greater" and "less or equal" need the branch after any equal keys, so they descend
          // with "greater than". The other modes use "greater or equal".
          case ISLTEQ:
            nid=findKeyNC(curkey,getNumRecBranch(node,
              searchGtBranchNC(node,curkey,kdesc,keylen)),keyno,kdesc,keylen,mode);
            break;
          case ISEQUAL:
          case ISGTEQ:
          case ISLESS:
            nid=findKeyNC(curkey,getNumRecBranch(node,
              searchGeBranchNC(node,curkey,kdesc,keylen)),keyno,kdesc,keylen,mode);
            break;
          default:
            throw new IsamException(102);
        }
    }
    else
    	throw new IsamException(105);
    return nid;
  }

  private NodeItemDesc findKeyCP(byte[] curkey, long nodeAddr, short keyno,
	KeyDesc kdesc,int keylen,int mode)
    throws IsamException
  {
    return null;
  }

  /**
  * costruisce la chiave keyno dal record passato
  */
  final void buildKey(short keyno, byte[] rec, int rstarto, byte[] tkeyval)
  {
    keyDesc[keyno].buildKey(rec, rstarto,tkeyval);
  }

  /**
  * costruisce tutte le chiavi del record passato
  */
  final byte[][] buildAllKeys(byte[] rec,int rstarto, long numRec) throws IsamException
  {
    NodeItemDesc nid;
    byte[][] allKeys;

    // crea un array di riferimenti alle chiavi calcolate
    // sul quale appoggiare le key allocate nella loop
    allKeys=new byte[dictInfo.di_nkeys][];
    for(short keyno=0;keyno<dictInfo.di_nkeys;keyno++)
    {
      // inizializza un area di lavoro sulla dimensione della chiave
      allKeys[keyno]=new byte[keyDesc[keyno].k_len];
      if(keyDesc[keyno].k_nparts>0)
      {
        // costruisce la key
        keyDesc[keyno].buildKey(rec,rstarto, allKeys[keyno]);
        // Only unique keys are checked. An equal key is accepted only if it belongs to the same
        // record, so rewriting a record keeps its own key.
        if((keyDesc[keyno].k_flags&1)==0)		// no duplicati
        {
          nid=findKey(allKeys[keyno],keyno,keyDesc[keyno].k_len,ISEQUAL);
          if((nid!=null)&&(nid.numRec!=numRec))
            throw new IsamException(100);
        }
      }
    }
    return allKeys;
  }

  // aggiorna l'albero delle chive per i cambiamenti
  // intervenuti tra due versioni dello stesso record
  final void rewriteAllKeys(byte[] oldrec,byte[] newrec,int rstarto,
  	long numRec,byte[][] oldKeyval)
  	throws IsamException
  {
    // 263 bytes exceeds the 255-byte maximum key length.
    byte newKeyval[]=new byte[263];

    for(short keyno=0;keyno<dictInfo.di_nkeys;keyno++)
    {
      keyDesc[keyno].buildKey(oldrec, 0,oldKeyval[keyno]);
      keyDesc[keyno].buildKey(newrec, rstarto, newKeyval);
      // Only keys whose bytes changed are moved, by deleting the old entry (found by record
      // number) and inserting the new one.
      if(!Util.equals(oldKeyval[keyno],newKeyval,keyDesc[keyno].k_len))
      {
        // cancella la key vecchia e scrive l'elemento rinnovato
        deleteKey(oldKeyval[keyno],keyDesc[keyno].getRootNode64(),keyno,
          keyDesc[keyno],numRec);
        insertKey(newKeyval,keyno,numRec);
      }
    }
    writeHeader(false);
  }

  // cerca la chiave specificata
  final NodeItemDesc findKey(byte[] curkey, short keyno, int keylen, int mode)
    throws IsamException
  {
    long nodeAddr;
    KeyDesc64 kdesc=keyDesc[keyno];
    nodeAddr=kdesc.getRootNode64();
    if(keylen==0)
      keylen=keyDesc[keyno].k_len;
    NodeItemDesc nid=null;
    if ((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)
    	nid=findKeyCP(curkey,nodeAddr,keyno,kdesc,keylen,mode);
    else
    	nid=findKeyNC(curkey,nodeAddr,keyno,kdesc,keylen,mode);
    return nid;
  }

  // ********************
  // *                  *
  // *  SCRITTURA DELLE *
  // *     CHIAVI       *
  // *                  *
  // ********************

  /**
  * genera una nuova radice con indici passati
  */
  final long newRoot(NewNodes newNodes, short keyno)
    throws IsamException
  {
  	NodeDesc node;
  	int pos;
  	long iad=getFreeNode();
    node=new NodeDesc(dictInfo.di_idxsize,keyDesc[keyno]);
    node.nodeType=BRANCH_NODE;
    node.numElem=2;
    node.leftBrot=0;
    node.rightBrot=0;
    node.nodeAddr=iad;
    node.usableSize=dictInfo.di_idxsize-KEYSTART_POS;
    // Branch entries are laid out as k_len bytes of key followed by an 8-byte child address.
    // getNumRec and the deletion code use the same k_len+8 stride.
    node.maxElem = node.usableSize/(node.kdesc.k_len+8);

    if((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)	// CP
    	;
    else
    {
      // utilizza i primi elementi dell'update node
      pos=KEYSTART_POS;
      /* Sposta il valore chiave minima nel nuovo nodo */
      Util.memcpy(node.nodeArea,pos,newNodes.keyValMin,0,keyDesc[keyno].k_len);
      pos+=keyDesc[keyno].k_len;
      /* indirizzo del nodo di chiave minore */
      Util.putLong(node.nodeArea,pos,newNodes.nodeAddrKMin);
      pos+=8;
      /* predispone l'elemento con la chiave massima */
      Util.memset(node.nodeArea,pos,(byte)0xff,keyDesc[keyno].k_len);
      pos+=keyDesc[keyno].k_len;
      /* indirizzo del nodo di chiave massima */
      Util.putLong(node.nodeArea,pos,newNodes.nodeAddrKMax);
    }
    writeNode(node);
  	return iad;
  }

  /**
  * rompe un nodo e chiede al nodo padre di accogliere
  * le chiavi di bordo del break e la nuova chiave
  */
  private NewNodes breakNode(NodeDesc node, short keyno, short branchPos, byte[] keyVal,
	long numRec,byte type,boolean dKey, int keyProg)
	throws IsamException
  {
    // The first (numElem+1)/2 entries go to a newly allocated left node; the rest, plus the
    // inserted entry, stay at the old address. For example, 10 full entries plus one new one split
    // into 5 on the left and 6 on the right.
    int numfirst=(node.numElem+1)/2;
    int numsecond=node.numElem-numfirst+1;
  	NodeDesc lnode,rnode;
  	short psw;

    NewNodes newNodes=new NewNodes();
    lnode=null;
    KeyDesc kdesc=keyDesc[keyno];
    int sw1=0,sw2=0;

    // preleva la dimensione di uno slot, differisce a seconda
    // del fatto che sia di tipo foglia o di in nodo
    int ssz = (node.nodeType==BRANCH_NODE)?node.kdesc.btksz:node.kdesc.tksz;
    // The working copy is one leaf slot larger than a block, so the full node plus the new entry
    // fit in memory before they are divided.
    rnode=new NodeDesc(dictInfo.di_idxsize+kdesc.tksz,node);
    /* Prende l'indirizzo di default (quello piu' basso) */
    newNodes.nodeAddrKMin=getFreeNode();
    // The upper half keeps the original address, so the parent entry that already points here
    // stays valid. Only the new left node needs an entry in the parent.
    newNodes.nodeAddrKMax=node.nodeAddr;
    sw2=0;

    if(node.nodeType==LEAF_NODE)
      leafInsertNC(rnode,keyVal,numRec,dKey,keyProg);
    else
      nodeInsert(rnode,branchPos,keyVal,numRec,dKey,keyProg);

    Util.memset(node.nodeArea,(byte)0,dictInfo.di_idxsize);
	// controlla se ci sono chiavi ripetute in numero tale da infangare
	// la logica del break-node
	psw=(short)(numfirst-1);
	// This moves the split point forward while neighbouring keys are equal over k_len bytes, so a
	// run of duplicates is not cut across two nodes. The loop is bounded by maxElem.
	while(numfirst<node.maxElem &&
		Util.equals(rnode.nodeArea,KEYSTART_POS+(psw)*ssz,
		rnode.nodeArea,KEYSTART_POS+(psw+1)*ssz,node.kdesc.k_len))
	{
		numfirst++;
		psw++;
	}
    numsecond=(short)(node.numElem-numfirst+1);

    /* Prende la chiave massima del nodo di chiave minore */
    Util.memcpy(newNodes.keyValMin,0,rnode.nodeArea,KEYSTART_POS+(numfirst-1)*ssz,node.kdesc.k_len);

    /* Nodo di destra */
    if(node.leftBrot!=0)
      changeLeftBrother(node.leftBrot,keyno,newNodes.nodeAddrKMin,type);
    node.nodeType=type;
    node.numElem=(short)numsecond;
    node.leftBrot=newNodes.nodeAddrKMin;	/* Address of left brother */
    Util.memcpy(node.nodeArea,KEYSTART_POS,rnode.nodeArea,KEYSTART_POS+numfirst*ssz,numsecond*ssz);
    node.nodeAddr=newNodes.nodeAddrKMax;
    writeNode(node);

    rnode.nodeType=type;
    rnode.numElem=(short)numfirst;
    rnode.rightBrot=newNodes.nodeAddrKMax;	/* Address of right brother */
    Util.memset(rnode.nodeArea,KEYSTART_POS+numfirst*ssz,(byte)0,numsecond*ssz);
    rnode.nodeAddr=newNodes.nodeAddrKMin;
    writeNode(rnode);
    rnode=null;

    return newNodes;
  }

  private void changeLeftBrother(long nodeAddr, short keyno, long rightBrot, byte nodeType)
    throws IsamException
  {
    NodeDesc node;
	node=readNode(keyno,nodeAddr);
    if(node.nodeType!=nodeType)
      throw new IsamException(105);

    /* Sposta le altre variabili nelle loro variabili */
    node.rightBrot=rightBrot;
    writeNode(node);
  }

  private void changeRightBrother(long nodeAddr,short keyno,long leftBrot,
  	byte nodeType)
    throws IsamException
  {
    NodeDesc node=readNode(keyno,nodeAddr);
    if(node.nodeType!=nodeType)
      throw new IsamException(105);

       /* Sposta le altre variabili nelle loro variabili */
    node.leftBrot=leftBrot;
    writeNode(node);
  }

  private void delNode(long nodeAddr,byte[] nodeArea)
	throws IsamException
  {
	// A freed block is marked 0xdf and pushed on the deleted-node list, with the previous head
	// stored at byte 1.
	nodeArea[0]=DELETED_NODE;
 	Util.putLong(nodeArea,1,firstDeletedNode);
    firstDeletedNode=nodeAddr;

    fdIndex.seek(nodeAddr);
    fdIndex.writeBlk(nodeArea,0,dictInfo.di_idxsize);
    // The whole cache is dropped because any cached block other than the root may now be stale.
    cacheClear();		// non è possibile nessuna ottimizzazione, istantaneamente
   						// può essere sostituito ogni fattore tranne la radice e
   						// un nodo di mezzo
  }

  // cancella la chiave
  // intestazione comune per i metodi che strutturano diversamente
  // la ricerca secondo chiave composta o singola
  private short deleteKey(byte[] curkey, long nodeAddr, short keyno, KeyDesc kdesc,
    long numRec)
    throws IsamException
  {
    short res;
    if ((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)
      throw new IsamException(126);
    res=deleteKeyNC(curkey,nodeAddr,keyno,kdesc,numRec);
    return res;
  }

  /*
  ** Funzioni ricorsive che servono per operare sull'area di keys
  ** 	1	Deletekey:	Esegue la keydelete, chiama la prima funzione
  */

  /* Cancella una chiave dall'area key */
  /*
  ** Torna queste informazione:
  **	-1		Chiave non trovata
  **	0		Cancellato intero nodo
  **	> 0		Torna il numero di elementi contenuti nel nodo
  */
  private short deleteKeyNC(byte[] curkey, long nodeAddr, short keyno,
	KeyDesc kdesc,long numRec)
    throws IsamException
  {
  	NodeDesc node;
  	int e;
  	short res,psw;

    res=-1; 	/* Preassegna -1 (non trovato) */
    if(nodeAddr==0)
    	return res;		/* Torna none */
    /* Legge il nodo corrente */
    node=readNode(keyno,nodeAddr);
    if(node.nodeType==LEAF_NODE)
    {
    	// The leaf entry is located by record number, not by key value, so among duplicates only
    	// the entry of this record is removed.
    	for(e=0;e<node.numElem;e++)
      	if (numRec==Util.getLong(node.nodeArea,KEYSTART_POS+e*
        kdesc.tksz+kdesc.k_len+kdesc.psz))
      	{
		  	/* Verifica se e' l'ultima chiave */
		  	if((node.numElem==1)&&(nodeAddr!=keyDesc[keyno].getRootNode64()))
		  	{
		    	/* Cancella il intero nodo (questo è un nodo foglia) */
		    	delNode(nodeAddr,node.nodeArea);
			  	/* Cambio il valore del brother */
			  	if(node.rightBrot!=0)
			    	changeRightBrother(node.rightBrot,keyno,node.leftBrot,LEAF_NODE);
			  	if(node.leftBrot!=0)
			    	changeLeftBrother(node.leftBrot,keyno,node.rightBrot,LEAF_NODE);
			  	res=0;
		  	}
		  	else
		  	{
    				// salva il numero di elementi nella struttura precedente
    				res=node.numElem;
					/* Cancella la key */
					deleteKeyFromNodeNC(node,e,kdesc.tksz,(kdesc.k_flags&1)==1);
					writeNode(node);
	  	  	}
      	 	break;
      	}
    }
    else if (node.nodeType==BRANCH_NODE)
    {
      // ritorna quest'altro fattore, e' il numero di elementi contenuti nel
      // nodo
      // Questo e' un nodo binario
      psw=searchGeBranchNC(node,curkey,kdesc,kdesc.k_len);
      // If the chosen branch does not hold the record, the following branches are tried. A
      // separator greater than the key before the branch just tried means the tree is
      // inconsistent.
      do
      {
      	// ora il caso più semplice e più ricorrente
      	res=deleteKeyNC(curkey,getNumRec(node,(int)psw),keyno,kdesc,numRec);
      	if(res<0)
      	{
        	/* Se il ritorno è none (non trovato) */
        	// riprova il ramo successivo finché la chiave
        	// del ramo precedente non supera quella cercata
        	psw++;
        	if(psw>=node.numElem)
          		return res;
        	if(bac.memcmp(node.nodeArea,KEYSTART_POS+(psw-1)*
          		(kdesc.k_len+8),curkey,0,kdesc.k_len)>0)
            	throw new IsamException(105);
      	}
      } while(res<0);

      // prima cancellazione reale, si suppone che ci possa essere
      // stata una modifica della chiave
      if(res==0)
      {
        /* Verifica se e' l'ultima chiave */
        if(node.numElem==1)
        {
          /* Torna che ha cancellato l'intero nodo */
          if(nodeAddr==keyDesc[keyno].getRootNode64())		// cioè la radice
          {
            node.nodeType=LEAF_NODE;
            node.numElem=0;
            node.leftBrot=0;
            node.rightBrot=0;
            writeNode(node);
            return res;
          }
          else
          {
            // caso di 1 solo elemento nel nodo:
            // dealloca questo nodo e ricollega i fratelli
            delNode(nodeAddr,node.nodeArea);

            // Cambio il valore del brother
            if(node.rightBrot!=0)
              changeRightBrother(node.rightBrot,keyno,node.leftBrot,BRANCH_NODE);
            if(node.leftBrot!=0)
              changeLeftBrother(node.leftBrot,keyno,node.rightBrot,BRANCH_NODE);
            return 0;
          }
        }
        else
        {
          // When the removed entry was the last one, the new last key is set to 0xff. This keeps
          // it the upper bound for everything to its right.
          if(node.numElem-1==psw)
          {
            // abbiamo eliminato l'ultimo elemento del nodo, quindi
            // e' stata cambiata la chiave: si ripristina come chiave
            // massima dell'ultimo elemento rimasto
            deleteKeyFromNodeNC(node,psw,kdesc.k_len+8,false);
            // rinfresca la chiave appena inserita
            Util.memset(node.nodeArea,KEYSTART_POS+(node.numElem-1)*
              (kdesc.k_len+8),(byte)0xff,node.kdesc.k_len);
            writeNode(node);
            return node.numElem;
          }
          else
          {
            // basta la cancellazione dell'elemento
            // indicato, il prossimo nodo di indicizzazione indirizza il
            // nodo successivo
            deleteKeyFromNodeNC(node,psw,kdesc.k_len+8,false);
            writeNode(node);
            return node.numElem;			// numero di elementi
          }
        }
      }
    }
    else
      throw new IsamException(105);
    return res;
  }

  /**
  * cancella un elemento in un nodo
  */
  private void deleteKeyFromNodeNC(NodeDesc node, int e, int tkeysize,boolean duplKey)
  {
  	int max=KEYSTART_POS+(node.numElem-1)*tkeysize;
  	int pos=KEYSTART_POS+(e+1)*tkeysize;
  	while(pos<=max)
  	{
  	  Util.memcpy(node.nodeArea,pos-tkeysize,node.nodeArea,pos,tkeysize);
    	pos+=tkeysize;
  	}
  	pos=max;
  	// The vacated last slot gets an all-0xff key, and its progressive (4 bytes, only for duplicate
  	// keys) and record number are zeroed.
  	Util.memset(node.nodeArea,pos,(byte)0xff,node.kdesc.k_len);		// cancella la key
  	pos+=node.kdesc.k_len;
  	if(duplKey)
  	{
    	Util.putInt(node.nodeArea,pos,0);			// cancella il duplicatore nel leaf
    	pos+=4;
  	}
  	Util.putLong(node.nodeArea,pos,0);				// cancella il numero del record
  	node.numElem--;
  }

  /**
  * torna l'indirizzo di un nodo libero, riutilizzando
  * prima i nodi cancellati
  */
  private long getFreeNode() throws IsamException
  {
    // Only the marker byte and the 8-byte link are needed to pop a deleted node. This short read
    // is decrypted here when the file is encrypted.
    int size=9;
    byte[] buf=new byte[size];
    long freeNode;
    if(firstDeletedNode==0)
    {
      freeNode=firstFreeNode;
      firstFreeNode+=dictInfo.di_idxsize;
    }
    else
    {
      freeNode=firstDeletedNode;
      fdIndex.seek(freeNode);
      fdIndex.read(buf,0,size);
      if(fdIndex.encrypt)
        buf=fdIndex.decrypt(buf,0,buf.length);
      firstDeletedNode=Util.getLong(buf,1);
    }
    return freeNode;
  }

  /**
  * inserisce un elemento nella allocazione di file standard
  */
  private long leafInsertNC(NodeDesc node, byte[] keyVal, long numRec,
	boolean dKey,int keyProg)
  {
    long locNumRec=numRec;
	// ha numero di elementi zero
    if(node.numElem==0)
    {
      Util.memcpy(node.nodeArea, KEYSTART_POS, keyVal, 0, node.kdesc.k_len);
      int pos=KEYSTART_POS+(node.kdesc.k_len);
      if(dKey)
      {
        Util.putInt(node.nodeArea,pos,keyProg);
        pos+=4;
      }
      Util.putLong(node.nodeArea,pos,locNumRec);
      /* aggiorna il numero di elementi nel nodo */
      node.numElem++;
    }
    else
    {
      /* inserisce dopo le chiavi minori o uguali */
      nodeInsert(node, searchGtLeaf(node, keyVal, node.kdesc, node.kdesc.k_len),
        keyVal, locNumRec, dKey, keyProg);
    }
    return locNumRec;
  }

  private void nodeInsert(NodeDesc node, short pos, byte[] keyVal, long numRec,
    boolean dKey, int keyProg)
  {
    /* Determina la larghezza massima di un prossimo elemento */
    int ssz=(node.nodeType==BRANCH_NODE)?node.kdesc.btksz:node.kdesc.tksz;

    /* Determina il punto di inserimento */
    int sw=KEYSTART_POS+pos*(ssz);
    /* Sposta tutti gli elementi da pos fino in fondo */
    int ini=KEYSTART_POS+(node.numElem)*(ssz);
    while(ini>sw)
    {
      Util.memcpy(node.nodeArea,ini,node.nodeArea,
        ini-ssz,ssz);
      ini-=ssz;
    }

    Util.memcpy(node.nodeArea,sw,keyVal,0,node.kdesc.k_len);
    sw+=node.kdesc.k_len;
    if(dKey)
    {
      Util.putInt(node.nodeArea,sw,keyProg);
      sw+=4;
    }
    Util.putLong(node.nodeArea,sw,numRec);

    /* aggiorna il numero di elementi nel nodo */
    node.numElem++;
  }

  /**
  * inserisce una nuova chiave nel nodo, uscendo eventualmente con
  * il puntatore per aggiornare il livello superiore
  */
  private NewNodes insertKeyNC(byte[] keyVal, long nodeAddr, short keyno, long numRec)
    	throws IsamException
  {
  	NodeDesc node;
  	NodeItemDesc prevKey=null;
  	byte[] keydiscr;
  	NewNodes newNodes=null;

    byte newKeyVal[]=keyVal;

    int keyProg;
    boolean dKey=(keyDesc[keyno].k_flags&1)==1;
    /* Prende i valori minori e maggiori di questa pagina */
    node=readNode(keyno,nodeAddr);
    if(node.nodeType==LEAF_NODE)
    {
      int rs[]=new int[1];
      prevKey=searchRevEqInNodeNC(node,newKeyVal,node.kdesc,node.kdesc.k_len,rs);
      // The progressive orders duplicates. A new duplicate takes the highest progressive among
      // equal keys plus one, so it sorts after them.
      if(dKey)
      {
        // quando si tratta di una chiave non unica riparte sempre con un nuovo progressivo in
        // modo da garantire l'edit del record senza un branching
        if(prevKey==null)
        {
          // No equal or smaller key exists in this leaf, so the progressive is continued from the
          // last entry of the nearest non-empty left brother.
          if((rs[0]>=0)&&(node.leftBrot!=0))
          {
            long naddr=node.leftBrot;
            keydiscr=new byte[dictInfo.di_idxsize];
            NodeDesc tnode;
            // salta i fratelli di sinistra vuoti
            do
            {
              tnode=readNode(keyno,naddr);
              naddr=tnode.leftBrot;
            } while (tnode.numElem==0&&naddr!=0);
            // The last element of the left brother is used whether or not its key equals the new
            // one.
            NodeItemDesc lastKey=searchLastInNodeNC(tnode,1);
            if(lastKey!=null)
            	keyProg=lastKey.keyProg+1;
            else
            	keyProg=0;
          }
          else
            keyProg=0;
        }
        else
        	keyProg=prevKey.keyProg+1;
      }
      else if(prevKey!=null)
        throw new IsamException(100,"#"+prevKey.numRec);
      else
        keyProg=0;

      if(node.maxElem>node.numElem)
      {
        leafInsertNC(node,newKeyVal,numRec,dKey,keyProg);
        writeNode(node);
      }
      else
      {
        newNodes=breakNode(node,keyno,(short)0,newKeyVal,numRec,LEAF_NODE,dKey,keyProg);
      }
    }
    else if(node.nodeType==BRANCH_NODE)
    {
      short numRecK;
      // Direziona verso quale rama andare (alla fine bisogna
      // controllare il branch, perche' non e' sicuro)
      if(dKey)
        numRecK=searchGtBranchNC(node,newKeyVal,node.kdesc,node.kdesc.k_len);
      else
        numRecK=searchGeBranchNC(node,newKeyVal,node.kdesc,node.kdesc.k_len);

      // Inserisce il numero di riferimento e controlla
      // il numero di elementi
      newNodes=insertKeyNC(newKeyVal, getNumRec(node,(int)numRecK), keyno, numRec);
      if(newNodes!=null)
      {
        // inserisca il campo appena segnalato, se c'e' spazio
        // altrimenti rompe anche questo nodo
        node=readNode(keyno,nodeAddr);
        if(node.maxElem>node.numElem)
        {
          // The new left node is inserted at the same slot the descent used. That places it just
          // before the entry for the original node, which now holds the upper half.
          nodeInsert(node,numRecK,newNodes.keyValMin,
            newNodes.nodeAddrKMin,false,0);
          writeNode(node);
          newNodes=null;
        }
        else
        {
          // ripassa ancora i valori sopra
          newNodes=breakNode(node,keyno,numRecK,newNodes.keyValMin,
            newNodes.nodeAddrKMin,BRANCH_NODE,false,0);
        }
      }
    }
	else
		throw new IsamException(105);
	return newNodes;
  }

  private long getNumRec(NodeDesc node, int e)
  {
    return Util.getLong(node.nodeArea,KEYSTART_POS+e*(node.kdesc.k_len+8)+node.kdesc.k_len);
  }

  /**
  * cancella tutte le chiavi del record passato
  */
  final void deleteKeys(byte[] rec, int rstarto, long numRec) throws IsamException
  {
  	// Sized for the longest allowed key, 255 bytes.
  	byte key[]=new byte[255];

    for(short keyno=0;keyno<dictInfo.di_nkeys;keyno++)
      if(keyDesc[keyno].k_nparts>0)
      {
        keyDesc[keyno].buildKey(rec,rstarto,key);
        deleteKey(key,keyDesc[keyno].getRootNode64(),keyno,keyDesc[keyno],numRec);
      }

    // poi scrive il numero di record libero
    // il numero è ricavato in getNewRecNum
    storeRecDel(numRec);
    writeHeader(false);
  }

  /**
  * scrive tutte le chiavi del record passato
  */
  final void insertKeys(byte[][] allKeys, long numRec) throws IsamException
  {
    for(short keyno=0;keyno<dictInfo.di_nkeys;keyno++)
    {
      if(keyDesc[keyno].k_nparts>0)
        insertKey(allKeys[keyno], keyno, numRec);
    }
    // aggiorna la count dei record
    writeHeader(false);
  }

  final void insertKey(byte[] keyVal, short keyno, long numRec)
  	throws IsamException
  {
  	NewNodes newNodes;

    // Composite keys are skipped without error.
    if ((keyDesc[keyno].k_flags&COMPRESS)==COMPRESS)
      return;		// chiavi composte non gestite
    if ((keyDesc[keyno].k_flags&1)==1 && findKey(keyVal,keyno,0,ISEQUAL)!=null)
      dupKey=true;
    newNodes=insertKeyNC(keyVal,keyDesc[keyno].getRootNode64(),keyno,numRec);
    if(newNodes!=null)
    {
      // è rimasta la nuova chiave da inserire come radice
      long iad=newRoot(newNodes,keyno);
      if(iad!=0)
      	keyDesc[keyno].setRootNode(iad);
    }
  }

  // *************************
  // *                       *
  // *   EOF SCRITTURA       *
  // *    DELLE CHIAVI       *
  // *                       *
  // *************************

  /**
  * torna il numero totale dei record cancellati
  */
  final long getDelRecNum() throws IsamException
  {
  	long addr;
    long reterror=0;
  	long iad;
  	short nrels;
  	long numRecs;

    /* Prende il primo puntatore ai records delete liberi */
    if(firstDelRecNode==0)
    {
      reterror=0;
    }
    else
    {
      /* Cerca il record libero */
      numRecs=0;
      addr=firstDelRecNode;
      do
      {
      	fdIndex.seek(addr);	/* Seek alla radice */
      	fdIndex.readBlk(delrecnode,0,dictInfo.di_idxsize);
      	/* Controlla se puo' essere usato */
      	if(delrecnode[0]!=RECDEL_NODE)
      	{
      		throw new IsamException(105);
      	}
      	nrels=Util.getShort(delrecnode,1);
      	numRecs+=nrels;
      	iad=Util.getLong(delrecnode,3);
      	addr=iad;
      } while(addr!=0);
      // ritorna il numero totale dei record liberi
      reterror=numRecs;
    }
    return reterror;
  }

  final long getNewRecNum() throws IsamException
  {
    int szdelrecnode=11;		// spiazzamento in byte
    long reterror=0;
	long usedAddress;
	long newAddress;
	short relement;

    /* Prende il primo puntatore ai records delete liberi */
    usedAddress=firstDelRecNode;
    if(firstDelRecNode==0)
    	reterror=++dictInfo.di_nrecords64;
    else
    {
      /* Deve usare il delete list dei records */
      fdIndex.seek(firstDelRecNode);
      fdIndex.readBlk(delrecnode,0,dictInfo.di_idxsize);
      /* Controlla se puo' essere usato */
      if(delrecnode[0]!=RECDEL_NODE)
      {
        throw new IsamException(105);
      }
      /* Legge l'ultimo elemento utilizzato dal nodo corrente */
      relement=(short)(Util.getShort(delrecnode,1)-1);
      // Deleted record numbers are taken last-in first-out. They are 8 bytes each from offset 11,
      // behind the 0xef marker, the short count at 1 and the next link at 3.
      reterror=Util.getLong(delrecnode,szdelrecnode+relement*8);
      Util.putLong(delrecnode,szdelrecnode+relement*8,0);
      // Once its last number is used, the node moves to the deleted-node list and the record list
      // advances to its successor.
      if(relement==0)
      {
        newAddress=Util.getLong(delrecnode,3);
        /* Ha utilizzato tutti gli elementi */
        delrecnode[0]=DELETED_NODE;
        Util.putLong(delrecnode,1,firstDeletedNode);

        /* Quindi cambia il delete next nel delete record next */
        firstDeletedNode=usedAddress;
        firstDelRecNode=newAddress;
      }
      else
      {
        /* Aggiorna il nuovo numero di elementi nel nodo corrente */
    	Util.putShort(delrecnode,1,relement);
      }
      /* Ora riscrive la struttura corrente (delrecnodarea) */
      fdIndex.seek(usedAddress);	/* Seek alla radice */
      fdIndex.writeBlk(delrecnode,0,dictInfo.di_idxsize);
    }
    return reterror;
  }

  final void resetGetNewRecNum(long numRec) throws IsamException
  {
	// A number equal to the record count is given back by shrinking the count. Any other number
	// goes on the deleted-record list.
	if(numRec==dictInfo.di_nrecords64)--dictInfo.di_nrecords64;
	else storeRecDel(numRec);
  }

  private void storeRecDel(long numRec) throws IsamException
  {
    int szdelrecnode=11;		// spiazzamento in byte
  	int relement;		/* Numero di elementi usati nel nodo */
    long newAddr;
    // A record node holds (idxsize-11)/8 numbers. For idxsize 1024 that is 126.
    int maxelement=(dictInfo.di_idxsize-szdelrecnode)/8;
    if(firstDelRecNode==0)
    {
      newAddr=allocRecDel();
      relement=0;
    }
    else
    {
      /* Deve usare il delete list dei records */
      fdIndex.seek(firstDelRecNode);
      fdIndex.readBlk(delrecnode,0,dictInfo.di_idxsize);
      newAddr=firstDelRecNode;
      /* Controlla se puo' essere usato */
      if(delrecnode[0]!=RECDEL_NODE)
      {
        throw new IsamException(105);
      }
      /* Legge l'ultimo elemento utilizzato dal nodo corrente */
      relement=Util.getShort(delrecnode,1);
      // A full head node is not written back here. A fresh node is pushed in front of it and
      // receives this number.
      if(relement==maxelement)
      {
        // nodo pieno, ne alloca uno nuovo
        newAddr=allocRecDel();
        relement=0;
      }
    }
    Util.putLong(delrecnode,szdelrecnode+relement*8,numRec);

    /* Aggiorna il nuovo numero di elementi nel nodo corrente */
    Util.putShort(delrecnode,1,(short)(relement+1));
    /* Ora riscrive la struttura corrente (delrecnodarea) */
    fdIndex.seek(newAddr);
    fdIndex.writeBlk(delrecnode,0,dictInfo.di_idxsize);
  }


  // crea un blocco di memoria Node di cancellazione record, SOLO IN MEMORIA
  private long allocRecDel() throws IsamException
  {
    // getFreeNode may move firstFreeNode or firstDeletedNode, so the header must be written after
    // this, as deleteKeys does.
    long fia=getFreeNode();
    Util.memset(delrecnode,(byte)0,dictInfo.di_idxsize);
    delrecnode[0]=RECDEL_NODE;
    Util.putShort(delrecnode,1,(short)0);/* Numero di elementi in questo indice */
    Util.putLong(delrecnode,3,firstDelRecNode);	/* Posizione del prossimo indice */
    firstDelRecNode=fia;
    return fia;
  }

  // *******************************************************
  // *                                                     *
  // *        METODI FILE DI MANUTENZIONE                  *
  // *                                                     *
  // *******************************************************

  /**
  * aggiunto un nuovo indice nel file di definizione
  */
  final short newKey(KeyDesc keydesc) throws IsamException
  {
  	int kp,k;
  	short keyno;
  	boolean equal;
    KeyDesc64[] nkeyDesc;
    KeyDesc64 tkeyDesc=new KeyDesc64();
    keydesc.check();
    tkeyDesc.assign(keydesc);
    keydesc=null;		// rende innutilizzabile il riferimento alla struttura

    // carica la descrizione della chiave
    tkeyDesc.k_len=0;
    for(kp=0;kp<tkeyDesc.k_nparts;kp++)
    {
      tkeyDesc.k_part[kp].check(dictInfo.di_recsize64);
      tkeyDesc.k_len+=tkeyDesc.k_part[kp].kp_leng;
    }
    if(tkeyDesc.k_len>255)
      throw new IsamException(103);

    // controlla che una chiave uguale non sia gia' stata inserita
    for(k=0;k<dictInfo.di_nkeys;k++)
    {
      // Keys are treated as equal when every part has the same start and length. The part type is
      // not compared.
      if(tkeyDesc.k_nparts>0&&(tkeyDesc.k_nparts==keyDesc[k].k_nparts))
      {
        equal=true;
        for(int p=0;p<tkeyDesc.k_nparts;p++)
          if((tkeyDesc.k_part[p].kp_start!=keyDesc[k].k_part[p].kp_start)||
         	(tkeyDesc.k_part[p].kp_leng!=keyDesc[k].k_part[p].kp_leng))
            equal=false;
		if(equal)	// chiave esistente
		throw new IsamException(108);
      }
    }

    // aggiunge la key e riscrive tutto l'header
    keyno=dictInfo.di_nkeys++;
    nkeyDesc=new KeyDesc64[dictInfo.di_nkeys];
    for(k=0;k<keyno;k++)
      nkeyDesc[k]=keyDesc[k];
    nkeyDesc[k]=tkeyDesc;
    keyDesc=nkeyDesc;
    nkeyDesc=null;

    // alloca l'area per la radice
    tkeyDesc.setRootNode(getFreeNode());
    // The header is written before the new root block, which is written directly as an empty leaf
    // with type -1 and zero elements.
    writeHeader(false);
    fdIndex.seek(tkeyDesc.getRootNode64());	/* radice nuova */
    Util.memset(hndeArea,(byte)0,dictInfo.di_idxsize);
    hndeArea[0]=LEAF_NODE;
    fdIndex.writeBlk(hndeArea,0,dictInfo.di_idxsize);
    return keyno;
  }

  /**
  * cerca il numero d'ordine di una chiave nell'array di definizione
  * Torna il numero d'ordine (0..) oppure lancia un'eccezione se questa
  * non ha concordanze
  */
  final short getKeyNum(KeyDesc keydesc) throws IsamException
  {
 	short kp_i,keyno;

    for(keyno=0;keyno<dictInfo.di_nkeys;keyno++)
    {
      if(keydesc.k_nparts==keyDesc[keyno].k_nparts)
      {
        // sw conteggio
        for(kp_i=0;kp_i<keydesc.k_nparts;kp_i++)
        {
          if((keydesc.k_part[kp_i].kp_start!=
            keyDesc[keyno].k_part[kp_i].kp_start) ||
            (keydesc.k_part[kp_i].kp_leng!=
            keyDesc[keyno].k_part[kp_i].kp_leng))
          	break;
        }
        // A match needs every part of the given descriptor to agree in start and length.
        if(kp_i==keydesc.k_nparts)
        	break;
      }
    }
    if(keyno==dictInfo.di_nkeys)
      throw new IsamException(103);

    return keyno;
  }

  /**
  * torna la key len di una chiave
  */
  final short getKeyLen(int keyno)
  {
    return keyDesc[keyno].k_len;
  }

  /**
  * cancella un indice per nome
  */
  final void delTree(short keyno) throws IsamException
  {
	short e;
	KeyDesc64 td;

    delTree(keyDesc[keyno].getRootNode64(),keyno);

    // Aggiorna la struttura di base del file e cancella nessuna key
    // a partire da quella corrente
    td=keyDesc[keyno];
    // The removed descriptor is moved to the end and marked with zero parts. The array keeps its
    // length, but di_nkeys drops by one.
    e=(short)(keyno+1);
    for(;e<dictInfo.di_nkeys;e++)
    {
      keyDesc[keyno]=keyDesc[e];
      keyno++;
    }
    keyDesc[keyno]=td;
    keyDesc[keyno].k_nparts=0;
    dictInfo.di_nkeys--;
    td=null;
  }

  /**
  * cancella l'intero indice di radice nodeAddr
  */
  private void delTree(long nodeAddr,short keyno)
    throws IsamException
  {
	NodeDesc node;
    int i;
    int skip;

    byte[] hdnodearea=new byte[dictInfo.di_idxsize];
    /* Legge la radice del nodo */
    node=readNode(keyno,nodeAddr);
    // The tree is freed children first, so branch entries are read before their own block is
    // released.
    if(node.nodeType==BRANCH_NODE)
    {
      /* Controlla se ci sono nodi innestati */
      skip=node.kdesc.k_len+8;
      /* Ricorre su ogni elemento del nodo */
      for(i=0;i<node.numElem;i++)
      	delTree(Util.getLong(node.nodeArea,KEYSTART_POS+i*skip
        	+node.kdesc.k_len),keyno);
    }
    if((node.nodeType==BRANCH_NODE)||(node.nodeType==LEAF_NODE))
    {
      delNode(nodeAddr,hdnodearea);
    }
    else
      throw new IsamException(105);
    node=null;
    hdnodearea=null;
  }

  /**
  * controlla il numero di nodi cancellati nel file indice
  */
  final long checkDeleteNodes() throws IsamException
  {
  	long nodeAddr;
    long nodeCtrl=0;
    byte ibuctmp[]=new byte[1+8];

    if(firstDeletedNode!=0)
    {
      nodeAddr=firstDeletedNode;
      while(nodeAddr!=0)
      {
        fdIndex.seek(nodeAddr);
        fdIndex.read(ibuctmp,0,ibuctmp.length);
        if(fdIndex.encrypt)
          ibuctmp=fdIndex.decrypt(ibuctmp,0,ibuctmp.length);
        if(ibuctmp[0]!=DELETED_NODE)
          throw new IsamException(105);
        nodeAddr=Util.getLong(ibuctmp,1);
        nodeCtrl++;
      }
    }
    return nodeCtrl;
  }

  /**
  * controlla il numero di record cancellati
  * sfruttando la magia dei nodi a lista
  */
  final long checkDeleteRecords() throws IsamException
  {
	long nodeAddr;
	short readSize;
    long nodeCtrl=0;

    nodeAddr=firstDelRecNode;
    while(nodeAddr!=0)
    {
      fdIndex.seek(nodeAddr);
      fdIndex.readBlk(delrecnode,0,dictInfo.di_idxsize);
      if(delrecnode[0]!=RECDEL_NODE)
        throw new IsamException(105);
      readSize=Util.getShort(delrecnode,1);
      nodeCtrl+=readSize;
      nodeAddr=Util.getLong(delrecnode,3);
    }
    return nodeCtrl;
  }

  /**
  * aggiunge un indice a un file esistente
  */
  final long addIndex(KeyDesc key,OSFile file, boolean ignoreDupl,
    PrintStream log) throws IsamException
  {
    long recnum;
    int recsize,br;
    short keyno;
    KeyDesc64 kdesc;
    byte isamrec[];
    byte keytmp[];
    long reterror=0;

    file.seek(0);
    recsize=dictInfo.di_recsize64;
    isamrec=new byte[recsize+1];	/* Comprese le costanti finali */

    // crea la nuova chiave
    keyno=newKey(key);
    kdesc=keyDesc[keyno];
    try
    {
      // legge tutti i records del file dati e fa addKey
      if(kdesc.k_nparts>0)	// vero se non esistevano definizioni file prima
      {
        keytmp=new byte[kdesc.k_len];
        // Each data record is recsize bytes plus one status byte, '\n' for live and 0 for deleted.
        // Any other value is an error. Record numbers start at 1.
        for(recnum=1;(br=file.readBlk(isamrec,0,recsize))==recsize;recnum++)
        {
          try
          {
            file.read(isamrec,recsize,1);
          }
          catch(IsamException iserr)
          {
            // A record cut short of its status byte at end of file is treated as live.
            isamrec[recsize]=(byte)'\n';
          }
          if(isamrec[dictInfo.di_recsize64]==(byte)'\n')
          {
            // costruisce la chiave corretta rispetto
            // al record corrente
            kdesc.buildKey(isamrec,0,keytmp);

            // e ora inserisce anch'essa nell'area chiave
            try
            {
              insertKey(keytmp,keyno,recnum);
            }
            catch (IsamException err)
            {
              String errcomm="";
              errcomm+=err.getMessage();
              errcomm+=",#"+recnum;
              errcomm+=",k=";
              for(int k=0;k<kdesc.k_nparts;k++)
                errcomm+="["+kdesc.k_part[k].kp_start+","+
                  kdesc.k_part[k].kp_leng+"]";
              if(ignoreDupl)
              {
                // cancella il numero di record al file di dati
                // un dropRecord in pratica;
                isamrec[recsize]='\0';
                // With ignoreDupl, a record whose key cannot be inserted is marked deleted in the
                // data file by zeroing its status byte.
                file.seek((recsize+1)*(recnum-1));
                file.write(isamrec,0,recsize+1);
                if(log!=null)
                	log.println("removed "+errcomm);
              }
              else
              {
                throw new IsamException(err.getIserrno(),errcomm);
              }
            }
          }
          else if (isamrec[dictInfo.di_recsize64]!=0)
            throw new IsamException(105,"#"+recnum);
          // This counts every full record read, deleted ones included.
          reterror++;		// numero di record letti
        }
      }
    }
    catch(IsamException ei)
    {
      // in caso di errore cancella la chiave che avevi
      // appena tentato di inserire.
      try
      {
        // Any failure removes the half-built key tree, so the index never keeps a partial key.
        delTree(keyno);
      }
      catch (IsamException e)
      {}
      throw ei;
    }
    return reterror;
  }

  /**
  * come sopra
  */
  final long addIndex(KeyDesc key, OSFile file)
    throws IsamException
  {
    return addIndex(key,file,false,null);
  }

  // aggiorna le informazioni sull'indice corrente
  final void indexInfo(DictInfo i)
  {
    long ctrl=0;

    try
    {
      readHeader(false);	// in questo caso la readheader va controllata
      ctrl=getDelRecNum();
      dictInfo.moveTo(i, ctrl);
    }
    catch(IsamException err)
    {
      // On error the caller still gets the dictionary info, with a deleted count of 0. The header
      // is always unlocked.
      dictInfo.moveTo(i, ctrl);
    }
    finally
    {
      try
      {
      	headerUnlock();
      }
      catch(IsamException e)
      {}
    }
  }

  // aggiorna le informazioni sull'indice corrente
  public void indexInfo(KeyDesc k,int keyno)
    throws IsamException
  {
    try
    {
      readHeader(false);
      // keyno is 1-based here, while keyDesc is 0-based.
      if((keyno<=0)||(keyno>dictInfo.di_nkeys))
        throw new IsamException(102);	// richiesto indice inutilizzato
      k.assign(keyDesc[keyno-1]);		// copia l'array di definizione
    }
    finally
    {
      headerUnlock();
    }
  }

  // torna una copia della sequenza di collazione
  final byte[] getCollatingSequence()
    throws IsamException
  {
  	return bac.getCollatingSequence();
  }

  // scarica il record array nel nodo necessario
  private final boolean storeDelRecords(OSFile file)
  throws IsamException
  {
  	int recnum,recsize,recsize1;
  	byte[] isamrec;
  	recsize=dictInfo.di_recsize64;
  	recsize1=recsize+1;
  	isamrec=new byte[recsize1];
  	file.seek(0);
  	recnum=1;
  	boolean writed=false;

    while((file.read(isamrec,0,recsize1))==recsize1)
    {
      if(isamrec[dictInfo.di_recsize64]!=(byte)'\n')
      {
        storeRecDel(recnum);
        writed=true;
      }
      recnum++;
    }
	return writed;
  }

  final OSFile rebuild(OSFile file, String filename,boolean ignoreDupl,PrintStream log)
    throws IsamException
  {
    int l=filename.length();
    KeyDesc64[] tkeydesc;
    OSFile tfile;
    OSFile tfiledef=fdIndex;
    byte hwrite[];
    short tnkeys;

    // apre l'indice temporaneo
    tfile=OSFile.get(par.encrPasswd);
    // stabilisce se criptare
    if(par.encrPasswd!=null && par.encrPasswd.length()>0)
    {
      tfile.setEncrypt();
    }

    hwrite=new byte[headerSize];

    // legge l'header del file corrente, viene utilizzato come model
    readHeader(true);

    String newFileName=Isam.getTemporaryFile(filename);
    tfile.open(newFileName,578);
    fdIndex=tfile;
    byte seq[];
    if((seq=bac.getCollatingSequence())!=null)
    {
      fdIndex.seek(headerSize);
      fdIndex.write(seq,0,256);
    }
	firstFreeNode=getFirstNodeAddr();
	firstAddKeyNode=0;
	firstDeletedNode=0;
	firstDelRecNode=0;

    // scrive un nuovo header con lo schema dati uguale a quello letto
    tnkeys=dictInfo.di_nkeys;
    // The new index starts with no keys and no records. Each old key is then rebuilt from the data
    // file through addIndex, which also sets the record count.
    dictInfo.di_nkeys=0;
    dictInfo.di_nrecords64=0;

    fdIndex.seek(0);
    Util.memcpy(hwrite,0,SIGN,0,6);

    // scrive un nuovo header con lo schema dati uguale
    // a quello letto in readHeader e poi aggiunge le
    // chiavi nuove
    Util.putShort(hwrite,6,releaseLevel);	// release level
    Util.putLong(hwrite,O_HEADER_WRITE_PROG,(headerWriteProg+=1));	// header write program
    Util.putLong(hwrite,O_FIRST_FREE_NODE,firstFreeNode);	// next free area

    Util.putShort(hwrite,O_N_KEYS,(dictInfo.di_nkeys));	// keys in index
    Util.putInt(hwrite,O_REC_SIZE,dictInfo.di_recsize64);		// record size
    Util.putShort(hwrite,O_IDX_SIZE,dictInfo.di_idxsize);	// block size
    Util.putLong(hwrite,O_N_RECORDS,dictInfo.di_nrecords64);		// number of records

    Util.putShort(hwrite,O_HEADER_SIZE,headerSize);	// header size
    Util.putLong(hwrite,O_FIRST_DEL_NODE,firstDeletedNode);
    Util.putLong(hwrite,O_FIRST_DELREC_NODE,firstDelRecNode);
    Util.putLong(hwrite,headerSize-8,firstAddKeyNode);	// overflow
    fdIndex.write(hwrite);

    // ora li gestisce uno per uno
    long ctrl=0;
    readHeader(true);
    tkeydesc=keyDesc;
    keyDesc=null;
    try
    {
      for(int k=0;k<tnkeys;k++)
      {
        ctrl=addIndex(tkeydesc[k],file,ignoreDupl,log);
        if(ctrl>0)
        	dictInfo.di_nrecords64=ctrl;
        writeHeader(false);
      }
    }
    catch(IsamException e)
    {
      // in caso di errore elimina il file appena scritto
      tfile.close();
      OSFile.unlink(newFileName);
      fdIndex=tfiledef;
      throw e;
    }

    // scarica tutti i recordDelete alla delrec
    if(storeDelRecords(file))
      writeHeader(false);

    // The old index is closed and removed before the rebuilt file is renamed into its place.
    tfiledef.close();
    OSFile.unlink(filename);

    fdIndex.close();
    OSFile.rename(newFileName,filename);
    fdIndex.open(filename,2);

    return fdIndex;
  }

  int getVersion()
  {
	return RELEASE;
  }

  // indirizzo del primo nodo dopo l'header e l'eventuale sequenza di collazione
  int getFirstNodeAddr()
  {
    if((releaseLevel&0xff00)==0x100)
    {
    	// With a collating sequence, the first node starts after the header plus max(idxsize,
    	// 256). For example, headerSize 1024 and idxsize 512 give 1536, and idxsize 128 gives
    	// 1280.
    	return headerSize+((dictInfo.di_idxsize>256)?dictInfo.di_idxsize:256);
    }
    else
		return headerSize;
  }
}
