/*
 * Symbol table for a program. Sections, paragraphs, data items, condition names, constants, files
 * and split keys are added by kind and looked up by normalized, upper-cased name. One uniqueness
 * table spans the kinds: a name first used for one kind cannot be added for another, while repeats
 * within a kind are all kept for later qualification. Data item and condition lookups filter
 * candidates by qualifier names through match, and getKey maps a name to a key of an indexed or
 * relative file. Adding a section makes it current, so paragraphs must be added after the section
 * that holds them.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.IDirectiveListener;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.RecordItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the main scope for the application.
 */
public class Scope implements IDirectiveListener {

    // Empty results: reused for multiple queries
    private static final DataItemDeclaration[] NO_DATAITEM = new DataItemDeclaration[0];
    private static final NamedConditionDeclaration[] NO_CONDITION = new NamedConditionDeclaration[0];
    private static final SectionDeclaration[] NO_SECTION = new SectionDeclaration[0];
    private static final ParagraphDeclaration[] NO_PARAGRAPH = new ParagraphDeclaration[0];

    // Detect uniqueness
    private final HashMap<String, Class<? extends AbstractDeclaration>> uniquenessMap = new HashMap<>();

    // Identifier / declaration tables
    private MultiMap<String, DataItemDeclaration> dataItems = new MultiMap<>();

    private MultiMap<String, NamedConditionDeclaration> namedConditions = new MultiMap<>();

    private MultiMap<String, NamedConstantDeclaration> namedConstants = new MultiMap<>();

    /**
     * A plain map keyed by normalized name, so there is one declaration per file name; file names
     * never enter uniquenessMap.
     */
    private HashMap<String, FileDeclaration> files = new HashMap<>();

    private MultiMap<String, SplitKeyDeclaration> splitKeys = new MultiMap<>();

    private MultiMap<String, SectionDeclaration> sections = new MultiMap<>();

    private MultiMap<String, ParagraphDeclaration> paragraphs = new MultiMap<>();

    /**
     * Changed only through directive index 6 in onDirectiveChanged; it changes how normalize maps
     * names.
     */
    private boolean underscoreAsHyphen = false;

    /**
     * Starts as an unnamed section so that paragraphs added before any section declaration still
     * get a parent.
     */
    private SectionDeclaration currentSection = new SectionDeclaration();

    /**
     * Upper-cases the key and, when underscoreAsHyphen is on, turns underscores into hyphens:
     * "my_item" gives "MY-ITEM" with it on and "MY_ITEM" with it off. The flag is read on every
     * call, so a name stored under one setting may not be found under the other.
     */
    public String normalize(String key) {
        if (underscoreAsHyphen) {
            return key.toUpperCase().replace('_', '-');
        } else {
            return key.toUpperCase();
        }
    }

    /**
     * Makes the section current before the uniqueness check, so later paragraphs attach to it even
     * when it is rejected. Returns false when the name already belongs to another kind.
     */
    public boolean add(SectionDeclaration declaration) {
        currentSection = declaration;
        if (isUnique(currentSection.getName(), SectionDeclaration.class)) {
            sections.put(normalize(currentSection.getName()), declaration);
            return true;
        }
        return false;
    }

    /**
     * Flattens the lists of every name; the order follows HashMap iteration, not declaration
     * order.
     */
    public SectionDeclaration[] getSectionDeclarations() {
        return sections.values().toArray(new SectionDeclaration[sections.values().size()]);
    }

    /**
     * Attaching to the current section first sets the paragraph's parent. Paragraphs with the same
     * name in different sections are all kept.
     */
    public boolean add(ParagraphDeclaration declaration) {
        currentSection.add(declaration);

        if (isUnique(declaration.getName(), ParagraphDeclaration.class)) {
            paragraphs.put(normalize(declaration.getName()), declaration);
            return true;
        }
        return false;
    }

    public boolean add(DataItemDeclaration declaration) {
        if (isUnique(declaration.getName(), DataItemDeclaration.class)) {
            dataItems.put(normalize(declaration.getName()), declaration);
            return true;
        }
        return false;
    }

    /**
     * The uniqueness check uses DataItemDeclaration.class, so a condition name may repeat a data
     * item name but not a section, paragraph, constant or split key name.
     */
    public boolean add(NamedConditionDeclaration declaration) {
        if (isUnique(declaration.getName(), DataItemDeclaration.class)) {
            namedConditions.put(normalize(declaration.getName()), declaration);
            return true;
        }
        return false;
    }

    public boolean add(NamedConstantDeclaration declaration) {
        if (isUnique(declaration.getName(), NamedConstantDeclaration.class)) {
            namedConstants.put(normalize(declaration.getName()), declaration);
            return true;
        }
        return false;
    }

    /**
     * Skips isUnique: a file is checked only against other files, and a second file with the same
     * name is refused.
     */
    public boolean add(FileDeclaration declaration) {
        String key = normalize(declaration.getName());
        if (!files.containsKey(key)) {
            files.put(key, declaration);
            return true;
        }
        return false;
    }

    public boolean add(SplitKeyDeclaration declaration) {
        if (isUnique(declaration.getName(), SplitKeyDeclaration.class)) {
            splitKeys.put(normalize(declaration.getName()), declaration);
            return true;
        }
        return false;
    }

    /**
     * Walks up from dataItem through its parents, consuming qualifiers in order. An ancestor that
     * matches the next qualifier advances to the following one, and any other ancestor is skipped.
     * Returns true once every qualifier is consumed, at once for an empty array, and false if the
     * chain ends first. Example: qualifiers [B, C] against the chain B, X, C match B, skip X,
     * match C and give true, while [C, B] on the same chain reaches the end with B unmatched and
     * gives false.
     */
    private boolean match(DataItem dataItem, String[] idents) {
        int i = 0;
        while (i < idents.length) {
            if (dataItem == null) {
                return false;
            }

            if (normalize(idents[i]).equals(normalize(dataItem.getName()))) {
                i++;
            } else {
                // Only for the last qualifier: a record item may also be named through its file's
                // name.
                if (i == idents.length - 1 && dataItem instanceof RecordItem) {
                    RecordItem recordItem = (RecordItem) dataItem;
                    if (normalize(idents[i]).equals(normalize(recordItem.getFile().getName())))
                        i++;
                }
            }

            // Moves up after every comparison, so one ancestor consumes at most one qualifier.
            dataItem = dataItem.getParent();
        }
        return true;
    }

    /**
     * With null qualifiers every item of the name is returned. Otherwise each candidate is matched
     * starting from its parent, since the item's own name is already the key. No candidates, or no
     * match, gives the shared empty array.
     */
    public DataItemDeclaration[] getDataItem(String name, String[] idents) {
        DataItemDeclaration result[];
        String key = normalize(name);
        ArrayList<DataItemDeclaration> values = dataItems.get(key);
        if (values == null || values.size() == 0) {
            return NO_DATAITEM;
        } else {
            if (idents == null) {
                result = values.toArray(new DataItemDeclaration[values.size()]);
            } else {
                List<DataItemDeclaration> found = new ArrayList<>(2);
                for (DataItemDeclaration declaration : values) {
                    if (match(declaration.getDataItem().getParent(), idents)) {
                        found.add(declaration);
                    }
                }
                if (found.size() != 0) {
                    result = found.toArray(new DataItemDeclaration[found.size()]);
                } else {
                    result = NO_DATAITEM;
                }
            }
        }

        return result;
    }

    /**
     * Unlike data items, matching starts at the parent data item itself, because a condition's
     * qualifiers begin with the item that owns it.
     */
    public NamedConditionDeclaration[] getNamedCondition(String name, String[] idents) {
        NamedConditionDeclaration result[];
        String key = normalize(name);
        ArrayList<NamedConditionDeclaration> values = namedConditions.get(key);
        if (values == null || values.size() == 0) {
            return NO_CONDITION;
        } else {
            if (idents == null) {
                result = values.toArray(new NamedConditionDeclaration[values.size()]);
            } else {
                List<NamedConditionDeclaration> found = new ArrayList<>(2);
                for (NamedConditionDeclaration declaration : values) {
                    if (match(declaration.getParent().getDataItem(), idents)) {
                        found.add(declaration);
                    }
                }
                if (found.size() != 0) {
                    result = found.toArray(new NamedConditionDeclaration[found.size()]);
                } else {
                    result = NO_CONDITION;
                }
            }
        }

        return result;
    }

    public NamedConditionDeclaration[] getNamedConditions() {
        return namedConditions.values().toArray(new NamedConditionDeclaration[0]);
    }

    /**
     * When a constant name repeats, the first one added wins; returns null when there is none.
     */
    public NamedConstantDeclaration getNamedConstant(String name) {
        String key = normalize(name);
        ArrayList<NamedConstantDeclaration> values = namedConstants.get(key);
        if (values == null || values.size() == 0) {
            return null;
        } else {
            return values.get(0);
        }
    }

    public SectionDeclaration[] getSection(String name) {
        String key = normalize(name);
        ArrayList<SectionDeclaration> values = sections.get(key);
        if (values == null || values.size() == 0) {
            return NO_SECTION;
        } else {
            return values.toArray(new SectionDeclaration[values.size()]);
        }
    }

    public SectionDeclaration[] getSections() {
        ArrayList<SectionDeclaration> values = sections.values();
        return values.toArray(new SectionDeclaration[values.size()]);
    }

    public ParagraphDeclaration[] getParagraph(String name) {
        String key = normalize(name);
        ArrayList<ParagraphDeclaration> values = paragraphs.get(key);
        if (values == null || values.size() == 0) {
            return NO_PARAGRAPH;
        } else {
            return values.toArray(new ParagraphDeclaration[values.size()]);
        }
    }

    /**
     * Keeps only paragraphs whose parent is this exact section object; the unnamed default section
     * holds paragraphs added before any section.
     */
    public ParagraphDeclaration[] getParagraph(String name, SectionDeclaration declaration) {
        List<ParagraphDeclaration> result = new ArrayList<ParagraphDeclaration>();
        for (ParagraphDeclaration p : getParagraph(name)) {
            if (p.getParent() == declaration) {
                result.add(p);
            }
        }

        if (result.size() > 0) {
            return result.toArray(new ParagraphDeclaration[result.size()]);
        } else {
            return NO_PARAGRAPH;
        }
    }

    /**
     * Resolves a key name to one of the given file's keys, or null. Returns null when the file has
     * no keys or no prime key. A split key name on an indexed file is handled on its own and never
     * falls through to the data item search.
     */
    public FileDeclaration.Key getKey(FileDeclaration declaration, String name, String[] idents) {
        if (declaration.getKeys().size() == 0 || declaration.getPrimeKey() == null) {
            return null;
        }

        String key = normalize(name);

        if (declaration.getOrganization() == FileDeclaration.Organization.Indexed &&
                splitKeys.containsKey(key)) {
            if (idents == null || idents.length == 0) {
                // Without qualifiers, a split key resolves to the first one declared for this file
                for (SplitKeyDeclaration splitKey : splitKeys.get(key)) {
                    if (splitKey.getKey().getFile() == declaration) {
                        return splitKey.getKey();
                    }
                }
            }
            // Reached for a qualified split key name, or when no split key of this name belongs to
            // this file.
            return null;
        }

        FileDeclaration.Key bestKey = null;

        // Each data item of the name that passes the qualifiers is compared by position with the
        // file's keys.
        for (DataItemDeclaration dataItemDeclaration : getDataItem(key, idents)) {
            // Organizations other than Indexed and Relative match nothing, which leaves the result
            // null.
            switch (declaration.getOrganization()) {
                case Indexed:
                    // The item must lie in a record of this file, compared by normalized file
                    // name.
                    RecordItem recordItem = dataItemDeclaration.getDataItem().getRecordItem();
                    if (recordItem != null &&
                            normalize(recordItem.getFile().getName()).equals(normalize(declaration.getName()))) {
                        int offset = dataItemDeclaration.getDataItem().getChunk().getOffset();
                        int size = dataItemDeclaration.getDataItem().getChunk().getSize();

                        for (FileDeclaration.Key declKey : declaration.getKeys()) {
                            // An exact size match returns at once. A smaller item at a key's
                            // offset is a partial key, and the longest such key is kept. Example:
                            // an item at offset 10 with size 4, and keys at offset 10 with lengths
                            // 8 and 12, yields the key of length 12; a key of length 4 at that
                            // offset would be returned directly.
                            if (declKey.getOffset() == offset) {
                                int keySize = declKey.getMatchLength();
                                if (keySize == size) {
                                    return declKey;
                                } else if (size < keySize && // handle PARTIAL key
                                        (bestKey == null || keySize > bestKey.getMatchLength())) {
                                    bestKey = declKey;
                                }
                            }
                        }
                    }
                    break;
                case Relative:
                    // A relative file matches only when the item is the very declaration
                    // referenced by the first key.
                    if (dataItemDeclaration == declaration.getKeys().get(0).getDataItemReference().getDataItemDeclaration()) {
                        return declaration.getKeys().get(0);
                    }
                    break;
            }
        }
        // Null unless a partial key was found; otherwise the longest partial key over all
        // candidate items.
        return bestKey;
    }

    /**
     * Records the first kind seen for each normalized name, and later adds succeed only for that
     * same kind. Example: after a section named A, adding a paragraph A gives false, while a
     * second section A gives true.
     */
    private boolean isUnique(String name, Class<? extends AbstractDeclaration> declarationClass) {
        String newName = normalize(name);
        Class<? extends AbstractDeclaration> old = uniquenessMap.get(newName);
        if (old == null) {
            uniquenessMap.put(newName, declarationClass);
            return true;
        } else {
            return old.equals(declarationClass);
        }
    }

    /**
     * Handles a file's select entry. On first sight it creates the declaration with the current
     * file count as its index and marks its description as missing. A repeat instead marks it as a
     * duplicate select. Select-missing is cleared on both paths, which also covers a file first
     * created through declareFileDescription.
     */
    public FileDeclaration declareFileSelect(Context context, ISourceReference owner, String internalName) {
        FileDeclaration result;
        String key = normalize(internalName);
        if (!files.containsKey(key)) {
            result = new FileDeclaration(context, owner, internalName, files.size());
            result.setIsSelectDuplicate(false);
            // We consider always an FD is missing, and we set this to false if we are finding an FD statement
            result.setIsFDMissing(true);
            add(result);
        } else {
            result = files.get(key);
            result.setIsSelectDuplicate(true);
        }
        result.setIsSelectMissing(false);
        return result;
    }

    /**
     * Finds or creates the file and clears FD-missing. A file created here keeps select-missing
     * set until declareFileSelect sees it.
     */
    public FileDeclaration declareFileDescription(Context context, ISourceReference sourceReference, String fileName) {
        FileDeclaration result = getExistingFile(context, sourceReference, fileName);
        result.setIsFDMissing(false);
        return result;
    }

    /**
     * A new file gets the current count as its index and flags saying that neither a select nor a
     * description has been seen; an existing file is returned unchanged.
     */
    public FileDeclaration getExistingFile(Context context, ISourceReference sourceReference, String fileName) {
        String key = normalize(fileName);
        FileDeclaration result;
        if (files.containsKey(key)) {
            return files.get(key);
        } else {
            result = new FileDeclaration(context, sourceReference, fileName, files.size());
            files.put(key, result);
            result.setIsSelectMissing(true);
            result.setIsSelectDuplicate(false);
            result.setIsFDMissing(true);
            return result;
        }
    }

    /**
     * true returns every file; false leaves out files whose isDeclaredOnly is set. The order
     * follows HashMap iteration in both cases.
     */
    public FileDeclaration[] getFiles(boolean includeDeclaredOnly) {
        if (includeDeclaredOnly) {
            return files.values().toArray(new FileDeclaration[files.size()]);
        } else {
            List<FileDeclaration> fds = new ArrayList<>();

            for (FileDeclaration fileDeclaration : files.values()) {
                if (!fileDeclaration.isDeclaredOnly()) {
                    fds.add(fileDeclaration);
                }
            }

            return fds.toArray(new FileDeclaration[fds.size()]);
        }
    }

    private Directives directives;

    /**
     * Created on first request in getSubscribedDirectivesFlags.
     */
    private boolean[] _subscribedDirectivesFlags = null;

    @Override
    public Directives getDirectives() {
        return directives;
    }

    @Override
    public void setDirectives(Directives directives) {
        this.directives = directives;
    }

    /**
     * Subscribes only to directive index 6, the only one onDirectiveChanged handles.
     */
    @Override
    public boolean[] getSubscribedDirectivesFlags() {
        if (_subscribedDirectivesFlags == null) {
            _subscribedDirectivesFlags = new boolean[323];
            _subscribedDirectivesFlags[6] = true;
        }
        return _subscribedDirectivesFlags;
    }

    /**
     * Directive 6 sets underscoreAsHyphen; later normalize calls use the new setting, while keys
     * stored earlier stay as they were.
     */
    @Override
    public void onDirectiveChanged(BaseDirective directive) {
        switch (directive.getIndex()) {
            case 6:
                underscoreAsHyphen = directive.isSet();
                break;
        }
    }

    @Override
    public void close() throws IOException {
        IDirectiveListener.super.close();
    }

    /**
     * The section that paragraphs are currently added to; it is the unnamed default until a
     * section is added.
     */
    public SectionDeclaration getCurrentSection() {
        return currentSection;
    }
}
