/*
 * Holds the compile state of one program: module naming, directive context, working- and
 * local-storage data, linkage parameters, scope, code and items to initialise. The constructor
 * picks CobolData variants by the ILOPTIMIZEDATA directive and predeclares RETURN-CODE and TALLY
 * in working storage and scope. Queued initialisations are split by storage region and filtered by
 * use only when the lists are read, so usage marked after queuing still counts.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.memory.CobolData;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.scope.RegisterDeclaration;
import com.cymevel.cobol.compiler.scope.Scope;
import com.cymevel.cobol.rununit.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Collector {


    private String packageName;
    private String moduleName;
    private String formalName;
    private final Context context;

    private final CobolData workingStorage;
    private final CobolData localStorage;

    private ArrayList<LinkageParam> linkage = new ArrayList<>();
    private EntryPointArguments defaultArguments;

    private final ClassFieldSet fields = new ClassFieldSet();
    private final NameGenerator nameGenerator = new NameGenerator();

    private final Scope scope = new Scope();
    private final Code code = new Code();

    private final List<DataItemDeclaration> initializationList = new ArrayList<>();
    private final List<DataItemDeclaration> localInitializationList = new ArrayList<>();

    public void setModuleName(String value) {
        this.moduleName = Environment.translateToValidJavaIdentifier(value);
    }

    /**
     * Keeps declarations that are used or whose data item is chunk-referenced, then trims the
     * array to the kept count; an empty list yields an empty array.
     */
    public DataItemDeclaration[] getInitializationList() {
        int pos = 0;
        DataItemDeclaration[] arr = new DataItemDeclaration[initializationList.size()];
        for (DataItemDeclaration d : initializationList) {
            if (d.isUsed() || d.getDataItem().isChunkReferenced()) {
                arr[pos++] = d;
            }
        }
        return Arrays.copyOfRange(arr, 0, pos);
    }

    /**
     * Unlike the working-storage list, only isUsed decides here.
     */
    public DataItemDeclaration[] getLocalInitializationList() {
        int pos = 0;
        DataItemDeclaration[] arr = new DataItemDeclaration[localInitializationList.size()];
        for (DataItemDeclaration d : localInitializationList) {
            if (d.isUsed()) {
                arr[pos++] = d;
            }
        }
        return Arrays.copyOfRange(arr, 0, pos);
    }

    /**
     * The region of the item's chunk picks the list: LOCAL_STORAGE goes to the local list, and any
     * other region goes to the main one.
     */
    public void addInitialization(DataItemDeclaration d) {
        if(d.getDataItem().getChunk().getRegion() == Region.LOCAL_STORAGE) {
            this.localInitializationList.add(d);
        } else {
            this.initializationList.add(d);
        }
    }

    /**
     * Both storage regions relocate with the ALIGN directive value, while each linkage parameter's
     * data uses 1.
     */
    public void relocateMemory() {
        workingStorage.relocate(context.getALIGN().getValue());
        localStorage.relocate(context.getALIGN().getValue());
        for (LinkageParam p : linkage) {
            p.getCobolData().relocate(1);
        }
    }

    private void addRegister(DataItemDeclaration register) {
        workingStorage.add(register.getDataItem());
        scope.add(register);
    }

    /**
     * Calls setModuleName so the given name is translated into a valid Java identifier.
     */
    public Collector(String moduleName, Context context) {
        this.setModuleName(moduleName);
        this.context = context;

        if(context.isILOPTIMIZEDATASet()) {
            workingStorage = new CobolData(Region.WORKING_STORAGE, fields, nameGenerator);
            localStorage = new CobolData(Region.LOCAL_STORAGE, fields, nameGenerator);
        } else {
            workingStorage = new CobolData(Region.WORKING_STORAGE);
            localStorage = new CobolData(Region.LOCAL_STORAGE);
        }

        // RETURN-CODE's digit count follows RTNCODESIZE: 4 gives 9, 8 gives 18, and any other
        // value gives 4; the IBMCOMP setting then feeds the size that getSizeByDigits derives from
        // it.
        int rshift = 0;
        switch (context.getRTNCODESIZE().getValue()) {
            case 4: rshift = 9; break;
            case 8: rshift = 18; break;
            default: rshift = 4;
        }
        addRegister(new RegisterDeclaration("RETURN-CODE",BuiltIn.COMP_4_SIGNED, new Magnitude(true, rshift, 0), BuiltIn.getSizeByDigits(rshift, context.getIBMCOMP().isSet())));
        // TALLY is an unsigned register of 5 digits sized the same way.
        addRegister(new RegisterDeclaration("TALLY", BuiltIn.COMP_4_UNSIGNED_SIGN_DROP, new Magnitude(false, 5, 0), BuiltIn.getSizeByDigits(5, context.getIBMCOMP().isSet())));
    }

    public FileDeclaration declareFileSelect(ISourceReference location, String name) {
        return scope.declareFileSelect(getContext(), location,name);
    }

    public FileDeclaration declareFileDescription(ISourceReference location, String name) {
        return scope.declareFileDescription(getContext(), location, name);
    }

    public FileDeclaration getExistingFile(ISourceReference location, String name){
        return scope.getExistingFile(getContext(), location, name);
    }

    /**
     * Only a file with both SELECT and FD loses its declared-only flag when a statement uses it;
     * other files keep it.
     */
    public FileDeclaration getExistingFileForStatement(ISourceReference location, String name){
        FileDeclaration fd = scope.getExistingFile(getContext(), location, name);
        if (fd.hasSelectAndFD() && fd.isDeclaredOnly()) {
            // to reflect usage
            fd.setDeclaredOnly(false);
        }
        return fd;
    }

    public FileDeclaration[] getFiles(boolean dirty) {
        return scope.getFiles(dirty);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getFormalName() {
        return formalName;
    }

    public void setFormalName(String formalName) {
        this.formalName = formalName;
    }

    public Context getContext() {
        return context;
    }

    public CobolData getWorkingStorage() {
        return workingStorage;
    }

    public CobolData getLocalStorage() {
        return localStorage;
    }

    public ArrayList<LinkageParam> getLinkage() {
        return linkage;
    }

    public EntryPointArguments getDefaultArguments() {
        return defaultArguments;
    }

    public void setDefaultArguments(EntryPointArguments defaultArguments) {
        this.defaultArguments = defaultArguments;
    }

    public ClassFieldSet getFields() {
        return fields;
    }

    public NameGenerator getNameGenerator() {
        return nameGenerator;
    }

    public Scope getScope() {
        return scope;
    }

    public Code getCode() {
        return code;
    }

}
