/*
 * Checks one SELECT entry and fills in the FileDeclaration it names. validate walks the clause
 * children in order: the file reference child supplies the declaration that later clauses write
 * into, so it must come before them, and an OPTIONAL or NOT clause only counts if it comes before
 * that child. Unknown token kinds throw, while conflicting settings are only reported through
 * consoleWrite and checking goes on. Defaults for organization and access mode are filled in after
 * the loop. validateAfterDataDivision is a second pass over the same children that reads the file
 * set by validate and adds assign targets, keys and file status items to it.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ast.AstAbstractDataItemReference;
import com.cymevel.cobol.compiler.ast.AstDataName;
import com.cymevel.cobol.compiler.ast.AstLazyDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.AstSimpleDataItemReference;
import com.cymevel.cobol.compiler.ast.AstUnsignedInteger;
import com.cymevel.cobol.compiler.ast.common.AstAccessMode;
import com.cymevel.cobol.compiler.ast.common.AstAssign;
import com.cymevel.cobol.compiler.ast.common.AstDuplicates;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstFileStatus;
import com.cymevel.cobol.compiler.ast.common.AstKey;
import com.cymevel.cobol.compiler.ast.common.AstKeyAlternate;
import com.cymevel.cobol.compiler.ast.common.AstLockMode;
import com.cymevel.cobol.compiler.ast.common.AstOptional;
import com.cymevel.cobol.compiler.ast.common.AstOrganization;
import com.cymevel.cobol.compiler.ast.common.AstPadding;
import com.cymevel.cobol.compiler.ast.common.AstRecordDelimiter;
import com.cymevel.cobol.compiler.ast.common.AstReserve;
import com.cymevel.cobol.compiler.ast.common.AstSharing;
import com.cymevel.cobol.compiler.ast.common.AstSplitKey;
import com.cymevel.cobol.compiler.ast.common.AstSuppress;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.scope.SplitKeyDeclaration;
import com.cymevel.cobol.compiler.types.DataItemReference;

import java.util.ArrayList;

public class AstSelectStatement extends AstNode
{
    /**
     * Declaration taken from the file reference child during validate; every later clause and
     * validateAfterDataDivision write into it, so it stays null until that child has been seen.
     */
    private FileDeclaration file;

    public FileDeclaration getFile()
    {
        return file;
    }

    public AstSelectStatement(Collector currentCollector, Token token)
    {
        super(currentCollector, token);
    }

    @Override
    public void validate()
    {
        // Set by any AstKey clause; used after the loop to report an Indexed organization that has
        // no such clause.
        boolean byDefault = false;
        // Organization implied by key clauses: kind RW_RECORD gives Indexed, RW_RELATIVE gives
        // Relative, RW_ALTERNATE gives Indexed. The last key clause seen wins, and it is compared
        // with the declared organization after the loop.
        FileDeclaration.Organization extraOrganization = null;
        getCollector().getContext();

        // Held until the file reference child is reached; if no optional clause came before it,
        // setOptional receives null, and a later optional clause changes nothing on the file.
        FileDeclaration.Optional optional = null;
        for (AstNode item: getChildren())
        {
            if (item instanceof AstOptional)
            {
                Token token = item.getChild(0).getToken();
                switch (token.kind)
                {
                    case RW_NOT:
                        optional = FileDeclaration.Optional.NotOptional;
                        break;
                    case RW_OPTIONAL:
                        optional = FileDeclaration.Optional.Optional;
                        break;
                    default:
                        throw unexpectedTokenException(token);
                }
            }
            else if (item instanceof AstFileReference)
            {
                file = ((AstFileReference)item).getFile();
                if (file.getIsSelectDuplicate())
                {
                    /*
                     * A file may be referenced by only one SELECT clause.
                     */
                    throw userNameNotUniqueException(item.getToken());
                }
                file.setOptional(optional);
            }
            else if (item instanceof AstAssign)
            {
                // i counts the leading keyword children used up: first an optional DYNAMIC or
                // EXTERNAL, then at most one device keyword. The ASSIGN operands are collected in
                // validateAfterDataDivision.
                int i = 0;
                AstNode child;

                child = item.getChild(i);
                // A child with no token is not read as a keyword here.
                if (child.getToken() != null)
                {
                    switch (child.getToken().kind)
                    {
                        case RW_DYNAMIC:
                            file.getAssign().setDynamic(true);
                            i++;
                            break;

                        case RW_EXTERNAL:
                            file.getAssign().setExternal(true);
                            i++;
                            break;

                        default:
                            break;
                    }
                }

                // If the first child was not DYNAMIC or EXTERNAL, i is still 0 and the same child
                // is read again as a possible device keyword.
                child = item.getChild(i);
                if (child.getToken() != null)
                {
                    switch(child.getToken().kind)
                    {
                        case RW_ADDRESS:
                            file.getAssign().setDevice(FileDeclaration.Device.Address);
                            i++;
                            break;

                        case RW_INPUT:
                        case RW_INPUT_OUTPUT:
                        case RW_OUTPUT:
                            file.getAssign().setDevice(FileDeclaration.Device.IO);
                            i++;
                            break;

                        case RW_DISC:
                        case RW_DISK:
                        case RW_FROM:
                            file.getAssign().setDevice(FileDeclaration.Device.Disk);
                            i++;
                            break;

                        case RW_DISPLAY:
                            file.getAssign().setDevice(FileDeclaration.Device.Display);
                            i++;
                            break;

                        case RW_KEYBOARD:
                            file.getAssign().setDevice(FileDeclaration.Device.Keyboard);
                            i++;
                            break;

                        case RW_LINE:
                        case RW_PRINT:
                        case RW_PRINTER:
                        case RW_PRINTER_1:
                            file.getAssign().setDevice(FileDeclaration.Device.Print);
                            i++;
                            break;

                        case RW_MERGE:
                        case RW_SORT:
                        case RW_SORT_MERGE:
                        case RW_SORT_WORK:
                            file.getAssign().setDevice(FileDeclaration.Device.Sort);
                            i++;
                            break;

                        case RW_RANDOM:
                            file.getAssign().setDevice(FileDeclaration.Device.Random);
                            i++;
                            break;

                        case RW_REEL:
                            file.getAssign().setDevice(FileDeclaration.Device.MultipleReel);
                            i++;
                            break;

                        case RW_UNIT:
                            file.getAssign().setDevice(FileDeclaration.Device.MultipleUnit);
                            i++;
                            break;

                        // A tokened child whose kind matches no listed device is recorded as
                        // device Other.
                        default:
                            file.getAssign().setDevice(FileDeclaration.Device.Other);
                            i++;
                    }
                }
            }
            else if (item instanceof AstReserve)
            {
                // Kind RW_NO gives zero areas; otherwise the child is taken as an unsigned integer
                // node, so a value of 2 gives 2 reserve areas.
                AstNode child = item.getChild(0);
                if (child.getToken().kind == RW_NO)
                    file.setReserveAreas(0);
                else
                    file.setReserveAreas(((AstUnsignedInteger)child).getValue());
            }
            else if (item instanceof AstKey)
            {
                /* 
                 * determine if the RELATIVE or INDEXED option
                 * was specified.
                 */
                byDefault = true;
                Token token = item.getToken();
                switch (token.kind)
                {
                	case RW_RECORD:
                		extraOrganization = FileDeclaration.Organization.Indexed;
                		break;

                	case RW_RELATIVE:
                		extraOrganization = FileDeclaration.Organization.Relative;
                		break;

                    default:
                        throw unexpectedTokenException(token);
                }
            }
            else if (item instanceof AstKeyAlternate)
            {
                /* 
                 * determine if the INDEXED option
                 * was specified.
                 */
                Token token = item.getToken();
                switch (token.kind)
                {
                	case RW_ALTERNATE:
                		extraOrganization = FileDeclaration.Organization.Indexed;
                		break;
                	
                	default:
                        throw unexpectedTokenException(token);
                }
            }
            else if (item instanceof AstOrganization)
            {
                // Each keyword goes through setOrganization, so a second ORGANIZATION clause
                // naming a different value is reported and the first value stays.
                Token token = item.getToken();
                switch(token.kind)
                {
                    case RW_INDEXED:
                        setOrganization(item, FileDeclaration.Organization.Indexed);
                        break;

                    case RW_SEQUENTIAL:
                        setOrganization(item, FileDeclaration.Organization.Sequential);
                        break;

                    case RW_BINARY:
                        setOrganization(item, FileDeclaration.Organization.BinarySequential);
                        break;

                    case RW_RELATIVE:
                        setOrganization(item, FileDeclaration.Organization.Relative);
                        break;

                    case RW_LINE:
                        setOrganization(item, FileDeclaration.Organization.LineSequential);
                        break;

                    case RW_RECORD:
                        setOrganization(item, FileDeclaration.Organization.RecordSequential);
                        break;

                    default:
                        throw unexpectedTokenException(token);
                }
            }
            else if (item instanceof AstAccessMode)
            {
                // Goes through setAccessMode, which keeps the first mode seen.
                Token token = item.getToken();
                switch (token.kind)
                {
                    case RW_DYNAMIC:
                    	setAccessMode(item, FileDeclaration.AccessMode.Dynamic);
                        break;
                        
                    case RW_RANDOM:
                    	setAccessMode(item, FileDeclaration.AccessMode.Random);
                        break;
                        
                    case RW_SEQUENTIAL:
                    	setAccessMode(item, FileDeclaration.AccessMode.Sequential);
                        break;
                        
                    default:
                        throw unexpectedTokenException(token);
                }
            }
            else if (item instanceof AstLockMode)
            {
                // The mode keyword is the first child of the clause; its own first child, if
                // present, is the lock modifier.
                AstNode node = item.getChild(0);
                Token token = node.getToken();
                switch (token.kind)
                {
                    case RW_AUTOMATIC:
                        file.setLockMode(FileDeclaration.LockMode.Automatic);
                        break;

                    case RW_EXCLUSIVE:
                        file.setLockMode(FileDeclaration.LockMode.Exclusive);
                        break;

                    case RW_MANUAL:
                        file.setLockMode(FileDeclaration.LockMode.Manual);
                        break;

                    default:
                        throw unexpectedTokenException(token);
                }

                // An optional lock modifier hangs under the lock mode node; kind RW_RECORD is accepted
                // and changes nothing.
                if (node.getChildrenCount() > 0)
                {
                    AstNode lockOption = node.getChild(0);
                    Token lockOptionToken = lockOption.getToken();
                    switch (lockOptionToken.kind)
                    {
                        case RW_MULTIPLE:
                        case RW_RECORDS:
                            file.setMultipleRecordLock(true);
                            break;

                        case RW_ROLLBACK:
                            file.setWithRollback(true);
                            break;

                        case RW_RECORD:
                            break;

                        default:
                            throw unexpectedTokenException(lockOptionToken);
                    }
                }
            }
            else if (item instanceof AstPadding)
            {
                // The first child must be an operand node; its operand becomes the padding
                // character.
                file.setPaddingCharacter(((AstOperand)item.getChild(0)).getOperand());
            }
            else if (item instanceof AstRecordDelimiter)
            {
                // Either an operand, stored as the delimiter, or kind RW_STANDARD_1, which only
                // sets a flag; anything else throws.
                AstNode child = item.getChild(0);
                if (child instanceof AstOperand)
                    file.setRecordDelimiter(((AstOperand)child).getOperand());
                else
                {
                    switch(child.getToken().kind)
                    {
                        case RW_STANDARD_1:
                            file.setStandardRecordDelimiter(true);
                            break;

                        default:
                            throw unexpectedTokenException(child.getToken());
                    }
                }
            }
            else if (item instanceof AstSharing)
            {
                // Kind RW_ALL maps to WithAllOthers and RW_NO to WithNoOther; other kinds throw.
                Token token = item.getChild(0).getToken();
                switch (token.kind)
                {
                    case RW_ALL:
                        file.setSharingMode(FileDeclaration.SharingMode.WithAllOthers);
                        break;

                    case RW_NO:
                        file.setSharingMode(FileDeclaration.SharingMode.WithNoOther);
                        break;

                    default:
                        throw unexpectedTokenException(token);
                }
            }
            // Runs for key clauses after the branch above, so split key names are stored during
            // validate, before validateAfterDataDivision builds the keys themselves.
            if ((item instanceof AstKey) || (item instanceof AstKeyAlternate))
            {
                /*
                 * 	Add a split key to the list if encountered
                 */
                AstDataName name = tryGetSplitKeyNameFromNode(item);
                if (name != null)
                {
                    // The name is normalized by the current scope before it is stored; a false
                    // result from storeSplitKey is reported as message 42 with the name.
                    if (!file.storeSplitKey(getScope().normalize(name.getDataName())))
                        consoleWrite(42, name.getToken(), name.getDataName());
                }
            }
        }

        // No ORGANIZATION clause defaults to Sequential.
        if (file.getOrganization() == FileDeclaration.Organization.Undefined)
            file.setOrganization(FileDeclaration.Organization.Sequential);
        // Example: a RECORD KEY clause with ORGANIZATION RELATIVE leaves extraOrganization Indexed
        // against Relative, so message 35 is written.
        if ((extraOrganization != null) && (file.getOrganization() != extraOrganization))
        	consoleWrite(35, getToken());
        // An Indexed organization with no AstKey clause is reported the same way.
        if (byDefault == false && file.getOrganization() == FileDeclaration.Organization.Indexed)
        	consoleWrite(35, getToken());

        // Access mode is defaulted only here, so setAccessMode can still tell a first clause from
        // a repeated one by the null check.
        if (file.getAccessMode() == null)
            file.setAccessMode(FileDeclaration.AccessMode.Sequential);

        // Cross-check of organization, access mode and keys, done once both defaults are in place.
        if (file.checkOrganizationAccessKeyCombination() == false)
            consoleWrite(35, getToken());
    }

    /**
     * The first clause wins: repeating the same mode is accepted silently, while a different one
     * reports message 35 at that clause and is ignored.
     */
    private void setAccessMode(AstNode item, FileDeclaration.AccessMode accessMode)
    {
        if (file.getAccessMode() == null)
            file.setAccessMode(accessMode);
        else if (file.getAccessMode() != accessMode)
            consoleWrite(35, item.getToken());
    }
    
    /**
     * Same rule as setAccessMode, with Undefined as the unset state; for example INDEXED followed
     * by SEQUENTIAL keeps Indexed and reports 35.
     */
    private void setOrganization(AstNode item, FileDeclaration.Organization org)
    {
        if (file.getOrganization() == FileDeclaration.Organization.Undefined)
            file.setOrganization(org);
        else if (file.getOrganization() != org)
            consoleWrite(35, item.getToken());
    }

    /**
     * Reads file, so validate must have run first; handles the clauses that need their operands:
     * assign targets, keys and file status items.
     */
    public void validateAfterDataDivision()
    {
        for (AstNode item: getChildren())
        {
            if (item instanceof AstAssign)
            {
                // Every operand child of ASSIGN becomes a target, in order; non-operand children
                // are skipped.
                ArrayList<IOperand> list = new ArrayList<IOperand>();
                for (AstNode child: item.getChildren())
                {
                    if (child instanceof AstOperand)
                    {
                        AstOperand operand = (AstOperand)child;
                        // Only the first operand names the file, and only when no file name has
                        // been set already.
                        if (file.getFileName() == null)
                            file.setFileName(operand.getOperand());
                        list.add(operand.getOperand());
                    }
                }
                IOperand[] operands = list.toArray(new IOperand[list.size()]);
                file.getAssign().setTargets(operands);
            }
            else if (item instanceof AstKey)
            {
                // AstKey gives the prime key; AstKeyAlternate below adds a further key.
                FileDeclaration.Key key = getKeyFromNode(item);
                file.addPrimeKey(key);
            }
            else if (item instanceof AstKeyAlternate)
            {
                file.addKey(getKeyFromNode(item));
            }
            else if (item instanceof AstFileStatus)
            {
                // Collects each resolved status item; a reference whose operand is null is left
                // out.
                ArrayList<DataItemReference> errors = new ArrayList<DataItemReference>();
                for (AstNode child: item.getChildren())
                {
                    if (child instanceof AstLazyDataItemReference)
                    {
                        AstLazyDataItemReference lazy = (AstLazyDataItemReference)child;
                        // A condition name is reported as message 74 and not collected.
                        if (lazy.isConditionName())
                        {
                            consoleWrite(74, child.getChild(0).getToken(), lazy.getOperand());
                        }
                        else
                        {
                            DataItemReference error = ((DataItemReference) lazy.getOperand());
                            if (error != null)
                            {
                                // A data item whose static size is not 2 is reported as message 74
                                // but is still collected.
                                if (error.getStaticSize() != 2)
                                    consoleWrite(74, child.getChild(0).getToken(), error.getDataItem().getName());
                                
                                errors.add(error);
                            }
                        }
                    }
                }
                DataItemReference[] operands = errors.toArray(new DataItemReference[errors.size()]);
                file.setFileStatuses(operands);
            }
        }
    }

    /**
     * Returns the data name from the first simple data item reference under a key clause that has
     * a split key child, or null when there is no split key.
     */
    private AstDataName tryGetSplitKeyNameFromNode(AstNode item)
    {
        AstSplitKey splitKey = item.getUniqueChild(AstSplitKey.class);
        if (splitKey != null)
            return item.findChild(AstSimpleDataItemReference.class).getAstDataName();
        return null;
    }

    private FileDeclaration.Key getKeyFromNode(AstNode item)
    {
        FileDeclaration.Key key;
        // A split key is built from the name and segment list and also declared in the scope as a
        // SplitKeyDeclaration; a plain key takes the first child as a data item reference.
        AstSplitKey splitKey = item.getUniqueChild(AstSplitKey.class);
        if (splitKey != null)
        {
            key = file.createSplitKey(item.findChild(AstSimpleDataItemReference.class).getAstDataName().getDataName(),
                    splitKey.getSegments());
            getScope().add(new SplitKeyDeclaration(getToken(), key));
        }
        else
        {
            AstAbstractDataItemReference itemRef = (AstAbstractDataItemReference)item.getChild(0);
            key = file.createKey((DataItemReference)itemRef.getOperand());
        }

        // Options are applied only when a key was created; a null key is returned as is.
        if (key != null)
            setKeyOptions(key, item);

        return key;
    }

    /**
     * Applies each option child in turn, so if an option repeats, the later child's value wins.
     */
    private void setKeyOptions(FileDeclaration.Key key, AstNode item)
    {
        for (AstNode child: item.getChildren())
        {
            // The token kind is checked before the node type, so every child here needs a token.
            if (child.getToken().kind == RW_PASSWORD)
            {
                key.setPassword(((AstOperand)child.getChild(0)).getOperand());
            }
            else if (child instanceof AstDuplicates)
            {
                // Kind RW_DUPLICATES turns duplicates on; any other token under this node turns them off.
                key.setWithDuplicates(child.getToken().kind == RW_DUPLICATES);
            }
            else if (child instanceof AstSuppress)
            {
                AstNode suppressChild = child.getChild(0);
                Token token = suppressChild.getToken();
                // ZEROS and ZEROES both give Zeroes, SPACES gives Spaces, and any other child must
                // be an operand node whose value becomes the suppress literal.
                if (token.kind == RW_ZEROS || token.kind == RW_ZEROES)
                {
                    key.setSuppress(FileDeclaration.Suppress.Zeroes);
                }
                else if (token.kind == RW_SPACES)
                {
                    key.setSuppress(FileDeclaration.Suppress.Spaces);
                }
                else
                {
                    key.setSuppress(FileDeclaration.Suppress.Literal);
                    key.setSuppressLiteral(((AstOperand)suppressChild).getOperand());
                }
            }
        }
    }
}
