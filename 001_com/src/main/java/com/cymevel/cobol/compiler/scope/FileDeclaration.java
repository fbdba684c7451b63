package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.FileControlDescriptor;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.directives.RECMODE;
import com.cymevel.cobol.compiler.directives.RM;
import com.cymevel.cobol.compiler.directives.SEQUENTIAL;
import com.cymevel.cobol.compiler.directives.SORTINDEXEDKEYS;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Holds data for a file declared in {@code SELECT} and {@code FD}/{@code SD} clauses in a COBOL
 * program.
 */
public class FileDeclaration extends AbstractDeclaration {

  /** Whether the {@code ANS85} directive is set. */
  private final boolean ans85;

  /** Global flag whether the file has automatic lock mode. */
  private final boolean autoLock;

  /** The data compress factor, if any, or {@code 0}. */
  private final int dataCompress;

  /** The default lock mode, if any, or {@code null}. */
  private final LockMode defaultLockMode;

  /** Whether ICOBOL handling has been activated. */
  private final boolean icobol;

  /** Whether files be optional by default. */
  private final boolean optionalFile;

  /** The default {@code RECMODE} format. */
  private final RECMODE.Formats recmodeFormat;

  /** Whether to use Record Descriptor Word handling. */
  private final boolean rdw;

  /** The default file recording mode format for record sequential files. */
  private final RECMODE.Formats recordSequentialRecordingMode;

  /** Whether to retry locks if the resource was locked at the first attempt. */
  private final boolean retryLock;

  /** Whether the {@code REWRITELS} directive is set. */
  private final boolean rewriteLs;

  /** The {@code RM} directive settings. */
  private final RM rm;

  /** Whether to use single record locking. */
  private final boolean singleRecordLocking;

  /** The default sequential file type. */
  private final SEQUENTIAL.SequentialType sequentialType;

  /** The {@code SORTINDEXEDKEYS} settings. */
  private final SORTINDEXEDKEYS sortIndexedKeysDirective;

  /** Whether the {@code WRITELOCK} directive is set. */
  private final boolean writeLock;

  /** The FCD for this file, built on first request. */
  private FileControlDescriptor fileControlDescriptor = null;

  /** The file identifier, unique in this compilation unit. */
  private final int fileId;

  /**
   * The operand holding the base file name, used when building the content of the file name.
   */
  private AbstractOperand fileName = null;

  /** {@code true} if this file is declared in this compilation unit, the only one. */
  private boolean declaredOnly = true;

  /** Whether {@code CLOSE} operation was requested over the file. */
  private boolean needsClose = false;

  /** The FCD-related literal chunk. */
  private IChunk fcdLiteral;

  /** The key block literal chunk for indexed files. */
  private IChunk keyBlockLiteral;

  /** The FCD data item. */
  private DataItem fcdDataItem;

  /**
   * FCD for EXTERNAL files can be declared in multiple locations. In case a repeated declaration
   * is detected this needs to be set to true
   */
  private boolean isSelectDuplicate = false;

  /**
   * FCD for EXTERNAL files can be declared in multiple locations. In case the SELECT clause is
   * missing this needs to be set to true.
   */
  private boolean isSelectMissing = false;

  /**
   * FCD for EXTERNAL files can be declared in multiple locations. In case the FD clause is missing
   * this needs to be set to true.
   */
  private boolean isFDMissing = false;

  /** {@code ASSIGN} clause declared property. */
  private Assign assign = new Assign();

  /** {@code RESERVE} clause declared property. */
  private Integer reserveAreas = null;

  /** {@code ACCESS MODE} clause declared property. */
  private AccessMode accessMode = null;

  /** {@code ORGANIZATION} clause declared property. */
  private Organization organization = Organization.Undefined;

  /** The list of keys defined for this file. */
  private ArrayList<Key> keys = new ArrayList<>();

  /** The prime key for this file. */
  private Key primeKey = null;

  /** Explicitly declared file lock mode, or {@code null}. */
  private LockMode lockMode = null;

  /** {@code WITH LOCK ON MULTIPLE RECORDS} option declared property. */
  private boolean multipleRecordLock = false;

  /** {@code WITH ROLLBACK} option declared property. */
  private boolean withRollback = false;

  /** {@code PADDING CHARACTER} clause declared property. */
  private IOperand paddingCharacter;

  /** {@code RECORD DELIMITER IS STANDARD-1} enabled property. */
  private boolean standardRecordDelimiter = false;

  /** {@code RECORD DELIMITER} field declared property. */
  private IOperand recordDelimiter = null;

  /** The {@code DEPENDING} data item, or {@code null}. */
  private DataItemReference depending = null;

  /** The {@code FILE STATUS} clause declared property. */
  private DataItemReference[] fileStatuses = new DataItemReference[0];

  /** {@code SHARING} and associated property. */
  private SharingMode sharingMode = null;

  /** The {@code RECORDING MODE} property. */
  private RecordingMode recordingMode = null;

  /** The property resulted from scanning the {@code RECORD CONTAINS} clause(s). */
  private boolean hasRecordContainsFixedClause = false;

  /** The property resulted from scanning the {@code RECORD CONTAINS} clause. */
  private boolean hasRecordContainsRangeClause = false;

  /** The property resulted from scanning {@code RECORD IS VARYING} clause. */
  private boolean hasRecordVaryingClause = false;

  /** The value of {@code FCD_MAX_REC_LENGTH}. */
  private int maxRecordLength = -1;

  /** The value of {@code FCD_MIN_REC_LENGTH}. */
  private int minRecordLength = -1;

  /** The declarative section associated with this file. */
  private Section declarativeSection = null;

  /** A list of all records for this file, in order. */
  private final ArrayList<RecordItem> records = new ArrayList<>();

  /** The unique key names for split keys. */
  private List<String> splitKeyNames = new ArrayList<String>();

  /**
   * Gets the {@code RECMODE} format to be used for generating the FCD.
   *
   * @return the {@code RECMODE} format
   */
  public RECMODE.Formats getRecmodeFormat() {
    // RECORDSEQUENTIALRECORDINGMODE overrides RECMODE only for record sequential files, and only
    // when that directive supplies a format.
    if (getOrganization() == Organization.RecordSequential && recordSequentialRecordingMode != null)
      return recordSequentialRecordingMode;
    else return recmodeFormat;
  }

  /**
   * Constructs a new {@code FileDeclaration} with the specified parameters.
   *
   * @param context the context with directives and parameters
   * @param source the SELECT clause element for this file
   * @param name the name of the file
   * @param fileId the id of the file
   */
  public FileDeclaration(Context context, ISourceReference source, String name, int fileId) {
    super(source, name);

    this.fileId = fileId;

    // values from directives
    this.ans85 = context.getANS85().isSet();
    this.autoLock = context.getAUTOLOCK().isSet();
    // DATACOMPRESS contributes its factor only when set, otherwise 0. The factor is later narrowed
    // to one byte in the FCD.
    this.dataCompress = context.getDATACOMPRESS().isSet()
        ? context.getDATACOMPRESS().getFactor().intValue()
        : 0;
    this.defaultLockMode = context.getLOCKMODE().getLockMode();
    this.icobol = context.getICOBOL().isSet();
    this.optionalFile = context.getOPTIONALFILE().isSet();
    this.rdw = context.getRDW().isSet();
    this.recmodeFormat = context.getRECMODE().getFormat();
    this.recordSequentialRecordingMode = context.getRECORDSEQUENTIALRECORDINGMODE().getFormat();
    this.retryLock = context.getRETRYLOCK().isSet();
    this.rewriteLs = context.getREWRITELS().isSet();
    this.rm = context.getRM();
    this.singleRecordLocking = context.getSINGLERECORDLOCKING().isSet();
    this.sequentialType = context.getSEQUENTIAL().getSequentialType();
    this.sortIndexedKeysDirective = context.getSORTINDEXEDKEYS();
    this.writeLock = context.getWRITELOCK().isSet();
  }

  /**
   * The name is upper-cased and suffixed with the file id, so the same name for different files
   * gives different method names. Example: "open" for file 3 gives "$OPEN$3".
   */
  public String getMethodName(String name){
    return "$" + name.toUpperCase() + "$" + fileId;
  }
  /**
   * This is the same pattern as getMethodName with "$OS$" appended. Example: "open" for file 3
   * gives "$OPEN$3$OS$".
   */
  public String getOpenStatusName(String name){
    return "$" + name.toUpperCase() + "$" + fileId + "$OS$";
  }
  /**
   * Retrieves the FCD for this object.
   *
   * @return the FCD
   */
  public FileControlDescriptor getFileControlDescriptor() {
    // The FCD is built once and cached. Clauses set after the first call are not reflected, so all
    // setters must run before this is requested.
    if (fileControlDescriptor == null) {
      fileControlDescriptor = new FileControlDescriptor();

      fileControlDescriptor.setFcdOpenClosedValue();

      fileControlDescriptor.setFcdDataCompressValue((byte) this.dataCompress);
      if (ans85) fileControlDescriptor.setFcdAns85StatusBit();
      if (autoLock) fileControlDescriptor.setFcdAutoLockBitBit();
      // Without an OPTIONAL clause the file is marked not optional, unless ANS85 or OPTIONALFILE
      // is set.
      if (optional == null) {
        if (!ans85 && !optionalFile) fileControlDescriptor.setFcdNotOptionalBit();
      } else {
        switch (optional) {
          case Optional:
            fileControlDescriptor.setFcdOptionalFileBit();
            break;
          case NotOptional:
            fileControlDescriptor.setFcdNotOptionalBit();
            break;
        }
      }
      if (accessMode != null) {
        switch (accessMode) {
          case Sequential:
            fileControlDescriptor.setFcdSequentialAccessBit();
            break;
          case Random:
            fileControlDescriptor.setFcdRandomAccessBit();
            break;
          case Dynamic:
            fileControlDescriptor.setFcdDynamicAccessBit();
            break;
        }
      }
      if (recordingMode != null) {
        switch (recordingMode) {
          case F:
            fileControlDescriptor.setFcdRecmodeFixedValue();
            break;
          case V:
            fileControlDescriptor.setFcdRecmodeVariableValue();
            break;
        }
      }
      if (organization != null) {
        switch (organization) {
          case Sequential:
            // Plain SEQUENTIAL organization takes its FCD form from the SEQUENTIAL directive.
            switch (sequentialType) {
              case Advancing:
                fileControlDescriptor.setFcdLineAdvancingBit();
                break;
              case ANSI:
                fileControlDescriptor.setFcdAnsiLineAdvBit();
                break;
              case Line:
                fileControlDescriptor.setFcdLineSequentialOrgValue();
                break;
              case Record:
                fileControlDescriptor.setFcdSequentialOrgValue();
                break;
            }
            break;
          case BinarySequential:
          case RecordSequential:
            fileControlDescriptor.setFcdSequentialOrgValue();
            break;
          case LineSequential:
            fileControlDescriptor.setFcdLineSequentialOrgValue();
            break;
          case Relative:
            fileControlDescriptor.setFcdRelativeOrgValue();
            break;
          case Indexed:
            fileControlDescriptor.setFcdIndexedOrgValue();
            break;
        }
      }

      // This uses the effective lock mode, so the LOCKMODE directive applies when no lock clause
      // was declared.
      if (this.getLockMode() != null) {
        switch (this.getLockMode()) {
          case Manual:
            fileControlDescriptor.setFcdManualLockBitBit();
            break;
          case Automatic:
            fileControlDescriptor.setFcdAutoLockBitBit();
            break;
          case Exclusive:
            fileControlDescriptor.setFcdExclusiveBitBit();
            break;
        }
      }

      if (multipleRecordLock) fileControlDescriptor.setFcdMultilockBitBit();
      if (withRollback) {
        fileControlDescriptor.setFcdTransactionProcessingBitBit();
        // WITH ROLLBACK also implies multiple record locking, unless SINGLERECORDLOCKING is set.
        if (!singleRecordLocking) fileControlDescriptor.setFcdMultilockBitBit();
      }
      if (fileStatuses != null && fileStatuses.length > 0)
        fileControlDescriptor.setFcdStatusDefinedBit();
      // SHARING runs after the lock mode and can set the same bits again, so both may end up set.
      if (sharingMode != null) {
        switch (sharingMode) {
          case WithNoOther:
            fileControlDescriptor.setFcdExclusiveBitBit();
            break;
          case WithAllOthers:
            fileControlDescriptor.setFcdManualLockBitBit();
            break;
        }
      }
      if (assign.isExternal()) fileControlDescriptor.setFcdExternalNameBit();
      if (retryLock) fileControlDescriptor.setFcdRetryLockBitBit();
      // The lengths default to -1 when they were never set.
      fileControlDescriptor.setFcdMinRecLength(minRecordLength);
      fileControlDescriptor.setFcdMaxRecLength(maxRecordLength);
    }
    return fileControlDescriptor;
  }

  public byte[] getKeyDefinitionBlockBytes() {
    return (new KeyDefinitionBlock(this.keys)).toByteArray();
  }

  public int getSizeOfKeyDefinitionBlockBytes() {
    return (new KeyDefinitionBlock(this.keys)).getByteArraySize();
  }

  // Stores the value big-endian in byteLength bytes starting at initialIndex;
  // returns the index just past the stored bytes.
  private static int storeBinary(int value, byte[] buffer,
                                               int initialIndex, int byteLength) {
    // The loop writes from the last byte backwards, low byte first, so the result is big-endian.
    // Example: value 0x0156 in 2 bytes gives 0x01, 0x56. Bits above byteLength*8 are dropped
    // silently.
    int index = initialIndex + byteLength;
    for (int i = initialIndex + byteLength; i > initialIndex; --i) {
      buffer[--index] = (byte)(value & 0xFF);
      value >>= 8;
    }
    return initialIndex + byteLength;
  }

  /**
   * Retrieves the file identifier, unique in this compilation unit.
   *
   * @return the file identifier
   */
  public int getFileId() {
    return fileId;
  }

  /**
   * Retrieves the operand holding the base file name, used when building the content of the file
   * name.
   *
   * @return the file name operand
   */
  public AbstractOperand getFileName() {
    return fileName;
  }

  /**
   * Sets the operand holding the base file name, used when building the content of the file name.
   *
   * @param fileName the file name operand
   */
  public void setFileName(AbstractOperand fileName) {
    this.fileName = fileName;
  }

  /**
   * Retrieves whether this file is the only one declared in this compilation unit.
   *
   * @return {@code true} if this file is declared in this compilation unit, the only one
   */
  public boolean isDeclaredOnly() {
    return declaredOnly;
  }

  /**
   * Sets whether this file is the only one declared in this compilation unit.
   *
   * @param declaredOnly {@code true} if this file is declared in this compilation unit, the only
   *     one
   */
  public void setDeclaredOnly(boolean declaredOnly) {
    this.declaredOnly = declaredOnly;
  }

  /**
   * Retrieves whether at least one CLOSE operation has been requested over the file.
   *
   * @return {@code true} if at least one CLOSE was performed
   */
  public boolean getNeedsClose() {
    return needsClose;
  }

  /**
   * Sets whether at least one CLOSE operation has been requested over the file.
   *
   * @param needsClose {@code true} if at least one CLOSE was performed
   */
  public void setNeedsClose(boolean needsClose) {
    this.needsClose = needsClose;
  }

  /**
   * Gets the FCD-related literal chunk.
   *
   * @return the the FCD literal
   */
  public IChunk getFcdLiteral() {
    return fcdLiteral;
  }

  /**
   * Sets the FCD-related literal chunk.
   *
   * @param fcdLiteral the literal chunk
   */
  public void setFcdLiteral(IChunk fcdLiteral) {
    this.fcdLiteral = fcdLiteral;
  }

  /**
   * Gets the key block literal chunk for indexed files.
   *
   * @return the key block literal
   */
  public IChunk getKeyBlockLiteral() {
    return keyBlockLiteral;
  }

  /**
   * Sets the key block literal chunk for indexed files.
   *
   * @param keyBlockLiteral the key block literal
   */
  public void setKeyBlockLiteral(IChunk keyBlockLiteral) {
    this.keyBlockLiteral = keyBlockLiteral;
  }

  /**
   * Gets the FCD data item.
   *
   * @return the FCD data item
   */
  public DataItem getFcdDataItem() {
    return fcdDataItem;
  }

  /**
   * Sets the FCD data item.
   *
   * @param fcdDataItem the FCD data item
   */
  public void setFcdDataItem(DataItem fcdDataItem) {
    this.fcdDataItem = fcdDataItem;
  }

  /**
   * Is the FCD for this EXTERNAL file potentially being re created?
   *
   * @return true if it is
   */
  public boolean getIsSelectDuplicate() {
    return isSelectDuplicate;
  }

  /**
   * Set the FCD for this EXTERNAL file being re created.
   *
   * @param isSelectDuplicate initial value
   */
  public void setIsSelectDuplicate(boolean isSelectDuplicate) {
    this.isSelectDuplicate = isSelectDuplicate;
  }

  /**
   * Is the FCD for this EXTERNAL file potentially missing a SELECT clause?
   *
   * @return true if it is
   */
  public boolean getIsSelectMissing() {
    return isSelectMissing;
  }

  /**
   * Set the FCD for this EXTERNAL file missing a SELECT clause.
   *
   * @param isSelectMissing initial value
   */
  public void setIsSelectMissing(boolean isSelectMissing) {
    this.isSelectMissing = isSelectMissing;
  }

  /**
   * Is the FCD for this EXTERNAL file potentially missing a FD clause?
   *
   * @return true if it is
   */
  public boolean getIsFDMissing() {
    return isFDMissing;
  }

  /**
   * Set the FCD for this EXTERNAL file missing a FD clause.
   *
   * @param isFDMissing initial value
   */
  public void setIsFDMissing(boolean isFDMissing) {
    this.isFDMissing = isFDMissing;
  }

  public boolean hasSelectAndFD() {
    return !getIsSelectMissing() && !getIsFDMissing();
  }

  /** {@code OPTIONAL} clause declared property. */
  private Optional optional = null;

  /**
   * Retrieves the {@code OPTIONAL} clause, declared or not.
   *
   * @return a {@link Optional} object
   */
  public Optional getOptional() {
    return optional;
  }

  /**
   * Sets the {@code OPTIONAL} clause, marked as declared or not.
   *
   * @param optional a {@link Optional} object
   */
  public void setOptional(Optional optional) {
    this.optional = optional;
  }

  /**
   * Retrieves the {@code ASSIGN} clause.
   *
   * @return an {@link Assign} object
   */
  public Assign getAssign() {
    return assign;
  }

  /**
   * Retrieves the reserved areas value.
   *
   * @return the reserved areas value or {@code null}
   */
  public Integer getReserveAreas() {
    return reserveAreas;
  }

  /**
   * Sets the reserved areas value.
   *
   * @param reserveAreas the reserved areas value or {@code null}
   */
  public void setReserveAreas(Integer reserveAreas) {
    this.reserveAreas = reserveAreas;
  }

  /**
   * Retrieves the {@code ACCESS MODE} clause.
   *
   * @return an {@link AccessMode} set
   */
  public AccessMode getAccessMode() {
    return accessMode;
  }

  /**
   * Sets the {@code ACCESS MODE} clause.
   *
   * @param accessMode an {@link AccessMode} object
   */
  public void setAccessMode(AccessMode accessMode) {
    this.accessMode = accessMode;
  }

  /**
   * Retrieves the {@code ORGANIZATION} clause, or {@code Undefined}.
   *
   * @return an {@link Organization} object
   */
  public Organization getOrganization() {
    return organization;
  }

  /**
   * Sets the {@code ORGANIZATION} clause.
   *
   * @param organization an {@link Organization} object
   */
  public void setOrganization(Organization organization) {
    this.organization = organization;
  }

  /**
   * Retrieves the keys defined for this file, the prime key first.
   *
   * @return a list of file keys
   */
  public ArrayList<Key> getKeys() {
    return keys;
  }

  /**
   * Retrieves the prime key defined for this file.
   *
   * @return the prime file key
   */
  public Key getPrimeKey() {
    return primeKey;
  }

  /**
   * Retrieves the file lock mode, if declared, otherwise the directive value, or {@code null}.
   *
   * @return the file lock mode or {@code null}
   */
  public LockMode getLockMode() {
    return lockMode != null ? lockMode : defaultLockMode;
  }

  /**
   * Sets an explicitly declared file lock mode.
   *
   * @param lockMode the explicitly declared file lock mode or {@code null}
   */
  public void setLockMode(LockMode lockMode) {
    this.lockMode = lockMode;
  }

  /**
   * Retrieves whether {@code WITH LOCK ON MULTIPLE RECORDS} option is enabled for this file. <br>
   * The ICOBOL compile directive implies multi-record locking for all opened files.
   *
   * @return {@code true} if this file allows multiple records to be locked
   */
  public boolean isMultipleRecordLock() {
    // ICOBOL or WITH ROLLBACK force multi-record locking even without the explicit option.
    return icobol || isWithRollback() || multipleRecordLock;
  }

  /**
   * Sets the multiple lock property for this file on or off.
   *
   * @param multipleRecordLock the multiple lock property for this file ({@code true} if the {@code
   *     WITH LOCK ON MULTIPLE RECORDS} option is declared or parsed).
   */
  public void setMultipleRecordLock(boolean multipleRecordLock) {
    this.multipleRecordLock = multipleRecordLock;
  }

  /**
   * Retrieves whether {@code WITH ROLLBACK} option is enabled for this file.
   *
   * @return {@code true} if this file has the {@code WITH ROLLBACK} property enabled
   */
  public boolean isWithRollback() {
    return withRollback;
  }

  /**
   * Sets the {@code WITH ROLLBACK} property for this file on or off.
   *
   * @param withRollback the {@code WITH ROLLBACK} property for this file ({@code true} if the
   *     {@code WITH ROLLBACK} option is declared or parsed).
   */
  public void setWithRollback(boolean withRollback) {
    this.withRollback = withRollback;
  }

  /**
   * Gets the {@code PADDING CHARACTER} clause, or {@code null}.
   *
   * @return an {@link IOperand} object
   */
  public IOperand getPaddingCharacter() {
    return paddingCharacter;
  }

  /**
   * Sets the {@code PADDING CHARACTER} clause.
   *
   * @param paddingCharacter an {@link IOperand} object
   */
  public void setPaddingCharacter(IOperand paddingCharacter) {
    this.paddingCharacter = paddingCharacter;
  }

  /**
   * Retrieves whether this file is to use {@code RECORD DELIMITER STANDARD-1}.
   *
   * @return whether this file is to use {@code RECORD DELIMITER STANDARD-1}
   */
  public boolean isStandardRecordDelimiter() {
    return standardRecordDelimiter;
  }

  /**
   * Sets whether this file is to use {@code RECORD DELIMITER STANDARD-1}.
   *
   * @param standardRecordDelimiter whether this file is to use {@code RECORD DELIMITER STANDARD-1}
   */
  public void setStandardRecordDelimiter(boolean standardRecordDelimiter) {
    this.standardRecordDelimiter = standardRecordDelimiter;
  }

  /**
   * Gets the record delimiter instance or {@code null}.
   *
   * @return an {@link IOperand} object
   */
  public IOperand getRecordDelimiter() {
    return recordDelimiter;
  }

  /**
   * Sets the record delimiter instance.
   *
   * @param recordDelimiter an {@link IOperand} object
   */
  public void setRecordDelimiter(IOperand recordDelimiter) {
    this.recordDelimiter = recordDelimiter;
  }

  /**
   * Retrieves the {@code DEPENDING} clause variable, or {@code null}.
   *
   * @return a {@link DataItemReference} object
   */
  public DataItemReference getDepending() {
    return depending;
  }

  /**
   * Sets the {@code DEPENDING} clause variable.
   *
   * @param depending a {@link DataItemReference} object
   */
  public void setDepending(DataItemReference depending) {
    this.depending = depending;
  }

  /**
   * Retrieves the {@code FILE STATUS} clause.
   *
   * @return a {@link DataItemReference} array
   */
  public DataItemReference[] getFileStatuses() {
    return fileStatuses;
  }

  /**
   * Sets the {@code FILE STATUS} clause.
   *
   * @param fileStatuses a {@link DataItemReference} array
   */
  public void setFileStatuses(DataItemReference[] fileStatuses) {
    this.fileStatuses = fileStatuses;
  }

  /**
   * Retrieves the {@code SHARING} clause, or {@code null}.
   *
   * @return an {@link SharingMode} set
   */
  public SharingMode getSharingMode() {
    return sharingMode;
  }

  /**
   * Sets the {@code SHARING} clause.
   *
   * @param sharingMode an {@link SharingMode} object
   */
  public void setSharingMode(SharingMode sharingMode) {
    this.sharingMode = sharingMode;
  }

  /**
   * Retrieves the {@code RECORDING MODE} clause, or {@code null}.
   *
   * @return an {@link RecordingMode} set
   */
  public RecordingMode getRecordingMode() {
    return recordingMode;
  }

  /**
   * Sets the {@code RECORDING MODE} clause.
   *
   * @param recordingMode an {@link RecordingMode} object
   */
  public void setRecordingMode(RecordingMode recordingMode) {
    this.recordingMode = recordingMode;
  }

  /**
   * Checks whether any of the declaration's record(s) have a fixed-length {@code RECORD CONTAINS}
   * clause defined.
   *
   * @return whether any of the declaration's record(s) have a fixed-length {@code RECORD CONTAINS}
   *     clause defined
   */
  public boolean hasRecordContainsFixedClause() {
    return hasRecordContainsFixedClause;
  }

  /**
   * Sets whether any of the declaration's record(s) have a fixed-length {@code RECORD CONTAINS}
   * clause defined.
   *
   * @param hasRecordContainsFixedClause whether any of the declaration's record(s) have a
   *     fixed-length {@code RECORD CONTAINS} clause defined
   */
  public void setHasRecordContainsFixedClause(boolean hasRecordContainsFixedClause) {
    this.hasRecordContainsFixedClause = hasRecordContainsFixedClause;
  }

  /**
   * Checks whether any of the declaration's record(s) have a variable-length {@code RECORD CONTAINS}
   * clause defined.
   *
   * @return whether any of the declaration's record(s) have a variable-length {@code RECORD CONTAINS}
   *     clause defined
   */
  public boolean hasRecordContainsRangeClause() {
    return hasRecordContainsRangeClause;
  }

  /**
   * Sets whether any of the declaration's record(s) have a variable-length {@code RECORD CONTAINS}
   * clause defined.
   *
   * @param hasRecordContainsRangeClause whether any of the declaration's record(s) have a
   *     variable-length {@code RECORD CONTAINS} clause defined
   */
  public void setHasRecordContainsRangeClause(boolean hasRecordContainsRangeClause) {
    this.hasRecordContainsRangeClause = hasRecordContainsRangeClause;
  }

  /**
   * Checks whether the {@code RECORD IS VARYING} clause was parsed.
   *
   * @return whether the {@code RECORD IS VARYING} clause was parsed
   */
  public boolean hasRecordVaryingClause() {
    return hasRecordVaryingClause;
  }

  /**
   * Sets whether the {@code RECORD IS VARYING} clause was parsed.
   *
   * @param hasRecordVaryingClause whether the {@code RECORD IS VARYING} clause was parsed
   */
  public void setHasRecordVaryingClause(boolean hasRecordVaryingClause) {
    this.hasRecordVaryingClause = hasRecordVaryingClause;
  }

  /**
   * Retrieves the actual maximum record length.
   *
   * @return the actual maximum record length
   */
  public int getMaxRecordLength() {
    return maxRecordLength;
  }

  /**
   * Updates the actual maximum record length.
   *
   * @param maxRecordLength the actual maximum record length
   */
  public void setMaxRecordLength(int maxRecordLength) {
    this.maxRecordLength = maxRecordLength;
  }

  /**
   * Retrieves the actual minimum record length.
   *
   * @return the actual minimum record length
   */
  public int getMinRecordLength() {
    return minRecordLength;
  }

  /**
   * Updates the actual minimum record length.
   *
   * @param minRecordLength the actual minimum record length
   */
  public void setMinRecordLength(int minRecordLength) {
    this.minRecordLength = minRecordLength;
  }

  /**
   * Retrieves the declarative section associated with this file.
   *
   * @return the declarative section associated with this file, or {@code null}
   */
  public Section getDeclarativeSection() {
    return declarativeSection;
  }

  /**
   * Sets the declarative section associated with this file.
   *
   * @param declarativeSection the declarative section associated with this file
   */
  public void setDeclarativeSection(Section declarativeSection) {
    this.declarativeSection = declarativeSection;
  }

  /**
   * Returns all record(s) associated with this file.
   *
   * @return an array of RecordItem objects
   */
  public RecordItem[] getRecords() {
    // This returns a new array, so changing it does not affect the stored records.
    return records.toArray(new RecordItem[records.size()]);
  }

  /**
   * Add the specified layout as a record to this file.
   *
   * @param recordItem a RecordItem instance
   */
  public void addRecord(RecordItem recordItem) {
    records.add(recordItem);
  }

  /**
   * Retrieves the largest record among the record(s) associated with this file.
   *
   * @return the largest RecordItem object
   */
  public RecordItem getLargestRecord() {
    // When several records share the largest size, the first one in order wins. With no records
    // the result is null.
    RecordItem largest = null;
    for (RecordItem recordItem : records)
      if (largest == null || recordItem.getChunk().getSize() > largest.getChunk().getSize())
        largest = recordItem;
    return largest;
  }

  /**
   * Retrieves whether the organization / access key clause combination is correct.
   *
   * @return whether the organization / access key clause combination is correct
   */
  public boolean checkOrganizationAccessKeyCombination() {
    // A key clause is accepted for sequential access or for indexed and relative files.
    return accessMode == AccessMode.Sequential
      || organization == Organization.Indexed
      || organization == Organization.Relative;
  }

  /**
   * Adds the prime key defined for this file.
   *
   * @param primeKey a prime file key
   */
  public void addPrimeKey(Key primeKey) {
    if (primeKey != null) {
      this.primeKey = primeKey;
      primeKey.index = 0;
      // Slot 0 is reserved for the prime key. addKey inserts a null placeholder there when
      // alternates come first, and this replaces it.
      if (keys.size() == 0) keys.add(0, primeKey);
      else keys.set(0, primeKey);
    }
  }

  /**
   * Adds an alternative key for this file.
   *
   * @param key a file key
   */
  public void addKey(Key key) {
    // This reserves slot 0 for the prime key, so alternate keys start at index 1 even if the prime
    // key is added later. If no prime key is ever added, the null stays in the list, and the key
    // block and updateKeyInfo will fail on it.
    if (keys.size() == 0) keys.add(null);
    if (key != null) {
      // The index is the key's position in the list at the time it is added.
      key.index = keys.size();
      keys.add(key);
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT ");
    append(sb, getName());
    append(sb, assign);
    append(sb, reserveAreas, "RESERVE %d AREAS");
    append(sb, organization, "ORGANIZATION IS %s");
    append(sb, accessMode, "ACCESS MODE IS %s");
    append(sb, lockMode, "LOCK MODE IS %s");
    append(sb, multipleRecordLock, "WITH LOCK ON MULTIPLE RECORDS");
    append(sb, withRollback, "WITH ROLLBACK");
    append(sb, paddingCharacter, "PADDING CHARACTER IS %s");
    append(sb, standardRecordDelimiter, "RECORD DELIMITER IS STANDARD-1");
    append(sb, recordDelimiter, "RECORD DELIMITER IS %s");
    if (fileStatuses != null) {
      String[] fsta = new String[fileStatuses.length];
      for (int i = 0; i < fileStatuses.length; i++) fsta[i] = String.valueOf(fileStatuses[i]);
      append(sb, String.join(", ", fsta), "FILE STATUS IS %s");
    }
    append(sb, sharingMode, "SHARING %s");
    for (int i = 0; i < keys.size(); i++) {
      String type;
      // Slot 0 is shown as RECORD KEY for indexed files and as RELATIVE KEY otherwise.
      if (i == 0) type = organization == Organization.Indexed ? "RECORD" : "RELATIVE";
      else type = "ALTERNATE RECORD";
      append(sb, keys.get(i), type + " %s");
    }
    return sb.toString().trim();
  }

  /**
   * Appends a value if any to the supplied string builder.
   *
   * @param sb the supplied string builder
   * @param condition the clause condition ({@code true} if set)
   * @param desc the clause description
   * @return the updated {@code StringBuilder} object
   */
  private static StringBuilder append(StringBuilder sb, boolean condition, String desc) {
    if (condition) sb.append(desc.trim()).append(' ');
    return sb;
  }

  /**
   * Appends a value if any to the supplied string builder.
   *
   * @param sb the supplied string builder
   * @param op the clause operand ({@code null} if not set)
   * @param desc the clause description format
   * @return the updated {@code StringBuilder} object
   */
  private static StringBuilder append(StringBuilder sb, Object op, String desc) {
    if (op != null) sb.append(String.format(desc, op).trim()).append(' ');
    return sb;
  }

  /**
   * Appends a value if any to the supplied string builder.
   *
   * @param sb the supplied string builder
   * @param op the clause operand ({@code null} if not set)
   * @return the updated {@code StringBuilder} object
   */
  private static StringBuilder append(StringBuilder sb, Object op) {
    if (op != null) sb.append(op).append(' ');
    return sb;
  }

  /**
   * Creates a key for the specified data item reference.
   *
   * @param reference the data item reference of the key
   * @return the new key, or {@code null} if no reference is given
   */
  public Key createKey(DataItemReference reference) {
    if (reference != null) return new Key(this, reference);
    return null;
  }

  /**
   * Creates a split key made of the specified segments.
   *
   * @param name the split key name
   * @param segments the split key segments
   * @return the new key
   */
  public Key createSplitKey(String name, List<AbstractOperand> segments) {
    return new Key(this, name, segments);
  }

  /**
   * Updates the offset and length of all keys and, if {@code SORTINDEXEDKEYS} is set, sorts the
   * keys by their sort offset and renumbers them.
   */
  public void updateKeyInfo() {
    for (Key key : keys) key.updateOffsetAndLength();
    if (sortIndexedKeysDirective.isSet()) {
      // Sort strings are computed by the loop above, so updateOffsetAndLength must run before
      // sorting. Renumbering afterwards makes index 0 the prime key in the key block.
      keys.sort(Comparator.comparing(Key::getSortOffset));
      for (int i = 0; i < keys.size(); i++) keys.get(i).setIndex(i);
    }
  }

  /**
   * Registers a split key name.
   *
   * @param name the split key name
   * @return {@code true} if the name was not registered yet
   */
  public boolean storeSplitKey(String name) {
    // This is a linear search, and the first registration of a name wins.
    if (!splitKeyNames.contains(name)) {
      splitKeyNames.add(name);
      return true;
    }
    return false;
  }

  /**
   * Assign values for ASSIGN clause, initially filled after parsing.
   *
   */
  public class Assign {

    /** {@code true} if specified with {@code TO EXTERNAL} clause. */
    private boolean external = false;

    /** {@code true} if specified with {@code TO DYNAMIC} clause. */
    private boolean dynamic = false;

    /** {@code Device} if specified with the {@code ASSIGN} or {@code ASSIGN IS} clause. */
    private Device device = null;

    /** Targets of {@code TO} clause. */
    private IOperand[] targets = new IOperand[0];

    /**
     * Retrieves whether this file was declared using the {@code TO EXTERNAL} clause.
     *
     * @return whether this file was declared using the {@code TO EXTERNAL} clause
     */
    public boolean isExternal() {
      return external;
    }

    /**
     * Sets whether this file was declared using the {@code TO EXTERNAL} clause.
     *
     * @param external whether this file was declared using the {@code TO EXTERNAL} clause
     */
    public void setExternal(boolean external) {
      this.external = external;
    }

    /**
     * Retrieves whether this file was declared using the {@code TO DYNAMIC} clause.
     *
     * @return whether this file was declared using the {@code TO DYNAMIC} clause
     */
    public boolean isDynamic() {
      return dynamic;
    }

    /**
     * Sets whether this file was declared using the {@code TO DYNAMIC} clause.
     *
     * @param dynamic whether this file was declared using the {@code TO DYNAMIC} clause
     */
    public void setDynamic(boolean dynamic) {
      this.dynamic = dynamic;
    }

    /**
     * Gets the device specified with the {@code ASSIGN} or {@code ASSIGN IS} clause.
     *
     * @return a {@link Device} object
     */
    public Device getDevice() {
      return device;
    }

    /**
     * Sets the device specified with the {@code ASSIGN} or {@code ASSIGN IS} clause.
     *
     * @param device a {@link Device} object
     */
    public void setDevice(Device device) {
      this.device = device;
    }

    /**
     * Gets an array of string literal, user data item, or figurative constant target(s) for the
     * {@code TO} clause.
     *
     * @return an {@link IOperand} array
     */
    public IOperand[] getTargets() {
      return targets;
    }

    /**
     * Sets the array of target(s) for the {@code TO} clause.
     *
     * @param targets an {@link IOperand} array
     */
    public void setTargets(IOperand[] targets) {
      this.targets = targets;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ASSIGN TO ");
      // EXTERNAL takes precedence over DYNAMIC when both are set.
      if (external) sb.append("EXTERNAL ");
      else if (dynamic) sb.append("DYNAMIC ");
      if (device != null) sb.append(device.toString().toUpperCase()).append(' ');
      for (IOperand op : targets) sb.append(op).append(' ');
      return sb.toString().trim();
    }
  }

  /** Stores the data of a key declared in a SELECT statement. */
  public class Key {

    /** The file to which this key is assigned. */
    private final FileDeclaration file;

    /** The key name as declared in the SELECT statement. */
    private final String name;

    /**
     * The data item reference corresponding to this key, or {@code null}.
     */
    private final DataItemReference dataItemReference;

    /**
     * The split key segments.
     */
    private final ArrayList<AbstractOperand> segments = new ArrayList<AbstractOperand>();

    /** The index of this key in the list of keys declared in the SELECT statement. */
    private int index;

    /** The binary offset of this key's data item reference in the associated file record. */
    private int offset;

    /** The hex string used to sort the keys. */
    private String sortOffset = "";

    /** The length of this key's data item reference. */
    private int length;

    /** The matching length. */
    private int matchLength;

    /** Whether multiple records in an indexed file can carry the same key value. */
    private boolean withDuplicates = false;

    /**
     * The password of this key.
     */
    private IOperand password = null;

    /**
     * The type of value to be suppressed.
     */
    private Suppress suppress = null;

    /**
     * The string literal of the suppressed values.
     */
    private IOperand suppressLiteral = null;

    /**
     * Retrieves the file to which this key is assigned.
     *
     * @return the file to which this key is assigned
     */
    public FileDeclaration getFile() {
      return file;
    }

    /**
     * Retrieves the key name as declared in the SELECT statement.
     *
     * @return the key name as declared in the SELECT statement
     */
    public String getName() {
      return name;
    }

    /**
     * Retrieves the data item reference corresponding to this key.
     *
     * @return the data item reference corresponding to this key
     */
    public DataItemReference getDataItemReference() {
      return dataItemReference;
    }

    /**
     * Retrieves the split key segments.
     *
     * @return the split key segments.
     */
    public ArrayList<AbstractOperand> getSegments() {
      return segments;
    }

    /**
     * Retrieves the index of this key in the list of keys declared in the SELECT statement.
     *
     * @return the index of this key in the list of keys declared in the SELECT statement
     */
    public int getIndex() {
      return index;
    }

    /**
     * Sets the index of this key in the list of keys declared in the SELECT statement.
     *
     * @param index the index of this key in the list of keys declared in the SELECT statement
     */
    public void setIndex(int index) {
      this.index = index;
    }

    /**
     * Retrieves the binary offset of this key's data item reference in the associated file record.
     *
     * @return the binary offset of this key's data item reference in the associated file record
     */
    public int getOffset() {
      return offset;
    }

    /**
     * Retrieves the offset of this key's data item reference in the associated file record as a hex string.
     *
     * @return the offset of this key's data item reference in the associated file record as a hex string
     */
    public String getSortOffset() {
      return sortOffset;
    }

    /**
     * Retrieves the length of this key's data item reference.
     *
     * @return the length of this key's data item reference
     */
    public int getLength() {
      return length;
    }

    /**
     * Retrieves the length of the partial key match.
     *
     * @return the length of the partial key match
     */
    public int getMatchLength() {
      return matchLength;
    }

    /**
     * Retrieves whether multiple records in an indexed file can carry the same key value.
     *
     * @return whether multiple records in an indexed file can carry the same key value
     */
    public boolean isWithDuplicates() {
      // ICOBOL makes every key allow duplicates, whatever the declared option.
      return withDuplicates || getFile() != null && getFile().icobol;
    }

    /**
     * Sets whether multiple records in an indexed file can carry the same key value.
     *
     * @param withDuplicates whether multiple records in an indexed file can carry the same key value
     */
    public void setWithDuplicates(boolean withDuplicates) {
      this.withDuplicates = withDuplicates;
    }

    /**
     * Retrieves the password of this key.
     *
     * @return the password of this key
     */
    public IOperand getPassword() {
      return password;
    }

    /**
     * Sets the password of this key.
     *
     * @param password the password of this key
     */
    public void setPassword(IOperand password) {
      this.password = password;
    }

    /**
     * Retrieves the value to be suppressed.
     *
     * @return the value to be suppressed
     */
    public Suppress getSuppress() {
      return suppress;
    }

    /**
     * Sets the value to be suppressed.
     *
     * @param suppress the value to be suppressed
     */
    public void setSuppress(Suppress suppress) {
      this.suppress = suppress;
    }

    /**
     * Retrieves the string literal of the suppressed values.
     *
     * @return the string literal of the suppressed values
     */
    public IOperand getSuppressLiteral() {
      return suppressLiteral;
    }

    /**
     * Sets the string literal of the suppressed values.
     *
     * @param suppressLiteral the string literal of the suppressed values
     */
    public void setSuppressLiteral(IOperand suppressLiteral) {
      this.suppressLiteral = suppressLiteral;
    }

    /**
     * Constructs a new {@code Key} with the specified parameters.
     *
     * @param file the file to which this key is assigned
     * @param key the data item reference corresponding to this key
     */
    public Key(FileDeclaration file, DataItemReference key) {
      this.file = file;
      // The reference must be non-null. createKey guards this case by returning null instead.
      this.name = key.getDataItemDeclaration().getName();
      this.dataItemReference = key;
    }

    /**
     * Constructs a new {@code Key} with the specified parameters.
     *
     * @param file the file to which this key is assigned
     * @param name the split key name
     * @param keys the split key data item references
     */
    public Key(FileDeclaration file, String name, List<AbstractOperand> keys) {
      this.file = file;
      this.name = name;
      this.dataItemReference = null;
      this.segments.addAll(keys);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("KEY IS ");
      append(sb, getDataItemReference());
      if (segments.size() > 0) {
        String[] segs = new String[segments.size()];
        for (int i = 0; i < segs.length; i++) segs[i] = String.valueOf(segments.get(i));
        append(sb, String.join(", ", segs), "= %s");
      }
      append(sb, password, "PASSWORD IS %s");
      append(sb, withDuplicates, "WITH DUPLICATES");
      // Exactly one of the two duplicate phrases is always printed, based on the declared flag
      // only.
      append(sb, !withDuplicates, "WITH NO DUPLICATES");
      if (suppress != null) {
        switch (suppress) {
          case Zeroes:
          case Spaces:
            append(sb, suppress, "SUPPRESS %s");
            break;
          case Literal:
            append(sb, suppressLiteral, "SUPPRESS %s");
            break;
        }
      }
      return sb.toString().trim();
    }

    /**
     * Calculates the offset and length of a key.
     *
     */
    public void updateOffsetAndLength() {

      // fill in sort offset if not sorting indexed keys, index is not set

      SORTINDEXEDKEYS sortIndexedKeysDirective = getFile().sortIndexedKeysDirective;

      // Without SORTINDEXEDKEYS the sort string is the index as 8 hex digits, so sorting preserves
      // declaration order.
      if (!sortIndexedKeysDirective.isSet())
        sortOffset = String.format("%08X", getIndex());

      if (dataItemReference != null) {
        offset = dataItemReference.getChunk().getOffset();
        matchLength = length = dataItemReference.getChunk().getSize();

        // fill in sort offset if sorting indexed keys
        if (sortIndexedKeysDirective.isSet())
          sortOffset = String.format("%08X", offset);
      } else {
        // calculating offsets of split key
        offset = segments.get(0).getChunk().getOffset();
        matchLength = segments.get(0).getChunk().getSize();
        length = 0;
        // In RM style the sort string is the concatenation of every segment offset. Outside RM
        // style a split key keeps the index string set above, or an empty string, which sorts
        // first.
        if (sortIndexedKeysDirective.isSet() && sortIndexedKeysDirective.getRmStyle())
          sortOffset = "";
        for (IOperand segment : segments) {
          int currentSegmentOffset = segment.getChunk().getOffset();
          length += segment.getChunk().getSize();
          if (sortIndexedKeysDirective.isSet() && sortIndexedKeysDirective.getRmStyle() )
            sortOffset = sortOffset + String.format("%08X", currentSegmentOffset);
        }
      }
    }
  }


  /**
   * Key Definition Block for indexed files.
   */
  public class KeyDefinitionBlock {
    final private GlobalInformationArea globalInformationArea;

    /**
     * Constructor that uses a list of keys
     */
    public KeyDefinitionBlock(List<FileDeclaration.Key> keyList) {
      this.globalInformationArea = new FileDeclaration.GlobalInformationArea();
      for (FileDeclaration.Key key : keyList) {
        this.globalInformationArea.addKey(key);
      }
      // Each key area records where its component areas begin. Components are laid out in key
      // order straight after all the key areas, so the offset grows by 10 bytes per component of
      // the previous key.
      int offset = this.getFirstComponentOffset();
      for (FileDeclaration.KeyDefinitionArea key: this.globalInformationArea.keys) {
        key.firstComponentOffset = offset;
        offset += key.getComponentByteSize();
      }
      // The total length has to be stored before serialising, because
      // GlobalInformationArea.toByteArray writes it into its first two bytes.
      this.globalInformationArea.arrayLength = this.getByteArraySize();
    }

    /**
     * Retrieve a byte array for the generation of the literal
     */
    public byte[] toByteArray() {
      // The layout is the global area, then every key area, then every component area in key
      // order. This must match the offsets computed in the constructor.
      int position = 0;
      byte[] result = new byte[this.globalInformationArea.arrayLength];

      byte[] sectionBytes = this.globalInformationArea.toByteArray();
      System.arraycopy(sectionBytes, 0, result, position, sectionBytes.length);
      position += sectionBytes.length;

      for (FileDeclaration.KeyDefinitionArea area: this.globalInformationArea.keys) {
        sectionBytes = area.toByteArray();
        System.arraycopy(sectionBytes, 0, result, position, sectionBytes.length);
        position += sectionBytes.length;
      }

      // Component areas come only after all key areas, not interleaved with them. Otherwise the
      // firstComponentOffset values would point to the wrong bytes.
      for (FileDeclaration.KeyDefinitionArea keyArea : this.globalInformationArea.keys) {
        for (FileDeclaration.ComponentDefinitionArea componentArea : keyArea.components) {
          sectionBytes = componentArea.toByteArray();
          System.arraycopy(sectionBytes, 0, result, position, sectionBytes.length);
          position += sectionBytes.length;
        }
      }

      return result;
    }

    /**
     * Total block size is the fixed header plus one key area per key plus every component area.
     * Example: 2 keys, one with one component and one split into three, give 14 + 2*16 + 4*10 = 86
     * bytes.
     */
    private int getByteArraySize() {
      int result = this.getFirstComponentOffset();

      for( FileDeclaration.KeyDefinitionArea keyArea : this.globalInformationArea.keys) {
        result += keyArea.getComponentByteSize();
      }

      return result;
    }

    /**
     * Components start after the 14-byte global area and one 16-byte area per key. This counts the
     * file's own key list, so it matches the areas built only when the block was made from that
     * same list.
     */
    private int getFirstComponentOffset() {
      return GlobalInformationArea.byteSize
        + FileDeclaration.this.keys.size() * KeyDefinitionArea.byteSize;
    }
  }

  public class GlobalInformationArea {
    public static final int byteSize = 14;
    private final ArrayList<KeyDefinitionArea> keys;

    public int arrayLength;

    public GlobalInformationArea() {
      this.keys = new ArrayList<>();
    }

    private KeyDefinitionArea addKey(FileDeclaration.Key key) {
      KeyDefinitionArea result = new KeyDefinitionArea();
      // The prime key is recognised by index 0. If the index changes, for example after sorting
      // with SORTINDEXEDKEYS, a different key gets the prime flag.
      if (key.getIndex() == 0)
        result.setPrimeKeyFlag();
      // A split key gives one component per segment. A plain key gives a single component from its
      // data item reference.
      if (key.getSegments().size() > 0)
        for (AbstractOperand segment : key.getSegments())
          result.components.add(getComponentDefinitionArea(key, segment));
      else
        result.components.add(getComponentDefinitionArea(key, key.getDataItemReference()));
      // This reads the raw field, not isWithDuplicates(), so ICOBOL's implied duplicates do not
      // set the flag here.
      if (key.withDuplicates)
        result.setDuplicatesAllowedFlag();
      this.keys.add(result);
      return result;
    }

    private ComponentDefinitionArea getComponentDefinitionArea(FileDeclaration.Key key,  AbstractOperand value) {
      ComponentDefinitionArea result = new ComponentDefinitionArea();
      // Non-numeric items keep both flag bytes at zero and contribute only an offset and a length.
      if (IOperand.isNumeric(value))
        switch (value.getBuiltIn().getUsage()) {
          case DISPLAY:
            result.setNumericFlag();
            break;
          case COMP_1:
          case COMP_2:
            result.setFloatingPointFlag();
            break;
          case COMP_3:
            result.setPackedDecimalFlag();
            result.setSignedFlag();
            break;
          case COMP_4:
            // COMP-4 is encoded with the COMP-X format but is also marked signed. The signed flag
            // is set after the format, because the format setters overwrite the whole byte.
            result.setCompXFlag();
            result.setSignedFlag();
            break;
          case COMP_5:
            result.setComp5Flag();
            result.setSignedFlag();
            break;
          case COMP_6:
            result.setPackedDecimalFlag();
            break;
          case COMP_X:
            result.setCompXFlag();
            break;
          case BIT:
            result.setBinaryFlag();
            break;
          case BINARY_CHAR_UNSIGNED:
          case BINARY_DOUBLE_UNSIGNED:
          case BINARY_SHORT_UNSIGNED:
          case BINARY_LONG_UNSIGNED:
            result.setBinaryFlag();
            break;
          case BINARY_CHAR_SIGNED:
          case BINARY_DOUBLE_SIGNED:
          case BINARY_SHORT_SIGNED:
          case BINARY_LONG_SIGNED:
            result.setBinaryFlag();
            result.setSignedFlag();
            break;
          case FLOAT_SHORT:
          case FLOAT_LONG:
            result.setFloatingPointFlag();
            break;
          case INDEX:
            result.setBinaryFlag();
            break;
          case POINTER:
          case POINTER_32:
            result.setBinaryFlag();
        }
      // the offset counts from the start of the record, which need not start its region
      DataItem record = ((DataItemReference) value).getDataItem();
      while (record.getParent() != null)
        record = record.getParent();
      result.componentOffset = value.getChunk().getOffset() - record.getChunk().getOffset();
      result.componentLength = value.getChunk().getSize();
      return result;
    }

    public byte[] toByteArray() {
      int position = 0;
      byte[] result = new byte[byteSize];

      // The total block length goes into 2 bytes, so anything above 65535 would be truncated.
      position = storeBinary(this.arrayLength, result, position, 2);

      // This is a fixed byte value written into every global area.
      result[position++] = 2;

      // unused: 3 bytes
      position += 3;

      // Key count is written in 2 bytes, after 3 skipped bytes at offsets 3 to 5, so it sits at
      // offsets 6 and 7.
      position = storeBinary(this.keys.size(), result,position, 2);

      // unused: 6 bytes
      position += 6;

      return result;
    }
  }

  public class KeyDefinitionArea {
    public static final int byteSize = 16;

    public int firstComponentOffset = 0;

    public int keyFlags = 0;
    private static final int duplicatesAllowed      = 0x40;
    private static final int primeKey               = 0x10;
    private static final int sparseKey              = 0x02;

    public int compressionFlags = 0;
    private static final int compressionOfTrailingNulls    = 0x08;
    private static final int compressionOfTrailingSpaces   = 0x04;
    private static final int compressionOfLeadingCharacters = 0x02;
    private static final int compressionOfDuplicates        = 0x01;

    public int sparseCharacter = 0;

    public final ArrayList<ComponentDefinitionArea> components;
    public KeyDefinitionArea() {
      this.components = new ArrayList<>();
    }

    public void setDuplicatesAllowedFlag() {
      this.keyFlags |= duplicatesAllowed;
    }
    public boolean hasDuplicatesAllowedFlag() {
      return (this.keyFlags & duplicatesAllowed) != 0;
    }

    public void setPrimeKeyFlag() {
      this.keyFlags |= primeKey;
    }
    public boolean hasPrimeKeyFlag() {
      return (this.keyFlags & primeKey) != 0;
    }

    public void setSparseKeyFlag() {
      this.keyFlags |= sparseKey;
    }
    public boolean hasSparseKeyFlag() {
      return (this.keyFlags & sparseKey) != 0;
    }

    public void setCompressionOfTrailingNullsFlag() {
      this.compressionFlags |= compressionOfTrailingNulls;
    }
    public boolean hasCompressionOfTrailingNullsFlag() {
      return (this.compressionFlags & compressionOfTrailingNulls) != 0;
    }

    public void setCompressionOfTrailingSpacesFlag() {
      this.compressionFlags |= compressionOfTrailingSpaces;
    }
    public boolean hasCompressionOfTrailingSpacesFlag() {
      return (this.compressionFlags & compressionOfTrailingSpaces) != 0;
    }

    public void setCompressionOfLeadingCharactersFlag() {
      this.compressionFlags |= compressionOfLeadingCharacters;
    }
    public boolean hasCompressionOfLeadingCharactersFlag() {
      return (this.compressionFlags & compressionOfLeadingCharacters) != 0;
    }

    public void setCompressionOfDuplicatesFlag() {
      this.compressionFlags |= compressionOfDuplicates;
    }
    public boolean hasCompressionOfDuplicatesFlag() {
      return (this.compressionFlags & compressionOfDuplicates) != 0;
    }

    public byte[] toByteArray() {
      int position = 0;
      byte[] result = new byte[byteSize];

      // Layout: component count (2), first component offset (2), key flags (1), compression flags
      // (1), sparse character (1), a fixed byte, then 8 unused bytes, 16 in total.
      position = storeBinary(this.components.size(), result, position, 2);
      position = storeBinary(this.firstComponentOffset, result, position, 2);

      position = storeBinary(this.keyFlags, result, position, 1);
      position = storeBinary(this.compressionFlags, result, position, 1);
      position = storeBinary(this.sparseCharacter, result, position, 1);

      // This is a fixed byte value written into every key area.
      result[position++] = 32;

      // unused: 8 bytes
      position += 8;

      return result;
    }

    private int getComponentByteSize() {
      return ComponentDefinitionArea.byteSize * this.components.size();
    }
  }

  class ComponentDefinitionArea {
    public static final int byteSize = 10;

    public int componentFlags1 = 0;
    private static final int duplicatesInOrder = 0x80;
    private static final int descending        = 0x40;

    public int componentFlags2 = 0;
    private static final int numeric             = 0x80;
    private static final int signed              = 0x40;
    private static final int nonDisplay          = 0x20;
    private static final int commonBitMask       = 0x7;
    private static final int binary              = 0x0;
    private static final int packedDecimal       = 0x1;
    private static final int compX               = 0x2;
    private static final int comp5               = 0x3;
    private static final int floatingPoint       = 0x4;
    private static final int signTrailingIncluded = 0x0;
    private static final int signTrailingSeparate = 0x1;
    private static final int signLeadingIncluded  = 0x2;
    private static final int signLeadingSeparate  = 0x3;
    private static final int applyCollatingSequence = 0x2;

    public int componentOffset = 0;
    public int componentLength = 0;

    public void setDuplicatesInOrderFlag() {
      this.componentFlags1 |= duplicatesInOrder;
    }
    public boolean hasDuplicatesInOrderFlag() {
      return (this.componentFlags1 & duplicatesInOrder) != 0;
    }

    public void setDescendingFlag() {
      this.componentFlags1 |= descending;
    }
    public boolean hasDescendingFlag() {
      return (this.componentFlags1 & descending) != 0;
    }

    /**
     * This drops every other bit when numeric is not yet set. When it is already set it leaves the
     * byte unchanged.
     */
    public void setNumericFlag() {
      if (!hasNumericFlag())
        this.componentFlags2 = numeric;
      else
        this.componentFlags2 |= numeric;
    }

    public boolean hasNumericFlag() {
      return (this.componentFlags2 & numeric) != 0;
    }

    public void setSignedFlag() {
      this.setNumericFlag();
      this.componentFlags2 |= signed;
    }

    public boolean hasSignedFlag() {
      return this.hasNumericFlag() && (this.componentFlags2 & signed) != 0;
    }

    public void setNonDisplayFlag() {
      this.setNumericFlag();
      // Clearing the low three bits leaves binary (0) as the format until a specific one is set.
      this.componentFlags2 &= ~commonBitMask;
      this.componentFlags2 |= nonDisplay;
    }

    public boolean hasNonDisplayFlag() {
      return this.hasNumericFlag() && (this.componentFlags2 & nonDisplay) != 0;
    }

    public void setBinaryFlag() {
      // The format setters replace componentFlags2 entirely. Any signed bit set before them is
      // lost, which is why callers set signed afterwards.
      this.componentFlags2 = numeric | nonDisplay | binary;
    }
    public boolean hasBinaryFlag() {
      return this.hasNonDisplayFlag() && ((this.componentFlags2 & commonBitMask) == binary );
    }

    public void setPackedDecimalFlag() {
      this.componentFlags2 = numeric | nonDisplay | packedDecimal;
    }
    public boolean hasPackedDecimalFlag() {
      return this.hasNonDisplayFlag() && ((this.componentFlags2 & commonBitMask) == packedDecimal);
    }

    public void setCompXFlag() {
      this.componentFlags2 = numeric | nonDisplay | compX;
    }
    public boolean hasCompXFlag() {
      return this.hasNonDisplayFlag() && ((this.componentFlags2 & commonBitMask) == compX);
    }

    public void setComp5Flag() {
      this.componentFlags2 = numeric | nonDisplay | comp5;
    }
    public boolean hasComp5Flag() {
      return this.hasNonDisplayFlag() && ((this.componentFlags2 & commonBitMask) == comp5);
    }

    public void setFloatingPointFlag() {
      this.componentFlags2 = numeric | nonDisplay | floatingPoint;
    }
    public boolean hasFloatingPointFlag() {
      return this.hasNonDisplayFlag() && ((this.componentFlags2 & commonBitMask) == floatingPoint);
    }

    public void setSignTrailingIncludedFlag() {
      this.componentFlags2 = numeric | signTrailingIncluded;
    }
    public boolean hasSignTrailingIncludedFlag() {
      return this.hasNumericFlag() && !this.hasNonDisplayFlag()
        && ((this.componentFlags2 & commonBitMask) == signTrailingIncluded);
    }

    public void setSignTrailingSeparateFlag() {
      this.componentFlags2 = numeric | signTrailingSeparate;
    }
    public boolean hasSignTrailingSeparateFlag() {
      return this.hasNumericFlag() && !this.hasNonDisplayFlag()
        && ((this.componentFlags2 & commonBitMask) == signTrailingSeparate);
    }

    public void setSignLeadingIncludedFlag() {
      this.componentFlags2 = numeric | signLeadingIncluded;
    }
    public boolean hasSignLeadingIncludedFlag() {
      return this.hasNumericFlag() && !this.hasNonDisplayFlag()
        && ((this.componentFlags2 & commonBitMask) == signLeadingIncluded);
    }

    public void setSignLeadingSeparateFlag() {
      this.componentFlags2 = numeric | signLeadingSeparate;
    }
    public boolean hasSignLeadingSeparateFlag() {
      return this.hasNumericFlag() && !this.hasNonDisplayFlag()
        && ((this.componentFlags2 & commonBitMask) == signLeadingSeparate);
    }


    public void setApplyCollatingSequenceFlag() {
      // This overwrites the whole byte with a non-numeric marker. hasApplyCollatingSequenceFlag is
      // true only when numeric is clear.
      this.componentFlags2 = applyCollatingSequence;
    }
    public boolean hasApplyCollatingSequenceFlag() {
      return !this.hasNumericFlag() && ((this.componentFlags2 & applyCollatingSequence) != 0);
    }

    public byte[] toByteArray() {
      int position = 0;
      byte[] result = new byte[byteSize];

      // Layout: two flag bytes, then a 4-byte big-endian offset and a 4-byte length, 10 bytes in
      // total.
      position = storeBinary(this.componentFlags1, result, position, 1);
      position = storeBinary(this.componentFlags2, result, position, 1);
      position = storeBinary(this.componentOffset, result, position, 4);
      storeBinary(this.componentLength, result, position, 4);

      return result;
    }
  }

  public enum Optional {
    Optional,
    NotOptional
  }

  public enum Device {
    MultipleReel,
    MultipleUnit,
    Disk,
    Keyboard,
    Display,
    Print,
    Sort,
    IO,
    Address,
    Random,
    Other
  }

  public enum Organization {
    Undefined {
      @Override
      public String getDescription() {
        return "UNDEFINED";
      }
    },
    Sequential {
      @Override
      public String getDescription() {
        return "SEQUENTIAL";
      }
    },
    BinarySequential {
      @Override
      public String getDescription() {
        return "BINARY SEQUENTIAL";
      }
    },
    LineSequential {
      @Override
      public String getDescription() {
        return "LINE SEQUENTIAL";
      }
    },
    RecordSequential {
      @Override
      public String getDescription() {
        return "RECORD SEQUENTIAL";
      }
    },
    Relative {
      @Override
      public String getDescription() {
        return "RELATIVE";
      }
    },
    Indexed {
      @Override
      public String getDescription() {
        return "INDEXED";
      }
    };

    public abstract String getDescription();
  }

  public enum AccessMode {
    Sequential,
    Random,
    Dynamic
  }

  public enum LockMode {
    Manual,
    Automatic,
    Exclusive
  }

  public enum SharingMode {
    WithNoOther,
    WithAllOthers
  }

  public enum Suppress {
    Zeroes,
    Spaces,
    Literal }

  public enum RecordingMode {
    F,
    S,
    U,
    V
  }
}
