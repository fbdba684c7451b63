/*
 * Records generated statements per procedure and then analyses control flow between procedures.
 * Statements go to the top block of a stack whose base is the current procedure's block. PERFORM
 * and GO targets are stored on the procedure, and barrier statements make the block unreachable;
 * at base level they also stop the procedure's flow. Once all procedures exist, flowAnalysis walks
 * from entry points and declaratives, merges reached procedure ranges into LinkedRange groups, and
 * classifies GO links as inside a group or crossing groups. getJumpsMap and getLongJumpsMap read
 * what flowAnalysis sets.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.stmts.AbstractStatement;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.stmts.Exit;
import com.cymevel.cobol.compiler.stmts.Go;
import com.cymevel.cobol.compiler.stmts.Perform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Code {

    /**
     * Open-ended upper bound for ranges; checkStopFlow clamps it, so such a range ends at the last
     * procedure or at an earlier stop-flow procedure.
     */
    private final static int MAX_PROCEDURE_COUNT = 65535;

    // List of currently open stacked code blocks
    private final LinkedList<CodeBlock> stack = new LinkedList<>();
    // Current code block
    private CodeBlock code;

    // Last created/current section
    private Section lastSection;

    // Number of procedures in the AST
    private int proceduresCount = 0;
    // Current procedure for which code is generated
    private Procedure currentProcedure;
    // Map of all procedures
    private final List<Procedure> procedures = new ArrayList<>();
    // Entry points within procedures
    private final List<EntryPoint> entryPoints = new ArrayList<>();
    // Error handlers (procedures)
    private final ErrorProcedures errorProcedures = new ErrorProcedures();
    // Declarative procedure ranges
    private final BATree declaratives = new BATree();

    private boolean goback;

    // these are set in flowAnalysis
    private int lastLongJumpId = 0;

    /**
     * Consecutive procedures, from and to inclusive, formed by merging overlapping reached ranges;
     * link counts come only from GOs whose source and target lie in different groups.
     */
    public class LinkedRange {
        private final int from;
        private int to;
        private int inboundCount;
        private int outboundCount;
        private boolean containsShortJump;  // no Procedure label needed here
        private boolean containsGoback;     // no return code needed here
        /**
         * Zero means no inbound link; ids start at 1 and follow the order in which groups receive
         * their first inbound link.
         */
        private int longJumpId;     // set on the first inbound link

        public LinkedRange(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public boolean simpleProc(){
            return to - from == 0;
        }

        /**
         * Only the first inbound link draws a new id, so a group reached by three cross-group GOs
         * still has one id, and ids run 1..lastLongJumpId without gaps.
         */
        private void addInboundLink() {
            inboundCount++;
            if(inboundCount == 1) {
                longJumpId = ++lastLongJumpId;
            }
        }

        private void addOutboundLink() {
            outboundCount++;
        }

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public int getInboundCount() {
            return inboundCount;
        }

        public int getOutboundCount() {
            return outboundCount;
        }

        public boolean isContainsShortJump() {
            return containsShortJump;
        }

        public void setContainsShortJump(boolean containsShortJump) {
            this.containsShortJump = containsShortJump;
        }

        public boolean isContainsGoback() {
            return containsGoback;
        }

        public void setContainsGoback(boolean containsGoback) {
            this.containsGoback = containsGoback;
        }

        public int getLongJumpId() {
            return longJumpId;
        }
    }

    private LinkedRange[] linkedRanges;
    private int linkedRangesCount;

    private void clear() {
        stack.clear();
        code = null;
    }

    public void push(CodeBlock code) {
        stack.add(code);
        this.code = code;
    }

    /**
     * Makes the block below current; popping the only block throws NoSuchElementException from
     * getLast, so the base block must stay.
     */
    public CodeBlock pop() {
        CodeBlock codeOut = stack.removeLast();
        this.code = stack.getLast();
        return codeOut;
    }

    public int size() {
        return stack.size();
    }

    public Section createSection() {
        lastSection = new Section();
        return lastSection;
    }

    public int getCurrentProcedureIndex() {
        return currentProcedure.getIndex();
    }

    public Procedure getProcedure(int index) {
        return procedures.get(index);
    }

    /**
     * Indices are sequential and equal list positions, which is what getProcedure relies on;
     * createSection must have run first. The section's start is set only while it is negative, and
     * its end follows each new procedure: procedures 3 and 4 give start 3, end 4.
     */
    public Procedure createProcedure(CodeBlock code) {
        Procedure procedure = new Procedure(proceduresCount++, code);
        procedures.add(procedure);
        if (lastSection.getStart() < 0) {
            lastSection.setStart(procedure.getIndex());
        }
        lastSection.setEnd(procedure.getIndex());
        return procedure;
    }

    /**
     * Drops any nested blocks still open from the previous procedure, leaving only the chosen
     * procedure's block.
     */
    public void switchToProcedure(int index) {
        currentProcedure = procedures.get(index);
        clear();
        push(currentProcedure.getCode());
    }

    /**
     * Gives the end statement a new section and procedure, so it is never appended to the
     * preceding procedure.
     */
    public void end(AbstractStatement end) {
        createSection();
        switchToProcedure(createProcedure(new CodeBlock()).getIndex());
        // the end statement must be the first one
        addStatement(end);
    }

    public void addEntryPoint(EntryPoint entryPoint) {
        entryPoints.add(entryPoint);
    }

    public EntryPoint getEntryPoint(int index) {
        return entryPoints.get(index);
    }

    public int getEntryPointsCount() {
        return entryPoints.size();
    }

    /**
     * The range becomes a root walk in collectRangesAndLinks.
     */
    public void addDeclaratives(int start, int end) {
        declaratives.insert(start, end);
        procedures.get(end).setRetNeeded(true);
    }

    public boolean hasGoback() {
        return goback;
    }

    /**
     * Statements after a barrier are only counted through addUnreachableStatement; reachable ones
     * are appended, then checked for flow effects.
     */
    public Code addStatement(AbstractStatement stmt) {
        if(stmt.getStatement() == Statements.ENTRY){
            // Entry statements are not added to the code block
            System.out.println("--ENTRY--");
        } else if (code.isUnreachableState()) {
            code.addUnreachableStatement();
        } else {
            // Statement is reachable
            code.add(stmt);
            switch (stmt.getStatement()) {
                case PERFORM_JMP:
                    Perform perform = (Perform) stmt;
                    if (perform.getStart() < 0) {
                        break;
                    }
                    // A reversed range such as PERFORM 7 THRU 3 is stored as 7 to 65535 and
                    // trimmed later by checkStopFlow.
                    if (perform.getStart() <= perform.getEnd()) {
                        currentProcedure.addPerform(perform.getStart(), perform.getEnd());
                    } else {
                        // Range extends to the last procedure
                        currentProcedure.addPerform(perform.getStart(), MAX_PROCEDURE_COUNT);
                    }
                    procedures.get(perform.getEnd()).setRetNeeded(true);
                    break;
                case GO:
                    Go go = (Go) stmt;
                    for (int target : go.getTargets()) {
                        if (target >= 0) {
                            currentProcedure.addGoto(target);
                        }
                    }
                    // With DEPENDING ON control may continue past the GO, so the block stays
                    // reachable.
                    if (go.hasDependingOn()) {
                        break;
                    }
                    code.setUnreachableState(true);
                    // Only a barrier in the base block stops the procedure's flow; in a nested
                    // block just that block turns unreachable.
                    if (stack.size() == 1) {
                        // Simple unreachable GO
                        currentProcedure.setStopFlow(true);
                        go.setFallThroughEligible(true);
                    }
                    break;
                case EXIT:
                    Exit pret = (Exit) stmt;
                    // EXIT PARAGRAPH is a barrier; EXIT PROGRAM only sets goback and leaves later
                    // statements reachable.
                    if (pret.getExitType() == Exit.ExitTypes.ExitParagraph) {
                        code.setUnreachableState(true);
                        if (stack.size() == 1) {
                            // Do not fall through ret point
                            currentProcedure.setStopFlow(true);
                        }
                    }
                    if (pret.getExitType() == Exit.ExitTypes.ExitProgram) {
                        goback = true;
                    }
                    break;
                case GOBACK:
                    goback = true;
                    // Fall to unreachable code
                case STOP:
                    code.setUnreachableState(true);
                    if (stack.size() == 1) {
                        // Do not fall through ret point
                        currentProcedure.setStopFlow(true);
                    }
                    break;
                default:
                    // Not a barrier
            }
        }
        return this;
    }

    /**
     * Holds each procedure's group index as set by assignRange, so flowAnalysis must run first.
     */
    public int[] getJumpsMap() {
        int[] map = new int[proceduresCount];
        for(int i=0;i<proceduresCount;i++) {
            map[i] = procedures.get(i).getRange();
        }
        return map;
    }

    /**
     * Inverts the long-jump ids: slot id-1 holds the index of the group carrying that id. Groups
     * 0, 1, 2 with ids 0, 2, 1 give [2, 1].
     */
    public int[] getLongJumpsMap() {
        int[] map = new int[lastLongJumpId];
        if(lastLongJumpId > 0) {
            for (int i = 0; i < linkedRangesCount; i++) {
                int longJumpId = linkedRanges[i].getLongJumpId();
                if (longJumpId > 0) {
                    map[longJumpId-1] = i;
                }
            }
        }
        return map;
    }

    /**
     * Order matters: groups must be built and stamped on procedures before links can be classified
     * by group.
     */
    public void flowAnalysis() {
        BATree ranges = new BATree();
        BATree links = new BATree();
        collectRangesAndLinks(ranges, links);
        linkedRangesCount = 0;
        ArrayList<LinkedRange> list = new ArrayList<>();
        overlappingRangeAnalysis(ranges, list, 0);
        if(links.size() > 0) {
            crossJmpAnalysis(links, list, 0);
        }
        linkedRanges = list.toArray(new LinkedRange[linkedRangesCount]);
    }

    /**
     * Returns the inclusive end of a range: the first stopFlow procedure in from..to-1, else to
     * clamped to the last index. Procedures passed on the way are marked slide-allowed; the end
     * itself is not checked. With ten procedures, from 2, and procedure 5 stopping flow, it marks
     * 2, 3 and 4 and returns 5.
     */
    private int checkStopFlow(int from, int to) {
        if (to >= proceduresCount) {
            to = proceduresCount - 1;
        }
        for (int p = from; p < to; p++) {
            Procedure pp = procedures.get(p);
            if (pp.isStopFlow()) {
                return pp.getIndex();
            }
            pp.setSlideAllowed(true);
        }
        return to;
    }

    private void addLink(BATree links, int from, int to) {
        links.insert(from, to);
    }

    /**
     * A range's first procedure is entered by jump, entry or perform, so it needs a label.
     */
    private void addRange(BATree ranges, int from, int to) {
        ranges.insert(from, to);
        procedures.get(from).setLabelNeeded(true);
    }

    private void collectRangesAndLinks(BATree ranges, BATree links, int start, int end) {
        for (int index = start; index <= end; index++) {
            collectRangesAndLinks(ranges, links, index);
        }
    }

    /**
     * The reached flag stops revisits, so PERFORM or GO cycles terminate. For each GO, the
     * target's range runs to its first stop-flow procedure, and a link from the node's from value
     * to the target is kept for crossJmpAnalysis.
     */
    private void collectRangesAndLinks(BATree ranges, BATree links, int index) {
        Procedure procedure = getProcedure(index);
        if (procedure.isReached()) {
            return;
        }
        procedure.setReached(true);
        int counter = procedure.getPerformsCount();
        int from, to;
        for (int i = 0; i < counter; i++) {
            BATree.Node node = procedure.getPerform(i);
            from = BATree.unpackFrom(node);
            to = checkStopFlow(from, BATree.unpackTo(node));
            addRange(ranges, from, to);
            collectRangesAndLinks(ranges, links, from, to);
        }
        counter = procedure.getGotosCount();
        for (int i = 0; i < counter; i++) {
            BATree.Node node = procedure.getGoto(i);
            from = BATree.unpackFrom(node);
            to = BATree.unpackTo(node);
            to = checkStopFlow(to, MAX_PROCEDURE_COUNT);
            addRange(ranges, BATree.unpackTo(node), to);
            addLink(links, from, BATree.unpackTo(node));
            collectRangesAndLinks(ranges, links, BATree.unpackTo(node), to);
        }
    }

    /**
     * Each entry point's range is trimmed by checkStopFlow; declarative ranges keep their recorded
     * bounds.
     */
    private void collectRangesAndLinks(BATree ranges, BATree links) {
        int counter = getEntryPointsCount();
        for(int i=0;i<counter;i++) {
            int start = getEntryPoint(i).getProcedureIndex();
            int end = checkStopFlow(start, MAX_PROCEDURE_COUNT);
            addRange(ranges, start, end);
            collectRangesAndLinks(ranges, links, start, end);
        }
        counter = declaratives.size();
        for (int i = 0; i < counter; i++) {
            BATree.Node node = declaratives.get(i);
            addRange(ranges, BATree.unpackFrom(node), BATree.unpackTo(node));
            collectRangesAndLinks(ranges, links, BATree.unpackFrom(node), BATree.unpackTo(node));
        }
    }

    private void assignRange(int from, int start, int end) {
        for (int p=start;p<=end;p++) {
            procedures.get(p).setRange(from);
        }
    }

    /**
     * Visits left, node, right from node 0 and compares each range only with the last group, so it
     * relies on ascending starts. Ranges [0,3], [2,5], [4,4] and [7,8] give groups [0,5] and
     * [7,8]: [2,5] stamps only 4 and 5, and [4,4] is nested.
     */
    private void overlappingRangeAnalysis(BATree ranges, ArrayList<LinkedRange> list, int node) {
        if(node == -1) {
            return;
        }
        final BATree.Node _node = ranges.get(node);
        final int left = _node.getLeft();
        if(left >= 0) {
            overlappingRangeAnalysis(ranges, list, left);
        }
        final int start = BATree.unpackFrom(_node);
        final int end = BATree.unpackTo(_node);
        if(linkedRangesCount == 0) {
            list.add(new LinkedRange(start, end));
            assignRange(linkedRangesCount, start, end);
            linkedRangesCount++;
        } else {
            LinkedRange l = list.get(linkedRangesCount - 1);
            final int lf = l.from, lt = l.to;
            // Adjacent ranges such as [0,3] and [4,6] stay separate groups.
            if(start > lt) {
                list.add(new LinkedRange(start, end));
                assignRange(linkedRangesCount, start, end);
                linkedRangesCount++;
            } else {
                // check for nested ranges
                if(end > lt) {
                    // since we are traversing inner ranges, no need to check 'from'
                    l.to = end;
                    assignRange(linkedRangesCount-1, lt+1, end);
                }
            }
        }
        final int right = _node.getRight();
        if(right >= 0) {
            overlappingRangeAnalysis(ranges, list, right);
        }
    }

    /**
     * A GO within one group only marks that group as having a short jump. Otherwise the source
     * group gains an outbound link and the target group an inbound one, so long-jump ids follow
     * link traversal order.
     */
    private void crossJmpAnalysis(BATree links, ArrayList<LinkedRange> list, int node) {
        if(node == -1) {
            return;
        }
        final BATree.Node _node = links.get(node);
        final int left = _node.getLeft();
        if(left >= 0) {
            crossJmpAnalysis(links, list, left);
        }
        final int startIndex = BATree.unpackFrom(_node);
        final int endIndex = BATree.unpackTo(_node);
        Procedure sp = procedures.get(startIndex);
        Procedure ep = procedures.get(endIndex);
        int si = sp.getRange(), ei = ep.getRange();
        if(si == ei) {
            LinkedRange l = list.get(si);
            l.setContainsShortJump(true);
        } else {
            list.get(si).addOutboundLink();
            list.get(ei).addInboundLink();
        }
        final int right = _node.getRight();
        if(right >= 0) {
            crossJmpAnalysis(links, list, right);
        }
    }

    public int getProceduresCount() {
        return proceduresCount;
    }

    public ErrorProcedures getErrorProcedures() {
        return errorProcedures;
    }

    public int getLastLongJumpId() {
        return lastLongJumpId;
    }

    public LinkedRange[] getLinkedRanges() {
        return linkedRanges;
    }

    public int getLinkedRangesCount() {
        return linkedRangesCount;
    }
}
